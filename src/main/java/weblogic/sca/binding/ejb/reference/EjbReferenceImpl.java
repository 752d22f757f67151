/*
 * Calls methods on an EJB found in JNDI under the binding's uri. The target is looked up on first
 * use, turned into a bean through a no-arg create() when the lookup yields an EJB 2.x home, and
 * cached in resolvedEjb. Each call finds the method with the same name and parameter types on the
 * target's class and invokes it reflectively. When the bean reports a NoSuchObjectException, the
 * cache is cleared and the call is retried once against a freshly resolved bean.
 */
package weblogic.sca.binding.ejb.reference;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.rmi.NoSuchObjectException;

import javax.ejb.EJBException;
import javax.ejb.EJBHome;
import javax.ejb.EJBLocalHome;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import weblogic.sca.api.ScaException;
import weblogic.sca.api.ScaMessage;
import weblogic.sca.binding.ejb.EjbScaBindingModel;
import weblogic.sca.binding.ejb.utils.MethodHelper;
import weblogic.sca.engine.util.WlsScaMessage;

public class EjbReferenceImpl implements EjbReference {
	
	private final String displayName;
	private final EjbScaBindingModel binding;
	private Object resolvedEjb = null;
	
	public EjbReferenceImpl(String displayName, EjbScaBindingModel binding) {
		this.displayName = displayName;
		this.binding = binding;
	}

	/* (non-Javadoc)
	 * @see weblogic.sca.binding.ejb.reference.EjbReference#invoke(java.lang.reflect.Method, weblogic.sca.api.ScaMessage)
	 */
	@Override
	public ScaMessage<Object> invoke(Method method, ScaMessage<Object> params)
			throws ScaException {
		
		return invoke(method, params, true);
	}

	/**
	 * Returns null, not an empty message, when the target returns null; any other result becomes a
	 * one-value message. The match is made on the target's runtime class, so it must have a public
	 * method with the interface method's name and parameter types.
	 */
	public ScaMessage<Object> invoke(Method method, ScaMessage<Object> params, boolean retry) throws ScaException {
		
		Object ejb = getEjb();
		
		Method targetMethod = null;
		try {
			targetMethod = ejb.getClass().getMethod(method.getName(), method.getParameterTypes());
		} catch (NoSuchMethodException nsme) {
			throw new ScaException("Error: " + displayName + ": Target EJB does not implement a method with signature: " + MethodHelper.getSignature(method.getName(), params.getValues()));
		}
		try {
			Object result = targetMethod.invoke(ejb, params.getValues());
			if(null == result) {
				return null;
			} else {
				ScaMessage message = new WlsScaMessage();
				message.setValues(new Object[]{result});
				return message;
			}
		} catch(InvocationTargetException ite) {
			Throwable cause = ite.getCause();
			
			// The retry passes retry=false, so each call makes at most one fresh lookup; a second
			// failure is wrapped like any other.
			if(retry && isRetryCandidate(cause)) {
				resolvedEjb = null;
				return invoke(method,params,false);
			}
			
			throw new ScaException("Error: " + displayName + ": Exception invoking method " + MethodHelper.getSignature(method.getName(), params.getValues()) + " :", cause);
		} catch(IllegalAccessException iae) {
			throw new ScaException("Error: " + displayName + ": Exception invoking method " + MethodHelper.getSignature(method.getName(), params.getValues()) + " :", iae);
		}
	}
	
	/**
	 * Looks through one EJBException layer: either a bare NoSuchObjectException or an EJBException
	 * whose caused-by exception is one counts.
	 */
	private boolean isRetryCandidate(Throwable cause) {
		if(cause instanceof EJBException) {
			cause = ((EJBException)cause).getCausedByException();
		}
		return (cause instanceof NoSuchObjectException);
	}
	
	/**
	 * The cached bean is shared by all calls on this reference and is reset only by the retry path
	 * in invoke.
	 */
	private Object getEjb() throws ScaException {
		Object ejb;
		
		// Resolve lazily and cache the result
		if(resolvedEjb == null) {
			ejb = resolveEjb();
			resolvedEjb = ejb;
		} else {
			ejb = resolvedEjb;
		}
		assert ejb != null;
		
		return ejb;
	}
	
	private Object resolveEjb() throws ScaException {
		// Look up the EJB; if it is an EJB 2.x home interface,
		// return the object obtained by calling home.create()
		
		Object ejb = lookupEjb();
		
		// The check on the runtime class covers both remote and local homes; create is found by
		// reflection because neither home interface declares it.
		if(EJBHome.class.isAssignableFrom(ejb.getClass()) || EJBLocalHome.class.isAssignableFrom(ejb.getClass())) {
			
			try {
				Method create = ejb.getClass().getMethod("create");
				ejb = create.invoke(ejb);
				if(ejb == null) {
					throw new ScaException("Error: " + displayName + ": Invoking create() on EJB 2.x home interface returned null");
				}
			} catch(NoSuchMethodException nsme) {
				throw new ScaException("Error: " + displayName + ": Resolved EJB implements an EJB 2.x home interface but it doesn't define a no arg create() method.  Available methods: " + MethodHelper.getAvailableMethodSignatures(ejb.getClass()));
			} catch(InvocationTargetException ite) {
				// Reports the home's own exception rather than the reflection wrapper.
				throw new ScaException("Error: " + displayName + ": Exception invoking home.create() :", ite.getCause());
			} catch(IllegalAccessException iae) {
				throw new ScaException("Error: " + displayName + ": Exception invoking home.create() :", iae);
			}
		}
		
		return ejb;
	}
	
	private Object lookupEjb() throws ScaException {
		try {
			InitialContext ic = new InitialContext();
			try {
				// The context is closed in finally even when lookup fails; a NamingException from
				// either becomes a ScaException naming the uri.
				return ic.lookup(binding.getUri());
			} finally {
				ic.close();
			}
		} catch(NamingException ne) {
			throw new ScaException("Error: " + displayName + ": Unable to resolve EJB reference with JNDI name " + binding.getUri() + ": ", ne);
		}
	}

}
