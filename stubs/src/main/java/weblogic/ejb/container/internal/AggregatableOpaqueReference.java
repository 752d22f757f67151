// Stand-in for the host application server's API: a JNDI entry of the EJB container.
package weblogic.ejb.container.internal;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NamingException;

import weblogic.jndi.OpaqueReference;

/**
 * Bound at a JNDI name for an object implementing an interface: a lookup of the name returns
 * the object.
 */
public class AggregatableOpaqueReference implements OpaqueReference {

    private final Object referent;

    /**
     * @param jndiName      the name it is bound at
     * @param interfaceName the interface the object implements
     */
    public AggregatableOpaqueReference(String jndiName, String interfaceName, Object referent) {
        this.referent = referent;
    }

    public Object getReferent(Name name, Context ctx) throws NamingException {
        return referent;
    }
}
