// Plays the host server's part for a Spring web application: its web container and its Spring instrumentation.
package starts;

import java.io.File;
import java.lang.management.ManagementFactory;
import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;

import javax.management.MBeanAttributeInfo;
import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.naming.Context;
import javax.transaction.Status;
import javax.transaction.UserTransaction;

import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.mock.web.MockServletContext;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionTemplate;
import org.springframework.web.context.support.XmlWebApplicationContext;

import weblogic.jndi.Environment;
import weblogic.management.ManagementException;
import weblogic.management.runtime.RuntimeMBean;
import weblogic.management.runtime.RuntimeMBeanDelegate;
import weblogic.management.runtime.SpringRuntimeMBean;
import weblogic.management.runtime.WebAppComponentRuntimeMBean;
import weblogic.spring.beans.SpringServerApplicationContext;
import weblogic.spring.monitoring.SpringRuntimeStatisticsMBeanManager;

/**
 * Deploys the Spring XML given on the command line as a web application: its
 * runtime MBean is in the servlet context, and the instrumentation makes its two
 * calls on each application context. Prints the Spring runtime MBeans, runs each
 * TransactionTemplate bean once, prints the statistics again, then undeploys.
 * Instrumentation is on with -Dserver.springInstrumentation=true.
 */
public class SpringMonitoringStart {

    private static final MBeanServer SERVER = ManagementFactory.getPlatformMBeanServer();

    public static void main(String[] args) throws Exception {
        if (args.length != 1) {
            System.err.println("usage: starts.SpringMonitoringStart <spring-xml-file>");
            System.exit(2);
        }
        System.out.println("Spring instrumentation: "
                + (Boolean.getBoolean("server.springInstrumentation") ? "on" : "off (server.springInstrumentation)"));

        // The server's transaction service in its JNDI tree.
        Environment env = new Environment();
        env.setCreateIntermediateContexts(true);
        Context jndi = env.getInitialContext();
        jndi.bind("javax.transaction.UserTransaction", new ServerUserTransaction());

        // The web container deploys the application.
        WebAppRuntime webApp = new WebAppRuntime("spring-monitoring");
        MockServletContext servletContext = new MockServletContext();
        servletContext.setAttribute("weblogic.servlet.WebAppComponentRuntimeMBean", webApp);
        InstrumentedWebApplicationContext ac = new InstrumentedWebApplicationContext();
        ac.setServletContext(servletContext);
        ac.setConfigLocation(new File(args[0]).toURI().toString());
        ac.refresh();
        print("Spring MBeans after refresh", "runtime:Type=Spring*,*");

        for (String name : ac.getBeanNamesForType(TransactionTemplate.class)) {
            System.out.println("\nRunning " + name + ".execute once");
            ac.getBean(name, TransactionTemplate.class).execute(new TransactionCallback<Object>() {
                public Object doInTransaction(TransactionStatus status) {
                    return null;
                }
            });
        }
        print("Spring statistics MBeans after the executes", "runtime:Type=Spring*,*");

        // The web container undeploys the application: the context closes, then its runtime MBean goes.
        ac.close();
        webApp.unregister();
        jndi.unbind("javax.transaction.UserTransaction");
        System.out.println("\nSpring MBeans after close and undeploy: "
                + SERVER.queryNames(new ObjectName("runtime:Type=Spring*,*"), null));
    }

    private static void print(String title, String pattern) throws Exception {
        System.out.println("\n" + title + ":");
        boolean definitions = title.endsWith("refresh");
        Set<ObjectName> names = new TreeSet<ObjectName>(SERVER.queryNames(new ObjectName(pattern), null));
        for (ObjectName name : names) {
            if (!definitions && name.getKeyProperty("Type").matches("SpringRuntime|SpringBeanDefinitionRuntime")) {
                continue;
            }
            System.out.println("  " + name);
            Set<String> attributes = new TreeSet<String>();
            for (MBeanAttributeInfo attribute : SERVER.getMBeanInfo(name).getAttributes()) {
                attributes.add(attribute.getName());
            }
            for (String attribute : attributes) {
                Object value = SERVER.getAttribute(name, attribute);
                System.out.println("      " + attribute + " = "
                        + (value instanceof RuntimeMBean ? ((RuntimeMBean) value).getType() + " " : "") + format(value));
            }
        }
    }

    private static String format(Object value) {
        if (value instanceof RuntimeMBean) {
            return ((RuntimeMBean) value).getName();
        }
        if (value instanceof Object[]) {
            Object[] array = (Object[]) value;
            String[] strings = new String[array.length];
            for (int i = 0; i < array.length; i++) {
                strings[i] = format(array[i]);
            }
            return Arrays.toString(strings);
        }
        return String.valueOf(value);
    }

    /** A web application context of the application, as the host's instrumentation sees it. */
    public static class InstrumentedWebApplicationContext extends XmlWebApplicationContext {

        public InstrumentedWebApplicationContext() {
            SpringRuntimeStatisticsMBeanManager.addApplicationContext(this);
        }

        protected ConfigurableListableBeanFactory obtainFreshBeanFactory() {
            ConfigurableListableBeanFactory beanFactory = super.obtainFreshBeanFactory();
            SpringRuntimeStatisticsMBeanManager.updateBeanFactory(this);
            return beanFactory;
        }

        // The server-level context made for this one is instrumented too; without
        // weaving its class, its two calls are made here, when it becomes the parent.
        public void setParent(ApplicationContext parent) {
            super.setParent(parent);
            if (parent instanceof SpringServerApplicationContext) {
                SpringRuntimeStatisticsMBeanManager.addApplicationContext(parent);
                SpringRuntimeStatisticsMBeanManager.updateBeanFactory(parent);
            }
        }
    }

    /** The web container's runtime MBean of the application. */
    public static class WebAppRuntime extends RuntimeMBeanDelegate implements WebAppComponentRuntimeMBean {
        private SpringRuntimeMBean springRuntimeMBean;

        public WebAppRuntime(String name) throws ManagementException {
            super(name, null);
        }

        public synchronized SpringRuntimeMBean getSpringRuntimeMBean() {
            return springRuntimeMBean;
        }

        public synchronized void setSpringRuntimeMBean(SpringRuntimeMBean springRuntimeMBean) {
            this.springRuntimeMBean = springRuntimeMBean;
        }
    }

    /** The server's JTA user transaction, reduced to the status of the current thread's transaction. */
    static class ServerUserTransaction implements UserTransaction {
        private final ThreadLocal<Integer> status = new ThreadLocal<Integer>();

        public int getStatus() {
            Integer s = status.get();
            return s == null ? Status.STATUS_NO_TRANSACTION : s;
        }

        public void begin() {
            if (getStatus() != Status.STATUS_NO_TRANSACTION) {
                throw new IllegalStateException("transaction already active");
            }
            status.set(Status.STATUS_ACTIVE);
        }

        public void commit() {
            if (getStatus() == Status.STATUS_MARKED_ROLLBACK) {
                status.remove();
                throw new IllegalStateException("transaction marked for rollback");
            }
            status.remove();
        }

        public void rollback() {
            status.remove();
        }

        public void setRollbackOnly() {
            status.set(Status.STATUS_MARKED_ROLLBACK);
        }

        public void setTransactionTimeout(int seconds) {
        }
    }
}
