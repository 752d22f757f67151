/*
 * Defines a transformed copy of a class that is already loaded. It reads the class's bytecode from
 * the class's own resource, runs it through the given DelegatingClassAdapter into an ASM
 * ClassWriter, and defines the result in this loader, renamed if the adapter says so. Loading by
 * name is left to the parent loader.
 */
package weblogic.sca.binding.ws.asmutils;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;

import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Logger;

import weblogic.sca.util.WeblogicScaLogger;

/**
 * Classloader to be able to copy and introspect classes
 *
 *
 */
public class CopyClassLoader extends ClassLoader {

    private final Logger LOGGER = Logger.getLogger(getClass().getName());

    public CopyClassLoader(ClassLoader parent) {
       super(parent);
    }

    public Class<?> loadClass(Class classToCopy, DelegatingClassAdapter cv) throws ClassNotFoundException {
        LOGGER.fine(WeblogicScaLogger.logInfoCOPYCLASSLOADERCopying(classToCopy.getName()));

        try {
            // The leading slash makes the lookup start at the root, not at the class's package.
            // For example, a.b.C gives /a/b/C.class.
            String resourceName = "/" + classToCopy.getName().replace('.', '/') + ".class";
            ClassReader cr;
            try (InputStream classStream = classToCopy.getResourceAsStream(resourceName)) {
                cr = new ClassReader(classStream);
            }
            // Passing the reader lets the writer copy unchanged parts directly. Flag 0 means no
            // frames or stack sizes are computed.
            ClassWriter cw = new ClassWriter(cr, 0);

            // The adapter now points at this call's writer, so it carries per-call state.
            cv.setDelegate(cw);
            cr.accept(cv, 0);

            byte[] classBytes = cw.toByteArray();
            String className = classToCopy.getName();
            if(cv.isRenaming()) {
                className = cv.getNewClassName();
            }
            // The package is defined first so that getPackage works for the copy. Defining the
            // same class name twice in one loader throws LinkageError.
            definePackageForClass(className);
            return defineClass(className, classBytes, 0, classBytes.length);
        } catch (IOException e) {
            LOGGER.warning(WeblogicScaLogger.logErrorCOPYCLASSLOADERFailedToCopy(classToCopy.getName(), e.getMessage()));
            // An I/O failure is logged and gives null instead of an exception.
            return null;
        }
    }

    private void definePackageForClass(String className) {
        int lastDot = className.lastIndexOf('.');
        // A dot at position 0 or no dot at all skips package creation, as for a default-package
        // name.
        if(lastDot > 0) {
            String pkgName = className.substring(0, lastDot);
            if(pkgName.length() > 0 && this.getPackage(pkgName) == null) {
                this.definePackage(pkgName, null, null, null, null, null, null, null);
            }
        }
    }

    @Override
    public Class<?> loadClass(String name) throws ClassNotFoundException {
        return super.loadClass(name);
    }
}
