package weblogic.sca.api;

import java.net.URL;

/**
 * An implementation of components: reads their configuration and makes their engine.
 */
public interface ScaImplementation {

    public ScaComponentModel loadComponentModel(URL url) throws ScaException;

    public ScaEngine createScaEngine(ScaBindingComponentManager bcMgr);
}
