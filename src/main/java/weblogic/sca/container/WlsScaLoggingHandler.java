/*
 * A java.util.logging Handler that forwards each record passing its own level and filter check to
 * the WebLogic server logger, buffering and owning nothing.
 */
package weblogic.sca.container;

import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import weblogic.logging.LoggingHelper;

public class WlsScaLoggingHandler extends Handler {
    private Logger serverLogger = LoggingHelper.getServerLogger();

	@Override
	public void close() {
		/* We dont own a channel */
	}

	@Override
	public void flush() {
		/* We dont save records */
	}

	@Override
	public void publish(LogRecord lrec) {
        if (isLoggable(lrec)) {
            serverLogger.log(lrec);
        }
    }
}
