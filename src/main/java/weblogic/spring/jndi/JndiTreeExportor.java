package weblogic.spring.jndi;

import java.util.Map;

/**
 * <p>Export the objects bound in a JNDI tree, keyed by their dotted JNDI names
 * 
 * @see JndiTreeExportorImpl
 */
public interface JndiTreeExportor {

	Map<String, Object> export();
}
