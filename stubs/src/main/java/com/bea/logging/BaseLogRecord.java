// Stand-in for the host application server's API: a JDK log record carrying the server's log entry fields.
package com.bea.logging;

import java.text.MessageFormat;
import java.util.logging.Level;
import java.util.logging.LogRecord;

import weblogic.logging.LogEntry;
import weblogic.logging.WLLevel;

public class BaseLogRecord extends LogRecord implements LogEntry {
  private static final long serialVersionUID = 1L;

  private String id = MsgIdPrefixConverter.getDefaultMsgId();
  private String subsystem = "Default";
  private String machineName = "";
  private String serverName = "";
  private String threadName = Thread.currentThread().getName();
  private String userId = "";
  private String transactionId = "";
  private String diagnosticContextId = "";
  private boolean gatherable;
  private String diagnosticVolume;

  public BaseLogRecord(Level level, String msg) {
    super(level, msg);
  }

  public long getTimestamp() {
    return getMillis();
  }

  public int getSeverity() {
    return WLLevel.getSeverity(getLevel());
  }

  /**
   * The message with its parameters filled in, as {@link java.util.logging.Formatter#formatMessage} does.
   */
  public String getLogMessage() {
    // Unlike java.util.logging.Formatter.formatMessage, this consults no resource bundle, sends
    // the message through MessageFormat whenever it holds any "{" rather than only "{0" to "{3",
    // and gives "" rather than null for a null message.
    String msg = getMessage();
    Object[] params = getParameters();
    if (msg == null || params == null || params.length == 0 || !msg.contains("{")) {
      return msg == null ? "" : msg;
    }
    try {
      return MessageFormat.format(msg, params);
    } catch (IllegalArgumentException e) {
      return msg;
    }
  }

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getSubsystem() {
    return subsystem;
  }

  public void setSubsystem(String subsystem) {
    this.subsystem = subsystem;
  }

  public String getMachineName() {
    return machineName;
  }

  public void setMachineName(String machineName) {
    this.machineName = machineName;
  }

  public String getServerName() {
    return serverName;
  }

  public void setServerName(String serverName) {
    this.serverName = serverName;
  }

  public String getThreadName() {
    return threadName;
  }

  public String getUserId() {
    return userId;
  }

  public String getTransactionId() {
    return transactionId;
  }

  public String getDiagnosticContextId() {
    return diagnosticContextId;
  }

  public ThrowableWrapper getThrowableWrapper() {
    return getThrown() == null ? null : new ThrowableWrapper(getThrown());
  }

  public boolean isGatherable() {
    return gatherable;
  }

  public String getDiagnosticVolume() {
    return diagnosticVolume;
  }

  /**
   * Any volume but "Off" makes the entry one the diagnostic system gathers.
   */
  public void setDiagnosticVolume(String diagnosticVolume) {
    this.diagnosticVolume = diagnosticVolume;
    this.gatherable = diagnosticVolume != null && !diagnosticVolume.equalsIgnoreCase("Off");
  }
}
