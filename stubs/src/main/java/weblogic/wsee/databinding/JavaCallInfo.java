// Stand-in for the host application server's API: one Java call (method, arguments, result or exception).
package weblogic.wsee.databinding;

import java.lang.reflect.Method;

public class JavaCallInfo {

    private Method method;
    private Object[] parameters;
    private Object returnValue;
    private Throwable exception;

    public Method getMethod() {
        return method;
    }

    public void setMethod(Method method) {
        this.method = method;
    }

    public Object[] getParameters() {
        return parameters;
    }

    public void setParameters(Object[] parameters) {
        this.parameters = parameters;
    }

    public Object getReturnValue() {
        return returnValue;
    }

    public void setReturnValue(Object returnValue) {
        this.returnValue = returnValue;
    }

    public Throwable getException() {
        return exception;
    }

    public void setException(Throwable exception) {
        this.exception = exception;
    }
}
