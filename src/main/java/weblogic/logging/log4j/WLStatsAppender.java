package weblogic.logging.log4j;

import org.apache.log4j.spi.LoggingEvent;

/**
 * Appender of the server log that writes nothing: it only counts the events logged, in all and
 * per severity.
 */
public class WLStatsAppender extends WLBaseAppender {

  // counts per severity bit: index i holds the count of severity 1 << (i - 1), index 0 of OFF
  private final long[] severityCounts = new long[10];

  private long totalCount;

  public WLStatsAppender() {
    name = AppenderNames.STATS_APPENDER;
  }

  public synchronized void append(LoggingEvent event) {
    int severity = WLLog4jLogEvent.normalizeLoggingEvent(event).getSeverity();
    severityCounts[32 - Integer.numberOfLeadingZeros(severity)]++;
    totalCount++;
  }
}
