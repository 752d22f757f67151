/*
 * Singleton binding component that turns binding.ejb configuration into models and uses them in
 * two directions. parseBinding reads the element's name, uri and dispatchPolicy attributes into a
 * model and rejects one without a uri. exposeService builds an EjbService per exposed service
 * through EjbServiceFactory, files it under the component's token and starts it, while
 * revokeServices stops and forgets every service under a token. invokeReference creates one
 * EjbReference per binding uri on first use, caches it and forwards each call to it. Each new
 * service is handed the container last passed to setContainer.
 */
package weblogic.sca.binding.ejb;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.w3c.dom.Element;

import weblogic.sca.api.ScaBinding;
import weblogic.sca.api.ScaBindingComponent;
import weblogic.sca.api.ScaBindingModel;
import weblogic.sca.api.ScaComponentToken;
import weblogic.sca.api.ScaContainer;
import weblogic.sca.api.ScaException;
import weblogic.sca.api.ScaMessage;
import weblogic.sca.binding.ejb.reference.EjbReference;
import weblogic.sca.binding.ejb.reference.EjbReferenceFactory;
import weblogic.sca.binding.ejb.service.EjbService;
import weblogic.sca.binding.ejb.service.EjbServiceFactory;
import weblogic.sca.util.WeblogicScaLogger;

public class EjbScaBindingComponent implements ScaBindingComponent {
	
	private final Logger LOGGER = Logger.getLogger(getClass().getName());
	
	// ScaComponentToken to List<EjbService>
	private final Map<ScaComponentToken, List<EjbService>> serviceMap = new HashMap<ScaComponentToken, List<EjbService>>();
	
	/**
	 * Keyed by binding uri alone, so two reference bindings with the same uri share one
	 * EjbReference; every access synchronizes on the map itself.
	 */
	private final Map<String, EjbReference> referenceMap = new HashMap<String, EjbReference>();
	
	/**
	 * Set by setContainer and passed to every service created in exposeService.
	 */
	private ScaContainer container;
	
	/**
	 * Private so that the holder's INSTANCE is the only instance.
	 */
	private EjbScaBindingComponent() {
		
	}
	
	/**
	 * Holder idiom: INSTANCE is created when getInstance first touches this class, and JVM class
	 * initialization makes that creation happen once.
	 */
	private static class EjbScaBindingComponentHolder {
		private static final EjbScaBindingComponent INSTANCE = new EjbScaBindingComponent();
	}
	
	public static EjbScaBindingComponent getInstance() {
		return EjbScaBindingComponentHolder.INSTANCE;
	}
	
	@Override
	public void setContainer(ScaContainer container) {
		this.container = container;
	}

	/**
	 * Any model that is not an EjbScaBindingModel is rejected with IllegalArgumentException before
	 * anything is created. The service joins the token's list before start, so if start fails,
	 * revokeServices(token) stops every started service under that token, including ones exposed
	 * earlier, and drops the whole entry. A ScaException is rethrown as is; any other Throwable is
	 * wrapped.
	 */
	@Override
	public void exposeService(ScaComponentToken token, String serviceName, Class javaInterface, ScaBindingModel binding)
			throws ScaException {
		if(!(binding instanceof EjbScaBindingModel)) {
			throw new IllegalArgumentException("Incorrect binding model type! :" + binding);
		}
		String displayName = getServiceDisplayName(serviceName, binding);
		LOGGER.fine(WeblogicScaLogger.logInfoExposeEJBServiceBinding(displayName));
		EjbService service = EjbServiceFactory.createEjbService(token,
																serviceName,
																displayName,
																javaInterface,
																(EjbScaBindingModel)binding,
																container);
		
		List<EjbService> ejbBindings = serviceMap.get(token);
		if(ejbBindings == null) {
			ejbBindings = new ArrayList<EjbService>();
			serviceMap.put(token, ejbBindings);
		}
		ejbBindings.add(service);
		try {
			service.start();
		} catch(Throwable th) {
			revokeServices(token);
			if(th instanceof ScaException) {
				throw (ScaException)th;
			} else {
				throw new ScaException("Unexpected error starting EJB service binding: " + displayName, th);
			}
		}
	}

