package weblogic.spring.jndi;

import javax.naming.Context;

/**
 * <p>Open the naming context whose tree is exported; <code>null</code> when it cannot be opened
 * 
 * @see JndiTreeExportorImpl
 */
public interface NamingContextInitializer {

	Context initNamingContext();
}
