// Stand-in for the host application server's API: formats JDK log records as lines of the log file.
package weblogic.logging;

import java.util.logging.Formatter;
import java.util.logging.LogRecord;

import com.bea.logging.LogMessageFormatter;

public class LogFileFormatter extends Formatter {
  private final LogMessageFormatter delegate = new LogMessageFormatter(LogMessageFormatter.LOG_FILE_FIELDS);

  public String format(LogRecord record) {
    return delegate.formatBaseLogEntry(WLLogger.normalizeLogRecord(record));
  }
}
