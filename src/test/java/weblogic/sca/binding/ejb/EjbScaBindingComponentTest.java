/*
 * Tests reference invocation through EjbScaBindingComponent. In the first test, an EJB 2.x home
 * bound in JNDI creates a target for each attempt. One NoSuchObjectException is retried with a
 * fresh create, and a second one is reported as ScaException. An unresolved JNDI name gives a
 * message that names the binding. A local reference keeps answering after its target application
 * is redeployed. The helper parse builds a binding.ejb DOM element and has the component parse it
 * into a model, and the helper message wraps argument values. The static counters in FlakyCalc and
 * CalcHome are reset by the test before each phase.
 */
package weblogic.sca.binding.ejb;

import static org.junit.Assert.*;
import static weblogic.sca.container.ScaTestSupport.*;

import java.lang.reflect.Method;
import java.rmi.NoSuchObjectException;
import java.rmi.server.UnicastRemoteObject;

import javax.ejb.EJBHome;
import javax.ejb.EJBMetaData;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;
import javax.naming.Context;
import javax.servlet.ServletContextListener;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.After;
import org.junit.Test;
import org.w3c.dom.Element;

import weblogic.jndi.Environment;
import weblogic.management.mbeanservers.runtime.RuntimeService;
import weblogic.sca.api.ScaBinding;
import weblogic.sca.api.ScaBindingModel;
import weblogic.sca.api.ScaException;
import weblogic.sca.api.ScaReference;
import weblogic.sca.container.ScaTestApp.Calculator;
import weblogic.sca.container.WlsScaContextListener;
import weblogic.sca.engine.util.WlsScaMessage;

public class EjbScaBindingComponentTest {

    /**
     * The component is the shared instance from getInstance, so the parsing and invoking in these
     * tests go through the same object.
     */
    private final EjbScaBindingComponent bc = EjbScaBindingComponent.getInstance();
    private Context ctx;
    /**
     * The home is bound in JNDI by the first test, and unbind unexports it afterwards.
     */
    private final CalcHome home = new CalcHome();

    /** Target whose add fails with NoSuchObjectException as often as told */
    public static class FlakyCalc {
        /**
         * The counter is decremented on every call, even past zero, so only the first `failures`
         * calls throw. With failures = 1, the first call sees 1, throws and leaves 0. The second
         * call sees 0, succeeds and leaves -1.
         */
        static int failures;
        /**
         * The counters are static because every create makes a new FlakyCalc, and the test counts
         * calls across all of them.
         */
        static int calls;

        public int add(int a, int b) throws NoSuchObjectException {
            calls++;
            if (failures-- > 0) {
                throw new NoSuchObjectException("stale");
            }
            return a + b;
        }
    }

    /** An EJB 2.x home */
    public static class CalcHome implements EJBHome {
        /**
         * Counts how often the home is asked for a target, which shows whether a retry goes back
         * to the home.
         */
        static int creates;

        public FlakyCalc create() {
            creates++;
            return new FlakyCalc();
        }

        public void remove(Handle handle) {
        }

        public void remove(Object primaryKey) {
        }

        public EJBMetaData getEJBMetaData() {
            return null;
        }

        public HomeHandle getHomeHandle() {
            return null;
        }
    }

    @After
    public void unbind() throws Exception {
        // Only the first test sets ctx, so cleanup runs only after it. It removes the leaf binding
        // first, then the subcontexts from the inner one outwards, and finally unexports the home,
        // forcing removal even with calls in progress.
        if (ctx != null) {
            ctx.unbind("sca.reftest.home");
            ctx.destroySubcontext("sca.reftest");
            ctx.destroySubcontext("sca");
            UnicastRemoteObject.unexportObject(home, true);
        }
    }

