// Stand-in for the host application server's API: turns JDK log records into server log records.
package weblogic.logging;

import java.util.logging.LogRecord;

public class WLLogger {

  /**
   * @return the record itself if it is a WLLogRecord, else a WLLogRecord with its level, text
   *         (parameters filled in), time, throwable and logger name; the logger name is the subsystem
   */
  public static WLLogRecord normalizeLogRecord(LogRecord record) {
    if (record instanceof WLLogRecord) {
      return (WLLogRecord) record;
    }
    WLLogRecord wlr = new WLLogRecord(record.getLevel(), record.getMessage(), record.getThrown());
    wlr.setParameters(record.getParameters());
    wlr.setMillis(record.getMillis());
    wlr.setLoggerName(record.getLoggerName());
    if (record.getLoggerName() != null && record.getLoggerName().length() > 0) {
      wlr.setSubsystem(record.getLoggerName());
    }
    return wlr;
  }
}
