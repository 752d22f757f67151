// Stand-in for the host application server's API: the logger that catalog messages are logged to.
package weblogic.i18n.logging;

public interface MessageLogger {

  /** Logs the message if its severity is enabled for its subsystem. */
  void log(LogMessage logMessage);

  boolean isSeverityEnabled(String subSystem, int messageSeverity);
}
