/*
 * Checks that the server's JNDI tree exporter flattens every bound object into a map keyed by its
 * dotted name. Setup binds a plain string, a deep leaf, an opaque reference that resolves, one
 * that throws and an empty subcontext, and teardown removes them again. The first test expects
 * only resolvable leaves in the map, with no contexts and no failing references; the second
 * expects an empty map when there is no context.
 */
package weblogic.spring.jndi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import javax.naming.Context;
import javax.naming.NamingException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import weblogic.jndi.Environment;
import weblogic.jndi.OpaqueReference;

public class JndiTreeExportorImplTest {

    private Context tree;

    @Before
    public void bindJndiObjects() throws Exception {
        final Environment env = new Environment();
        // Without this, binding "extest/sub/deeper/leaf" would fail because extest, sub and deeper
        // do not exist yet.
        env.setCreateIntermediateContexts(true);
        tree = env.getInitialContext();
        tree.bind("extest.top", "T");
        tree.bind("extest/sub/deeper/leaf", "L");
        tree.bind("extest.sub.ref", (OpaqueReference) (name, ctx) -> "R");
        tree.bind("extest.sub.broken", (OpaqueReference) (name, ctx) -> {
            throw new NamingException("cannot resolve");
        });
        tree.createSubcontext("extest.empty");
    }

    @After
    public void cleanUp() throws Exception {
        tree.unbind("extest.top");
        tree.unbind("extest.sub.deeper.leaf");
        tree.unbind("extest.sub.ref");
        tree.unbind("extest.sub.broken");
        // A JNDI context must be empty before it is destroyed, so leaves are unbound first and
        // contexts are destroyed innermost first.
        tree.destroySubcontext("extest.sub.deeper");
        tree.destroySubcontext("extest.sub");
        tree.destroySubcontext("extest.empty");
        tree.destroySubcontext("extest");
        tree.close();
    }

    @Test
    public void serverTreeExportsEveryResolvableObjectUnderItsDottedName() {
        final Map<String, Object> objs = JndiTreeExportorFactory.getInstance().getJndiTreeExportor().export();

        assertEquals("T", objs.get("extest.top"));
        assertEquals("L", objs.get("extest.sub.deeper.leaf"));
        assertEquals("R", objs.get("extest.sub.ref"));
        // Contexts, including the empty one, are walked through but not exported.
        assertFalse(objs.containsKey("extest"));
        assertFalse(objs.containsKey("extest.sub"));
        assertFalse(objs.containsKey("extest.sub.deeper"));
        assertFalse(objs.containsKey("extest.empty"));
        // A reference whose lookup throws is left out rather than failing the whole export.
        assertFalse(objs.containsKey("extest.sub.broken"));
    }

    @Test
    public void missingContextExportsNothing() {
        // The constructor takes a source of the root context; a source that gives null must
        // produce an empty map, not an exception.
        assertTrue(new JndiTreeExportorImpl(() -> null).export().isEmpty());
    }
}