	/**
	 * Only started services are stopped, so one whose start failed is skipped, and an unknown
	 * token only logs. The entry is removed after the loop, so a stop that throws leaves it in
	 * place.
	 */
	@Override
	public void revokeServices(ScaComponentToken token) throws ScaException {
		LOGGER.fine(WeblogicScaLogger.logInfoRevokeEJBServiceForToken(token));
		if(serviceMap.containsKey(token)) {
			for(EjbService service : serviceMap.get(token)) {
				if(service.isStarted()) {
					service.stop();
				}
			}
			serviceMap.remove(token);
		} else {
			LOGGER.fine(WeblogicScaLogger.logInfoNoEJBServiceFoundForToken(token));
		}
	}

	/* (non-Javadoc)
	 * @see weblogic.sca.api.ScaBindingComponent#invokeReference(java.lang.reflect.Method, weblogic.sca.api.ScaMessage, weblogic.sca.api.ScaBindingModel)
	 */
	@Override
	public ScaMessage<Object> invokeReference(Method method, ScaMessage<Object> params, ScaBindingModel binding)
			throws ScaException {
		
		EjbReference ejbRef;
		// Lookup and creation run under the map's lock so concurrent first calls for one uri
		// create a single reference; the invoke itself runs outside the lock.
		synchronized(referenceMap) {
			ejbRef = referenceMap.get(binding.getUri());
			if(ejbRef == null) {
				// The binding's name, when it has one, names the reference: "binding.ejb(reference: Calc,
				// uri: ejb/Foo)"; without one the text is just "binding.ejb(uri: ejb/Foo)".
				String displayName = getReferenceDisplayName(binding.getName(), binding);
				ejbRef = EjbReferenceFactory.createEjbReference(displayName, (EjbScaBindingModel)binding);
				referenceMap.put(binding.getUri(), ejbRef);
			}
		}
		
		return ejbRef.invoke(method, params);
	}

	/* (non-Javadoc)
	 * @see weblogic.sca.api.ScaBindingComponent#parseBinding(weblogic.sca.api.ScaBinding)
	 */
	@Override
	public ScaBindingModel parseBinding(ScaBinding bdg) throws ScaException {
		// Missing attributes leave the model's fields unset; validateBinding then checks only the
		// uri.
		Element element = bdg.getElement();
		EjbScaBindingModelImpl binding = new EjbScaBindingModelImpl();
		if(element.hasAttribute("name"))
			binding.setName(element.getAttribute("name"));
		if(element.hasAttribute("uri")) {
			String uri = element.getAttribute("uri");
			// For a corbaname uri only the part after '#' is kept, so corbaname:rir:#ejb/Foo
			// becomes ejb/Foo; with no '#', indexOf gives -1 and substring(0) keeps the whole
			// string.
			if(uri.startsWith("corbaname")) {
				uri = uri.substring(uri.indexOf('#') + 1);
			}
			binding.setUri(uri);
		}
		if(element.hasAttribute("dispatchPolicy"))
			binding.setDispatchPolicy(element.getAttribute("dispatchPolicy"));
		validateBinding(binding);
		return binding;
	}
	
	private void validateBinding(EjbScaBindingModel binding) throws ScaException {
		// Null and empty both fail, so every model parseBinding returns has a non-empty uri.
		if(binding.getUri() == null || "".equals(binding.getUri())) {
			throw new ScaException("The uri attribute is required for binding.ejb configurations"); 
		}
	}
	
	private String getServiceDisplayName(String name, ScaBindingModel binding) {
		return getDisplayName(name, "service", binding);
	}
	
	private String getReferenceDisplayName(String name, ScaBindingModel binding) {
		return getDisplayName(name, "reference", binding);
	}
	
	/**
	 * Builds the label used in logs and errors; name Calc with type service and uri ejb/Foo gives
	 * binding.ejb(service: Calc, uri: ejb/Foo).
	 */
	private String getDisplayName(String name, String type, ScaBindingModel binding) {
		StringBuffer sb = new StringBuffer();
		sb.append("binding.ejb(");
		if(name != null) {
			sb.append(type);
			sb.append(": ");
			sb.append(name);
			sb.append(", ");
		}
		sb.append("uri: ");
		sb.append(binding.getUri());
		sb.append(")");
		return sb.toString();
	}

}
