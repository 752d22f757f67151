/*
 * Exposes an SCA service through JNDI as an EJB 3 binding. The constructor builds a delegate for
 * the component: the stock EjbServiceDelegateImpl, or a generated subclass when a dispatch policy
 * is set. For remote bindings, start first binds that delegate under the uri plus _WL. It then
 * binds, under the uri, an AggregatableOpaqueReference carrying a dynamic proxy of the service
 * interface whose handler forwards to the delegate; stop reverses both. The started flag makes
 * start and stop alternate.
 */
package weblogic.sca.binding.ejb.service;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.logging.Logger;

import javax.naming.Context;
import javax.naming.ContextNotEmptyException;
import javax.naming.NamingException;

import weblogic.ejb.container.internal.AggregatableOpaqueReference;
import weblogic.jndi.Environment;
import weblogic.rmi.extensions.server.ServerHelper;
import weblogic.sca.api.ScaComponentToken;
import weblogic.sca.api.ScaContainer;
import weblogic.sca.api.ScaException;
import weblogic.sca.binding.ejb.EjbScaBindingModel;
import weblogic.sca.util.WeblogicScaLogger;

/**
 * EJB 3 service binding that exposes a service proxy in JNDI.
 */
public class Ejb3ServiceImpl implements EjbService {
	
	private final Logger LOGGER = Logger.getLogger(getClass().getName());
	
	private final String serviceName;
	
	private final String displayName;
	
	private final Class javaInterface;
	
	private final String uri;
	
	private boolean started = false;
	
	private final boolean isRemote;
	
	private final EjbServiceDelegate delegate;
	
	/**
	 * The delegate is created and initialised here, so a failure in class generation or init makes
	 * construction throw.
	 */
	public Ejb3ServiceImpl(ScaComponentToken component, String serviceName, String displayName, Class javaInterface, EjbScaBindingModel binding, ScaContainer container) throws ScaException {
		this.serviceName = serviceName;
		this.displayName = displayName;
		this.javaInterface = javaInterface;
		this.uri = binding.getUri();
		this.isRemote = binding.isRemote();
		delegate = getEjbServiceDelegate(component, container, binding);
	}

	/* (non-Javadoc)
	 * @see weblogic.sca.binding.ejb.service.EjbService#getServiceName()
	 */
	@Override
	public String getServiceName() {
		return serviceName;
	}

	/* (non-Javadoc)
	 * @see weblogic.sca.binding.ejb.service.EjbService#getDisplayName()
	 */
	@Override
	public String getDisplayName() {
		return displayName;
	}
	
	private Object getServiceProxy() {
		InvocationHandler handler;
		// The remote handler is chosen when the binding is remote or the interface itself extends
		// Remote, but only the binding flag decides whether the delegate is bound under the
		// internal name.
		if(isRemote || Remote.class.isAssignableFrom(javaInterface)) {
			handler = new Ejb3RemoteServiceHandler(delegate);
		} else {
			handler = new Ejb3LocalServiceHandler(delegate);
		}
		return Proxy.newProxyInstance(javaInterface.getClassLoader(), new Class[] { javaInterface }, handler);
	}
	
	@Override
	public boolean isStarted() {
		return started;
	}
	
	@Override
	public void start() throws ScaException {
		if(started) throw new IllegalStateException("Service already started!");
		LOGGER.fine(WeblogicScaLogger.logInfoStartingEJBServiceBinding(displayName));
		if(isRemote) {
			// Bind the remote delegate under the internal JNDI name
			bind(getInternalJndiName(uri), delegate);
		}
		// Bind the service proxy to the well-known JNDI location
	    AggregatableOpaqueReference aor = new AggregatableOpaqueReference(uri, javaInterface.getName(), getServiceProxy());
		try {
			bind(uri, aor);
		} catch(ScaException se) {
			// The remote delegate bound above is undone, so that a later start can bind it again.
			if(isRemote) {
				unbind(getInternalJndiName(uri));
				unexport(delegate);
			}
			throw se;
		}
		// Set only after both bindings succeed, so a failed start leaves the service unstarted and
		// a later stop throws.
		started = true;
	}
	
	@Override
	public void stop() throws ScaException {
		if(!started) throw new IllegalStateException("Service not started!");
		LOGGER.fine(WeblogicScaLogger.logInfoStoppingEJBServiceBinding(displayName));
		if(isRemote) {
			unbind(getInternalJndiName(uri));
			unexport(delegate);
		}
		unbind(uri);
		started = false;
	}
	
	/**
	 * Intermediate contexts are created, so binding a.b.Calc also creates a and a.b when they are
	 * absent; a name that is already bound makes bind fail with a ScaException.
	 */
	private void bind(String jndiName, Object o) throws ScaException {
		try {
			Environment env = new Environment();
			env.setCreateIntermediateContexts(true);
			Context ic = env.getInitialContext();
			try {
				ic.bind(jndiName, o);
			} finally {
				ic.close();
			}
		} catch(NamingException ne) {
			throw new ScaException("Error: " + displayName + ": Exception binding EJB service to JNDI: ", ne);
		}
	}
	
	/**
	 * Removes the binding, then walks up dot-separated parents: for a.b.Calc it destroys a.b, then
	 * a. A parent that still holds entries throws ContextNotEmptyException, which silently ends
	 * the walk. Other naming errors are only logged, so this never throws.
	 */
	private void unbind(String jndiName) throws ScaException {
		try {
			Environment env = new Environment();
			Context ic = env.getInitialContext();
			try {
				ic.unbind(jndiName);
				while(jndiName.indexOf('.') > 0) {
					// Try and remove empty contexts that may have been
					// created while binding the service:
					int idx = jndiName.lastIndexOf('.');
					jndiName = jndiName.substring(0, idx);
					ic.destroySubcontext(jndiName);
				}
			} finally {
				ic.close();
			}
		} catch(ContextNotEmptyException cnee) {
			//ignore
		} catch(NamingException ne) {
			LOGGER.warning(WeblogicScaLogger.logErrorUnbindingEJBServiceFromJNDI(displayName, ne));
		}
	}
	
	/**
	 * A RemoteException is logged, not thrown.
	 */
	private void unexport(Remote remote) {
		try {
			ServerHelper.unexportObject(remote, true, true);
		} catch(RemoteException re) {
			LOGGER.warning(WeblogicScaLogger.logErrorUnexportingRemoteServiceBindingFromRMI(displayName, re));
		}
	}
	
	/**
	 * For example, ejb/Calc becomes ejb/Calc_WL.
	 */
	private String getInternalJndiName(String jndiName) {
		return jndiName + "_WL";
	}
	
	private EjbServiceDelegate getEjbServiceDelegate(ScaComponentToken component, ScaContainer container, EjbScaBindingModel binding) throws ScaException {
		EjbServiceDelegateImpl delegate = getServiceDelegateImpl(binding);
		delegate.init(this, container.getScaEngine(), component, javaInterface);
		return delegate;
	}
	
	/**
	 * Without a dispatch policy the pre-built class is used; with one, the delegate is a subclass
	 * generated for that uri and policy pair.
	 */
	private EjbServiceDelegateImpl getServiceDelegateImpl(EjbScaBindingModel binding) throws ScaException {
		if(binding.getDispatchPolicy() == null) {
			// use pre-compiled implementation:
			return new EjbServiceDelegateImpl();
		}
		 return EjbServiceDelegateGenerator.getServiceDelegateImpl(binding);
	}

}
