/*
 * Writes the Spring integration's two fixed warning and info messages straight to the server
 * logger as plain text, with no catalogue ids, through one shared helper that tags every record
 * with the "Spring" subsystem.
 */
package weblogic.spring;

import weblogic.logging.LoggingHelper;
import weblogic.logging.WLLevel;
import weblogic.logging.WLLogRecord;

/**
 * Messages of the Spring integration, logged to the server logger under the
 * subsystem "Spring".
 */
public class SpringLogger {

    private static final String SUBSYSTEM = "Spring";

    private SpringLogger() {
    }

    public static void logRuntimeMBeanNotFound() {
        log(WLLevel.WARNING, "The runtime MBean of the web application was not found in its servlet context;"
                + " no Spring runtime MBeans are created for it.");
    }

    public static void logNotWebContext(String displayName) {
        log(WLLevel.INFO, "The application context " + displayName + " is not part of a web application;"
                + " Spring runtime MBeans are created only for web application contexts.");
    }

    /**
     * Builds a record at the given level and tags both its subsystem and its logger name as
     * "Spring" before handing it to the server logger.
     */
    private static void log(WLLevel level, String message) {
        WLLogRecord record = new WLLogRecord(level, message);
        record.setSubsystem(SUBSYSTEM);
        record.setLoggerName(SUBSYSTEM);
        LoggingHelper.getServerLogger().log(record);
    }
}
