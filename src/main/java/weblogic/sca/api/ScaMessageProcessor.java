package weblogic.sca.api;

import java.lang.reflect.Method;

/**
 * Receives the calls that bindings hand over for a service of a deployed component.
 */
public interface ScaMessageProcessor {

    /**
     * Runs operation on the target of the service serviceName and returns its result; an
     * exception of the target is the cause of the ScaException thrown.
     */
    public ScaMessage<Object> invoke(ScaComponentToken component, String serviceName,
        Method operation, ScaMessage<Object> msg, Object ctx) throws ScaException;
}
