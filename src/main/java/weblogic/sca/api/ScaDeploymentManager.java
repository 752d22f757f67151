package weblogic.sca.api;

import java.net.URL;

/**
 * Deploys and undeploys the components of configuration files.
 */
public interface ScaDeploymentManager {

    public ScaComponentToken deploy(URL url) throws ScaException;

    public void undeploy(ScaComponentToken token) throws ScaException;
}
