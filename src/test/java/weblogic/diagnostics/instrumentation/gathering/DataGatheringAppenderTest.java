/*
 * Checks that DataGatheringAppender hands events to DataGatheringManager only at or above the
 * threshold given to its constructor, records each with a severity, and stops once its error
 * handler has closed it. The manager's list of gathered events is global, so the test notes its
 * size first and compares only what was added afterwards.
 */
package weblogic.diagnostics.instrumentation.gathering;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.Test;

import weblogic.logging.log4j.WLLog4jLevel;

public class DataGatheringAppenderTest {

  /**
   * Formats each event from index from onward as message/severity, so the comparison covers order,
   * text and severity together.
   */
  private static List<String> gatheredSince(int from) {
    List<String> result = new ArrayList<String>();
    List<DataGatheringManager.GatheredEvent> all = DataGatheringManager.getGatheredEvents();
    for (DataGatheringManager.GatheredEvent e : all.subList(from, all.size())) {
      result.add(e.getEvent().getMessage() + "/" + e.getSeverity());
    }
    return result;
  }

  @Test
  public void handsOnEventsAtOrAboveItsThresholdWithTheirSeverityUntilClosed() {
    Logger logger = Logger.getLogger("gathering.test");
    DataGatheringAppender appender = new DataGatheringAppender(logger, 16);
    int before = DataGatheringManager.getGatheredEvents().size();

    appender.doAppend(new LoggingEvent(Logger.class.getName(), logger, Level.INFO, "info", null));
    appender.doAppend(new LoggingEvent(Logger.class.getName(), logger, Level.WARN, "warn", null));
    appender.doAppend(new LoggingEvent(Logger.class.getName(), logger, WLLog4jLevel.CRITICAL, "critical", null));
    // the error handler closes the appender at its third error
    for (int i = 0; i < 3; i++) {
      appender.getErrorHandler().error("failed");
    }
    // Appended after the third error closed the appender, so it must not show up.
    appender.doAppend(new LoggingEvent(Logger.class.getName(), logger, Level.ERROR, "after close", null));

    List<String> expected = new ArrayList<String>();
    // INFO falls below the threshold and is missing. WARN and CRITICAL appear in append order with
    // the severities the appender gave them.
    expected.add("warn/16");
    expected.add("critical/4");
    assertEquals(expected, gatheredSince(before));
  }
}
