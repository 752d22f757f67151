/*
 * Proxy handler for local calls: invoke hands the method and arguments unchanged to the shared
 * delegate and returns whatever it returns.
 */
package weblogic.sca.binding.ejb.service;

import java.lang.reflect.Method;

public class Ejb3LocalServiceHandler extends BaseServiceHandler {

	EjbServiceDelegate delegate;
	
	public Ejb3LocalServiceHandler(EjbServiceDelegate delegate) {
		this.delegate = delegate;
	}

	@Override
	protected Object invoke(Method method, Object[] args) throws EjbServiceException {
		return delegate.invoke(method, args);
	}

}
