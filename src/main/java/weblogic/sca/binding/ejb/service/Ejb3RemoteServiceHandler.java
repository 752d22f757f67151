package weblogic.sca.binding.ejb.service;

import java.io.Serializable;
import java.lang.reflect.Method;

/**
 * Remote-interface handler: calls go to the delegate by method name and parameter types, which
 * remote callers can send, and the delegate is reached through its stub once the handler is
 * passed outside the server.
 */
public class Ejb3RemoteServiceHandler extends BaseServiceHandler implements Serializable {

	private static final long serialVersionUID = 1L;

	EjbServiceDelegate delegate;

	public Ejb3RemoteServiceHandler(EjbServiceDelegate delegate) {
		this.delegate = delegate;
	}

	@Override
	protected Object invoke(Method method, Object[] args) throws EjbServiceException {
		return delegate.invoke(method.getName(), method.getParameterTypes(), args);
	}

}
