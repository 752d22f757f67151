package weblogic.sca.api;

/**
 * Runs deployed components and dispatches the calls of their services.
 */
public interface ScaEngine extends ScaMessageProcessor {

    public ScaComponentToken deploy(ScaComponentModel model) throws ScaException;

    public void undeploy(ScaComponentToken token) throws ScaException;
}
