package weblogic.logging.log4j;

import org.apache.log4j.Appender;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.ErrorHandler;
import org.apache.log4j.spi.LoggingEvent;

/**
 * Each appender gets its own handler and counter. Early errors go to stderr, and reaching the
 * threshold closes the appender for good.
 */
public class ErrorHandlerImpl implements ErrorHandler {

  /**
   * With 3, errors 1 and 2 are printed, and error 3 closes the appender.
   */
  private static final int ERROR_THRESHOLD = 3;

  // reference to the logger
  private Logger logger = null;

  // reference to the appender
  private Appender appender = null;

  // number of errors occured
  private int errorsReported = 0;

  // flag to indicate if we should exit immediately when an
  // exception occurs
  private boolean exitImmediately;

  public ErrorHandlerImpl(Logger logger, Appender appender) {
    super();
    this.logger = logger;
    this.appender = appender;
  }

  public void setLogger(Logger logger) {
    this.logger = logger;
  }

  /**
   * @see org.apache.log4j.spi.ErrorHandler#error(java.lang.String, java.lang.Exception, int)
   */
  public void error(String message, final Exception e, int errorCode) {
    this.error(message, e, errorCode, null);
  }

  /**
   * @see org.apache.log4j.spi.ErrorHandler#error(java.lang.String)
   */
  public void error(String message) {
    this.error(message, null, 0, null);
  }

  /**
   * @see org.apache.log4j.spi.ErrorHandler#error(java.lang.String, java.lang.Exception, int, org.apache.log4j.spi.LoggingEvent)
   */
  public void error(final String message, final Exception e, int errorCode,
                    LoggingEvent event) {

    // After shutdown, every later error is ignored, so close() runs at most once.
    if (exitImmediately) {
      return;
    }

    // increment errorsReported; while it is below the ERROR_THRESHOLD,
    // report the error; otherwise, close the appender and ignore
    // all further errors
    errorsReported++;
    if (errorsReported < ERROR_THRESHOLD) {

      System.err.println("Error while publishing log event to Appender "
          + appender);
      if (e != null) {
        e.printStackTrace();
      }

    } else {

      System.err
          .println("Exceeded ErrorHandler threshhold for errors. "
              + "The appender " + appender + " will be shut down.");

      // mark exitImmediately; reject all calls to this ErrorHandler
      exitImmediately = true;
      // exitImmediately is set before close(), so an error reported while closing returns at once
      // instead of closing again.
      appender.close();

    }

  }

  public void setAppender(Appender appender) {
    this.appender = appender;
  }

  /**
   * Not used for WebLogic's ErrorHandlerImpl
   */
  public void setBackupAppender(Appender backupAppender) {
  }

  /**
   * @see org.apache.log4j.spi.OptionHandler#activateOptions()
   */
  public void activateOptions() {
  }
}
