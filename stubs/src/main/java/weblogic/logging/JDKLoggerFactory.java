// Stand-in for the host application server's API: builds the server's and the domain's loggers on
// JDK logging.
package weblogic.logging;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.StreamHandler;

import com.bea.logging.DateFormatter;

import weblogic.kernel.KernelLogManager;
import weblogic.management.configuration.LogMBean;
import weblogic.management.configuration.ServerMBean;

/**
 * The JDK loggers print to standard out at StdoutSeverity and append to the log file at
 * LogFileSeverity; the logger's own level is LoggerSeverity. As the bean update listener of a
 * log configuration, the factory applies changes of LoggerSeverity and LoggerSeverityProperties
 * through {@link #updateLoggerSeverities(LogMBean)}.
 */
public class JDKLoggerFactory implements PropertyChangeListener {

  public Logger createAndInitializeDomainLogger(LogMBean log) throws IOException {
    Logger logger = newLogger(log);
    logger.addHandler(fileHandler(log, log.getLoggerSeverity()));
    return logger;
  }

  public Logger createAndInitializeServerLogger(ServerMBean smb) {
    final LogMBean log = smb.getLog();
    Logger logger = newLogger(log);
    log.addBeanUpdateListener(this);
    final DateFormatter dateFormatter = new DateFormatter(log.getDateFormatPattern());
    Handler console = new StreamHandler(System.out, new Formatter() {
      public String format(LogRecord record) {
        return ConsoleFormatter.formatForConsole(log, WLLogger.normalizeLogRecord(record), dateFormatter);
      }
    }) {
      public synchronized void publish(LogRecord record) {
        super.publish(record);
        flush();
      }
    };
    console.setLevel(WLLevel.getLevel(Severities.severityStringToNum(log.getStdoutSeverity())));
    logger.addHandler(console);
    try {
      logger.addHandler(fileHandler(log, log.getLogFileSeverity()));
    } catch (IOException e) {
      LogMgmtLogger.logErrorOpeningLogFile(log.getLogFilePath());
    }
    return logger;
  }

  /**
   * Server logging of applications through JDK logging needs no bridge: they log to the JDK.
   */
  public void initializeServerLoggingBridge(LogMBean logMBean) {
  }

  /**
   * Sets LoggerSeverity as the level of the kernel logger.
   */
  protected void updateLoggerSeverities(LogMBean logMBean) {
    KernelLogManager.getLogger().setLevel(
        WLLevel.getLevel(Severities.severityStringToNum(logMBean.getLoggerSeverity())));
  }

  public void propertyChange(PropertyChangeEvent evt) {
    String attr = evt.getPropertyName();
    if ("LoggerSeverity".equals(attr) || "LoggerSeverityProperties".equals(attr)) {
      updateLoggerSeverities((LogMBean) evt.getSource());
    }
  }

  private static Logger newLogger(LogMBean log) {
    Logger logger = Logger.getAnonymousLogger();
    logger.setUseParentHandlers(false);
    logger.setLevel(WLLevel.getLevel(Severities.severityStringToNum(log.getLoggerSeverity())));
    return logger;
  }

  private static Handler fileHandler(LogMBean log, String severity) throws IOException {
    OutputStream out = new FileOutputStream(log.getLogFilePath(), true);
    Handler h = new StreamHandler(out, new LogFileFormatter()) {
      public synchronized void publish(LogRecord record) {
        super.publish(record);
        flush();
      }
    };
    h.setLevel(WLLevel.getLevel(Severities.severityStringToNum(severity)));
    return h;
  }
}
