/*
 * Plays a deployed web application for the monitoring tests: a runtime with the given name, a mock
 * servlet context that may hold that runtime under the attribute the instrumentation looks it up
 * by, and an instrumented XML web context. Callers refresh the context themselves. Undeploying
 * closes the context and then unregisters the runtime. The static helpers query and read MBeans in
 * the platform MBean server's "runtime" domain.
 */
package weblogic.spring.monitoring;

import java.lang.management.ManagementFactory;
import java.util.Set;

import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

import org.springframework.mock.web.MockServletContext;
import org.springframework.web.context.support.XmlWebApplicationContext;

import starts.SpringMonitoringStart.InstrumentedWebApplicationContext;
import starts.SpringMonitoringStart.WebAppRuntime;
import weblogic.management.ManagementException;

/**
 * Plays the host: a deployed web application (its runtime MBean in the servlet
 * context) whose application context the server's Spring instrumentation sees.
 */
class HostWebApplication {

    final WebAppRuntime runtime;
    final XmlWebApplicationContext context;

    HostWebApplication(String name, String configLocation, boolean runtimeInServletContext)
            throws ManagementException {
        runtime = new WebAppRuntime(name);
        MockServletContext servletContext = new MockServletContext();
        if (runtimeInServletContext) {
            // Passing false leaves the attribute out, which lets tests cover an application whose
            // runtime MBean cannot be found.
            servletContext.setAttribute("weblogic.servlet.WebAppComponentRuntimeMBean", runtime);
        }
        context = new InstrumentedWebApplicationContext();
        context.setServletContext(servletContext);
        context.setConfigLocation(configLocation);
    }

    void undeploy() throws ManagementException {
        try {
            context.close();
        } finally {
            // Runs in finally so the runtime is unregistered even when closing the context throws.
            runtime.unregister();
        }
    }

    static Set<ObjectName> springMBeans(String type) throws MalformedObjectNameException {
        // The type may carry extra key properties and wildcards; for example, "Spring*" becomes
        // "runtime:Type=Spring*,*", which matches every Spring MBean whatever its other keys.
        return ManagementFactory.getPlatformMBeanServer().queryNames(
                new ObjectName("runtime:Type=" + type + ",*"), null);
    }

    static Object attribute(ObjectName name, String attribute) throws Exception {
        return ManagementFactory.getPlatformMBeanServer().getAttribute(name, attribute);
    }
}
