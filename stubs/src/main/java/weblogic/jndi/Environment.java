// Stand-in for the host application server's API: the environment that opens the server's JNDI tree.
package weblogic.jndi;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import weblogic.jndi.internal.ServerInitialContextFactory;

public class Environment {

    /** When "true", bind, rebind and createSubcontext create missing intermediate contexts. */
    public static final String CREATE_INTERMEDIATE_CONTEXTS = "weblogic.jndi.createIntermediateContexts";

    private final Hashtable<String, Object> env = new Hashtable<String, Object>();

    public Environment() {
        env.put(Context.INITIAL_CONTEXT_FACTORY, ServerInitialContextFactory.class.getName());
    }

    public void setCreateIntermediateContexts(boolean flag) {
        env.put(CREATE_INTERMEDIATE_CONTEXTS, Boolean.toString(flag));
    }

    public Context getInitialContext() throws NamingException {
        return new InitialContext(env);
    }
}
