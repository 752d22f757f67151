/*
 * Drives ErrorHandlerImpl with an appender whose every append reports an IOException, and captures
 * System.err to see what the handler prints. The test expects the first two errors to be printed
 * and the third to print the threshold message and close the appender. Nothing afterwards may
 * close it again.
 */
package weblogic.logging.log4j;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.Test;

public class ErrorHandlerImplTest {

  /** An appender whose every append fails, as a full disk would make it. */
  static class FailingAppender extends AppenderSkeleton {
    int closes;

    protected void append(LoggingEvent event) {
      errorHandler.error("cannot write", new java.io.IOException("disk full " + event.getMessage()), 0, event);
    }

    public void close() {
      closes++;
      // Setting the inherited closed flag makes AppenderSkeleton.doAppend skip appends #4 and #5,
      // so they never reach the handler.
      closed = true;
    }

    public boolean requiresLayout() {
      return false;
    }
  }

  @Test
  public void reportsTheFirstTwoErrorsAndClosesTheAppenderAtTheThird() {
    Logger logger = Logger.getLogger("errorhandler.test");
    FailingAppender appender = new FailingAppender();
    appender.setErrorHandler(new ErrorHandlerImpl(logger, appender));
    // Restored in the finally block, so an exception inside the loop doesn't leave later tests
    // writing into this buffer.
    PrintStream savedErr = System.err;
    ByteArrayOutputStream err = new ByteArrayOutputStream();
    System.setErr(new PrintStream(err, true));
    try {
      for (int i = 1; i <= 5; i++) {
        appender.doAppend(new LoggingEvent(Logger.class.getName(), logger, org.apache.log4j.Level.ERROR, "#" + i, null));
      }
      appender.getErrorHandler().error("after closing");
    } finally {
      System.setErr(savedErr);
    }

    String out = err.toString();
    assertTrue(out, out.contains("disk full #1") && out.contains("disk full #2"));
    assertFalse(out, out.contains("disk full #3"));
    assertTrue(out, out.contains("Exceeded ErrorHandler threshhold"));
    // Exactly one close: the error made directly on the handler after closing must not close the
    // appender a second time.
    assertEquals(1, appender.closes);
  }
}
