// Stand-in for the host application server's API: holds the server's (kernel) logger.
package weblogic.kernel;

import java.util.logging.Formatter;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.StreamHandler;

import com.bea.logging.DateFormatter;
import com.bea.logging.LogBufferHandler;

import weblogic.logging.ConsoleFormatter;
import weblogic.logging.WLLogger;
import weblogic.management.configuration.LogMBean;

/**
 * Until the logging system sets the server logger, the kernel logger is a start-up logger: it
 * prints every record it gets on standard out and keeps it in a new {@link LogBufferHandler}.
 * Setting null goes back to a new start-up logger.
 */
public class KernelLogManager {
  private static Logger logger;

  public static synchronized Logger getLogger() {
    if (logger == null) {
      logger = createStartupLogger();
    }
    return logger;
  }

  public static synchronized void setLogger(Logger serverLogger) {
    logger = serverLogger;
  }

  private static Logger createStartupLogger() {
    Logger l = Logger.getAnonymousLogger();
    l.setUseParentHandlers(false);
    l.setLevel(Level.ALL);
    l.addHandler(LogBufferHandler.startBuffering());
    final LogMBean defaults = new LogMBean(System.getProperty("server.name", "myserver"));
    StreamHandler console = new StreamHandler(System.out, new Formatter() {
      public String format(LogRecord record) {
        return ConsoleFormatter.formatForConsole(defaults, WLLogger.normalizeLogRecord(record),
            DateFormatter.getDefaultInstance());
      }
    }) {
      public synchronized void publish(LogRecord record) {
        super.publish(record);
        flush();
      }
    };
    console.setLevel(Level.ALL);
    l.addHandler(console);
    return l;
  }
}
