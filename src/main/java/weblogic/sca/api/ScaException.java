package weblogic.sca.api;

/**
 * Error of the SCA container, its engine or one of its bindings. The cause, when there is one, is
 * the error that the application or the binding ran into.
 */
public class ScaException extends Exception {

    private static final long serialVersionUID = 1L;

    public ScaException(String message) {
        super(message);
    }

    public ScaException(String message, Throwable cause) {
        super(message, cause);
    }
}
