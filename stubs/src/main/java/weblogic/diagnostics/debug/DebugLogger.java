// Stand-in for the host application server's API: the named debug loggers of the server.
package weblogic.diagnostics.debug;

import java.util.HashMap;
import java.util.Map;

import weblogic.logging.WLLevel;
import weblogic.logging.WLLogRecord;

/**
 * A debug logger is on while the system property server.debug.&lt;name&gt; is "true" (read on
 * each call). Its messages go to the server logger at Debug severity, with the debug logger's
 * name as their subsystem.
 */
public class DebugLogger {
  private static final Map<String, DebugLogger> LOGGERS = new HashMap<String, DebugLogger>();
  private static final DebugLoggerRepository DEFAULT_REPOSITORY = new DebugLoggerRepository();

  private final String name;

  private DebugLogger(String name) {
    this.name = name;
  }

  public static DebugLogger getDebugLogger(String name) {
    synchronized (LOGGERS) {
      DebugLogger l = LOGGERS.get(name);
      if (l == null) {
        l = new DebugLogger(name);
        LOGGERS.put(name, l);
      }
      return l;
    }
  }

  public static DebugLoggerRepository getDefaultDebugLoggerRepository() {
    return DEFAULT_REPOSITORY;
  }

  public boolean isDebugEnabled() {
    return Boolean.getBoolean("server.debug." + name);
  }

  public void debug(String msg) {
    debug(msg, null);
  }

  public void debug(String msg, Throwable t) {
    WLLogRecord rec = new WLLogRecord(WLLevel.DEBUG, msg, t);
    rec.setSubsystem(name);
    rec.setLoggerName(name);
    DEFAULT_REPOSITORY.getLogger().log(rec);
  }
}
