/*
 * Exposes the log4j root logger behind the server or domain JDK logger, but only when that logger
 * is a JDKLog4jAdapter; otherwise each method throws LoggerNotAvailableException with a localized
 * message.
 */
package weblogic.logging.log4j;

import org.apache.log4j.Logger;

import weblogic.i18n.logging.LoggingTextFormatter;
import weblogic.kernel.KernelLogManager;
import weblogic.logging.LoggerNotAvailableException;
import weblogic.logging.LoggingHelper;

public class Log4jLoggingHelper {
  public static Logger getLog4jServerLogger() throws LoggerNotAvailableException {
    
    if (KernelLogManager.getLogger() instanceof JDKLog4jAdapter) {
      JDKLog4jAdapter adapter = (JDKLog4jAdapter)KernelLogManager.getLogger();
      // This is the root of the adapter's own Hierarchy, not log4j's global root logger.
      return adapter.getLog4jLogger();
    }
    else {
      throw new LoggerNotAvailableException(
          LoggingTextFormatter.getInstance().getLog4jLoggerNotAvailableText());
    }
  }
  
  public static Logger getLog4jDomainLogger() throws LoggerNotAvailableException {
    
    java.util.logging.Logger jdkLogger = LoggingHelper.getDomainLogger();

    // A null domain logger also fails this instanceof test and reaches the exception.
    if (jdkLogger instanceof JDKLog4jAdapter) {
      JDKLog4jAdapter jdkAdapter = (JDKLog4jAdapter)jdkLogger;
      return jdkAdapter.getLog4jLogger();
    }
    else {
      // Unlike the server branch, this creates a new formatter instead of using the shared
      // instance.
      LoggingTextFormatter fmt = new LoggingTextFormatter();
      throw new LoggerNotAvailableException(fmt.getDomainLoggerDoesNotExistMsg());
    }
  }
}
