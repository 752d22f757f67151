/*
 * Forwards log4j events at or above the configured WebLogic severity to DataGatheringManager,
 * converting each event's log4j level back to a WebLogic severity number, until close is called.
 */
package weblogic.diagnostics.instrumentation.gathering;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;

import weblogic.logging.log4j.ErrorHandlerImpl;
import weblogic.logging.log4j.WLLog4jLevel;

public class DataGatheringAppender extends AppenderSkeleton {
  /**
   * Set only by close and never reset, so once closed the appender drops every later event.
   */
  private boolean closed = false;


  public DataGatheringAppender(Logger logger, int severity) {
    setErrorHandler(new ErrorHandlerImpl(logger, this));
    setThreshold(WLLog4jLevel.getLevel(severity));
  }


  /**
   * Extracts logging information to  {@link DataGatheringManager}.
   * @param event Log event.
   */
  public void append(LoggingEvent event) {
    if (!closed) {
      DataGatheringManager.gatherLoggingEvent(event, WLLog4jLevel.getSeverity(event.getLevel()));
    }
  }


  /**
   * Events are handed over as objects rather than formatted text, so no layout is needed.
   */
  public boolean requiresLayout() {
    return false;
  }


  public void close() {
    closed = true;
  }

}
