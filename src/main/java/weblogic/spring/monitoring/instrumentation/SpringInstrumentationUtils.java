package weblogic.spring.monitoring.instrumentation;

/**
 * Whether the server instruments Spring applications: the server setting
 * <code>server.springInstrumentation</code> (off unless "true").
 */
public final class SpringInstrumentationUtils {

    private static final String INSTRUMENTATION_PROPERTY = "server.springInstrumentation";

    private SpringInstrumentationUtils() {
    }

    public static boolean isEnabled() {
        return Boolean.getBoolean(INSTRUMENTATION_PROPERTY);
    }
}
