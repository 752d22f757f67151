package weblogic.logging.log4j;

import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggerFactory;

/**
 * JDKLog4jAdapter's repository uses this, so every logger in it, root included, is a
 * WLLog4jLogger.
 */
public class LoggerFactoryImpl 
implements LoggerFactory {

  public Logger makeNewLoggerInstance(String name) {
    // make a new instance of the WebLogic log4j logger
    return new WLLog4jLogger(name);
  }
}
