/*
 * Sends each log4j event, normalized to a WLLog4jLogEvent, to the domain log broadcaster client
 * obtained when the appender is created; closing the appender also closes that client.
 */
package weblogic.logging.log4j;

import org.apache.log4j.spi.LoggingEvent;

import weblogic.logging.DomainLogBroadcasterClient;

public class WLLog4jDomainLogBroadcastAppender extends WLBaseAppender {

    DomainLogBroadcasterClient client = DomainLogBroadcasterClient.getInstance();

    public WLLog4jDomainLogBroadcastAppender() {
        name = AppenderNames.DOMAIN_LOG_BROADCASTER_APPENDER;
    }

    public void append(LoggingEvent event) {
        WLLog4jLogEvent logEvent = WLLog4jLogEvent.normalizeLoggingEvent(event);
        client.broadcast(logEvent);
    }

    public void close() {
        super.close();
        client.close();
    }

}
