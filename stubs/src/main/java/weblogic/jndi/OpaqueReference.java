// Stand-in for the host application server's API: a bound object that lookup replaces by its referent.
package weblogic.jndi;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NamingException;

public interface OpaqueReference {

    Object getReferent(Name name, Context ctx) throws NamingException;
}
