/*
 * Checks that EjbServiceDelegateGenerator, run on an execute thread whose context loader is the
 * application's loader and with server.ejbCacheDir pointing at a temporary folder, defines the
 * delegate class in that application loader. It also checks that a second generation returns the
 * same class. The system property is captured when the test instance is created and put back, or
 * cleared, after the test.
 */
package weblogic.sca.binding.ejb.service;

import static org.junit.Assert.*;
import static weblogic.sca.container.ScaTestSupport.*;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import weblogic.sca.binding.ejb.EjbScaBindingModelImpl;

public class EjbServiceDelegateGeneratorTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The value is read before the test changes it. If the property was unset, restoreCacheDir
     * clears it rather than leaving the temporary path behind.
     */
    private final String cacheDir = System.getProperty("server.ejbCacheDir");

    @After
    public void restoreCacheDir() {
        if (cacheDir == null) {
            System.clearProperty("server.ejbCacheDir");
        } else {
            System.setProperty("server.ejbCacheDir", cacheDir);
        }
    }

    /** The container's classes are the server's; the application's loader is the context loader. */
    @Test
    public void delegateIsLoadedThroughTheContextLoaderThatHasTheCacheDirectory() throws Exception {
        System.setProperty("server.ejbCacheDir", tmp.getRoot().getPath());
        final EjbScaBindingModelImpl binding = new EjbScaBindingModelImpl();
        binding.setUri("sca.test.Generated");
        binding.setDispatchPolicy("testPolicy");
        ClassLoader app = appLoader("remote", false);
        Callable<Class<?>> generate = new Callable<Class<?>>() {
            public Class<?> call() throws Exception {
                // getClass is taken inside the Callable, so the class is looked up while the
                // application loader is the context loader.
                return EjbServiceDelegateGenerator.getServiceDelegateImpl(binding).getClass();
            }
        };
        Class<?> delegateClass = inExecuteThread("genapp", app, generate);
        // The class must belong to the application loader itself, not to the loader that loaded
        // the test.
        assertSame(app, delegateClass.getClassLoader());
        // Generating again returns the same Class object, so the second call reuses the class
        // already defined rather than defining another.
        assertSame(delegateClass, inExecuteThread("genapp", app, generate));
    }
}
