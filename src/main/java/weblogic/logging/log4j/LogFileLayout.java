/*
 * Formats log4j events as server log file entries by normalizing each event and passing it to a
 * LogMessageFormatter set up with the log file fields and the LogMBean date pattern.
 */
package weblogic.logging.log4j;

import com.bea.logging.LogMessageFormatter;

import org.apache.log4j.Layout;
import org.apache.log4j.spi.LoggingEvent;

import weblogic.management.configuration.LogMBean;

public class LogFileLayout extends Layout {

  LogMessageFormatter delegate
    = new LogMessageFormatter(LogMessageFormatter.LOG_FILE_FIELDS);
  
  public LogFileLayout(LogMBean logMBean) {
    super();
    // The date pattern is read from the MBean only here, at construction.
    delegate.setDateFormatPattern(logMBean.getDateFormatPattern());
  }
  
  /**
   * @see org.apache.log4j.Layout#format(org.apache.log4j.spi.LoggingEvent)
   */
  public String format(LoggingEvent event) {
    return delegate.formatBaseLogEntry(WLLog4jLogEvent.normalizeLoggingEvent(event));
  }

  /**
   * @see org.apache.log4j.Layout#ignoresThrowable()
   */
  public boolean ignoresThrowable() {
    // False tells log4j that this layout handles the event's throwable, so writer-based appenders
    // do not print the stack trace again after the formatted text.
    return false;
  }

  /**
   * @see org.apache.log4j.Layout#activateOptions()
   */
  public void activateOptions() {
  }
    
}
