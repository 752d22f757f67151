// Stand-in for the host application server's API: the JMX client provider for the admin URL's protocol.
package weblogic.management.remote.t3;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.Map;

import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXConnectorProvider;
import javax.management.remote.JMXServiceURL;

/**
 * Hands service:jmx:t3://host:port/jndi/NAME on to the JDK's RMI connector as
 * service:jmx:rmi:///jndi/rmi://host:port/NAME: the admin server's connector stub is bound
 * under NAME in the RMI registry that listens on the admin URL's host and port.
 */
public class ClientProvider implements JMXConnectorProvider {

    private static final String JNDI_PREFIX = "/jndi/";

    @Override
    public JMXConnector newJMXConnector(JMXServiceURL serviceURL, Map<String, ?> environment) throws IOException {
        final String path = serviceURL.getURLPath();
        if (!path.startsWith(JNDI_PREFIX)) throw new MalformedURLException("URL path must start with " + JNDI_PREFIX + ": " + serviceURL);
        final JMXServiceURL rmiURL = new JMXServiceURL("service:jmx:rmi:///jndi/rmi://" + serviceURL.getHost() + ":"
                + serviceURL.getPort() + "/" + path.substring(JNDI_PREFIX.length()));
        final Map<String, Object> env = new HashMap<String, Object>(environment == null ? new HashMap<String, Object>() : environment);
        env.remove(JMXConnectorFactory.PROTOCOL_PROVIDER_PACKAGES);
        return JMXConnectorFactory.newJMXConnector(rmiURL, env);
    }
}
