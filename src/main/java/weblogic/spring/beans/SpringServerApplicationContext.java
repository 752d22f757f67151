/*
 * A classpath-XML application context whose internal bean factory falls back to objects exported
 * from the server's JNDI tree. Every constructor only passes its arguments to the superclass. The
 * only behavioural change is the bean factory built on each refresh.
 */
package weblogic.spring.beans;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.support.DefaultListableBeanFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

import weblogic.spring.jndi.JndiTreeExportor;
import weblogic.spring.jndi.JndiTreeExportorFactory;

public class SpringServerApplicationContext extends ClassPathXmlApplicationContext {

    @SuppressWarnings("unused")
    public SpringServerApplicationContext() {
    }

    @SuppressWarnings("unused")
    public SpringServerApplicationContext(ApplicationContext parent) {
        super(parent);
    }

    @SuppressWarnings("unused")
    public SpringServerApplicationContext(String configLocation)
            throws BeansException {
        super(configLocation);
    }

    @SuppressWarnings("unused")
    public SpringServerApplicationContext(String[] configLocations)
            throws BeansException {
        super(configLocations);
    }

    @SuppressWarnings("unused")
    public SpringServerApplicationContext(String[] configLocations, ApplicationContext parent)
            throws BeansException {
        super(configLocations, parent);
    }

    @SuppressWarnings("unused")
    public SpringServerApplicationContext(String[] configLocations, boolean refresh)
            throws BeansException {
        super(configLocations, refresh);
    }

    @SuppressWarnings("unused")
    public SpringServerApplicationContext(String[] configLocations, boolean refresh, ApplicationContext parent)
            throws BeansException {
        super(configLocations, refresh, parent);
    }

    @SuppressWarnings("unused")
    public SpringServerApplicationContext(String path, @SuppressWarnings("rawtypes") Class clazz)
            throws BeansException {
        super(path, clazz);
    }

    @SuppressWarnings("unused")
    public SpringServerApplicationContext(String[] paths, @SuppressWarnings("rawtypes") Class clazz)
            throws BeansException {
        super(paths, clazz);
    }

    @SuppressWarnings("unused")
    public SpringServerApplicationContext(String[] paths, @SuppressWarnings("rawtypes") Class clazz, ApplicationContext parent)
            throws BeansException {
        super(paths, clazz, parent);
    }

    /**
     * Called by the superclass during refresh. Each call exports the JNDI tree anew and wraps it
     * in a JndiBasedBeanFactory, so a refresh picks up the current tree while a running factory
     * keeps its snapshot. Beans not defined in the XML are then looked up in that snapshot by
     * name. Because the JNDI factory is passed as the parent, the parent bean factory that the
     * superclass would take from a parent application context is not used.
     */
    protected DefaultListableBeanFactory createBeanFactory() {
        final JndiTreeExportor exportor = JndiTreeExportorFactory.getInstance().getJndiTreeExportor();
        final JndiBasedBeanFactory parent = new JndiBasedBeanFactory(exportor);
        return new DefaultListableBeanFactory(parent);
    }
}
