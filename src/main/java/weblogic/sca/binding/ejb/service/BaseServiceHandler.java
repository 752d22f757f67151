package weblogic.sca.binding.ejb.service;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * Invocation handler of a service proxy: the Object methods are answered by the proxy itself,
 * the interface's methods go to invoke(Method, Object[]), and the exception that an
 * EjbServiceException carries is thrown to the caller as itself.
 */
public abstract class BaseServiceHandler implements InvocationHandler {

	protected abstract Object invoke(Method method, Object[] args) throws EjbServiceException;

	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		if (method.getDeclaringClass() == Object.class) {
			if ("equals".equals(method.getName())) {
				return proxy == args[0];
			} else if ("hashCode".equals(method.getName())) {
				return System.identityHashCode(proxy);
			}
			return getClass().getSimpleName() + "@" + Integer.toHexString(System.identityHashCode(proxy));
		}
		try {
			return invoke(method, args);
		} catch (EjbServiceException ese) {
			throw ese.getCause();
		}
	}
}
