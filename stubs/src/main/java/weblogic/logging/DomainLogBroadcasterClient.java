// Stand-in for the host application server's API: sends server log entries to the domain log.
package weblogic.logging;

import java.util.logging.Logger;

import com.bea.logging.ThrowableWrapper;

/**
 * The domain log is kept by the domain logger ({@link LoggingHelper#getDomainLogger()}) of this
 * process; while there is none, or once closed, entries are not sent.
 */
public class DomainLogBroadcasterClient {
  private static final DomainLogBroadcasterClient INSTANCE = new DomainLogBroadcasterClient();

  private volatile boolean closed;

  public static DomainLogBroadcasterClient getInstance() {
    return INSTANCE;
  }

  public void broadcast(LogEntry entry) {
    Logger domainLogger = LoggingHelper.getDomainLogger();
    if (closed || domainLogger == null) {
      return;
    }
    ThrowableWrapper tw = entry.getThrowableWrapper();
    WLLogRecord rec = new WLLogRecord(WLLevel.getLevel(entry.getSeverity()), entry.getLogMessage(),
        tw != null ? tw.getThrowable() : null);
    rec.setMillis(entry.getTimestamp());
    rec.setId(entry.getId());
    rec.setSubsystem(entry.getSubsystem());
    rec.setLoggerName(entry.getSubsystem());
    domainLogger.log(rec);
  }

  public void close() {
    closed = true;
  }
}
