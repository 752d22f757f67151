// Stand-in for the host application server's API: one message to log.
package weblogic.i18n.logging;

/**
 * Holds a message's id, prefix, subsystem, severity, text and throwable, each fixed by the
 * constructor.
 */
public class LogMessage {
  private final String messageId;
  private final String messageIdPrefix;
  private final String subsystem;
  private final int severity;
  private final String message;
  private final Throwable throwable;

  public LogMessage(String messageId, String messageIdPrefix, String subsystem, int severity, String message,
                    Throwable throwable) {
    this.messageId = messageId;
    this.messageIdPrefix = messageIdPrefix;
    this.subsystem = subsystem;
    this.severity = severity;
    this.message = message;
    this.throwable = throwable;
  }

  public String getMessageId() {
    return messageId;
  }

  public String getMessageIdPrefix() {
    return messageIdPrefix;
  }

  public String getSubsystem() {
    return subsystem;
  }

  public int getSeverity() {
    return severity;
  }

  public String getMessage() {
    return message;
  }

  public Throwable getThrowable() {
    return throwable;
  }
}
