/*
 * Console appender registered under the stdout appender name; it formats with a ConsoleLayout
 * built from the log configuration and normalizes each event to a WLLog4jLogEvent before the
 * standard console append writes it.
 */
package weblogic.logging.log4j;

import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.spi.LoggingEvent;

import weblogic.management.configuration.LogMBean;

/**
 * Log4J console Appender.
 */
public class WLLog4jConsoleAppender extends ConsoleAppender {

    public WLLog4jConsoleAppender(LogMBean log) {
        super(new ConsoleLayout(log));
        name = AppenderNames.STDOUT_APPENDER;
    }


    public void append(LoggingEvent le) {
        super.append(WLLog4jLogEvent.normalizeLoggingEvent(le));
    }
}
