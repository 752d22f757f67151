// Stand-in for the host application server's API: finds the message logger for a catalogue's logger.
package weblogic.i18n.logging;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import com.bea.logging.MsgIdPrefixConverter;

import weblogic.kernel.KernelLogManager;
import weblogic.logging.WLLevel;
import weblogic.logging.WLLogRecord;

/**
 * A name finds the message logger registered under it, else the default one (registered under
 * ""), else the start-up logger, which logs to the kernel logger.
 */
public class MessageLoggerRegistry {
  private static final Map<String, MessageLogger> LOGGERS = new HashMap<String, MessageLogger>();
  private static final List<MessageLoggerRegistryListener> LISTENERS =
      new CopyOnWriteArrayList<MessageLoggerRegistryListener>();
  private static final MessageLogger KERNEL_MESSAGE_LOGGER = new KernelMessageLogger();

  /**
   * Registers the logger under the name ("" for the default), or, if it is null, removes the
   * name's logger; then tells the listeners.
   */
  public static void registerMessageLogger(String name, MessageLogger logger) {
    synchronized (LOGGERS) {
      if (logger == null) {
        LOGGERS.remove(name);
      } else {
        LOGGERS.put(name, logger);
      }
    }
    for (MessageLoggerRegistryListener l : LISTENERS) {
      l.messageLoggerRegistryUpdated();
    }
  }

  public static MessageLogger findMessageLogger(String name) {
    synchronized (LOGGERS) {
      MessageLogger logger = LOGGERS.get(name);
      if (logger == null) {
        logger = LOGGERS.get("");
      }
      return logger != null ? logger : KERNEL_MESSAGE_LOGGER;
    }
  }

  public static void addMessageLoggerRegistryListener(MessageLoggerRegistryListener listener) {
    LISTENERS.add(listener);
  }

  /**
   * Logs messages as records of the kernel logger.
   */
  private static class KernelMessageLogger implements MessageLogger {
    public void log(LogMessage m) {
      WLLogRecord rec = new WLLogRecord(WLLevel.getLevel(m.getSeverity()), m.getMessage(), m.getThrowable());
      String id = m.getMessageId();
      if (id != null && id.length() > 0) {
        String prefix = m.getMessageIdPrefix();
        rec.setId(prefix != null && prefix.length() > 0 ? prefix + "-" + id : id);
      } else {
        rec.setId(MsgIdPrefixConverter.getDefaultMsgId());
      }
      if (m.getSubsystem() != null) {
        rec.setSubsystem(m.getSubsystem());
      }
      if (m instanceof CatalogMessage) {
        rec.setDiagnosticVolume(((CatalogMessage) m).getDiagnosticVolume());
      }
      rec.setLoggerName(m.getSubsystem());
      KernelLogManager.getLogger().log(rec);
    }

    public boolean isSeverityEnabled(String subSystem, int messageSeverity) {
      return KernelLogManager.getLogger().isLoggable(WLLevel.getLevel(messageSeverity));
    }
  }
}
