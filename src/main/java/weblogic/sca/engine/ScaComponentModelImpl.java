/*
 * Holds a component's configuration URL, parsed document, class loader, and the services and
 * references read from it. The lists are returned without a copy, so a change made through a
 * getter changes the model. The engine sets the application context when deployment succeeds and
 * clears it on undeploy; a null context tells invoke that the component is not deployed.
 */
package weblogic.sca.engine;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.springframework.context.ConfigurableApplicationContext;
import org.w3c.dom.Document;

import weblogic.sca.api.ScaComponentModel;
import weblogic.sca.api.ScaComponentToken;
import weblogic.sca.api.ScaReference;
import weblogic.sca.api.ScaService;

/**
 * A component read from a configuration file. Once deployed it is its own token and holds the
 * Spring application context its beans run in.
 */
class ScaComponentModelImpl implements ScaComponentModel, ScaComponentToken {

    private final URL configURL;
    private final Document document;
    private final ClassLoader classLoader;
    private final List<ScaService> services = new ArrayList<ScaService>();
    private final List<ScaReference> references = new ArrayList<ScaReference>();
    /**
     * Volatile so that a context set or cleared by one thread is seen by service calls on other
     * threads.
     */
    private volatile ConfigurableApplicationContext applicationContext;

    ScaComponentModelImpl(URL configURL, Document document, ClassLoader classLoader) {
        this.configURL = configURL;
        this.document = document;
        this.classLoader = classLoader;
    }

    public URL getConfigURL() {
        return configURL;
    }

    /** The parsed configuration file. */
    Document getDocument() {
        return document;
    }

    /** The loader of the component's classes. */
    ClassLoader getClassLoader() {
        return classLoader;
    }

    public List<ScaService> getServices() {
        return services;
    }

    public List<ScaReference> getReferences() {
        return references;
    }

    /**
     * Linear search that returns the first service with that name, or null. Each match is cast, so
     * the list must hold only ScaServiceImpl instances.
     */
    ScaServiceImpl getService(String name) {
        for (ScaService svc : services) {
            if (svc.getName().equals(name)) {
                return (ScaServiceImpl) svc;
            }
        }
        return null;
    }

    ConfigurableApplicationContext getApplicationContext() {
        return applicationContext;
    }

    void setApplicationContext(ConfigurableApplicationContext applicationContext) {
        this.applicationContext = applicationContext;
    }

    @Override
    public String toString() {
        return "ScaComponent[" + configURL + "]";
    }
}
