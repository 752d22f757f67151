/*
 * Routes SCA binding work to the binding component registered under each binding element's local
 * name, keeping one process-wide instance. A fixed map is filled at construction: binding.sca and
 * binding.ws are both filled from WsScaBindingComponent.getInstance(), and binding.ejb from the
 * EJB component. exposeServices calls the matching component for every binding of every service.
 * revokeServices and setContainer visit every map entry, whatever bindings a token uses. invoke
 * and post resolve a named reference and delegate to the component of its first binding.
 */
package weblogic.sca.container;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;

import weblogic.sca.api.ScaBinding;
import weblogic.sca.api.ScaBindingComponent;
import weblogic.sca.api.ScaBindingComponentManager;
import weblogic.sca.api.ScaBindingModel;
import weblogic.sca.api.ScaComponentModel;
import weblogic.sca.api.ScaComponentToken;
import weblogic.sca.api.ScaContainer;
import weblogic.sca.api.ScaException;
import weblogic.sca.api.ScaMessage;
import weblogic.sca.api.ScaReference;
import weblogic.sca.api.ScaService;
import weblogic.sca.binding.ejb.EjbScaBindingComponent;
import weblogic.sca.binding.ws.WsScaBindingComponent;
import weblogic.sca.engine.WlsScaBindingTarget;
import weblogic.sca.engine.util.WlsScaUtils;

