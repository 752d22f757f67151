// Stand-in for the host application server's API: the catalog messages of the logging system.
package weblogic.logging;

import java.util.Locale;

import weblogic.i18n.Localizer;
import weblogic.i18n.logging.CatalogMessage;
import weblogic.i18n.logging.MessageLoggerRegistry;
import weblogic.i18ntools.L10nLookup;

public class LogMgmtLogger {
  private static final Localizer LOCALIZER = L10nLookup.getLocalizer(Locale.getDefault(),
      LogMgmtLogLocalizer.class.getName(), LogMgmtLogger.class.getClassLoader());

  private static String log(String id, int severity, Object... args) {
    CatalogMessage msg = new CatalogMessage(id, severity, args, LOCALIZER);
    MessageLoggerRegistry.findMessageLogger(LogMgmtLogger.class.getName()).log(msg);
    return id;
  }

  public static String logInitializedDomainLogFile(String path) {
    return log("170011", Severities.INFO, path);
  }

  public static String logErrorInitializingLog4jLogging(String name, Throwable th) {
    return log("170012", Severities.ERROR, name, th);
  }

  public static String logServerLogFileOpened(String path) {
    return log("170013", Severities.INFO, path);
  }

  public static String logErrorOpeningLogFile(String path) {
    return log("170014", Severities.ERROR, path);
  }

  public static String logLog4jServerLoggingInitialized() {
    return log("170015", Severities.INFO);
  }
}
