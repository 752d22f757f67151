/*
 * Deploys test applications through WlsScaContextListener inside execute threads and checks what
 * the deployment exposes: JNDI bindings, runtime MBeans in the weblogic.sca domain, and logging
 * handlers on the root logger. It then checks that contextDestroyed takes all of it back. The
 * runtime MBean service is registered once for the class. Each test destroys its deployment in a
 * finally block so a failed assertion leaves nothing bound for the next test.
 */
package weblogic.sca.container;

import static org.junit.Assert.*;
import static weblogic.sca.container.ScaTestSupport.*;

import java.io.File;
import java.lang.management.ManagementFactory;
import java.rmi.Remote;
import java.rmi.server.RemoteObject;
import java.util.Arrays;
import java.util.logging.Handler;
import java.util.logging.Logger;

import javax.ejb.EJBException;
import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.naming.InitialContext;
import javax.naming.NameNotFoundException;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import weblogic.management.mbeanservers.runtime.RuntimeService;
import weblogic.sca.container.ScaTestApp.Adder;
import weblogic.sca.container.ScaTestApp.CalcException;
import weblogic.sca.container.ScaTestApp.Calculator;

public class WlsScaContextListenerTest {

    /**
     * The platform MBean server, where the SCA MBeans are queried.
     */
    private static final MBeanServer MBS = ManagementFactory.getPlatformMBeanServer();

