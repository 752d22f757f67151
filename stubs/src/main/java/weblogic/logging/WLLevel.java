// Stand-in for the host application server's API: the server's severities as JDK logging levels.
package weblogic.logging;

import java.util.logging.Level;

public class WLLevel extends Level {
  private static final long serialVersionUID = 1L;

  public static final WLLevel EMERGENCY = new WLLevel("EMERGENCY", 1090, Severities.EMERGENCY);
  public static final WLLevel ALERT = new WLLevel("ALERT", 1060, Severities.ALERT);
  public static final WLLevel CRITICAL = new WLLevel("CRITICAL", 1030, Severities.CRITICAL);
  public static final WLLevel ERROR = new WLLevel("ERROR", 1000, Severities.ERROR);
  public static final WLLevel WARNING = new WLLevel("WARNING", 900, Severities.WARNING);
  public static final WLLevel NOTICE = new WLLevel("NOTICE", 880, Severities.NOTICE);
  public static final WLLevel INFO = new WLLevel("INFO", 800, Severities.INFO);
  public static final WLLevel DEBUG = new WLLevel("DEBUG", 495, Severities.DEBUG);
  public static final WLLevel TRACE = new WLLevel("TRACE", 295, Severities.TRACE);
  public static final WLLevel OFF = new WLLevel("OFF", Integer.MAX_VALUE, Severities.OFF);

  private static final WLLevel[] BY_SEVERITY = {EMERGENCY, ALERT, CRITICAL, ERROR, WARNING, NOTICE, INFO, DEBUG, TRACE};

  private final int severity;

  protected WLLevel(String name, int value, int severity) {
    super(name, value);
    this.severity = severity;
  }

  /**
   * @return the level of the severity; OFF for a number that is no severity
   */
  public static WLLevel getLevel(int severity) {
    for (WLLevel l : BY_SEVERITY) {
      if (l.severity == severity) {
        return l;
      }
    }
    return OFF;
  }

  /**
   * @return the severity of any JDK level: the one of the nearest server level at or below it
   */
  public static int getSeverity(Level level) {
    if (level == null) {
      return Severities.INFO;
    }
    if (level.intValue() == Integer.MAX_VALUE) {
      return Severities.OFF;
    }
    for (WLLevel l : BY_SEVERITY) {
      if (level.intValue() >= l.intValue()) {
        return l.severity;
      }
    }
    return Severities.TRACE;
  }
}
