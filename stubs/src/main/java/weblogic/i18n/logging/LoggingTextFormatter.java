// Stand-in for the host application server's API: texts of the logging system.
package weblogic.i18n.logging;

public class LoggingTextFormatter {
  private static final LoggingTextFormatter INSTANCE = new LoggingTextFormatter();

  public static LoggingTextFormatter getInstance() {
    return INSTANCE;
  }

  public String getLog4jLoggerNotAvailableText() {
    return "The server logger is not a Log4j logger: Log4j is not the logging implementation of this server.";
  }

  public String getDomainLoggerDoesNotExistMsg() {
    return "The domain logger does not exist on this server, or is not a Log4j logger.";
  }
}
