/*
 * Builds WebLogic runtime MBeans that describe the bean definitions of a Spring
 * ApplicationContext. createSpringRuntimeMBean makes the per-application parent MBean and records
 * the Spring version. createSpringRuntimeMBeans then reads every definition name from the
 * context's registry and renders each property and constructor argument as text. It collects one
 * definition MBean per bean name in a SpringBeanDefinitionMBeanList. Rendering is recursive, and
 * inner bean definitions found inside values are registered as beans of their own. The collected
 * MBeans are finally appended to those the parent MBean already holds, which must be a
 * SpringRuntimeMBeanImpl since it is cast to that type.
 */
package weblogic.spring.monitoring;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.springframework.beans.PropertyValue;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.beans.factory.config.BeanDefinitionHolder;
import org.springframework.beans.factory.config.ConstructorArgumentValues;
import org.springframework.beans.factory.config.RuntimeBeanNameReference;
import org.springframework.beans.factory.config.RuntimeBeanReference;
import org.springframework.beans.factory.config.TypedStringValue;
import org.springframework.beans.factory.support.AbstractBeanDefinition;
import org.springframework.beans.factory.support.BeanDefinitionRegistry;
import org.springframework.beans.factory.support.ManagedList;
import org.springframework.beans.factory.support.ManagedMap;
import org.springframework.beans.factory.support.ManagedProperties;
import org.springframework.beans.factory.support.ManagedSet;
import org.springframework.beans.factory.support.RootBeanDefinition;
import org.springframework.context.ApplicationContext;
import org.springframework.core.SpringVersion;

import weblogic.diagnostics.debug.DebugLogger;
import weblogic.management.ManagementException;
import weblogic.management.runtime.RuntimeMBean;
import weblogic.management.runtime.SpringBeanDefinitionRuntimeMBean;
import weblogic.management.runtime.SpringRuntimeMBean;

public final class SpringRuntimeMBeanCreator {
    private static DebugLogger debugLogger = DebugLogger
            .getDebugLogger("DebugSpringMBeans");

    /**
     * Joins the context prefix and the bean name in each definition MBean's name, e.g. prefix
     * "app" and bean "dataSource" give "app;dataSource".
     */
    private static final String NAME_DELIMITER = ";";

    /**
     * The new MBean takes the parent's name; a ManagementException from construction becomes an
     * unchecked RuntimeException with a fixed message.
     */
    public static SpringRuntimeMBean createSpringRuntimeMBean(RuntimeMBean parent) {

        SpringRuntimeMBeanImpl springRuntimeMBean = null;

        try {
            springRuntimeMBean = new SpringRuntimeMBeanImpl(parent.getName(),
                    parent);

            springRuntimeMBean.setSpringVersion(SpringVersion.getVersion());
            return springRuntimeMBean;
        } catch (ManagementException me) {
            throw new RuntimeException(
                    "SpringRuntimeMBeanCreator: Failed to create SpringRuntimeMBeanImpl.");
        }
    }

    public static void createSpringRuntimeMBeans(ApplicationContext ac,
            SpringRuntimeMBean springRuntimeMBean) {
        // Definitions and aliases are read from the registry, so the autowire-capable factory must
        // implement BeanDefinitionRegistry; any other factory is rejected here with
        // IllegalArgumentException.
        if (!(ac.getAutowireCapableBeanFactory() instanceof BeanDefinitionRegistry)) {
            throw new IllegalArgumentException(
                    "SpringRuntimeMBeanCreator: A beanFactory that implements "
                            + BeanDefinitionRegistry.class.getName()
                            + " is required");
        }

        BeanDefinitionRegistry bdr = (BeanDefinitionRegistry) ac
                .getAutowireCapableBeanFactory();

        createSpringRuntimeMBeans(ac, springRuntimeMBean, bdr);
    }

