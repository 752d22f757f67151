/*
 * Exposes objects exported from a JNDI tree as a read-only Spring BeanFactory, keyed by the names
 * the exporter produced. The map is taken once in the constructor, so later changes to the naming
 * tree are not seen. Lookups by name return the stored object, with an optional type check. Every
 * known name reports singleton, and lookups by type are rejected.
 */
package weblogic.spring.beans;

import java.util.Map;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanNotOfRequiredTypeException;
import org.springframework.beans.factory.NoSuchBeanDefinitionException;
import org.springframework.core.ResolvableType;

import weblogic.spring.jndi.JndiTreeExportor;

/**
 * Use JNDI as EIS, read it only
 *
 *
 */
public class JndiBasedBeanFactory implements BeanFactory {
    /**
     * Name-to-object snapshot from the exporter, never refreshed after construction.
     */
    private final Map<String, Object> objs;

    public JndiBasedBeanFactory(final JndiTreeExportor exportor) {
        if (exportor == null) throw new IllegalArgumentException("JndiTreeExportor cannot be null.");
        objs = exportor.export();
    }

    @Override
    public Object getBean(final String name, final Object[] args) throws BeansException {
        // The arguments are ignored because the stored objects are already built.
        return getBean(name);
    }

    @Override
    public boolean isPrototype(final String name) throws NoSuchBeanDefinitionException {
        if (!containsBean(name)) {
            throw new NoSuchBeanDefinitionException(name);
        }

        return false;       //We think all beans are singleton.
    }

    @Override
    public Object getBean(final String name) throws BeansException {
        return getBean(name, (Class) null);
    }

    @Override
    public Object getBean(final String name, @SuppressWarnings("rawtypes") final Class aClass) throws BeansException {
        // The type check runs first, so a present bean of the wrong class gives
        // BeanNotOfRequiredTypeException, and a null aClass skips the check. A name mapped to null
        // counts as missing here even though containsBean is true for it.
        final Object bean = this.objs.get(name);
        if(aClass != null && bean != null && !aClass.isAssignableFrom(bean.getClass()))
            throw new BeanNotOfRequiredTypeException(name, aClass, bean.getClass());
        if(bean == null)
            throw new NoSuchBeanDefinitionException(name);
        return bean;
    }

    @Override
    public boolean containsBean(final String name) {
        return this.objs.containsKey(name);
    }

    @Override
    public boolean isSingleton(final String name) throws NoSuchBeanDefinitionException {
        if (!containsBean(name)) {
            throw new NoSuchBeanDefinitionException(name);
        }

        return true;
    }

    @Override
    public boolean isTypeMatch(final String name, @SuppressWarnings("rawtypes") final Class aClass) throws NoSuchBeanDefinitionException {
        if (!containsBean(name)) {
            throw new NoSuchBeanDefinitionException(name);
        }
        @SuppressWarnings("rawtypes")
        final Class clz = aClass == null ? Object.class : aClass;
        final Object bean = this.getBean(name);

        return clz.isAssignableFrom(bean.getClass());
    }

    @Override
    public Class getType(final String name) throws NoSuchBeanDefinitionException {
        if (!containsBean(name)) {
            throw new NoSuchBeanDefinitionException(name);
        }
        final Object obj = this.objs.get(name);
        // Unlike getBean, a name mapped to null yields a null type instead of an exception.
        return obj == null ? null : obj.getClass();
    }

    @Override
    public String[] getAliases(final String name) {
        return new String[0];
    }

    @Override
    public <T> T getBean(final Class<T> clazz) throws BeansException {
        // Lookup by type, with or without arguments, throws a plain RuntimeException rather than a
        // BeansException.
        throw new RuntimeException("not supported");
    }

    @Override
    public <T> T getBean(final Class<T> clazz, Object... args) {
        throw new RuntimeException("not supported");
    }

    @Override
    public boolean isTypeMatch(String name, ResolvableType type)
            throws NoSuchBeanDefinitionException {
        throw new RuntimeException("not supported");
    }
}
