/*
 * Tests MBeanServerConnectionFactoryBean against an admin connector started before each test on a
 * free port, bound under the JNDI name sctest.runtime. The bean finds the server through the
 * server.adminURL system property, which each test sets and teardown restores, along with the RMI
 * hostname. ClientProvider's static counters are reset before each test so the probe test can
 * count its connects.
 */
package weblogic.spring.beans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.net.ServerSocket;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.remote.JMXServiceURL;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

import starts.SpringStart;
import weblogic.management.remote.probe.ClientProvider;
import weblogic.security.acl.internal.AuthenticatedSubject;

public class MBeanServerConnectionFactoryBeanTest {

    private int port;
    private String oldAdminURL;
    private String oldRmiHost;
    private AutoCloseable adminConnector;

    @Before
    public void startAdminConnector() throws Exception {
        // The socket is closed at once; only the free port number is kept for the connector.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        oldAdminURL = System.getProperty("server.adminURL");
        oldRmiHost = System.getProperty("java.rmi.server.hostname");
        // Makes RMI stubs carry localhost as their host.
        System.setProperty("java.rmi.server.hostname", "localhost");
        adminConnector = SpringStart.startAdminConnector("t3://localhost:" + port, "sctest.runtime");
        // Static fields of the probe client provider, reset so the counts belong to the current
        // test.
        ClientProvider.connects = 0;
        ClientProvider.subject = null;
    }

    @After
    public void stopAdminConnector() throws Exception {
        adminConnector.close();
        restore("server.adminURL", oldAdminURL);
        restore("java.rmi.server.hostname", oldRmiHost);
    }

    private static void restore(String key, String value) {
        if (value == null) System.clearProperty(key);
        else System.setProperty(key, value);
    }

    @Test
    public void beanConnectsToAdminServerRuntimeMBeanServer() throws Exception {
        System.setProperty("server.adminURL", "t3://localhost:" + port);
        final ClassPathXmlApplicationContext ac = new ClassPathXmlApplicationContext(
                new String[] {"weblogic/spring/beans/jmx-app-context.xml"}, false);
        // Set before refresh so the server context is in place as parent when the beans are
        // created.
        SpringServerApplicationContextUtils.loadParentContext(ac);
        try {
            ac.refresh();
            final MBeanServerConnection connection = ac.getBean("adminMBeanServer", MBeanServerConnection.class);
            // The attribute matches this JVM's runtime name, showing the connection reaches this
            // process's platform MBean server.
            assertEquals(ManagementFactory.getRuntimeMXBean().getName(),
                    connection.getAttribute(new ObjectName("java.lang:type=Runtime"), "Name"));
        } finally {
            // Closing a Spring context does not close its parent, so the server context is closed
            // here on its own.
            ac.close();
            ((ConfigurableApplicationContext) ac.getParent()).close();
        }
    }

    @Test
    public void anonymousConnectsOnceAsKernelAndNeedsJndiName() throws Exception {
        // The probe scheme routes the connect through ClientProvider, which records what it was
        // asked.
        System.setProperty("server.adminURL", "probe://localhost:" + port);
        final MBeanServerConnectionFactoryBean bean = new MBeanServerConnectionFactoryBean();
        try {
            // Without a JNDI name, getObject throws IllegalArgumentException.
            bean.getObject();
            fail();
        } catch (IllegalArgumentException expected) {
        }
        bean.setJndiName("sctest.runtime");
        final Object connection = bean.getObject();
        // The second getObject returns the cached connection, so connects stays at 1.
        assertSame(connection, bean.getObject());
        assertEquals(1, ClientProvider.connects);
        // The connection is opened as the kernel subject.
        assertSame(AuthenticatedSubject.getKernel(), ClientProvider.subject);
        // The service URL is built as service:jmx:<scheme>://host:port/jndi/<jndiName>.
        assertEquals(new JMXServiceURL("service:jmx:probe://localhost:" + port + "/jndi/sctest.runtime"), ClientProvider.url);
    }

    @Test
    public void failedConnectGivesItsIOException() throws Exception {
        System.setProperty("server.adminURL", "t3://localhost:" + port);
        final MBeanServerConnectionFactoryBean bean = new MBeanServerConnectionFactoryBean();
        // A name that is not bound makes the connect fail, and getObject throws the IOException
        // itself.
        bean.setJndiName("sctest.missing");
        try {
            bean.getObject();
            fail();
        } catch (IOException expected) {
        }
    }
}
