package weblogic.sca.api;

/**
 * Handle of a component deployed in the engine. The engine gives back the deployed
 * {@link ScaComponentModel} as its token.
 */
public interface ScaComponentToken {
}