    private static void createSpringRuntimeMBeans(ApplicationContext ac,
            SpringRuntimeMBean springRuntimeMBean, BeanDefinitionRegistry bdr) {
        // Only top-level definition names come from the context; inner beans are found later while
        // their owners' values are rendered.
        String names[] = ac.getBeanDefinitionNames();

        // A fresh list per call means duplicate detection and the inner-bean counter span only
        // this call, so generated names restart at "(inner bean)_1" on each call.
        SpringBeanDefinitionMBeanList list = new SpringBeanDefinitionMBeanList(
                springRuntimeMBean, ac);

        for (String name : names) {
            if (debugLogger.isDebugEnabled()) {
                debugLogger
                        .debug("Creating MBean for bean found in ApplicationContext list: name=["
                                + name + "]");
            }

            BeanDefinition bd = bdr.getBeanDefinition(name);

            String aliases[] = bdr.getAliases(name);
            // Dependency values are rendered before the bean is added, so inner beans nested in
            // its values are registered ahead of the bean itself.
            addSpringBean(list, bd, name, aliases);
        }

        // Fails with ClassCastException unless the MBean passed in is the implementation class, as
        // created by createSpringRuntimeMBean.
        SpringRuntimeMBeanImpl srMBeanImpl = (SpringRuntimeMBeanImpl) springRuntimeMBean;
        SpringBeanDefinitionRuntimeMBean[] prevBeanRuntime = srMBeanImpl
                .getSpringBeanDefinitionRuntimeMBeans();

        // Merging appends rather than replaces: a second call, e.g. for a parent context and then
        // its child, adds to the earlier entries without checking for names already present.
        SpringBeanDefinitionRuntimeMBean[] newBeanRuntime = list
                .getMergedMBeanArray(prevBeanRuntime);
        srMBeanImpl.setSpringBeanDefinitionRuntimeMBeans(newBeanRuntime);
    }

    private static void addSpringBean(SpringBeanDefinitionMBeanList list,
            BeanDefinition bd, String name, String[] aliases) {
        SpringBeanDependencyValueImpl[] depValues = getDependencyValues(list,
                bd);
        list.add(bd, name, aliases, depValues);
    }

    /**
     * Entries come in three groups, in order: property values named by property, indexed
     * constructor arguments named by their index, and generic constructor arguments named by their
     * declared type, which Spring leaves null when none was given.
     */
    private static SpringBeanDependencyValueImpl[] getDependencyValues(
            SpringBeanDefinitionMBeanList list, BeanDefinition bd) {
        ArrayList<SpringBeanDependencyValueImpl> depValues = new ArrayList<SpringBeanDependencyValueImpl>();

        PropertyValue[] props = bd.getPropertyValues().getPropertyValues();

        for (int i = 0; i < props.length; ++i) {
            PropertyValue pv = props[i];
            Object obj = pv.getValue();
            String str = getPropertyStringValue(list, obj);

            SpringBeanDependencyValueImpl depVal = new SpringBeanDependencyValueImpl(
                    SpringBeanDependencyValueImpl.PROPERTY, pv.getName(), str);
            depValues.add(depVal);
        }

        ConstructorArgumentValues args = bd.getConstructorArgumentValues();

        Map indexedArgs = args.getIndexedArgumentValues();
        Iterator it = indexedArgs.keySet().iterator();
        while (it.hasNext()) {
            // Keys of the indexed map are Integers; index 0 yields an entry named "0", and get(k)
            // boxes k back to look up its holder.
            int k = ((Integer) it.next()).intValue();
            ConstructorArgumentValues.ValueHolder vh = (ConstructorArgumentValues.ValueHolder) indexedArgs.get(k);
            String str = getPropertyStringValue(list, vh.getValue());

            SpringBeanDependencyValueImpl depVal = new SpringBeanDependencyValueImpl(
                    SpringBeanDependencyValueImpl.CONSTRUCTOR_ARGUMENT, String.valueOf(k), str);
            depValues.add(depVal);
        }

        List genericArgs = args.getGenericArgumentValues();
        for (int i = 0; i < genericArgs.size(); ++i) {
            ConstructorArgumentValues.ValueHolder vh = (ConstructorArgumentValues.ValueHolder) genericArgs.get(i);
            String str = getPropertyStringValue(list, vh.getValue());

            SpringBeanDependencyValueImpl depVal = new SpringBeanDependencyValueImpl(
                    SpringBeanDependencyValueImpl.CONSTRUCTOR_ARGUMENT, vh.getType(), str);
            depValues.add(depVal);

        }

        return depValues
                .toArray(new SpringBeanDependencyValueImpl[depValues.size()]);
    }

