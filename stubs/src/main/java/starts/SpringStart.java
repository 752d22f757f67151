// Plays the host server's part for the Spring server context: JNDI objects, the admin JMX connector, the parent context.
package starts;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URI;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.RMIServerSocketFactory;
import java.rmi.server.UnicastRemoteObject;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.management.MBeanServerConnection;
import javax.management.remote.JMXConnectorServer;
import javax.management.remote.JMXConnectorServerFactory;
import javax.management.remote.JMXServiceURL;
import javax.management.remote.rmi.RMIConnectorServer;
import javax.naming.Context;

import org.springframework.beans.BeansException;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.support.FileSystemXmlApplicationContext;

import weblogic.jndi.Environment;
import weblogic.spring.beans.SpringServerApplicationContextUtils;

/**
 * Usage: SpringStart app-context.xml... ; then type bean names, one a line.
 * The admin URL is the setting server.adminURL (default t3://localhost:7001).
 */
public class SpringStart {

    /** The JNDI name under which the admin server's connector serves the runtime MBean server. */
    public static final String RUNTIME_MBEAN_SERVER_JNDI_NAME = "mbeanservers.runtime";

    public static void main(String[] args) throws Exception {
        if (args.length == 0) {
            System.err.println("usage: SpringStart app-context.xml... (then bean names on standard input)");
            System.exit(2);
        }
        if (System.getProperty("java.rmi.server.hostname") == null) System.setProperty("java.rmi.server.hostname", "localhost");

        final Context ctx = serverTree();
        ctx.bind("example.greeting", "Hello from the server's JNDI tree");
        ctx.bind("example.settings.maxUsers", Integer.valueOf(42));
        ctx.bind("example.settings.adminMail", "admin@localhost");
        System.out.println("JNDI: bound example.greeting, example.settings.maxUsers, example.settings.adminMail");

        final String adminURL = System.getProperty("server.adminURL", "t3://localhost:7001");
        final AutoCloseable connector = startAdminConnector(adminURL, RUNTIME_MBEAN_SERVER_JNDI_NAME);
        System.out.println("JMX: admin connector at " + adminURL + " under " + RUNTIME_MBEAN_SERVER_JNDI_NAME);

        final String[] locations = new String[args.length];
        for (int i = 0; i < args.length; i++) locations[i] = new File(args[i]).toURI().toString();
        final FileSystemXmlApplicationContext ac = new FileSystemXmlApplicationContext(locations, false);
        boolean loaded = false;
        try {
            SpringServerApplicationContextUtils.loadParentContext(ac);
            try {
                ac.refresh();
                loaded = true;
            } catch (BeansException e) {
                System.err.println("Spring: cannot load " + Arrays.toString(args) + ": " + e);
            }
            if (loaded) {
                System.out.println("Spring: loaded " + Arrays.toString(args) + " under " + ac.getParent().getId());
                System.out.println("Type bean names, one a line (end with Ctrl-D):");
                final BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
                for (String line = in.readLine(); line != null; line = in.readLine()) {
                    final String name = line.trim();
                    if (name.length() > 0) show(ac, name);
                }
            }
        } finally {
            if (loaded) ac.close();
            if (ac.getParent() instanceof ConfigurableApplicationContext) ((ConfigurableApplicationContext) ac.getParent()).close();
            connector.close();
        }
        if (!loaded) System.exit(1);
    }

    private static void show(FileSystemXmlApplicationContext ac, String name) {
        try {
            final Object bean = ac.getBean(name);
            System.out.println(name + " : " + bean.getClass().getName() + " = " + bean);
            if (bean instanceof MBeanServerConnection) {
                System.out.println(name + " : MBean count = " + ((MBeanServerConnection) bean).getMBeanCount());
            }
        } catch (Exception e) {
            System.out.println(name + " : " + e);
        }
    }

    private static Context serverTree() throws Exception {
        final Environment env = new Environment();
        env.setCreateIntermediateContexts(true);
        return env.getInitialContext();
    }

    /**
     * Starts the admin server's JMX connector for the platform (runtime) MBean server: an RMI registry on
     * the admin URL's port and the JDK's RMI connector bound in it under jndiName, both on loopback only.
     * Closing the result stops both.
     */
    public static AutoCloseable startAdminConnector(String adminURL, String jndiName) throws IOException {
        final URI uri = URI.create(adminURL);
        final RMIServerSocketFactory loopback = new LoopbackServerSocketFactory();
        final Registry registry = LocateRegistry.createRegistry(uri.getPort(), null, loopback);
        final Map<String, Object> env = new HashMap<String, Object>();
        env.put(RMIConnectorServer.RMI_SERVER_SOCKET_FACTORY_ATTRIBUTE, loopback);
        final JMXConnectorServer server;
        try {
            // The t3 admin URL only lends its host and port here: this stub serves the platform
            // MBean server through the JDK's RMI connector and a plain RMI registry, unlike
            // WebLogic, whose admin server serves its runtime MBean server over its own t3
            // protocol on its listen port.
            server = JMXConnectorServerFactory.newJMXConnectorServer(
                    new JMXServiceURL("service:jmx:rmi://" + uri.getHost() + "/jndi/rmi://" + uri.getHost() + ":" + uri.getPort() + "/" + jndiName),
                    env, java.lang.management.ManagementFactory.getPlatformMBeanServer());
            server.start();
        } catch (IOException e) {
            UnicastRemoteObject.unexportObject(registry, true);
            throw e;
        }
        return () -> {
            try {
                server.stop();
            } finally {
                UnicastRemoteObject.unexportObject(registry, true);
            }
        };
    }

    private static final class LoopbackServerSocketFactory implements RMIServerSocketFactory {
        public ServerSocket createServerSocket(int port) throws IOException {
            return new ServerSocket(port, 0, InetAddress.getLoopbackAddress());
        }

        public boolean equals(Object o) {
            return o instanceof LoopbackServerSocketFactory;
        }

        public int hashCode() {
            return LoopbackServerSocketFactory.class.hashCode();
        }
    }
}
