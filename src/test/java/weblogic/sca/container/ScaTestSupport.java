package weblogic.sca.container;

import java.io.File;
import java.util.concurrent.Callable;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import org.springframework.mock.web.MockServletContext;

import weblogic.management.runtime.ExecuteThread;
import weblogic.utils.classloaders.DirectoryClassFinder;
import weblogic.utils.classloaders.GenericClassLoader;

/**
 * Plays the host for the tests: the loader of an application folder under
 * src/test/resources/sca, its servlet context, and an execute thread working for it.
 */
public class ScaTestSupport {

    public static File appDir(String app) throws Exception {
        return new File(ScaTestSupport.class.getResource("/sca/" + app).toURI());
    }

    /**
     * The loader of an application folder. With own, the container's classes are loaded in it
     * too (as the server does), so the container is a new one with its own singletons.
     */
    public static GenericClassLoader appLoader(String app, boolean own) throws Exception {
        ClassLoader parent = ScaTestSupport.class.getClassLoader();
        final File classes = new File(WlsScaContextListener.class.getProtectionDomain().getCodeSource()
            .getLocation().toURI());
        if (own) {
            parent = new ClassLoader(parent) {
                @Override
                protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                    if (name.startsWith("weblogic.sca.")
                        && new File(classes, name.replace('.', '/') + ".class").isFile()) {
                        throw new ClassNotFoundException(name);
                    }
                    return super.loadClass(name, resolve);
                }
            };
        }
        GenericClassLoader loader = new GenericClassLoader(new DirectoryClassFinder(appDir(app)), parent);
        if (own) {
            loader.addClassFinder(new DirectoryClassFinder(classes));
        }
        return loader;
    }

    public static ServletContextListener listener(ClassLoader loader) throws Exception {
        return (ServletContextListener) loader.loadClass(WlsScaContextListener.class.getName()).newInstance();
    }

    public static ServletContextEvent event(String app) {
        MockServletContext ctx = new MockServletContext();
        ctx.setContextPath("/" + app);
        return new ServletContextEvent(ctx);
    }

    /** Runs the task in an execute thread of the application, the loader being its context loader. */
    public static <T> T inExecuteThread(String appName, ClassLoader loader, final Callable<T> task)
        throws Exception {
        final Object[] result = new Object[2];
        ExecuteThread t = new ExecuteThread(new Runnable() {
            public void run() {
                try {
                    result[0] = task.call();
                } catch (Throwable e) {
                    result[1] = e;
                }
            }
        }, "ExecuteThread '" + appName + "'", appName, null);
        t.setContextClassLoader(loader);
        t.start();
        t.join();
        if (result[1] instanceof Exception) {
            throw (Exception) result[1];
        } else if (result[1] != null) {
            throw (Error) result[1];
        }
        @SuppressWarnings("unchecked")
        T r = (T) result[0];
        return r;
    }

    /** contextInitialized in an execute thread of the application */
    public static void deploy(final ServletContextListener l, final ServletContextEvent ev, String appName,
        ClassLoader loader) throws Exception {
        inExecuteThread(appName, loader, new Callable<Object>() {
            public Object call() {
                l.contextInitialized(ev);
                return null;
            }
        });
    }
}
