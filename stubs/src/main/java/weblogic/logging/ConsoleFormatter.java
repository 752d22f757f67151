// Stand-in for the host application server's API: formats log entries for the console.
package weblogic.logging;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;

import com.bea.logging.DateFormatter;
import com.bea.logging.ThrowableWrapper;

import weblogic.management.configuration.LogMBean;

/**
 * One line: &lt;date&gt; &lt;Severity&gt; &lt;Subsystem&gt; &lt;message id&gt; &lt;message&gt;,
 * followed by the stack trace when the log configuration says StdoutLogStack.
 */
public class ConsoleFormatter {
  private static final String LINE_SEPARATOR = System.getProperty("line.separator");

  public static String formatForConsole(LogMBean logMBean, LogEntry entry, DateFormatter dateFormatter) {
    StringBuilder sb = new StringBuilder();
    sb.append('<').append(dateFormatter.formatDate(new Date(entry.getTimestamp()))).append("> <")
      .append(Severities.severityNumToString(entry.getSeverity())).append("> <")
      .append(entry.getSubsystem()).append("> <")
      .append(entry.getId()).append("> <")
      .append(entry.getLogMessage()).append("> ")
      .append(LINE_SEPARATOR);
    ThrowableWrapper tw = entry.getThrowableWrapper();
    if (logMBean.isStdoutLogStack() && tw != null && tw.getThrowable() != null) {
      StringWriter sw = new StringWriter();
      tw.getThrowable().printStackTrace(new PrintWriter(sw, true));
      sb.append(sw);
    }
    return sb.toString();
  }
}
