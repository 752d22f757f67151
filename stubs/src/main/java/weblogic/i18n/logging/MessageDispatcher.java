// Stand-in for the host application server's API: a named logger that messages are dispatched to.
package weblogic.i18n.logging;

public interface MessageDispatcher {

  String getName();

  boolean isSeverityEnabled(int severity);

  void log(String subsystem, int severityLevel, String message);

  void log(String subsystem, int severityLevel, String message, Throwable throwable);

  void log(LogMessage logMessage);

  int getSeverity();

  void setSeverity(int severity);
}
