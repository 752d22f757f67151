package weblogic.logging.log4j;

import com.bea.logging.MsgIdPrefixConverter;

import java.lang.ref.WeakReference;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

import weblogic.i18n.logging.LogMessage;
import weblogic.i18n.logging.MessageDispatcher;

/**
 * MessageDispatcher that dispatches messages to a named log4j logger
 * obtained from a JDKLog4jAdapter.
 */
public class Log4jLoggerWrapper 
implements MessageDispatcher {

  // reference to the adapter that provides the log4j logger
  private JDKLog4jAdapter log4jadapter;

  // store standard / common attribute like the name of 
  // this logger instance
  private String name;

  /**
   * Read only through getLogger(), which fetches the logger from the adapter again if it was
   * collected.
   */
  private WeakReference loggerRef = null;

  public Log4jLoggerWrapper(JDKLog4jAdapter log4jadapter, String name) {
    super();
    this.log4jadapter = log4jadapter;
    this.name = name;
    Logger l = log4jadapter.getLog4jLogger(name);
    loggerRef = new WeakReference(l);
    
  }
    
  /**
   * @see weblogic.i18n.logging.MessageDispatcher#getName()
   */
  public String getName() {
    return name;
  }

  /**
   * @see weblogic.i18n.logging.MessageDispatcher#isSeverityEnabled(int)
   */
  public boolean isSeverityEnabled(int severity) {
    return getLogger().isEnabledFor(WLLog4jLevel.getLevel(severity));
  }

  /**
   * @see weblogic.i18n.logging.MessageDispatcher#log(java.lang.String,
   *      int, java.lang.String)
   */
  public void log(String subsystem, int severityLevel, String message) {
    this.log(subsystem, severityLevel, message, null);
  }

  /**
   * @see weblogic.i18n.logging.MessageDispatcher#log(java.lang.String,
   *      int, java.lang.String, java.lang.Throwable)
   */
  public void log(String subsystem, int severityLevel, String message,
                  Throwable throwable) {

    log(new LogMessage(null, null, subsystem, severityLevel, message,
                       throwable));
  }

  public void log(LogMessage logMessage) {

    String subsystem = logMessage.getSubsystem();
    Logger loggerInstance = getLogger();
    // Unlike JDKLog4jAdapter.log, the LogMessage itself is not passed to the event.
    WLLog4jLogEvent log4jEvent = new WLLog4jLogEvent(subsystem, loggerInstance,
        System.currentTimeMillis(), WLLog4jLevel.getLevel(logMessage.getSeverity()), 
        logMessage.getMessage(), logMessage.getThrowable());

    // For example, prefix "XYZ" and id "123" give "XYZ-123". A null or empty id gets the default
    // id.
    String msgId = logMessage.getMessageId();
    if (msgId!=null && msgId.length()>0) {
      String prefix = logMessage.getMessageIdPrefix();
      if (prefix!=null && prefix.length()>0) {
        msgId = prefix + "-" + msgId;
      }
      log4jEvent.setId(msgId);
    } else {
      // add a default label for all messages that do not produce an ID
      log4jEvent.setId(MsgIdPrefixConverter.getDefaultMsgId());
    }

    // discard the record if it is sufficiently low
    if (!loggerInstance.isEnabledFor(log4jEvent.getLevel())) {
      // Uses the named logger's effective level, inherited from the adapter's root unless set by
      // name.
      return;
    }

    
    // forward log4j event to all the appenders
    loggerInstance.callAppenders(log4jEvent);
  }

  private Logger getLogger() {
    // Fetching by name returns the repository's logger for that name, so a re-fetch acts on the
    // same named logger.
    Logger l = (Logger)loggerRef.get();
    if (l==null) {
      l = log4jadapter.getLog4jLogger(name);
      loggerRef = new WeakReference(l);
    }
    return l;
  }

  /** 
   * Returns the severity, as defined in weblogic.logging.Severities,
   * of the logger's level.
   */
  public int getSeverity() {
    Logger l = getLogger();
    // the effective level: a logger that only inherits has no level of its own
    return WLLog4jLevel.getSeverity(l.getEffectiveLevel());
  }
  
  /** 
   * Set the level - code-filtering
   * @param severity The level at which logging is done.
   */
  public void setSeverity(int severity) {
    Level level = WLLog4jLevel.getLevel(severity);
    // setLoggerSeverities on the adapter clears this level again unless the name is among its
    // properties.
    getLogger().setLevel(level);
  }
}