    /**
     * Dispatches on the value's runtime type to produce display text; a null value, or a
     * TypedStringValue holding null, shows as "<null>". Bean references show only the target name,
     * collections are rendered element by element through this same method, and inner bean
     * definitions are registered into list as a side effect.
     */
    private static String getPropertyStringValue(
            SpringBeanDefinitionMBeanList list, Object obj) {
        if (obj == null) {
            return "<null>";
        }

        String str;
        if (obj instanceof TypedStringValue) {
            str = ((TypedStringValue) obj).getValue();
            if (str == null) {
                str = "<null>";
            }
        }

        else if (obj instanceof RuntimeBeanNameReference) {
            // Both kinds of reference display the referenced bean's name, not the referenced
            // bean's content.
            str = ((RuntimeBeanNameReference) obj).getBeanName();
        }

        else if (obj instanceof RuntimeBeanReference) {
            str = ((RuntimeBeanReference) obj).getBeanName();
        }

        else if (obj instanceof RootBeanDefinition) {
            // An unnamed inner definition gets a generated name such as "(inner bean)_1" and is
            // registered with no aliases. That name becomes the displayed value, so the outer
            // bean's entry points to it.
            RootBeanDefinition rbd = (RootBeanDefinition) obj;
            String generatedName = list.getUniqueName();
            addSpringBean(list, rbd, generatedName, new String[0]);
            str = generatedName;
        }

        else if (obj instanceof BeanDefinitionHolder) {
            // The holder supplies its own name and aliases; if that name is already in list, add
            // skips it, but the name is still returned as the value.
            BeanDefinitionHolder bdh = (BeanDefinitionHolder) obj;
            addSpringBean(list, bdh.getBeanDefinition(), bdh.getBeanName(),
                    bdh.getAliases());
            str = bdh.getBeanName();
        }

        else if (obj instanceof ManagedList) {
            // Produces "[a, b]"; nested inner beans inside the list are registered as each element
            // is rendered.
            str = listToString(list, (ManagedList) obj);
        }

        else if (obj instanceof ManagedMap) {
            // Keys and values are both rendered recursively, e.g. key "timeout" with value "30"
            // gives "{timeout: 30}"; ManagedProperties below use "= " instead.
            str = mapToString(list, (Map) obj, ": ");
        }

        else if (obj instanceof ManagedSet) {
            str = setToString(list, (ManagedSet) obj);
        }

        else if (obj instanceof ManagedProperties) {
            str = mapToString(list, (Map) obj, "= ");
        }

        else if (obj instanceof String[]) {
            // A plain string array such as {"a", "b"} becomes "[a, b]" without recursion, since
            // its elements are already strings.
            str = stringArrayToString((String[]) obj);
        }

        else {
            // Any other value type falls back to its own toString.
            str = obj.toString();
        }

        return str;
    }

    /**
     * The first element is written bare and each later one is prefixed with ", ", so an empty
     * array gives "[]" and a single element "[x]".
     */
    private static String stringArrayToString(String[] array) {
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        if (array.length > 0) {
            sb.append(array[0]);
        }
        for (int i = 1; i < array.length; ++i) {
            sb.append(", ");
            sb.append(array[i]);
        }
        sb.append("]");

        return sb.toString();
    }

    private static String listToString(
            SpringBeanDefinitionMBeanList list, ManagedList managedList) {
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        if (managedList.size() > 0) {
            sb.append(getPropertyStringValue(list, managedList.get(0)));
        }
        for (int i = 1; i < managedList.size(); ++i) {
            sb.append(", ");
            sb.append(getPropertyStringValue(list, managedList.get(i)));
        }
        sb.append("]");

        return sb.toString();
    }

    /**
     * The first pair is written without a leading comma, later pairs with one; pair order follows
     * the map's key iteration order.
     */
    private static String mapToString(
            SpringBeanDefinitionMBeanList list, Map map, String sep) {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        Iterator it = map.keySet().iterator();
        
        if(it.hasNext()) {
            Object key = it.next();
            Object value = map.get(key);
            sb.append(getPropertyStringValue(list, key)); 
            sb.append(sep);
            sb.append(getPropertyStringValue(list, value));
        }
        
        while (it.hasNext()) {
            sb.append(", ");
            Object key = it.next();
            Object value = map.get(key);
            sb.append(getPropertyStringValue(list, key)); 
            sb.append(sep);
            sb.append(getPropertyStringValue(list, value));
        }
        sb.append("}");

        return sb.toString();
    }

    /**
     * Same pattern as mapToString without keys; element order follows the set's iterator.
     */
    private static String setToString(
            SpringBeanDefinitionMBeanList list, ManagedSet managedSet) {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        Iterator it = managedSet.iterator();
        
        if(it.hasNext()) {
            Object value = it.next();
            sb.append(getPropertyStringValue(list, value));            
        }
        
        while (it.hasNext()) {
            sb.append(", ");
            Object value = it.next();
            sb.append(getPropertyStringValue(list, value));            
        }
        sb.append("}");

        return sb.toString();
    }

    /**
     * Holds the definition MBeans built in one pass, keyed by bean name so each name yields at
     * most one MBean. It also carries the naming data and the counter for inner beans.
     */
    private static class SpringBeanDefinitionMBeanList {        
        private static final String INNER_BEAN_PREFIX = "(inner bean)_";

