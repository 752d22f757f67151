/*
 * Adds server-specific log4j levels (emergency, alert, critical, notice, trace) and converts
 * between log4j levels and server severities in both directions. toLevel parses names, including
 * these extra ones and "WARNING", before falling back to log4j's own parsing. getSeverity buckets
 * any integer level by thresholds, and getLevel maps each known severity back to a level object.
 */
package weblogic.logging.log4j;

import org.apache.log4j.Level;

import weblogic.i18n.logging.Severities;

/**
 * Log4J level conversion to corresponding WLS severities.
 */
public class WLLog4jLevel extends Level {
    /**
     * Names are stored upper-case because toLevel upper-cases its input before comparing, which
     * makes the match case-insensitive.
     */
    private static final String EMERGENCY_STR = "Emergency".toUpperCase();
    private static final String ALERT_STR = "Alert".toUpperCase();
    private static final String CRITICAL_STR = "Critical".toUpperCase();
    private static final String NOTICE_STR = "Notice".toUpperCase();
    private static final String TRACE_STR = "Trace".toUpperCase();
    private static final String WARNING_STR = "Warning".toUpperCase();

    /**
     * These values sit between log4j's standard levels (ERROR 40000, WARN 30000, INFO 20000, DEBUG
     * 10000), so EMERGENCY, ALERT and CRITICAL rank above ERROR, NOTICE falls between INFO and
     * WARN, and TRACE falls below DEBUG.
     */
    public static final int EMERGENCY_INT = 48000;
    public static final int ALERT_INT = 46000;
    public static final int CRITICAL_INT = 44000;
    public static final int NOTICE_INT = 25000;
    public static final int TRACE_INT = 5000;
    /**
     * These instances must be declared after the strings and ints they use, because the strings
     * are computed at class initialization and static initializers run in textual order.
     */
    public static final WLLog4jLevel EMERGENCY = new WLLog4jLevel(EMERGENCY_INT, EMERGENCY_STR, 0);
    public static final WLLog4jLevel ALERT = new WLLog4jLevel(ALERT_INT, ALERT_STR, 1);
    public static final WLLog4jLevel CRITICAL = new WLLog4jLevel(CRITICAL_INT, CRITICAL_STR, 2);
    public static final WLLog4jLevel NOTICE = new WLLog4jLevel(NOTICE_INT, NOTICE_STR, 3);
    public static final WLLog4jLevel TRACE = new WLLog4jLevel(TRACE_INT, TRACE_STR, 7);

    protected WLLog4jLevel(int value, String name, int syslogEquivalent) {
        super(value, name, syslogEquivalent);
    }

    public static Level toLevel(String sArg) {
        return toLevel(sArg, Level.INFO);
    }

    public static Level toLevel(String sArg, Level defaultValue) {
        // A null name yields the default unchanged; for example, toLevel(null) gives INFO.
        if (sArg == null) {
            return defaultValue;
        }
        String stringVal = sArg.toUpperCase();
        if (stringVal.equals(CRITICAL_STR)) {
            return CRITICAL;
        }
        if (stringVal.equals(ALERT_STR)) {
            return ALERT;
        }
        if (stringVal.equals(NOTICE_STR)) {
            return NOTICE;
        }
        // "warning" is accepted as a spelling of log4j's WARN.
        if (stringVal.equals(WARNING_STR)) {
            return WARN;
        }
        if (stringVal.equals(EMERGENCY_STR)) {
            return EMERGENCY;
        }
        if (stringVal.equals(TRACE_STR)) {
            return TRACE;
        }
        // Names not matched here, such as "debug" or "error", go to log4j's own parser with the
        // same default.
        return Level.toLevel(sArg, defaultValue);
    }

    /**
     * Converts log4j level to WLS severity.
     */
    public static int getSeverity(Level level) {
        int levelValue = level.toInt();
        // OFF is tested first because its value is the largest int and would otherwise fall into
        // the EMERGENCY bucket.
        if (levelValue == Level.OFF_INT) {
            return Severities.OFF;
        } else if (levelValue >= EMERGENCY_INT) {
            return Severities.EMERGENCY;
        } else if (levelValue >= ALERT_INT) {
            return Severities.ALERT;
        } else if (levelValue >= CRITICAL_INT) {
            return Severities.CRITICAL;
        } else if (levelValue >= Level.ERROR_INT) {
            return Severities.ERROR;
        } else if (levelValue >= Level.WARN_INT) {
            return Severities.WARNING;
        } else if (levelValue >= NOTICE_INT) {
            return Severities.NOTICE;
        } else if (levelValue >= Level.INFO_INT) {
            return Severities.INFO;
        } else if (levelValue >= Level.DEBUG_INT) {
            return Severities.DEBUG;
        } else {
            // Anything below DEBUG, including TRACE at 5000 and ALL, becomes TRACE.
            return Severities.TRACE;
        }
    }

    /**
     * Convert from WLS severity to log4j level
     *
     * @param severity WLS severity
     * @return corresponding log4j level
     */

    public static Level getLevel(int severity) {
        switch (severity) {
            case Severities.OFF:
                return Level.OFF;
            case Severities.EMERGENCY:
                return WLLog4jLevel.EMERGENCY;
            case Severities.ALERT:
                return WLLog4jLevel.ALERT;
            case Severities.CRITICAL:
                return WLLog4jLevel.CRITICAL;
            case Severities.ERROR:
                return Level.ERROR;
            case Severities.WARNING:
                return Level.WARN;
            case Severities.NOTICE:
                return WLLog4jLevel.NOTICE;
            case Severities.INFO:
                return Level.INFO;
            case Severities.DEBUG:
                return Level.DEBUG;
            case Severities.TRACE:
                return WLLog4jLevel.TRACE;
            // Any severity not listed maps to OFF.
            default:
                return Level.OFF;
        }
    }
}
