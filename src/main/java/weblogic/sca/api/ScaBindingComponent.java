package weblogic.sca.api;

import java.lang.reflect.Method;

/**
 * A binding component: parses the binding elements of its kind, exposes services through them
 * and carries the calls of references.
 */
public interface ScaBindingComponent {

    public void setContainer(ScaContainer container);

    public ScaBindingModel parseBinding(ScaBinding bdg) throws ScaException;

    public void exposeService(ScaComponentToken token, String serviceName, Class javaInterface,
        ScaBindingModel binding) throws ScaException;

    public void revokeServices(ScaComponentToken token) throws ScaException;

    public ScaMessage<Object> invokeReference(Method method, ScaMessage<Object> params,
        ScaBindingModel binding) throws ScaException;
}
