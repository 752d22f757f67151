/*
 * Static helpers that write SCA container debug messages to the DebugScaContainer debug logger,
 * optionally prefixed with a class name and carrying a throwable.
 */
package weblogic.sca.container;

import weblogic.diagnostics.debug.DebugLogger;

public class WlsScaDebugLogger {

    private static DebugLogger myDebugLogger = DebugLogger.getDebugLogger("DebugScaContainer");

    /**
     * Read once when the class initializes; every dbg method checks this cached flag, so enabling
     * debugging later does not affect them.
     */
    private static boolean debugSca = myDebugLogger.isDebugEnabled();

    public static void dbg(String debugMessage) {
        if (debugSca) {
            myDebugLogger.debug(debugMessage);
        }
    }
    
    public static void dbg(String clsName, String debugMessage) {
        if (debugSca) {
            myDebugLogger.debug(clsName + ": " + debugMessage);
        }
    }

    public static void dbg(String debugMessage, Throwable t) {
        if (debugSca) {
            myDebugLogger.debug(debugMessage, t);
        }
    }
    
    public static void dbg(String clsName, String debugMessage, Throwable t) {
        if (debugSca) {
            myDebugLogger.debug(clsName + ": " + debugMessage, t);
        }
    }
}