    /**
     * Serves as the EJB cache directory in the remote test, so generated classes land in a fresh
     * folder.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @BeforeClass
    public static void startServer() throws Exception {
        // Registered before any test, and unregistered after all of them.
        RuntimeService.register();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        RuntimeService.unregister();
    }

    @Test
    public void deployExposesEjbServicesAndReferencesAndDestroyRevokesAll() throws Exception {
        // appLoader with false shares the container classes with the test, so the listener is
        // created directly and lookups cast straight to the ScaTestApp types.
        ServletContextListener l = new WlsScaContextListener();
        ServletContextEvent ev = event("calc");
        // The baseline count lets the test check for exactly one added handler, whatever was
        // installed before.
        int handlers = scaHandlers();
        // The context path is /calc but the application name given to the execute thread is
        // calcapp; the MBean queries below use calcapp.
        deploy(l, ev, "calcapp", appLoader("calc", false));
        InitialContext ic = new InitialContext();
        Calculator calc;
        try {
            // Declared outside the try so the same proxy can be called after undeployment.
            calc = (Calculator) ic.lookup("sca.test.Calculator");
            assertEquals(5, calc.add(2, 3));
            try {
                calc.divide(1, 0);
                fail();
            } catch (CalcException expected) {
                assertEquals("division by zero", expected.getMessage());
            }
            // the adder calls the calculator through its binding.ejb reference (corbaname uri)
            assertEquals(105, ((Adder) ic.lookup("sca.test.Adder")).addThrough(2, 3));

            // The exact number of MBeans registered for calcapp; a change to the calc config
            // changes this count.
            assertEquals(7, MBS.queryNames(new ObjectName("weblogic.sca:*,Application=calcapp"), null).size());
            // Deployment adds one WlsScaLoggingHandler to the root logger, and destroy removes it
            // again.
            assertEquals(handlers + 1, scaHandlers());
        } finally {
            l.contextDestroyed(ev);
        }
        assertUnbound(ic, "sca.test.Calculator");
        // The intermediate context sca.test is removed too, not only the leaf binding.
        assertUnbound(ic, "sca.test");
        try {
            // The proxy obtained earlier still exists, but calls through it now fail with an
            // EJBException saying the service is stopped.
            calc.add(1, 1);
            fail();
        } catch (EJBException expected) {
            assertTrue(expected.getMessage().contains("currently stopped"));
        }
        assertEquals(0, MBS.queryNames(new ObjectName("weblogic.sca:*,Application=calcapp"), null).size());
        assertEquals(handlers, scaHandlers());
    }

    @Test
    public void remoteEjbServiceRunsThroughGeneratedDelegate() throws Exception {
        // Saved so the finally block can restore or clear it.
        String cacheDir = System.getProperty("server.ejbCacheDir");
        System.setProperty("server.ejbCacheDir", tmp.getRoot().getPath());
        // With own set, the container classes are loaded fresh, so the listener is made through
        // the loader and handled only as a ServletContextListener.
        ClassLoader loader = appLoader("remote", true);
        ServletContextListener l = listener(loader);
        ServletContextEvent ev = event("remote");
        InitialContext ic = new InitialContext();
        Calculator calc;
        Remote delegate;
        try {
            deploy(l, ev, "remoteapp", loader);
            calc = (Calculator) ic.lookup("sca.test.RemoteCalculator");
            assertEquals(7, calc.add(3, 4));
            try {
                calc.divide(1, 0);
                fail();
            } catch (CalcException expected) {
            }
            // The delegate is bound beside the service under the name with _WL appended; a
            // non-null stub shows it is exported.
            delegate = (Remote) ic.lookup("sca.test.RemoteCalculator_WL");
            assertNotNull(RemoteObject.toStub(delegate));
            // Generated classes go under a folder named from the JNDI name, with dots turned into
            // underscores, plus the suffix _testPolicy.
            String[] generated = new File(tmp.getRoot(), "sca_test_RemoteCalculator_testPolicy/weblogic/sca/binding/ejb/service").list();
            // Sorted because File.list returns names in no fixed order.
            Arrays.sort(generated);
            assertEquals("[EjbServiceDelegateImpl_Stub.class, EjbServiceDelegateImpl_sca_test_RemoteCalculator_testPolicy.class]",
                Arrays.toString(generated));
        } finally {
            l.contextDestroyed(ev);
            if (cacheDir == null) {
                System.clearProperty("server.ejbCacheDir");
            } else {
                System.setProperty("server.ejbCacheDir", cacheDir);
            }
        }
        assertUnbound(ic, "sca.test.RemoteCalculator");
        assertUnbound(ic, "sca.test.RemoteCalculator_WL");
        try {
            // After destroy the delegate is unexported, so toStub throws NoSuchObjectException.
            RemoteObject.toStub(delegate);
            fail("still exported");
        } catch (java.rmi.NoSuchObjectException expected) {
        }
        try {
            calc.add(1, 1);
            fail();
        } catch (EJBException expected) {
            assertTrue(expected.getMessage().contains("currently stopped"));
        }
    }

    @Test
    public void configsOfOneApplicationShareTheRootMBean() throws Exception {
        // Two listeners deploy under the same name multi#2 and share one root MBean; the
        // ObjectName shows the name split into Name=multi and ApplicationVersion=2.
        ServletContextListener l1 = new WlsScaContextListener();
        ServletContextListener l2 = new WlsScaContextListener();
        ServletContextEvent ev1 = event("second");
        ServletContextEvent ev2 = event("calc");
        try {
            deploy(l1, ev1, "multi#2", appLoader("second", false));
            deploy(l2, ev2, "multi#2", appLoader("calc", false));
            ObjectName root = new ObjectName("weblogic.sca:Type=Sca,Name=multi,Application=multi,ApplicationVersion=2");
            // Config file names are listed in deploy order, each relative to its application
            // folder.
            String[] files = (String[]) MBS.getAttribute(root, "ConfigFileNames");
            assertEquals("[second/META-INF/jsca/spring-context.xml, calc/META-INF/jsca/spring-context.xml]",
                Arrays.toString(files));
            // getServices takes one config file name and returns the service MBeans of that config
            // only.
            ObjectName[] svcs = (ObjectName[]) MBS.invoke(root, "getServices", new Object[] { files[1] },
                new String[] { String.class.getName() });
            assertEquals(2, svcs.length);
            assertEquals("CalculatorService", MBS.getAttribute(svcs[0], "ServiceName"));
            // The signature text, including the double space after throws, is matched exactly as
            // the MBean renders it.
            assertTrue(Arrays.asList((String[]) MBS.getAttribute(svcs[0], "InterfaceMethods")).contains(
                "int divide(int, int) throws  weblogic.sca.container.ScaTestApp$CalcException"));
            ObjectName bdg = ((ObjectName[]) MBS.getAttribute(svcs[0], "Bindings"))[0];
            assertEquals("binding.ejb", MBS.getAttribute(bdg, "Type"));
            assertEquals("sca.test.Calculator", MBS.getAttribute(bdg, "URI"));
            ObjectName ref = ((ObjectName[]) MBS.invoke(root, "getReferences", new Object[] { files[1] },
                new String[] { String.class.getName() }))[0];
            assertEquals("CalcRef", MBS.getAttribute(ref, "ReferenceName"));
            assertEquals("corbaname:iiop:localhost:7001#sca.test.Calculator",
                MBS.getAttribute((ObjectName) MBS.getAttribute(ref, "Binding"), "URI"));
        } finally {
            // Destroyed in reverse order; once both are gone, no MBean for multi may remain.
            l2.contextDestroyed(ev2);
            l1.contextDestroyed(ev1);
        }
        assertEquals(0, MBS.queryNames(new ObjectName("weblogic.sca:*,Application=multi"), null).size());
    }

    @Test
    public void unsupportedBindingOrEjbBindingWithoutUriFailsTheStart() throws Exception {
        assertStartFails("badbinding", "Unsupported binding element: binding.jms");
        assertStartFails("nouri", "The uri attribute is required for binding.ejb configurations");
    }

    private void assertStartFails(String app, String message) throws Exception {
        ServletContextListener l = new WlsScaContextListener();
        ServletContextEvent ev = event(app);
        try {
            deploy(l, ev, app, appLoader(app, false));
            fail();
        } catch (RuntimeException expected) {
            // The listener wraps the failure in a RuntimeException; the message checked is that of
            // its cause.
            assertEquals(message, expected.getCause().getMessage());
        } finally {
            // Called even though the start failed, so destroy must cope with a partly deployed
            // application.
            l.contextDestroyed(ev);
        }
    }

    private static void assertUnbound(InitialContext ic, String name) throws Exception {
        try {
            ic.lookup(name);
            fail(name + " still bound");
        } catch (NameNotFoundException expected) {
        }
    }

    /**
     * Counts only the container's handlers on the root logger and ignores any others.
     */
    private static int scaHandlers() {
        int n = 0;
        for (Handler h : Logger.getLogger("").getHandlers()) {
            n += h instanceof WlsScaLoggingHandler ? 1 : 0;
        }
        return n;
    }
}
