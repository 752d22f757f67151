/*
 * Supplies one MBeanServerConnection to Spring, opened lazily on the first getObject call and
 * cached in a field. The administration URL is read from the local server runtime when the bean is
 * constructed. The JNDI name set through setJndiName completes the JMX service URL, so setJndiName
 * must be called before getObject. An anonymous caller gets the connection opened as the kernel
 * identity, while any other caller opens it under its own subject.
 */
package weblogic.spring.beans;

import java.io.IOException;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.HashMap;
import java.util.Map;

import javax.management.MBeanServerConnection;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;

import org.springframework.beans.factory.FactoryBean;

import weblogic.management.provider.ManagementService;
import weblogic.management.runtime.ServerRuntimeMBean;
import weblogic.security.SubjectUtils;
import weblogic.security.acl.internal.AuthenticatedSubject;
import weblogic.security.service.PrivilegedActions;
import weblogic.security.service.SecurityServiceManager;

/**
 * A Spring factory bean, lazy load,
 *  - it loads MBeanServerConnection when it is required for the first time
 *  and cache it,
 *  - it can use the method <code>setJndiName(final String jndiName)</code> to assign jndi name which it uses to load the MBeanServerConnection
 *  - it loads MBeanServerConnection for servers in the same domain
 *
 *
 */
public class MBeanServerConnectionFactoryBean implements FactoryBean {

    /**
     * Kernel identity, fetched once per class inside doPrivileged. It is used to read the server
     * runtime, to find the current subject and to run the anonymous path.
     */
    private static final AuthenticatedSubject kernelID = (AuthenticatedSubject) AccessController.doPrivileged(PrivilegedActions.getKernelIdentityAction());

    private final String administrationURL;

    private String jndiName;

    private MBeanServerConnection connection = null;    //It will be lazy init in getObject()

    public MBeanServerConnectionFactoryBean() {
        this.administrationURL = initializeAdministrationURL();
    }

    public String getJndiName() {
        return jndiName;
    }

    public void setJndiName(final String jndiName) {
        this.jndiName = jndiName;
    }

    @Override
    public synchronized Object getObject() throws Exception {
        // Checked on every call, even once a connection is cached.
        if (this.jndiName == null) throw  new IllegalArgumentException("JndiName cannot be null.");
        if (connection == null) {
            final AuthenticatedSubject subject = SecurityServiceManager.getCurrentSubject(kernelID);
            // Anonymous callers connect through runAs as the kernel identity, and any other
            // subject connects directly in the else branch.
            if (SubjectUtils.isUserAnonymous(subject)) {
                try {
                    this.connection = (MBeanServerConnection) SecurityServiceManager.runAs(kernelID, kernelID, new PrivilegedAction() {
                        public Object run() {
                            try {
                                final Map<String, String> env = new HashMap<>();
                                env.put("jmx.remote.protocol.provider.pkgs", "weblogic.management.remote");
                                final JMXServiceURL serviceURL = new JMXServiceURL("service:jmx:" + MBeanServerConnectionFactoryBean.this.administrationURL + "/jndi/" + MBeanServerConnectionFactoryBean.this.jndiName);
                                final JMXConnector connector = JMXConnectorFactory.connect(serviceURL, env);
                                return connector.getMBeanServerConnection();
                            } catch (IOException e) {
                                // PrivilegedAction.run cannot throw checked exceptions, so the
                                // IOException is wrapped here and unwrapped by the catch below.
                                throw new RuntimeException(e);
                            }
                        }
                    });
                } catch (RuntimeException e) {
                    // Rethrows the wrapped IOException so that both branches surface the same
                    // checked exception. A RuntimeException whose cause is not an Exception is
                    // rethrown as is.
                    throw e.getCause() instanceof java.lang.Exception ? (java.lang.Exception) e.getCause() : e;
                }
            }
            else {
                final Map<String, String> env = new HashMap<>();
                env.put("jmx.remote.protocol.provider.pkgs", "weblogic.management.remote");
                final JMXServiceURL serviceURL = new JMXServiceURL("service:jmx:" + administrationURL + "/jndi/" + jndiName);
                final JMXConnector connector = JMXConnectorFactory.connect(serviceURL, env);
                // Only the connection is kept, not the JMXConnector, and later calls reuse it.
                connection = connector.getMBeanServerConnection();
            }
        }
        return connection;
    }

    @Override
    public synchronized Class getObjectType() {
        return MBeanServerConnection.class;
    }

    @Override
    public boolean isSingleton() {
        // Tells Spring to cache the single object returned by getObject.
        return true;
    }

    private String initializeAdministrationURL() {
        final ServerRuntimeMBean serverRuntimeMBean = ManagementService.getRuntimeAccess(kernelID).getServerRuntime();
        return serverRuntimeMBean.getAdministrationURL();
    }

}
