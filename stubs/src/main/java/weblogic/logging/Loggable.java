// Stand-in for the host application server's API: a catalog message prepared but not yet logged.
package weblogic.logging;

import java.util.Locale;

import weblogic.i18n.logging.CatalogMessage;
import weblogic.i18n.logging.MessageLogger;
import weblogic.i18ntools.L10nLookup;

public class Loggable {
  private final String id;
  private final int severity;
  private final Object[] args;
  private final String localizerClassName;
  private final MessageLogger messageLogger;
  private final ClassLoader loader;
  private boolean stackTraceEnabled = true;
  private boolean excludePartition;

  public Loggable(String id, int severity, Object[] args, String localizerClassName, MessageLogger messageLogger,
                  ClassLoader loader) {
    this.id = id;
    this.severity = severity;
    this.args = args;
    this.localizerClassName = localizerClassName;
    this.messageLogger = messageLogger;
    this.loader = loader;
  }

  public void setStackTraceEnabled(boolean stackTraceEnabled) {
    this.stackTraceEnabled = stackTraceEnabled;
  }

  public void setExcludePartition(boolean excludePartition) {
    this.excludePartition = excludePartition;
  }

  /**
   * @return the message's text in the default locale, with its arguments filled in
   */
  public String getMessageText() {
    return new CatalogMessage(id, severity, args,
        L10nLookup.getLocalizer(Locale.getDefault(), localizerClassName, loader)).getMessage();
  }
}
