package weblogic.logging.log4j;

import com.bea.logging.DateFormatter;

import org.apache.log4j.Layout;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.spi.LoggingEvent;

import weblogic.logging.ConsoleFormatter;
import weblogic.management.configuration.LogMBean;

public class ConsoleLayout extends Layout {

  // reference to the log mbean
  private LogMBean logMBean = null;

  // reference to the date formatter
  private DateFormatter dateFormatter
    = DateFormatter.getDefaultInstance();

  // reference to the underlying base PatternLayout
  PatternLayout patternLayout =  new PatternLayout("%r [%t] %p %c %x - %m%n");

  public ConsoleLayout(LogMBean logMBean) {
    super();
    this.logMBean = logMBean;
    // Replaces the default formatter from the field initializer with one built from the MBean's
    // date pattern. logMBean must not be null.
    this.dateFormatter = new DateFormatter(logMBean.getDateFormatPattern());
  }

  /**
   * @see org.apache.log4j.Layout#format(org.apache.log4j.spi.LoggingEvent)
   */
  public String format(LoggingEvent event) {
    // Console text is always built by ConsoleFormatter from the MBean's settings.
    return ConsoleFormatter.formatForConsole(logMBean, WLLog4jLogEvent.normalizeLoggingEvent(event), dateFormatter);
  }

  /**
   * @see org.apache.log4j.Layout#ignoresThrowable()
   */
  public boolean ignoresThrowable() {
    // if stack trace is set to be printed to stdout, then
    //   don't ignore throwable
    // otherwise, ignore the throwable
    if (logMBean.isStdoutLogStack()) {
      // Read on every call, so a change to StdoutLogStack takes effect without a new layout.
      // Returning false tells log4j this layout handles the throwable.
      return false;
    } else
      return true;
  }

  /**
   * @see org.apache.log4j.Layout#activateOptions()
   */
  public void activateOptions() {
  }

}
