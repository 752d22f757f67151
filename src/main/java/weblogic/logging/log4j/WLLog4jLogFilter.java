/*
 * Adapts the server's LogFilter to log4j: each event is normalized to a WLLog4jLogEvent and
 * checked by a delegate built from the log configuration.
 */
package weblogic.logging.log4j;

import org.apache.log4j.spi.Filter;
import org.apache.log4j.spi.LoggingEvent;

import weblogic.logging.LogFilter;
import weblogic.management.configuration.LogFilterMBean;
import weblogic.management.configuration.LogMBean;

public class WLLog4jLogFilter extends Filter {
    private LogFilter delegateFilter = null;

    public WLLog4jLogFilter(LogMBean logConfig, String logFilterAttr, LogFilterMBean logFilter) {
        delegateFilter = new LogFilter(logConfig, logFilterAttr, logFilter);
    }

    public int decide(LoggingEvent event) {
        WLLog4jLogEvent le = WLLog4jLogEvent.normalizeLoggingEvent(event);
        // Only ACCEPT or DENY is returned, never NEUTRAL, so filters after this one in a log4j
        // chain are never consulted.
        if (delegateFilter.filterLogEntry(le)) {
            return Filter.ACCEPT;
        }
        return Filter.DENY;
    }

    public String toString() {
        return delegateFilter.toString();
    }

}
