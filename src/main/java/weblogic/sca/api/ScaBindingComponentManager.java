package weblogic.sca.api;

import java.lang.reflect.Method;

/**
 * Hands each binding to the binding component of its kind.
 */
public interface ScaBindingComponentManager {

    public ScaBindingModel parseScaBinding(ScaBinding bdg) throws ScaException;

    public void exposeServices(ScaComponentToken token) throws ScaException;

    public void revokeServices(ScaComponentToken token) throws ScaException;

    /**
     * Sends a call of the reference refName of the component through the reference's binding
     * and returns the binding's answer.
     */
    public ScaMessage<Object> invoke(ScaComponentToken component, String refName, Method operation,
        ScaMessage<Object> msg, Object ctx) throws ScaException;
}
