// Stand-in for the host application server's API: gathers log events for the diagnostic archive.
package weblogic.diagnostics.instrumentation.gathering;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.spi.LoggingEvent;

/**
 * Keeps the last gathered events, with their severities, as the diagnostic archive.
 */
public class DataGatheringManager {
  private static final int CAPACITY = 1000;
  private static final List<GatheredEvent> ARCHIVE = new ArrayList<GatheredEvent>();

  public static void gatherLoggingEvent(LoggingEvent event, int severity) {
    synchronized (ARCHIVE) {
      if (ARCHIVE.size() == CAPACITY) {
        ARCHIVE.remove(0);
      }
      ARCHIVE.add(new GatheredEvent(event, severity));
    }
  }

  /**
   * @return a copy of the archive, oldest first
   */
  public static List<GatheredEvent> getGatheredEvents() {
    synchronized (ARCHIVE) {
      return new ArrayList<GatheredEvent>(ARCHIVE);
    }
  }

  public static class GatheredEvent {
    private final LoggingEvent event;
    private final int severity;

    GatheredEvent(LoggingEvent event, int severity) {
      this.event = event;
      this.severity = severity;
    }

    public LoggingEvent getEvent() {
      return event;
    }

    public int getSeverity() {
      return severity;
    }
  }
}
