// Stand-in for the host application server's API: the class loader of an application.
package weblogic.utils.classloaders;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Loads classes and resources from its class finders, in their order, after its parent.
 */
public class GenericClassLoader extends ClassLoader {

    private final List<ClassFinder> finders = new CopyOnWriteArrayList<ClassFinder>();

    public GenericClassLoader(ClassFinder finder, ClassLoader parent) {
        super(parent);
        if (finder != null) {
            finders.add(finder);
        }
    }

    /** Adds a finder searched after the others. */
    public void addClassFinder(ClassFinder finder) {
        finders.add(finder);
    }

    /** Adds a finder searched before the others. */
    public void addClassFinderFirst(ClassFinder finder) {
        finders.add(0, finder);
    }

    @Override
    protected Class<?> findClass(String name) throws ClassNotFoundException {
        URL url = findResource(name.replace('.', '/') + ".class");
        if (url == null) {
            throw new ClassNotFoundException(name);
        }
        try {
            InputStream in = url.openStream();
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0;) {
                    bytes.write(buf, 0, n);
                }
                int dot = name.lastIndexOf('.');
                if (dot > 0 && getPackage(name.substring(0, dot)) == null) {
                    definePackage(name.substring(0, dot), null, null, null, null, null, null, null);
                }
                return defineClass(name, bytes.toByteArray(), 0, bytes.size());
            } finally {
                in.close();
            }
        } catch (IOException e) {
            throw new ClassNotFoundException(name, e);
        }
    }

    @Override
    protected URL findResource(String name) {
        for (ClassFinder finder : finders) {
            URL url = finder.getResource(name);
            if (url != null) {
                return url;
            }
        }
        return null;
    }

    @Override
    protected Enumeration<URL> findResources(String name) {
        List<URL> urls = new ArrayList<URL>();
        for (ClassFinder finder : finders) {
            URL url = finder.getResource(name);
            if (url != null) {
                urls.add(url);
            }
        }
        return Collections.enumeration(urls);
    }
}
