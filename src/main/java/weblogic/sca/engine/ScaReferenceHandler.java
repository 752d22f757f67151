/*
 * Backs the proxy bean that the engine registers for each reference. Object methods are answered
 * from the proxy's identity. Any other call is wrapped as a message of its arguments and sent to
 * the binding component manager under the reference's name. The first value of the answer becomes
 * the return value, and a missing or empty answer gives null.
 */
package weblogic.sca.engine;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.UndeclaredThrowableException;

import weblogic.sca.api.ScaBindingComponentManager;
import weblogic.sca.api.ScaComponentToken;
import weblogic.sca.api.ScaException;
import weblogic.sca.api.ScaMessage;
import weblogic.sca.engine.util.WlsScaMessage;

/**
 * The bean of a reference: each call goes through the binding component manager to the
 * reference's binding, and the binding's answer is the result.
 */
class ScaReferenceHandler implements InvocationHandler {

    private final ScaBindingComponentManager bcMgr;
    private final ScaComponentToken token;
    private final String refName;

    ScaReferenceHandler(ScaBindingComponentManager bcMgr, ScaComponentToken token, String refName) {
        this.bcMgr = bcMgr;
        this.token = token;
        this.refName = refName;
    }

    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        if (method.getDeclaringClass() == Object.class) {
            if (method.getName().equals("equals")) {
                return proxy == args[0];
            } else if (method.getName().equals("hashCode")) {
                return System.identityHashCode(proxy);
            }
            return "ScaReference[" + refName + "]";
        }
        // For a method without parameters the proxy passes null args, so the message then carries
        // null values.
        WlsScaMessage msg = new WlsScaMessage();
        msg.setValues(args);
        try {
            ScaMessage<Object> resp = bcMgr.invoke(token, refName, method, msg, null);
            if (resp == null || resp.getValues() == null || resp.getValues().length == 0) {
                return null;
            }
            return resp.getValues()[0];
        } catch (ScaException e) {
            // An exception the method declares reaches the caller as itself
            Throwable cause = e.getCause();
            if (cause != null) {
                // Example: a method that declares IOException, whose binding failed with
                // FileNotFoundException, throws that exception. A cause the method does not list,
                // including an unlisted RuntimeException, falls through.
                for (Class type : method.getExceptionTypes()) {
                    if (type.isInstance(cause)) {
                        throw cause;
                    }
                }
            }
            // Wrapping keeps a checked ScaException from leaving a proxy method that does not
            // declare it.
            throw new UndeclaredThrowableException(e, e.getMessage());
        }
    }
}
