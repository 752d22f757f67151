/*
 * Bridges log4j events into the server's kernel logging. When the kernel logger is a
 * JDKLog4jAdapter, the original event goes straight to the appenders of that adapter's log4j
 * delegate. Otherwise the event is rebuilt as a JDK LogRecord, with its level mapped through
 * WLLog4jLevel severities, and logged to the default debug logger.
 */
package weblogic.logging.log4j;

import java.util.logging.LogRecord;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.spi.LoggingEvent;
import org.apache.log4j.spi.ThrowableInformation;

import weblogic.diagnostics.debug.DebugLogger;
import weblogic.kernel.KernelLogManager;
import weblogic.logging.WLLevel;

/**
 * Log4J appender that forwards logging events to the server's kernel logger.
 */
public class ServerLoggingAppender extends AppenderSkeleton {

    protected void append(LoggingEvent log4jEvent) {
        String loggerName = log4jEvent.getLoggerName();
        if (loggerName == null) {
            // A null logger name becomes empty, so the record always carries a non-null name.
            loggerName = "";
        }
        java.util.logging.Logger jdkLogger = KernelLogManager.getLogger();
        if (jdkLogger instanceof JDKLog4jAdapter) {
            JDKLog4jAdapter jdkLog4JAdapterLogger = (JDKLog4jAdapter) jdkLogger;
            jdkLog4JAdapterLogger.getLog4jDelegateLogger().callAppenders(log4jEvent);
        } else {
            int severity = WLLog4jLevel.getSeverity(log4jEvent.getLevel());
            LogRecord logRecord = new LogRecord(WLLevel.getLevel(severity),
                    log4jEvent.getRenderedMessage());
            ThrowableInformation ti = log4jEvent.getThrowableInformation();
            if (ti != null) {
                logRecord.setThrown(ti.getThrowable());
            }
            logRecord.setLoggerName(loggerName);
            logRecord.setMillis(log4jEvent.timeStamp);
            DebugLogger.getDefaultDebugLoggerRepository().getLogger().log(logRecord);
        }
    }

    public void close() {
    }

    public boolean requiresLayout() {
        // No layout is needed because the event is passed on unformatted.
        return false;
    }
}
