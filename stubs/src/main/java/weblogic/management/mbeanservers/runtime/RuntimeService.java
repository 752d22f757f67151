// Stand-in for the host application server's API: the runtime service, server runtime and thread pool runtime MBeans.
package weblogic.management.mbeanservers.runtime;

import java.lang.management.ManagementFactory;

import javax.management.JMException;
import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.StandardMBean;

import weblogic.management.runtime.ExecuteThread;

/**
 * The server's runtime MBeans in the runtime MBean server (the platform MBean server): the
 * runtime service names the server runtime, which names the thread pool runtime, whose
 * getExecuteThread operation returns the execute thread of a given name. The host registers them
 * when it starts ({@link #register()}).
 */
public class RuntimeService implements RuntimeServiceMBean {

    public static final String OBJECT_NAME =
        "com.bea:Name=RuntimeService,Type=weblogic.management.mbeanservers.runtime.RuntimeServiceMBean";

    /** The server runtime's attributes that the runtime MBean server shows. */
    public interface ServerRuntime {
        ObjectName getThreadPoolRuntime();
    }

    /** The thread pool runtime's operation. */
    public interface ThreadPoolRuntime {
        /** The live execute thread of that name, or null. */
        ExecuteThread getExecuteThread(String threadName);
    }

    private final ObjectName serverRuntime;

    private RuntimeService(ObjectName serverRuntime) {
        this.serverRuntime = serverRuntime;
    }

    public ObjectName getServerRuntime() {
        return serverRuntime;
    }

    /**
     * Registers the three MBeans for the server named by the system property server.name
     * (default myserver), unless the runtime service is there already.
     */
    public static synchronized void register() throws JMException {
        MBeanServer mbs = ManagementFactory.getPlatformMBeanServer();
        ObjectName service = new ObjectName(OBJECT_NAME);
        if (mbs.isRegistered(service)) {
            return;
        }
        String server = ObjectName.quote(System.getProperty("server.name", "myserver"));
        final ObjectName serverRuntime = new ObjectName("com.bea:Name=" + server + ",Type=ServerRuntime");
        final ObjectName threadPool = new ObjectName("com.bea:Name=ThreadPoolRuntime,ServerRuntime=" + server
            + ",Type=ThreadPoolRuntime");
        mbs.registerMBean(new StandardMBean(new ThreadPoolRuntime() {
            public ExecuteThread getExecuteThread(String threadName) {
                for (Thread t : Thread.getAllStackTraces().keySet()) {
                    if (t instanceof ExecuteThread && t.getName().equals(threadName)) {
                        return (ExecuteThread) t;
                    }
                }
                return null;
            }
        }, ThreadPoolRuntime.class), threadPool);
        mbs.registerMBean(new StandardMBean(new ServerRuntime() {
            public ObjectName getThreadPoolRuntime() {
                return threadPool;
            }
        }, ServerRuntime.class), serverRuntime);
        mbs.registerMBean(new RuntimeService(serverRuntime), service);
    }

    /**
     * Unregisters the three MBeans, if registered.
     */
    public static synchronized void unregister() throws JMException {
        MBeanServer mbs = ManagementFactory.getPlatformMBeanServer();
        ObjectName service = new ObjectName(OBJECT_NAME);
        if (!mbs.isRegistered(service)) {
            return;
        }
        ObjectName serverRuntime = (ObjectName) mbs.getAttribute(service, "ServerRuntime");
        ObjectName threadPool = (ObjectName) mbs.getAttribute(serverRuntime, "ThreadPoolRuntime");
        mbs.unregisterMBean(service);
        mbs.unregisterMBean(serverRuntime);
        mbs.unregisterMBean(threadPool);
    }
}
