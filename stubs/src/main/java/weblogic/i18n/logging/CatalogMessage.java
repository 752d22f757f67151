// Stand-in for the host application server's API: a message taken from a message catalogue.
package weblogic.i18n.logging;

import java.text.MessageFormat;
import java.util.Arrays;

import weblogic.i18n.Localizer;

/**
 * The text is the catalogue's pattern for the id, formatted with the arguments; prefix and
 * subsystem come from the catalogue. A Throwable given as the last argument is the message's
 * throwable while stack traces are enabled.
 */
public class CatalogMessage extends LogMessage {
  private final Throwable argThrowable;
  private boolean stackTraceEnabled = true;
  private String diagnosticVolume;
  private boolean excludePartition;

  public CatalogMessage(String id, int severity, Object[] args, Localizer localizer) {
    super(id, localizer.getPrefix(), localizer.getSubsystem(), severity, formatText(localizer, id, args), null);
    argThrowable = (args != null && args.length > 0 && args[args.length - 1] instanceof Throwable)
        ? (Throwable) args[args.length - 1] : null;
  }

  static String formatText(Localizer localizer, String id, Object[] args) {
    String pattern = localizer.getBody(id);
    if (pattern == null) {
      return id + (args != null && args.length > 0 ? " " + Arrays.toString(args) : "");
    }
    return MessageFormat.format(pattern, args);
  }

  public Throwable getThrowable() {
    return stackTraceEnabled ? argThrowable : null;
  }

  public void setStackTraceEnabled(boolean stackTraceEnabled) {
    this.stackTraceEnabled = stackTraceEnabled;
  }

  public String getDiagnosticVolume() {
    return diagnosticVolume;
  }

  public void setDiagnosticVolume(String diagnosticVolume) {
    this.diagnosticVolume = diagnosticVolume;
  }

  public void setExcludePartition(boolean excludePartition) {
    this.excludePartition = excludePartition;
  }
}
