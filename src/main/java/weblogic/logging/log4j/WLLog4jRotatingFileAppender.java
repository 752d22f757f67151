/*
 * Writes formatted events to a log file through a RotatingFileOutputStream built from the log
 * configuration. The constructor sets the layout, opens the stream, registers the appender as the
 * stream's rotation monitor, wraps the stream in a writer for WriterAppender, and hands the same
 * stream back to the configuration. append drops events while the stream is not open.
 */
package weblogic.logging.log4j;

import com.bea.logging.RotatingFileOutputStream;

import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;

import org.apache.log4j.WriterAppender;
import org.apache.log4j.spi.LoggingEvent;

import weblogic.logging.LogFileConfigUtil;
import weblogic.management.configuration.LogMBean;

/**
 * Log4J rotating file appender.
 */
public class WLLog4jRotatingFileAppender extends WriterAppender {
    private final LogMBean logConfig;
    // The rotating stream this appender writes to
    private RotatingFileOutputStream rotatingFileOutputStream;

    public WLLog4jRotatingFileAppender(LogMBean logConfig) throws IOException {
        this.logConfig = logConfig;
        this.name = AppenderNames.LOG_FILE_APPENDER;
        // The layout must be in place before events arrive, since requiresLayout reports true.
        setLayout(new LogFileLayout(logConfig));
        rotatingFileOutputStream =
                new RotatingFileOutputStream(LogFileConfigUtil.getLogFileConfig(logConfig));
        rotatingFileOutputStream.setRotationMonitor(this);
        // An OutputStreamWriter created without a charset uses the platform default encoding.
        setWriter(new OutputStreamWriter(rotatingFileOutputStream));

        logConfig.setOutputStream(rotatingFileOutputStream);
    }

    /*
      * (non-Javadoc)
      * 
      * @see org.apache.log4j.Appender#requiresLayout()
      */
    public boolean requiresLayout() {
        return true;
    }

    /**
     * Synchronized so that the open check and the write happen together for each event.
     */
    public synchronized void append(LoggingEvent le) {
        if (rotatingFileOutputStream.isStreamOpened()) {
            super.append(WLLog4jLogEvent.normalizeLoggingEvent(le));
        }
    }

    public RotatingFileOutputStream getRotatingFileOutputStream() {
        return rotatingFileOutputStream;
    }

    /**
     * Return the string representation of the appender. 
     */
    public String toString() {
        try {
            // Falls back to the configured path string when the canonical path cannot be resolved.
            return getCurrentLogFile().getCanonicalPath();
        } catch (IOException pex) {
            return logConfig.getLogFilePath();
        }
    }

    private File getCurrentLogFile() {
        return new File(logConfig.getLogFilePath());
    }
}
