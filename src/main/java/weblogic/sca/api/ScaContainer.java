package weblogic.sca.api;

import javax.servlet.ServletContext;

/**
 * The SCA container of a web application and its parts.
 */
public interface ScaContainer {

    public ServletContext getServletContext();

    public ScaImplementation getScaImplementation();

    public ScaEngine getScaEngine();

    public ScaDeploymentManager getScaDeploymentManager();

    public ScaBindingComponentManager getScaBindingComponentManager();
}
