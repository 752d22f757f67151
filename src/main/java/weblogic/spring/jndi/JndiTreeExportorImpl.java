/*
 * Copies every leaf binding reachable from an initial naming context into a flat map, recursing
 * into subcontexts. Each key is the containing context's full name joined to the binding's name
 * with a dot. Entries whose lookup fails are skipped, and a context that cannot be listed
 * contributes nothing.
 */
package weblogic.spring.jndi;

import java.util.HashMap;
import java.util.Map;

import javax.naming.Context;
import javax.naming.NameClassPair;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;

/**
 * <p>Export the JNDI tree from a server
 * 
 * @see JndiTreeExportor
 *      
 */
public class JndiTreeExportorImpl implements JndiTreeExportor {
	private final NamingContextInitializer namingContextInitializer;
	
	public JndiTreeExportorImpl(final NamingContextInitializer namingContextInitializer) {
		if (namingContextInitializer == null) throw new IllegalArgumentException("NamingContextInitializer cannot be null.");
		this.namingContextInitializer = namingContextInitializer;
	}

	@Override
	public Map<String, Object> export() {
		final Map<String, Object> result = new HashMap<String, Object>();
		
		// A null context gives an empty map, and each call returns a new map.
		final Context ctx = namingContextInitializer.initNamingContext();
		if (ctx != null) {
			this.travelJndiTree(ctx, ctx, result);
		}
		return result;
	}

	private void travelJndiTree(final Context ctx, final Context current, final Map<String, Object> objs) {
		try {
			final NamingEnumeration<NameClassPair> enumeration = current.list(ctx.getNameInNamespace());
			try {
				while (enumeration.hasMore()) {
					final NameClassPair each = enumeration.next();
					final String name = each.getName();
					final String namespace = current.getNameInNamespace();
					// In a context named jdbc, a binding ds is stored as jdbc.ds. In a context
					// with an empty name it is stored as just ds.
					final String nameForUse = namespace == null || namespace.length() == 0 ? name : namespace + "." + name;
					try {
						final Object obj = current.lookup(name);
						if (obj instanceof Context) {
							this.travelJndiTree(ctx, (Context)obj, objs);
						}
						else {
							objs.put(nameForUse, obj);
						}
					}
					catch (Throwable t) {
					}
				}
			}
			finally {
				enumeration.close();
			}
		}
		catch (NamingException e) {
		}
	}
}
