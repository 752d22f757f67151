// Stand-in for the host application server's API: the factory of the server's JNDI tree (named in jndi.properties).
package weblogic.jndi.internal;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.spi.InitialContextFactory;

public class ServerInitialContextFactory implements InitialContextFactory {

    @Override
    public Context getInitialContext(Hashtable<?, ?> environment) throws NamingException {
        return ServerContext.root(environment);
    }
}
