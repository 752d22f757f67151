// Stand-in for the host application server's API: the severity numbers of log messages and their names.
package weblogic.i18n.logging;

/**
 * Severities are single bits; a smaller number is more severe. Names are compared ignoring case.
 */
public class Severities {
  public static final int OFF = 0;
  public static final int EMERGENCY = 1;
  public static final int ALERT = 2;
  public static final int CRITICAL = 4;
  public static final int ERROR = 8;
  public static final int WARNING = 16;
  public static final int NOTICE = 32;
  public static final int INFO = 64;
  public static final int DEBUG = 128;
  public static final int TRACE = 256;

  private static final int[] NUMS = {OFF, EMERGENCY, ALERT, CRITICAL, ERROR, WARNING, NOTICE, INFO, DEBUG, TRACE};
  private static final String[] NAMES = {"Off", "Emergency", "Alert", "Critical", "Error", "Warning", "Notice",
      "Info", "Debug", "Trace"};

  /**
   * @return the severity named, or -1 for a name that is no severity
   */
  public static int severityStringToNum(String severity) {
    if (severity != null) {
      String s = severity.trim();
      for (int i = 0; i < NAMES.length; i++) {
        if (NAMES[i].equalsIgnoreCase(s)) {
          return NUMS[i];
        }
      }
    }
    return -1;
  }

  /**
   * @return the name of the severity, or null for a number that is no severity
   */
  public static String severityNumToString(int severity) {
    for (int i = 0; i < NUMS.length; i++) {
      if (NUMS[i] == severity) {
        return NAMES[i];
      }
    }
    return null;
  }
}
