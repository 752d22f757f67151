// Stand-in for the host application server's API: one entry of the server log.
package weblogic.logging;

import com.bea.logging.ThrowableWrapper;

public interface LogEntry {
  long getTimestamp();

  int getSeverity();

  String getLogMessage();

  String getId();

  String getSubsystem();

  String getMachineName();

  String getServerName();

  String getThreadName();

  String getUserId();

  String getTransactionId();

  String getDiagnosticContextId();

  ThrowableWrapper getThrowableWrapper();

  void setMachineName(String machineName);

  void setServerName(String serverName);
}
