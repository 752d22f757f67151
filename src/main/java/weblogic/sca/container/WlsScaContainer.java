/*
 * Holds the process-wide SCA container, created once on the first getInstance call, which wires
 * together the deployment manager, the binding component manager, the implementation and the
 * engine. Construction hands both manager singletons this container, then asks the implementation
 * for an engine built around the binding component manager. The servlet context is stored later by
 * the context listener.
 */
package weblogic.sca.container;

import java.net.URL;

import javax.servlet.ServletContext;

import weblogic.sca.api.ScaBindingComponentManager;
import weblogic.sca.api.ScaContainer;
import weblogic.sca.api.ScaDeploymentManager;
import weblogic.sca.api.ScaEngine;
import weblogic.sca.api.ScaImplementation;
import weblogic.sca.engine.WlsScaImplementation;

/**
 * The implementation of the SCA container for WLS.
 *
 * <br><br>
 * The SCA container is modeled as a Singleton.
 * This allows per-JVM heap sharing between the context listener that initializes 
 * the container and the components that communicate with it.
 *
 */
public class WlsScaContainer implements ScaContainer {

    ServletContext   svltCtx;
    ScaImplementation scaImpl;
    ScaEngine        scaEngine;
    ScaDeploymentManager    scaDeplMgr;
    ScaBindingComponentManager scaBCMgr;

    public URL springCtxFile;

    private WlsScaContainer() {
        initScaContainer();
    }

    private static class WlsScaContainerHolder {
        private final static WlsScaContainer INSTANCE = new WlsScaContainer();
    }

    public static WlsScaContainer getInstance() {
        return WlsScaContainerHolder.INSTANCE;
    }

    protected void setServletContext(ServletContext ctx) {
        this.svltCtx = ctx;
    }

    public ServletContext getServletContext() {
        return svltCtx;
    }

    public ScaImplementation getScaImplementation() {
        return scaImpl;
    }

    public ScaEngine getScaEngine() {
        return scaEngine;
    }

    public ScaDeploymentManager getScaDeploymentManager() {
        return scaDeplMgr;
    }

    public ScaBindingComponentManager getScaBindingComponentManager() {
        return scaBCMgr;
    }

    /**
     * Order matters: both managers receive the container before the engine is created, and the
     * engine is built from scaBCMgr, so that field must already be set.
     */
    private void initScaContainer() {

        scaDeplMgr = WlsScaDeploymentManager.getInstance();

        ((WlsScaDeploymentManager)scaDeplMgr).setContainer(this);

        scaBCMgr = WlsScaBindingComponentManager.getInstance();

        ((WlsScaBindingComponentManager)scaBCMgr).setContainer(this);

        scaImpl = WlsScaImplementation.getInstance();

        scaEngine = scaImpl.createScaEngine(scaBCMgr);
    }
}
