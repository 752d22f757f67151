package weblogic.logging.log4j;

import org.apache.log4j.spi.LoggingEvent;

import weblogic.management.ManagementException;
import weblogic.management.logging.LogBroadcaster;

public class WLLog4jJMXBroadcastAppender extends WLBaseAppender {
    private LogBroadcaster logBroadcaster;

    /**
     * Throws if the broadcaster cannot be obtained, so no appender exists without one.
     */
    public WLLog4jJMXBroadcastAppender() throws ManagementException {
        this.name = AppenderNames.JMX_LOG_BROADCASTER_APPENDER;

        // Instantiating this class means that we want to broadcast messages
        // to a JMX client. So get our handle on the receiver/broadcaster now
        logBroadcaster = LogBroadcaster.getLogBroadcaster();
    }

    public void append(LoggingEvent event) {
        // Once closed, events are dropped silently instead of reaching the broadcaster.
        if (!closed) {
            WLLog4jLogEvent logEvent = WLLog4jLogEvent.normalizeLoggingEvent(event);
            logBroadcaster.translateLogEntry(logEvent);
        }
    }

}
