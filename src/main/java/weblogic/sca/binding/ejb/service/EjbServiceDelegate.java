package weblogic.sca.binding.ejb.service;

import java.lang.reflect.Method;
import java.rmi.Remote;

/**
 * Runs the calls of an EJB service binding through the engine. A remote binding binds its
 * delegate in JNDI, and the remote handler calls it by method name and parameter types.
 */
public interface EjbServiceDelegate extends Remote {

	/**
	 * Runs a call of the service interface's method; an exception the method declares comes
	 * wrapped in the EjbServiceException.
	 */
	public Object invoke(Method method, Object[] params) throws EjbServiceException;

	/**
	 * Runs a call given by method name and parameter types; the EjbServiceException wraps the
	 * declared exception or an EJBException.
	 */
	public Object invoke(String methodName, Class[] paramTypes, Object[] params) throws EjbServiceException;
}