    @Test
    public void referenceCreatesFromHomeAndRetriesOnceAfterNoSuchObject() throws Exception {
        Environment env = new Environment();
        // With intermediate contexts enabled, binding the dotted name also creates the "sca" and
        // "sca.reftest" contexts that unbind later destroys.
        env.setCreateIntermediateContexts(true);
        ctx = env.getInitialContext();
        ctx.bind("sca.reftest.home", home);
        ScaBindingModel model = parse("corbaname:iiop:localhost:7001#sca.reftest.home", null);
        assertEquals("sca.reftest.home", model.getUri());
        Method add = Calculator.class.getMethod("add", int.class, int.class);

        CalcHome.creates = 0;
        FlakyCalc.calls = 0;
        // With one failure, the first attempt creates a target and throws. The retry creates again
        // and succeeds, giving 2 + 3 = 5 with 2 creates and 2 calls.
        FlakyCalc.failures = 1;
        assertEquals(5, bc.invokeReference(add, message(2, 3), model).getValues()[0]);
        assertEquals(2, CalcHome.creates);
        assertEquals(2, FlakyCalc.calls);

        // With two failures, calls 3 and 4 both throw. No third attempt is made, so calls stops at
        // 4 and the NoSuchObjectException becomes the cause of the ScaException.
        FlakyCalc.failures = 2;
        try {
            bc.invokeReference(add, message(2, 3), model);
            fail();
        } catch (ScaException e) {
            assertTrue(e.getCause() instanceof NoSuchObjectException);
            // The binding has no name attribute, so the message prefix names only the uri.
            assertTrue(e.getMessage(), e.getMessage().startsWith("Error: binding.ejb(uri: sca.reftest.home): "));
        }
        assertEquals(4, FlakyCalc.calls);
    }

    @Test
    public void unresolvedReferenceNamesTheBinding() throws Exception {
        try {
            bc.invokeReference(Calculator.class.getMethod("add", int.class, int.class), message(1, 2),
                parse("sca.reftest.missing", "CalcRef"));
            fail();
        } catch (ScaException e) {
            // With a name attribute given, the message lists the reference name before the uri.
            assertTrue(e.getMessage(), e.getMessage().startsWith(
                "Error: binding.ejb(reference: CalcRef, uri: sca.reftest.missing): Unable to resolve EJB reference"));
        }
    }

    @Test
    public void localReferenceAnswersAgainAfterItsTargetIsRedeployed() throws Exception {
        // The runtime service is registered before deploying and unregistered in finally, even
        // when the test fails.
        RuntimeService.register();
        ServletContextListener l = new WlsScaContextListener();
        try {
            deploy(l, event("second"), "secondapp", appLoader("second", false));
            ScaBindingModel model = parse("sca.test.Second", null);
            Method add = Calculator.class.getMethod("add", int.class, int.class);
            assertEquals(5, bc.invokeReference(add, message(2, 3), model).getValues()[0]);
            // The first deployment is destroyed, and a new listener deploys the same application
            // again.
            l.contextDestroyed(event("second"));
            l = new WlsScaContextListener();
            deploy(l, event("second"), "secondapp", appLoader("second", false));
            // The same parsed model must reach the redeployed target, giving 4 + 5 = 9.
            assertEquals(9, bc.invokeReference(add, message(4, 5), model).getValues()[0]);
        } finally {
            // l now holds the listener of the second deployment, so that deployment is the one
            // destroyed here.
            l.contextDestroyed(event("second"));
            RuntimeService.unregister();
        }
    }

    /**
     * Builds the element in namespace "urn:binding" and sets the name attribute only when one is
     * given. The ScaBinding wrapper returns no model and no parent reference.
     */
    private ScaBindingModel parse(String uri, String name) throws Exception {
        final Element element = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument()
            .createElementNS("urn:binding", "binding.ejb");
        element.setAttribute("uri", uri);
        if (name != null) {
            element.setAttribute("name", name);
        }
        return bc.parseBinding(new ScaBinding() {
            public Element getElement() {
                return element;
            }

            public ScaBindingModel getModel() {
                return null;
            }

            public ScaReference getParentReference() {
                return null;
            }
        });
    }

    private static WlsScaMessage message(Object... values) {
        WlsScaMessage msg = new WlsScaMessage();
        msg.setValues(values);
        return msg;
    }
}
