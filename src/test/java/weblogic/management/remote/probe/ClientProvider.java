/*
 * Counts each JMX connection made to a probe service URL and records the caller's authenticated
 * subject and the URL in static fields for tests to inspect. It then hands the connection to the
 * t3 provider, so the connection behaves as t3 does. The static fields are shared by all instances
 * and keep their values between tests unless reset.
 */
package weblogic.management.remote.probe;

import java.io.IOException;
import java.util.Map;

import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorProvider;
import javax.management.remote.JMXServiceURL;

import weblogic.security.acl.internal.AuthenticatedSubject;

/** Test provider for admin URLs probe://host:port: notes each connect, then connects as t3 does. */
public class ClientProvider implements JMXConnectorProvider {

    public static int connects;
    public static AuthenticatedSubject subject;
    public static JMXServiceURL url;

    @Override
    public JMXConnector newJMXConnector(JMXServiceURL serviceURL, Map<String, ?> environment) throws IOException {
        connects++;
        // The subject is captured while the connection is opened, so a test can see which identity
        // made the connection.
        subject = AuthenticatedSubject.getCurrent();
        url = serviceURL;
        return new weblogic.management.remote.t3.ClientProvider().newJMXConnector(serviceURL, environment);
    }
}
