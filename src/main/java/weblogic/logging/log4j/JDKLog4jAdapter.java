package weblogic.logging.log4j;

import com.bea.logging.MsgIdPrefixConverter;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.apache.log4j.Hierarchy;
import org.apache.log4j.spi.LoggerFactory;
import org.apache.log4j.spi.LoggerRepository;

import weblogic.i18n.logging.LogMessage;
import weblogic.i18n.logging.MessageDispatcher;
import weblogic.i18n.logging.MessageLogger;
import weblogic.i18n.logging.Severities;
import weblogic.logging.LogEntryInitializer;
import weblogic.logging.WLLevel;
import weblogic.logging.WLLogRecord;
import weblogic.logging.WLLogger;
import weblogic.management.configuration.LogMBean;

/**
 * Provides a JDK compatible logger that forwards its calls to a log4j
 * logger.  This class provides the hooks to translate between the logging
 * subsystem that we use for our runtime logging and the logging that can
 * be called from an application through the JDK logging APIs. 
 */
public class JDKLog4jAdapter 
extends Logger implements MessageLogger {

  private static final boolean DEBUG = false;

  // the name of the delegate logger used by the adapter for
  // implementing functionality that is specific to the methods
  // in this class.  this is not used for logging outside of 
  // this class.
  private static final String JDK_LOG4J_ADAPTER = "JDKLog4jAdapter";

  // reference to the root logger that this adapter delegates to.
  private org.apache.log4j.Logger log4jRootLogger = null;

  // whether this adapter is used as the domain logger
  private boolean isDomainLogger = false;

  // reference to the repository which this logger is using
  private LoggerRepository loggerRepository = null;

  // factory for creating new hierarchy instances
  private LoggerFactory loggerFactory = new LoggerFactoryImpl();

  // we use a log4j logger to record events from methods in this class
  // that are not specific to the root logger.
  private org.apache.log4j.Logger adapterDelegate = null;


  public JDKLog4jAdapter(String name, LogMBean logMBean) {
    this(name,false,logMBean);
  }

  public JDKLog4jAdapter(String name, boolean domainLogger, LogMBean logMBean) {
    // No resource bundle; messages are passed through as given.
    super(name, null);
    this.isDomainLogger=domainLogger;
    // Records are not also published to the JDK parent handlers.
    super.setUseParentHandlers(false);
    // The JDK level check lets everything through, so the JDK convenience methods always reach
    // log(LogRecord) and log4j levels decide.
    super.setLevel(Level.ALL);

    // instead of using the default hierarchy manager, we create our own
    // repository for holding the loggers for this subsystem.
    //
    // we use the makeNewLoggerInstance() method to make the instances 
    // in this repository different from the default logger.
    loggerRepository = new Hierarchy(this.loggerFactory
				     .makeNewLoggerInstance(""));

    // get the root logger for this new repository.  we set the level
    // on this instance so that when we call getLog4jLogger() below,
    // the new logger instances will all use this root as their parent
    // and will therefore be associated with the correct level.
    this.log4jRootLogger = loggerRepository.getRootLogger();
    // Loggers whose own level is null inherit this INFO level as their effective level.
    this.log4jRootLogger.setLevel(org.apache.log4j.Level.INFO);

    // create a logger for this class to use for recording any
    // events that are specific to this class
    this.adapterDelegate = this.getLog4jLogger(JDK_LOG4J_ADAPTER);
    // The delegate never filters on its own level and is skipped by resetLogLevels. Its
    // callAppenders also reaches the root's appenders through additivity, which is where the
    // factory attaches the server appenders.
    this.adapterDelegate.setLevel(org.apache.log4j.Level.ALL);
  }

  /**
   * Return a reference to the root logger used by this adapter instance.
   */
  public org.apache.log4j.Logger getLog4jLogger() {
    return this.log4jRootLogger;
  }

  /**
   * Return a reference to the logger that is used to record events
   * from this class that are specific to the class and it's implementation.
   */
  public org.apache.log4j.Logger getLog4jDelegateLogger() {
    return this.adapterDelegate;
  }

  /**
   * Create / obtain a logger instance for a specific subsystem name.
   */
  public org.apache.log4j.Logger getLog4jLogger(String name) {
    // The repository returns the same instance for the same name, creating it on first use.
    // Loggers are never removed.
    return loggerRepository.getLogger(name, this.loggerFactory);
  }

  /**
   * Return the logger repository that is used by this instance.  
   *
   * @return a LoggerRepository that holds logger instances for 
   *         loggers obtained through the getLog4jLogger() method 
   *         of this instance.
   */
  protected LoggerRepository getLoggerRepository() {
    return loggerRepository;
  }

  /**
   * Set the severity of all the loggers based on the given properties.
   * Given properties is a set of <name of log4j logger, severity level> 
   * pairs.  Note that only the given properties get new severity level, 
   * all other previously set severties get reset.
   *
   * @param props properties containing name and severity level of log4j
   *              loggers
   */
  public void setLoggerSeverities(Properties props) {
    // Resetting first means a logger named in an earlier call but absent now goes back to
    // inheriting the root level.
    resetLogLevels();
    
    // Null props leaves every named logger inheriting from the root.
    if(props == null) {
      return;
    }
    if (!props.isEmpty()) {
      Set entries = props.keySet();
      // Sorting gives a fixed processing order. Each named logger gets its own level, and unnamed
      // descendants inherit from their nearest configured ancestor.
      SortedSet loggerNames = new TreeSet<String>(entries);
      Iterator iter = loggerNames.iterator();
      while (iter.hasNext()) {
        String key = (String)iter.next();
        String severity = props.getProperty(key);
	// Properties.getProperty returns null for non-String values, so those entries are skipped.
	if (severity!=null) {
	  int severityValue = Severities.severityStringToNum(severity);
	  org.apache.log4j.Level level = WLLog4jLevel.getLevel(severityValue);
	
 	  // make sure the level for the named is at the right level
	  getLog4jLogger(key).setLevel(level);
	}
      }
    }
  }

  /**
   * Clears the level of every logger except the delegate so they inherit again.
   */
  private void resetLogLevels() {
    Enumeration e = loggerRepository.getCurrentLoggers();
    while (e.hasMoreElements()) {
      Object o= e.nextElement();
      if (o instanceof org.apache.log4j.Logger) {
        org.apache.log4j.Logger l = (org.apache.log4j.Logger)o;
	if (l==adapterDelegate) {
	  // keep the level of the adapter's own delegate logger
	  continue;
	}
	String name = l.getName();
	// Skips empty-named loggers, which covers this repository's root (created with "" in the
	// constructor). The root must keep a level for the others to inherit.
	if (name!=null && name.length()>0) {
	  l.setLevel(null);
	}
      }
    }
  }

  /**
   * @see java.util.logging.Logger#getLevel()
   */
  public Level getLevel() {

    // only the level of the root logger is returned, the levels of
    // the child loggers are not taken into account
    int severity = WLLog4jLevel.getSeverity(log4jRootLogger.getLevel());
    return WLLevel.getLevel(severity);
  }

  /**
   * Forwards all records to the appenders of the adapter's delegate
   * logger, if the delegate logger is enabled for the record's level.
   */
  public void log(LogRecord record) {

    // Later steps cast to WLLogRecord, so any other LogRecord is normalized first.
    LogRecord wlRecord = record;
    if (!(wlRecord instanceof WLLogRecord)) {
      wlRecord = WLLogger.normalizeLogRecord(wlRecord);
    }

    // initialize and register w/ the diagnostic system
    if (!isDomainLogger) {
      // Only the non-domain adapter initializes and registers entries with the diagnostic system.
      LogEntryInitializer.initializeLogEntry((WLLogRecord)wlRecord);
    }

    // create a WLLog4jEvent from this log record
    WLLog4jLogEvent log4jEvent = new WLLog4jLogEvent(log4jRootLogger, (WLLogRecord)wlRecord);

    // discard the record if it is sufficiently low
    if (!adapterDelegate.isEnabledFor(log4jEvent.getLevel())) {
      // Only the delegate's level (ALL) is checked, not the root's INFO, so JDK records are
      // filtered only by the appender thresholds and filters.
      return;
    }

    // allow log4j to perform all of its standard, level based
    // processing on the logging event
    adapterDelegate.callAppenders(log4jEvent);
  }

  /**
   * Perform this severity switch.
   *
   * @param subSystem The subsystem that owns this event
   * @param messageSeverity The severity level of the event
   *
   * @return true if a message sent will be logged, and this is where
   *         to test if you want verbose logging or not.
   **/
  public boolean isSeverityEnabled(String subSystem, int messageSeverity) {
    // Asking about an unknown subsystem creates a logger for it as a side effect.
    return getLog4jLogger(subSystem).isEnabledFor(WLLog4jLevel.getLevel(messageSeverity));
  }
    
  /**
   * @see weblogic.i18n.logging.MessageLogger#log(java.lang.String,
   *      int, java.lang.String)
   */
  public void log(String subsystem, int severityLevel, String message) {
    this.log(subsystem, severityLevel, message, null);
  }

  /**
   * @see weblogic.i18n.logging.MessageLogger#log(java.lang.String,
   *      int, java.lang.String, java.lang.Throwable)
   */
  public void log(String subsystem, int severityLevel, String message,
                  Throwable throwable) {

    log(new LogMessage(null, null, subsystem, severityLevel, message,
                       throwable));
  }

  public void log(LogMessage logMessage) {
    String subsystem = logMessage.getSubsystem();
    // Each subsystem gets its own logger, so per-subsystem severities from setLoggerSeverities
    // apply here.
    org.apache.log4j.Logger loggerInstance = getLog4jLogger(subsystem);

    WLLog4jLogEvent log4jEvent = new WLLog4jLogEvent(subsystem, loggerInstance,
        System.currentTimeMillis(), WLLog4jLevel.getLevel(logMessage.getSeverity()), 
        logMessage.getMessage(), logMessage.getThrowable(), logMessage);

    // For example, prefix "XYZ" and id "123" give "XYZ-123". With no prefix the bare id is used,
    // and a null or empty id gets the default id.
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
      // Uses the effective level of the subsystem logger, which is inherited from the root unless
      // set by name.
      return;
    }

    
    // forward log4j event to all the appenders
    loggerInstance.callAppenders(log4jEvent);
  }

  /**
   * @see weblogic.i18n.logging.MessageLogger#getMessageDispatcher(java.lang.String)
   */
  public MessageDispatcher getMessageDispatcher(String name) {
    // Returns a new wrapper on every call; callers that want one instance must keep it.
    return new Log4jLoggerWrapper(this, name);
  }
}