public class WlsScaBindingComponentManager implements
        ScaBindingComponentManager {
    private static String myClsName = WlsScaBindingComponentManager.class
        .getName();
    ScaContainer scaCtr;

    /**
     * Keys are binding element local names; the map is written only by initBindingComponents
     * during construction.
     */
    HashMap <String,ScaBindingComponent> scaBindingComponents =
        new HashMap <String,ScaBindingComponent>(
            WlsScaBindingTarget.SUPPORTED_BINDINGS.size());

    /**
     * The holder class defers construction until the first getInstance call, and JVM class
     * initialization guarantees it happens once.
     */
    private WlsScaBindingComponentManager() {
        initBindingComponents();
    }

    private static class WlsScaBindingComponentManagerHolder {
        private final static WlsScaBindingComponentManager INSTANCE =
            new WlsScaBindingComponentManager();
    }

    /**
     * Obtain the binding component manger.
     *
     * @return The binding component manger.
     */
    public static WlsScaBindingComponentManager getInstance() {
        return WlsScaBindingComponentManagerHolder.INSTANCE;
    }
    
    /**
     * Called by WlsScaContainer while it initializes. Because the map has three entries, two of
     * them from WsScaBindingComponent.getInstance(), that component's setContainer is called
     * twice.
     */
    void setContainer(ScaContainer ctr) {
        this.scaCtr = ctr;
        Iterator<ScaBindingComponent> bcsItr = 
            scaBindingComponents.values().iterator();
        while (bcsItr.hasNext()) {
            ScaBindingComponent bc = bcsItr.next();
            WlsScaDebugLogger.dbg(myClsName, "setContainer for BC: " + bc);
            bc.setContainer(ctr);
        }
    }

    public ScaBindingModel parseScaBinding(ScaBinding bdg)
        throws ScaException {

        WlsScaDebugLogger.dbg(myClsName, "parseScaBinding");

        // The returned model is what exposeServices and referenceInvoker later read back through
        // bdg.getModel().
        return getMatchingBindingComponent(bdg).parseBinding(bdg);
    }

    public void exposeServices(ScaComponentToken token) throws ScaException {
        WlsScaDebugLogger.dbg(myClsName, "exposeServices() for app: "
            + WlsScaUtils.getConfigFileNameFromToken(token));

        WlsScaUtils.assertNotNull(token, "Null application - nothing to expose!");

        try {
            // The token must be a ScaComponentModel, since it is cast to reach the services.
            for (ScaService svc : ((ScaComponentModel)token).getServices()) {
                for (ScaBinding bdg : svc.getBindings()) {
                    getMatchingBindingComponent(bdg).exposeService(token,
                        svc.getName(), /* Service name */
                        svc.getJavaInterface(),      /* Service Interface */
                        bdg.getModel()); /* Binding model from parsing */
                    WlsScaDebugLogger.dbg(myClsName, "Exposing service: " + svc.getName() +
                        " with interface: " + svc.getJavaInterface() + " using binding: " +
                        bdg.getElement().getTagName());
                }
            }
        } catch (ScaException jle) {

            // Services exposed by earlier bindings are withdrawn by revokeServices; if revoke
            // itself throws, that exception leaves instead of jle.
            WlsScaDebugLogger.dbg(myClsName, "Exception in exposeServices()", jle);
            /* Try to clean up */
            revokeServices(token);

            /* Rethrow to deploy */
            throw jle;
        }
    }

    public void revokeServices(ScaComponentToken token) throws ScaException {
        WlsScaDebugLogger.dbg(myClsName, "revokeServices() for app: " + WlsScaUtils.getConfigFileNameFromToken(token));

        WlsScaUtils.assertNotNull(token, "Null application - nothing to revoke!");

        Iterator<ScaBindingComponent> bcsItr =
            scaBindingComponents.values().iterator();
        while (bcsItr.hasNext()) {
            ScaBindingComponent bc = bcsItr.next();
            WlsScaDebugLogger.dbg(myClsName, "revokeServices() for bc: " + bc);
            // Each component gets the token even if none of the application's bindings used it.
            bc.revokeServices(token);
        }
    }


	/**
	 * Returns the reply from the reference's binding component; post performs the same lookup and
	 * call but discards the reply.
	 */
	public ScaMessage<Object> invoke(ScaComponentToken component,
			String refName, Method operation, ScaMessage<Object> msg, Object ctx)
			throws ScaException {
		
		return referenceInvoker(component, refName, operation, msg, ctx);
	}

	public void post(ScaComponentToken component, String refName,
			Method operation, ScaMessage<Object> msg, Object ctx)
			throws ScaException {
		referenceInvoker(component, refName, operation, msg, ctx);
	}


    private void initBindingComponents() {
        scaBindingComponents.put("binding.sca",
            WsScaBindingComponent.getInstance());
        scaBindingComponents.put("binding.ws",
            WsScaBindingComponent.getInstance());
        scaBindingComponents.put("binding.ejb",
            EjbScaBindingComponent.getInstance());
    }
    
    private  ScaMessage<Object> referenceInvoker(ScaComponentToken token,
			String refName, Method operation, ScaMessage<Object> msg, Object ctx)
			throws ScaException {

        WlsScaDebugLogger.dbg(myClsName, "referenceInvoker() for app: "
            + WlsScaUtils.getConfigFileNameFromToken(token));

		// refName must be non-null because equals is called on it; the first reference whose name
		// matches and has a binding wins.
		for (ScaReference ref :((ScaComponentModel)token).getReferences()) {
			// A matching reference with an empty binding list does not return here, so the search
			// moves on and may end in the ScaException below.
			if (refName.equals(ref.getName())) {
                WlsScaDebugLogger.dbg(myClsName, "referenceInvoker() ref: "
                    + refName + " on method: " + operation.getName() +
                    " with (SOA) context : " + ctx);
				
				for (ScaBinding bdg : ref.getBindings()) {
					// Only the first binding of the reference is used
					return getMatchingBindingComponent(bdg).invokeReference(operation, msg,
							bdg.getModel());
				}
			}
		}
		 
		 //get to here...we failed
		 throw new ScaException("No matching reference: " + refName);
    }
    
    private ScaBindingComponent
        getMatchingBindingComponent(ScaBinding bdg) throws ScaException {

        WlsScaUtils.assertNotNull(bdg, "Null binding!");
        WlsScaUtils.assertNotNull(bdg.getElement(), "Null element in binding!");

        // The lookup key is the DOM local name, for example binding.ws, so the element's namespace
        // prefix plays no part; a null local name fails the next assertion.
        return getMatchingBindingComponent(bdg.getElement().getLocalName());
    }

    private ScaBindingComponent
        getMatchingBindingComponent(String bdgName) throws ScaException {

        WlsScaUtils.assertNotNull(bdgName, "Null binding name!");
        
        ScaBindingComponent bc = scaBindingComponents.get(bdgName);

        // Any name other than the three registered keys fails here, with the element name in the
        // message.
        WlsScaUtils.assertNotNull(bc, "Unsupported binding element: " + bdgName);

        WlsScaDebugLogger.dbg(myClsName, "Returning BindingComponent: " + bc + " for binding: " + bdgName);

        return bc;
    }
}
