// Plays the host server's part for the SCA container: deploys application folders as its web container would.
package starts;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.management.ManagementFactory;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import javax.management.ObjectName;
import javax.naming.InitialContext;
import javax.naming.NameClassPair;
import javax.naming.NamingEnumeration;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import org.springframework.mock.web.MockServletContext;

import weblogic.management.mbeanservers.runtime.RuntimeService;
import weblogic.management.runtime.ExecuteThread;
import weblogic.utils.classloaders.DirectoryClassFinder;
import weblogic.utils.classloaders.GenericClassLoader;

/**
 * Usage: ScaStart appFolder...
 * <p>
 * For each application folder: a GenericClassLoader over the folder that loads the application's
 * classes and the SCA container's (as the server does), a servlet context with the folder's
 * name as context path, and an execute thread working for the application (named as the
 * folder) that calls the container's contextInitialized. Prints the SCA MBean names. Then each
 * input line "jndiName method arg..." calls a service as a client in this JVM; at end of input
 * (or a line "quit") contextDestroyed undeploys each application.
 */
public class ScaStart {

    private static final String LISTENER = "weblogic.sca.container.WlsScaContextListener";

    public static void main(String[] args) throws Exception {
        if (args.length == 0) {
            System.err.println("Usage: ScaStart appFolder...");
            System.exit(2);
        }
        RuntimeService.register();
        final File classes = new File(ScaStart.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        // The container's classes are the server's: the application loader defines its own copy
        ClassLoader parent = new ClassLoader(ScaStart.class.getClassLoader()) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                if (name.startsWith("weblogic.sca.")) {
                    throw new ClassNotFoundException(name);
                }
                return super.loadClass(name, resolve);
            }
        };

        List<ServletContextListener> listeners = new ArrayList<ServletContextListener>();
        List<ServletContextEvent> events = new ArrayList<ServletContextEvent>();
        List<ClassLoader> loaders = new ArrayList<ClassLoader>();
        for (int i = 0; i < args.length; i++) {
            File dir = new File(args[i]).getCanonicalFile();
            String app = dir.getName();
            GenericClassLoader loader = new GenericClassLoader(new DirectoryClassFinder(dir), parent);
            loader.addClassFinder(new DirectoryClassFinder(classes));
            final ServletContextListener listener = (ServletContextListener) loader.loadClass(LISTENER).newInstance();
            MockServletContext sc = new MockServletContext();
            sc.setContextPath("/" + app);
            final ServletContextEvent event = new ServletContextEvent(sc);
            final Throwable[] failure = new Throwable[1];
            ExecuteThread thread = new ExecuteThread(new Runnable() {
                public void run() {
                    try {
                        listener.contextInitialized(event);
                    } catch (Throwable t) {
                        failure[0] = t;
                    }
                }
            }, "[ACTIVE] ExecuteThread: '" + i + "' for queue: 'default'", app, null);
            thread.setContextClassLoader(loader);
            thread.start();
            thread.join();
            if (failure[0] != null) {
                System.out.println("Deployment of " + app + " failed: " + failure[0]);
                listener.contextDestroyed(event);
                continue;
            }
            listeners.add(listener);
            events.add(event);
            loaders.add(loader);
            System.out.println("Deployed " + app + "; its SCA MBeans:");
            printMBeans(app);
        }

        System.out.println("Enter calls as: jndiName method arg... (end of input, or quit, undeploys)");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit");) {
            if (line.trim().length() > 0) {
                call(line.trim().split("\\s+"));
            }
        }

        for (int i = listeners.size() - 1; i >= 0; i--) {
            Thread.currentThread().setContextClassLoader(loaders.get(i));
            listeners.get(i).contextDestroyed(events.get(i));
        }
        List<String> names = new ArrayList<String>();
        for (NamingEnumeration<NameClassPair> e = new InitialContext().list(""); e.hasMore();) {
            names.add(e.next().getName());
        }
        System.out.println("Undeployed; SCA MBeans left: "
            + ManagementFactory.getPlatformMBeanServer().queryNames(new ObjectName("weblogic.sca:*"), null).size()
            + "; JNDI names left: " + names);
        RuntimeService.unregister();
        System.exit(0);
    }

    private static void printMBeans(String app) throws Exception {
        for (ObjectName name : new TreeSet<ObjectName>(ManagementFactory.getPlatformMBeanServer().queryNames(
            new ObjectName("weblogic.sca:*,Application=" + app), null))) {
            System.out.println("  " + name);
        }
    }

    /* The client: looks the service up in JNDI and calls the method with the arguments */
    private static void call(String[] words) {
        try {
            Object service = new InitialContext().lookup(words[0]);
            for (Class<?> iface : service.getClass().getInterfaces()) {
                for (Method m : iface.getMethods()) {
                    Class<?>[] types = m.getParameterTypes();
                    if (m.getName().equals(words.length > 1 ? words[1] : "") && types.length == words.length - 2) {
                        Object[] params = new Object[types.length];
                        for (int i = 0; i < types.length; i++) {
                            params[i] = convert(words[i + 2], types[i]);
                        }
                        System.out.println(words[0] + "." + words[1] + " = " + m.invoke(service, params));
                        return;
                    }
                }
            }
            System.out.println("No method " + (words.length > 1 ? words[1] : "") + " with " + (words.length - 2)
                + " arguments on " + words[0]);
        } catch (InvocationTargetException e) {
            System.out.println(words[0] + "." + words[1] + " failed: " + e.getCause());
        } catch (Exception e) {
            System.out.println("Call failed: " + e);
        }
    }

    private static Object convert(String s, Class<?> type) {
        if (type == int.class || type == Integer.class) {
            return Integer.valueOf(s);
        } else if (type == long.class || type == Long.class) {
            return Long.valueOf(s);
        } else if (type == double.class || type == Double.class) {
            return Double.valueOf(s);
        } else if (type == boolean.class || type == Boolean.class) {
            return Boolean.valueOf(s);
        }
        return s;
    }
}