        /**
         * Being a HashMap, the order of the merged array does not follow definition order.
         */
        private Map<String, SpringBeanDefinitionRuntimeMBean> springBeanRuntimeMBeans = new HashMap<String, SpringBeanDefinitionRuntimeMBean>();
        private SpringRuntimeMBean springRuntimeMBean;
        /**
         * contextDisplayName is stored on each MBean and becomes "" when the context has none,
         * while prefix, used in object names, falls back to the context id.
         */
        private String contextDisplayName;
        private String prefix;
        /**
         * Counter behind generated inner-bean names; the first name issued uses 1.
         */
        private int currentInnerBeanSuffix = 0;

        private SpringBeanDefinitionMBeanList(
                SpringRuntimeMBean springRuntimeMBean, ApplicationContext ac) {
            this.springRuntimeMBean = springRuntimeMBean;
            this.contextDisplayName = ac.getDisplayName();
            this.prefix = this.contextDisplayName;

            if (this.contextDisplayName == null) {
                this.contextDisplayName = "";
            }
            if (this.prefix == null) {
                this.prefix = ac.getId();
            }
        }

        public void add(BeanDefinition bd, String name, String[] aliases,
                SpringBeanDependencyValueImpl[] depValues) {
            // The first definition registered under a name wins; later ones with the same name are
            // logged and dropped.
            if (springBeanRuntimeMBeans.containsKey(name)) {
                debugLogger
                        .debug("Encountered duplicate Spring bean, skipping: name=["
                                + name + "]");
                return;
            }

            try {
                String[] dependencies = null;
                // Depends-on names are only read from AbstractBeanDefinition; any other type, or a
                // null result, yields an empty array so the MBean always receives an array.
                if (bd instanceof AbstractBeanDefinition) {
                    AbstractBeanDefinition abd = (AbstractBeanDefinition) bd;
                    dependencies = abd.getDependsOn();
                }

                if (dependencies == null) {
                    dependencies = new String[0];
                }

                SpringBeanDefinitionRuntimeMBeanImpl sbdMBean = new SpringBeanDefinitionRuntimeMBeanImpl(
                        prefix + NAME_DELIMITER + name, springRuntimeMBean, name,
                        bd.getBeanClassName(), bd.getParentName(), aliases,
                        dependencies, bd.isSingleton(), bd.isLazyInit(),
                        bd.isAbstract(), bd.isAutowireCandidate(),
                        bd.getRole(), bd.getScope(), bd.getResourceDescription(),
                        contextDisplayName, depValues);

                springBeanRuntimeMBeans.put(name, sbdMBean);

                if (debugLogger.isDebugEnabled()) {
                    debugLogger
                            .debug("Created MBean for Spring bean definition: name=["
                                    + name + "] class=[" + bd.getBeanClassName()
                                    + "]");
                }
            } catch (ManagementException me) {
                throw new RuntimeException(
                        "SpringRuntimeMBeanCreator: Failed to create SpringBeanRuntimeMBeanImpl.");
            }
        }

        /**
         * Result length is the previous count plus the new count, e.g. 2 previous and 3 new give
         * 5. Previous entries keep their positions at the front; a null previous array counts as
         * empty.
         */
        public SpringBeanDefinitionRuntimeMBean[] getMergedMBeanArray(
                SpringBeanDefinitionRuntimeMBean[] prevBeanRuntime) {
            int prevLen = 0;
            if (prevBeanRuntime != null) {
                prevLen = prevBeanRuntime.length;
            }

            SpringBeanDefinitionRuntimeMBean[] newBeanRuntime = new SpringBeanDefinitionRuntimeMBean[prevLen
                    + springBeanRuntimeMBeans.size()];
            if (prevBeanRuntime != null) {
                System.arraycopy(prevBeanRuntime, 0, newBeanRuntime, 0, prevLen);
            }

            // values().toArray returns Object[], and copying into the typed array works because
            // every value stored is a SpringBeanDefinitionRuntimeMBean.
            Object[] newObjs = springBeanRuntimeMBeans.values().toArray();
            System.arraycopy(newObjs, 0, newBeanRuntime, prevLen,
                    newObjs.length);

            return newBeanRuntime;
        }

        /**
         * Pre-increment makes the first generated name "(inner bean)_1", the next "(inner
         * bean)_2".
         */
        public String getUniqueName() {
            ++currentInnerBeanSuffix;
            return INNER_BEAN_PREFIX + String.valueOf(currentInnerBeanSuffix);
        }
    }

}
