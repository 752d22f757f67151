/*
 * Subclass of WSBCProvider that adds nothing and inherits all its request handling.
 */
package weblogic.sca.binding.ws.provider;

public class WSBCProviderWrapperTemplate extends WSBCProvider {
	
	
	
}
