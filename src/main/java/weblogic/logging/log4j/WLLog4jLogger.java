package weblogic.logging.log4j;

import java.util.Enumeration;

import org.apache.log4j.Appender;
import org.apache.log4j.Category;
import org.apache.log4j.Logger;
import org.apache.log4j.Priority;
import org.apache.log4j.spi.LoggingEvent;

import weblogic.logging.LogEntryInitializer;

/**
 * Log4J logger implementation for WLS. It logs WLS log events and
 * delivers them to the appenders of this logger and its ancestors.
 */
public class WLLog4jLogger extends Logger {

    public static final String SERVER_LOGGER_NAME =
            "com.bea.weblogic.Log4jServerLogger"; //$NON-NLS-1$

    private static final String FQCN = WLLog4jLogger.class.getName();

    /**
     * Creates logger
     */
    public WLLog4jLogger(String name) {
        super(name);
        // Additivity is always on so events also reach the
        // appenders of the parent loggers.
        super.setAdditivity(true);
    }

    /*
     * (non-Javadoc)
     *
     * @see org.apache.log4j.Category#callAppenders(org.apache.log4j.spi.LoggingEvent)
     */
    public void callAppenders(LoggingEvent event) {
        // Walks up from this logger through its parents, calling each logger's appenders.
        Category c = this;
        while (c != null) {
            // Unlike the log4j base method, no lock is taken on each logger and no warning is
            // printed when no appender exists.
            for (Enumeration e = c.getAllAppenders(); e.hasMoreElements();) {
                Appender a = (Appender) e.nextElement();
                a.doAppend(event);
            }
            if (!c.getAdditivity()) { // stop at a logger without additivity
                break;
            }
            c = c.getParent();
        }
    }

    /**
     * Creates a WLS log event for the message and delivers it to the appenders.
     */

    protected
    void forcedLog(String fqcn, Priority priority, Object msg, Throwable th) {
        WLLog4jLogEvent event = new WLLog4jLogEvent(fqcn, this, System.currentTimeMillis(), priority, msg, th);
        // Run again after the constructor's own initialization.
        LogEntryInitializer.initializeLogEntry(event);
        callAppenders(event);
    }
}
