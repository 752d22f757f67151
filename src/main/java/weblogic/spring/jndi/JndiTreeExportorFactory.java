/*
 * Singleton factory whose every call hands out a new exportor; all of them share one initializer
 * that opens the server's default InitialContext.
 */
package weblogic.spring.jndi;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * <p>Give the exportor of the server's JNDI tree
 * 
 * @see JndiTreeExportor
 */
public class JndiTreeExportorFactory {
	private static final JndiTreeExportorFactory INSTANCE = new JndiTreeExportorFactory();

	private final NamingContextInitializer serverContextInitializer = new NamingContextInitializer() {
		@Override
		public Context initNamingContext() {
			// A NamingException is swallowed and null returned, matching the initializer's rule
			// that null means the context could not be opened.
			try {
				return new InitialContext();
			}
			catch (NamingException e) {
				return null;
			}
		}
	};

	private JndiTreeExportorFactory() {
	}

	public static JndiTreeExportorFactory getInstance() {
		return INSTANCE;
	}

	public JndiTreeExportor getJndiTreeExportor() {
		return new JndiTreeExportorImpl(serverContextInitializer);
	}
}
