// Stand-in for the host application server's API: a message of a WSDL generation run.
package weblogic.wsee.databinding;

public class GenerationNote {

    private final String message;
    private final Throwable throwable;

    public GenerationNote(String message, Throwable throwable) {
        this.message = message;
        this.throwable = throwable;
    }

    public String getMessage() {
        return message;
    }

    public Throwable getThrowable() {
        return throwable;
    }
}
