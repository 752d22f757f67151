// Stand-in for the host application server's API: the log configuration of a server or of the domain.
package weblogic.management.configuration;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.io.OutputStream;
import java.util.Properties;

/**
 * Each setter tells the listeners of the change: the event's property name is the attribute's
 * name (e.g. "StdoutSeverity"), its source this bean. Severities are severity names.
 */
public class LogMBean {
  private final PropertyChangeSupport changes = new PropertyChangeSupport(this);

  private final String name;
  private String logFilePath;
  private final String dateFormatPattern = "MMM d, yyyy h:mm:ss,SSS a z";
  private final boolean stdoutLogStack = true;
  private String loggerSeverity = "Info";
  private Properties loggerSeverityProperties = new Properties();
  private String stdoutSeverity = "Notice";
  private String logFileSeverity = "Trace";
  private String domainLogBroadcastSeverity = "Notice";
  private final LogFilterMBean stdoutFilter = null;
  private LogFilterMBean logFileFilter;
  private LogFilterMBean domainLogBroadcastFilter;
  private boolean serverLoggingBridgeAtRootLoggerEnabled = true;
  private boolean serverLoggingBridgeUseParentLoggersEnabled = false;
  private final int fileMinSize = 500;
  private final int fileCount = 7;
  private OutputStream outputStream;

  /**
   * @param name the name of the server (or domain) whose log this is; the log file defaults to
   *             name.log in the temp folder
   */
  public LogMBean(String name) {
    this.name = name;
    this.logFilePath = new File(System.getProperty("java.io.tmpdir"), name + ".log").getPath();
  }

  public void addPropertyChangeListener(PropertyChangeListener listener) {
    changes.addPropertyChangeListener(listener);
  }

  /**
   * Bean updates are told as the same property change events.
   */
  public void addBeanUpdateListener(PropertyChangeListener listener) {
    changes.addPropertyChangeListener(listener);
  }

  public String getName() {
    return name;
  }

  public String getLogFilePath() {
    return logFilePath;
  }

  public void setLogFilePath(String logFilePath) {
    String old = this.logFilePath;
    this.logFilePath = logFilePath;
    changes.firePropertyChange("LogFilePath", old, logFilePath);
  }

  public String getDateFormatPattern() {
    return dateFormatPattern;
  }

  public boolean isStdoutLogStack() {
    return stdoutLogStack;
  }

  public String getLoggerSeverity() {
    return loggerSeverity;
  }

  public void setLoggerSeverity(String loggerSeverity) {
    String old = this.loggerSeverity;
    this.loggerSeverity = loggerSeverity;
    changes.firePropertyChange("LoggerSeverity", old, loggerSeverity);
  }

  /**
   * @return logger (subsystem) names mapped to severity names
   */
  public Properties getLoggerSeverityProperties() {
    return loggerSeverityProperties;
  }

  public void setLoggerSeverityProperties(Properties loggerSeverityProperties) {
    Properties old = this.loggerSeverityProperties;
    this.loggerSeverityProperties = loggerSeverityProperties;
    changes.firePropertyChange("LoggerSeverityProperties", old, loggerSeverityProperties);
  }

  public String getStdoutSeverity() {
    return stdoutSeverity;
  }

  public void setStdoutSeverity(String stdoutSeverity) {
    String old = this.stdoutSeverity;
    this.stdoutSeverity = stdoutSeverity;
    changes.firePropertyChange("StdoutSeverity", old, stdoutSeverity);
  }

  public String getLogFileSeverity() {
    return logFileSeverity;
  }

  public void setLogFileSeverity(String logFileSeverity) {
    String old = this.logFileSeverity;
    this.logFileSeverity = logFileSeverity;
    changes.firePropertyChange("LogFileSeverity", old, logFileSeverity);
  }

  public String getDomainLogBroadcastSeverity() {
    return domainLogBroadcastSeverity;
  }

  public void setDomainLogBroadcastSeverity(String domainLogBroadcastSeverity) {
    String old = this.domainLogBroadcastSeverity;
    this.domainLogBroadcastSeverity = domainLogBroadcastSeverity;
    changes.firePropertyChange("DomainLogBroadcastSeverity", old, domainLogBroadcastSeverity);
  }

  public LogFilterMBean getStdoutFilter() {
    return stdoutFilter;
  }

  public LogFilterMBean getLogFileFilter() {
    return logFileFilter;
  }

  public void setLogFileFilter(LogFilterMBean logFileFilter) {
    LogFilterMBean old = this.logFileFilter;
    this.logFileFilter = logFileFilter;
    changes.firePropertyChange("LogFileFilter", old, logFileFilter);
  }

  public LogFilterMBean getDomainLogBroadcastFilter() {
    return domainLogBroadcastFilter;
  }

  public void setDomainLogBroadcastFilter(LogFilterMBean domainLogBroadcastFilter) {
    LogFilterMBean old = this.domainLogBroadcastFilter;
    this.domainLogBroadcastFilter = domainLogBroadcastFilter;
    changes.firePropertyChange("DomainLogBroadcastFilter", old, domainLogBroadcastFilter);
  }

  public boolean isServerLoggingBridgeAtRootLoggerEnabled() {
    return serverLoggingBridgeAtRootLoggerEnabled;
  }

  public void setServerLoggingBridgeAtRootLoggerEnabled(boolean enabled) {
    boolean old = this.serverLoggingBridgeAtRootLoggerEnabled;
    this.serverLoggingBridgeAtRootLoggerEnabled = enabled;
    changes.firePropertyChange("ServerLoggingBridgeAtRootLoggerEnabled", old, enabled);
  }

  public boolean isServerLoggingBridgeUseParentLoggersEnabled() {
    return serverLoggingBridgeUseParentLoggersEnabled;
  }

  public void setServerLoggingBridgeUseParentLoggersEnabled(boolean enabled) {
    boolean old = this.serverLoggingBridgeUseParentLoggersEnabled;
    this.serverLoggingBridgeUseParentLoggersEnabled = enabled;
    changes.firePropertyChange("ServerLoggingBridgeUseParentLoggersEnabled", old, enabled);
  }

  /**
   * @return the size in kilobytes at which the log file is rotated
   */
  public int getFileMinSize() {
    return fileMinSize;
  }

  /**
   * @return how many rotated files are kept
   */
  public int getFileCount() {
    return fileCount;
  }

  /**
   * The stream the log file is written through, for other writers of the same file.
   */
  public void setOutputStream(OutputStream outputStream) {
    this.outputStream = outputStream;
  }
}
