/*
 * Produces an EjbServiceDelegateImpl subclass for a binding with a dispatch policy. A key mangled
 * from the uri and policy names both the class and a directory in the EJB compiler cache, and that
 * directory is put first on the context class loader. The class is generated with ASM and run
 * through weblogic.rmic with the dispatch policy only when it cannot already be loaded. The loaded
 * class is then instantiated through its no-arg constructor.
 */
package weblogic.sca.binding.ejb.service;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import weblogic.ejb.container.deployer.EJBDeployer;
import weblogic.ejb.container.utils.ClassUtils;
import weblogic.rmic;
import weblogic.sca.api.ScaException;
import weblogic.sca.binding.ejb.EjbScaBindingModel;
import weblogic.utils.FileUtils;
import weblogic.utils.StringUtils;
import weblogic.utils.classloaders.ClassFinder;
import weblogic.utils.classloaders.DirectoryClassFinder;
import weblogic.utils.classloaders.GenericClassLoader;

final class EjbServiceDelegateGenerator {
    private final EjbScaBindingModel binding;
    private final String uniqueKey;

    static EjbServiceDelegateImpl getServiceDelegateImpl(EjbScaBindingModel binding) throws ScaException {
        return new EjbServiceDelegateGenerator(binding).getServiceDelegateImpl();
    }

    private EjbServiceDelegateGenerator(EjbScaBindingModel binding) {
        this.binding = binding;
        // The same uri and policy give the same key, so repeat bindings reuse a class already in
        // the cache.
        this.uniqueKey = StringUtils.mangle(binding.getUri() + "_" + binding.getDispatchPolicy());
    }

    private EjbServiceDelegateImpl getServiceDelegateImpl() throws ScaException {
        Class delegateClass = getGeneratedServiceDelegateClass();
        // Guards the cast below; a failure here is an AssertionError, not a ScaException.
        if (!EjbServiceDelegateImpl.class.isAssignableFrom(delegateClass)) {
            throw new AssertionError("Generated EJBServiceDelegate not as expected");
        }
        try {
            return (EjbServiceDelegateImpl) delegateClass.newInstance();
        } catch (Exception e) {
            throw new ScaException("Error instantiating generated class: ", e);
        }
    }

    /**
     * A class that already loads is returned without regeneration. If generation fails, the cache
     * directory is deleted so a later attempt starts clean. After generation, the class is loaded
     * again through the same loader, whose first finder is the cache directory.
     */
    private Class getGeneratedServiceDelegateClass() throws ScaException {
        File cacheDir = new File(EJBDeployer.getEjbCompilerCacheDir(), this.uniqueKey);
        initializeCacheDirectory(cacheDir);

        String delegateClassName = getGeneratedServiceDelegateClassName();
        try {
            return Class.forName(delegateClassName, true, Thread.currentThread().getContextClassLoader());
        } catch (ClassNotFoundException cnfe) {
            try {
                generateServiceDelegateClass(delegateClassName, cacheDir);
            } catch (ScaException se) {
                FileUtils.remove(cacheDir);
                throw se;
            }
            try {
                return Class.forName(delegateClassName, true, Thread.currentThread().getContextClassLoader());
            } catch (ClassNotFoundException cnfe1) {
                throw new ScaException("Unable to load generated EJB binding service delegate class", cnfe1);
            }
        }
    }

    private String getGeneratedServiceDelegateClassName() {
        return EjbServiceDelegate.class.getName() + "Impl_" + ClassUtils.makeLegalName(this.uniqueKey);
    }

    private void initializeCacheDirectory(File cacheDir) throws ScaException {
        // Add cache directory to classpath:
        try {
            // The context class loader must be a GenericClassLoader; any other type fails this
            // cast with ClassCastException.
            GenericClassLoader cl = (GenericClassLoader) Thread.currentThread().getContextClassLoader();
            ClassFinder cf = new DirectoryClassFinder(cacheDir);
            cl.addClassFinderFirst(cf);
        } catch (IOException ioe) {
            throw new ScaException("IOException thrown while adding EJBCompilerCache directory to the classpath", ioe);
        }
        // The finder is added before the directory exists; an existing directory is fine, but a
        // failed mkdirs is an error.
        if (!cacheDir.exists()) {
            if (!cacheDir.mkdirs()) {
                throw new ScaException("Unable to create cache directory: " + cacheDir.toString());
            }
        }
    }

    private void generateServiceDelegateClass(String className, File cacheDir) throws ScaException {
        try {
            AsmChildClassGenerator.generateChildClass(className, EjbServiceDelegateImpl.class.getName(), cacheDir);
        } catch (IOException ioe) {
            throw new ScaException("Error generating remote EJB service binding implementation", ioe);
        }
        runRmic(cacheDir, className);
    }

    private void runRmic(File cacheDir, String className) throws ScaException {
        // Run weblogic.rmic on the generated class into the cache directory,
        // passing the binding's dispatch policy

        ArrayList<String> opts = new ArrayList<String>();
        // Output goes to the same cache directory the class loader searches, so whatever rmic
        // writes there can be loaded by that finder.
        opts.add("-noexit");
        opts.add("-d");
        opts.add(cacheDir.getAbsolutePath());
        opts.add("-clusterable");
        if (this.binding.getDispatchPolicy() != null) {
            opts.add("-dispatchPolicy");
            opts.add(this.binding.getDispatchPolicy());
        }
        opts.add(className);
        String[] commandOpts = opts.toArray(new String[opts.size()]);
        // Any exception from rmic, checked or not, becomes a ScaException.
        try {
            rmic.main_nocompile(commandOpts, Thread.currentThread().getContextClassLoader(), null);
        } catch (Exception e) {
            throw new ScaException("Error invoking weblogic.rmic on remote EJB service binding", e);
        }
    }

}
