// Stand-in for the host application server's API: hands out the server's and the domain's loggers.
package weblogic.logging;

import java.util.logging.Logger;

import weblogic.kernel.KernelLogManager;

public class LoggingHelper {
  private static Logger domainLogger;

  /**
   * @return the server logger (the kernel logger)
   */
  public static Logger getServerLogger() {
    return KernelLogManager.getLogger();
  }

  /**
   * @return the domain logger, or null on a server that keeps no domain log
   */
  public static synchronized Logger getDomainLogger() {
    return domainLogger;
  }

  public static synchronized void setDomainLogger(Logger logger) {
    domainLogger = logger;
  }
}
