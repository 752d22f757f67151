package weblogic.logging.log4j;

import com.bea.logging.LogBufferHandler;

import java.io.IOException;
import java.util.Enumeration;
import java.util.logging.Logger;

import org.apache.log4j.Appender;
import org.apache.log4j.Category;
import org.apache.log4j.Level;
import org.apache.log4j.LogManager;
import org.apache.log4j.spi.HierarchyEventListener;

import weblogic.i18n.logging.MessageLoggerRegistry;
import weblogic.kernel.KernelLogManager;
import weblogic.logging.JDKLoggerFactory;
import weblogic.logging.LogFileFormatter;
import weblogic.logging.LogMgmtLogger;
import weblogic.logging.Severities;
import weblogic.management.configuration.LogMBean;
import weblogic.management.configuration.ServerMBean;

/**
 * Builds JDKLog4jAdapter-based loggers, falling back to the superclass's loggers when the adapter
 * cannot be built.
 */
public class JDKLog4jAdapterFactory 
extends JDKLoggerFactory {


  /**
   * {@inheritDoc}
   */
  public Logger createAndInitializeDomainLogger(LogMBean log) throws IOException {
    JDKLog4jAdapter logger = null;
    // Throwable is caught, not just Exception, so linkage errors while building the adapter also
    // lead to the fallback.
    try {
      logger = new JDKLog4jAdapter("com.bea.weblogic.domain", true, log);
    } catch(Throwable th) {
      return super.createAndInitializeDomainLogger(log);
    }

    org.apache.log4j.Logger log4jLogger = logger.getLog4jLogger();
    // The domain logger's root level comes from LoggerSeverity, and its only appender is the log
    // file.
    log4jLogger.setLevel(WLLog4jLevel.getLevel(Severities.severityStringToNum(log.getLoggerSeverity())));
    WLLog4jRotatingFileAppender fileAppender = new WLLog4jRotatingFileAppender(log);
    // After three appender errors the handler closes the file appender.
    fileAppender.setErrorHandler(new ErrorHandlerImpl(log4jLogger,fileAppender));
    log4jLogger.addAppender(fileAppender);

    LogMgmtLogger.logInitializedDomainLogFile(log.getLogFilePath());    

    return logger;
  }

  /**
   * Helper method that creates and initializes the Server Logger according
   * to the provided LogMBean configuration.
   * 
   *  @param smb {@link ServerMBean} for the running server, whose log
   *  configuration is used.
   */
  public Logger createAndInitializeServerLogger(ServerMBean smb) {
    LogMBean logMBean = smb.getLog();

    JDKLog4jAdapter logger = null;

    try {
      logger = new JDKLog4jAdapter("com.bea.weblogic.kernel", logMBean);
    } catch(Throwable th) {
      LogMgmtLogger.logErrorInitializingLog4jLogging(logMBean.getName(),th);
      return super.createAndInitializeServerLogger(smb);
    }
 
    // Levels are applied before any appender is attached.
    updateLoggerSeverities(logMBean, logger);

    // register this instance to listen for update events from the log MBean 
    // passed in to this method.
    logMBean.addBeanUpdateListener(this);

    org.apache.log4j.Logger log4jLogger = logger.getLog4jLogger();
    
    // setup the listeners that listen for changes to the severity settings
    // for our stdout log appender
    Appender appender = new WLLog4jConsoleAppender(smb.getLog());

      
    AppenderLevelListener al = 
        new AppenderLevelListener(smb.getLog(), "StdoutSeverity", appender);
    
    appender.addFilter(new WLLog4jLogFilter(logMBean, "StdoutFilter", logMBean.getStdoutFilter()));

    // Applies the current StdoutSeverity now; the listener handles later changes.
    al.setLevel(smb.getLog().getStdoutSeverity());

    appender.setErrorHandler(new ErrorHandlerImpl(log4jLogger, appender));
    log4jLogger.addAppender(appender);

    // synchronize the point at which all in memory logs are flushed
    LogBufferHandler logBufferHandler = LogBufferHandler.getInstance();
    // If the file appender cannot be opened, the console appender is already attached and logging
    // continues without the file.
    try {
      // create the appender for the server log file and
      // append all the entries in the log buffer to it
      WLLog4jRotatingFileAppender rotatingLogFileAppender = new WLLog4jRotatingFileAppender(logMBean);
      appender = rotatingLogFileAppender;
      
      // setup listener for listens for changes to the severity threshold
      // for the log file appender
      al = new AppenderLevelListener(smb.getLog(), "LogFileSeverity", appender);
      appender.addFilter(new WLLog4jLogFilter(logMBean, "LogFileFilter", logMBean.getLogFileFilter()));

      
      // set the log file severity
      al.setLevel(smb.getLog().getLogFileSeverity());
      appender.setErrorHandler(new ErrorHandlerImpl(log4jLogger, appender));
      log4jLogger.addAppender(appender);      
      

      // plug the log file logger into the authoritative log
      // use this logger instead of the logHandler being closed
      synchronized (logBufferHandler) {
        // Registering the adapter and closing the buffer happen under the handler's lock. Code
        // synchronizing on the same handler sees either the buffer still open or the adapter
        // already registered.
        MessageLoggerRegistry.registerMessageLogger("", logger);
        logBufferHandler.close();
      }

      // dump the log buffer to the log file
      logBufferHandler.dumpLogBuffer(rotatingLogFileAppender.getRotatingFileOutputStream(),
                                     new LogFileFormatter());
      // Buffered entries are written straight to the file stream with LogFileFormatter, bypassing
      // this appender's threshold and filter.
      logBufferHandler.flush();
    	LogMgmtLogger.logServerLogFileOpened(appender.toString());
    }
      
    // catch java.io.IOException if there is a problem opening the log file
    catch (java.io.IOException ioex) {
      // The adapter is registered and the buffer closed only if the exception came after that
      // block. Otherwise the buffer stays open.
      LogMgmtLogger.logErrorOpeningLogFile(smb.getLog().getLogFilePath());
    }
      
    // the stats appender just updates statistics on each log
    log4jLogger.addAppender(new WLStatsAppender());

    // setup the domain log broadcaster
    appender = new WLLog4jDomainLogBroadcastAppender();
      
    // setup listener for listens for changes to the severity threshold
    // for the domain log broadcast appender
    al = new AppenderLevelListener(logMBean, "DomainLogBroadcastSeverity", appender);
    // Like the console and file appenders, this one has its own severity listener and filter.
    appender.addFilter(new WLLog4jLogFilter(logMBean, "DomainLogBroadcastFilter", logMBean.getDomainLogBroadcastFilter()));

      
    // set the domain log broadcast severity
    al.setLevel(smb.getLog().getDomainLogBroadcastSeverity());
    appender.setErrorHandler(new ErrorHandlerImpl(log4jLogger, appender));
    log4jLogger.addAppender(appender);
    
    // setup JMX broadcaster
    try {
      // The JMX broadcaster is optional; any Exception leaves logging running without it.
      appender = new WLLog4jJMXBroadcastAppender();
      appender.setErrorHandler(new ErrorHandlerImpl(log4jLogger, appender));
      log4jLogger.addAppender(appender);
    } catch (Exception ex) {
      // ignore
    }
    
    LogMgmtLogger.logLog4jServerLoggingInitialized();          
    
    return logger;
  }

  
  /**
   * Does nothing unless the kernel logger is a JDKLog4jAdapter.
   */
  protected void updateLoggerSeverities(LogMBean logMBean) {
    Logger jdkLogger = KernelLogManager.getLogger();
      if(jdkLogger instanceof JDKLog4jAdapter)  updateLoggerSeverities(logMBean, (JDKLog4jAdapter) jdkLogger);
  }

  private void updateLoggerSeverities(LogMBean logMBean, JDKLog4jAdapter logger) {
    org.apache.log4j.Logger log4jLogger = logger.getLog4jLogger();
    // The root level is set before named loggers are reset, so reset loggers inherit the new root
    // level.
    log4jLogger.setLevel(WLLog4jLevel.getLevel(Severities.severityStringToNum(logMBean.getLoggerSeverity())));
    logger.setLoggerSeverities(logMBean.getLoggerSeverityProperties());
  }


  /**
   * Registers the server logging appender on the Log4j root logger.
   */
  public void initializeServerLoggingBridge(LogMBean logMBean) {
    super.initializeServerLoggingBridge(logMBean);
    // Without the bridge at root, neither the appender nor the listener below is registered, so
    // later appender additions do not put the server appender on the root either.
    if (!logMBean.isServerLoggingBridgeAtRootLoggerEnabled()) {
      return;
    }
    registerServerLoggingAppender(logMBean);
    // register a listener to listen for the appenders being added to
    // the logger to ensure that we're seeing all Log4j Category logs
    // as well 
    LogManager.getLoggerRepository().addHierarchyEventListener(new HierarchyEventListener() {
      public void removeAppenderEvent(Category category, Appender appender) {
        // ignore
      }
      // Adding our own appender fires this event again; the duplicate check makes that second call
      // return without adding.
      public void addAppenderEvent(Category category, Appender appender) {
        // when an appender is added to the repository, then, make sure
        // we ensure that our appender is attached to the root
        registerServerLoggingAppender(logMBean);
      }
    });
  }


  private void registerServerLoggingAppender(LogMBean logMBean) {
    // register this appender against the root logger
    org.apache.log4j.Logger log4jLogger = LogManager.getRootLogger();

    // if no level has been set on the Log4j Logging System, then
    // we need to set one to ensure that loggers can perform level
    // checking when log requests are generated.
    if (log4jLogger.getLevel()==null) {
      // A root with a null level gives loggers no effective level to check against.
      log4jLogger.setLevel(Level.INFO);
    }

    Enumeration e = log4jLogger.getAllAppenders();
    
    while(e.hasMoreElements()) {
      Appender a = (Appender)e.nextElement();
      // Compared by class name, so an instance loaded by another class loader also counts as
      // registered.
      if (a.getClass().getName().equals(ServerLoggingAppender.class.getName())) {
        return; // we're already registered, 
      }
    }
    
    // ensure the additivity is set
    log4jLogger.setAdditivity(logMBean.isServerLoggingBridgeUseParentLoggersEnabled());

    
    // Only one ServerLoggingAppender is ever attached to the root by this method.
    ServerLoggingAppender appender = new ServerLoggingAppender();
    // make sure that [since we're adding to root] we register all levels
    appender.setThreshold(Level.ALL);
    
    // register this appender one the root logger
    log4jLogger.addAppender(appender);
  }
  

}
