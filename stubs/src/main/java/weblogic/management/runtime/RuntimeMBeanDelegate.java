// Stand-in for the host application server's API: base of runtime MBeans, registered in the runtime MBean server.
package weblogic.management.runtime;

import java.lang.management.ManagementFactory;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import javax.management.JMException;
import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.StandardMBean;

import weblogic.management.ManagementException;

/**
 * Registers itself in the runtime MBean server (the platform MBean server) under
 * <code>runtime:Name=&lt;name&gt;,Type=&lt;type&gt;,&lt;parent type&gt;=&lt;parent name&gt;,...</code>;
 * the type is its runtime MBean interface's name without "MBean", which is also the
 * management interface. Unregistering unregisters its children first.
 */
public class RuntimeMBeanDelegate implements RuntimeMBean {

    private static final String DOMAIN = "runtime";

    private final String name;
    private RuntimeMBean parent;
    private final List<RuntimeMBeanDelegate> children = new ArrayList<RuntimeMBeanDelegate>();
    private ObjectName objectName;

    public RuntimeMBeanDelegate(String name, RuntimeMBean parent) throws ManagementException {
        this(name, parent, true);
    }

    public RuntimeMBeanDelegate(String name, RuntimeMBean parent, boolean registerNow)
            throws ManagementException {
        this.name = name;
        setParent(parent);
        if (registerNow) {
            register();
        }
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return getMBeanInterface().getSimpleName().replaceFirst("MBean$", "");
    }

    public synchronized RuntimeMBean getParent() {
        return parent;
    }

    public synchronized void setParent(RuntimeMBean parent) {
        this.parent = parent;
        if (parent instanceof RuntimeMBeanDelegate) {
            ((RuntimeMBeanDelegate) parent).addChild(this);
        }
    }

    public synchronized void removeChild(RuntimeMBeanDelegate child) {
        children.remove(child);
    }

    private synchronized void addChild(RuntimeMBeanDelegate child) {
        if (!children.contains(child)) {
            children.add(child);
        }
    }

    public synchronized boolean isRegistered() {
        return objectName != null;
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    public synchronized void register() throws ManagementException {
        if (objectName != null) {
            return;
        }
        try {
            Hashtable<String, String> keys = new Hashtable<String, String>();
            addLocation(keys, parent);
            keys.put("Name", quoteIfNeeded(name));
            keys.put("Type", getType());
            ObjectName on = new ObjectName(DOMAIN, keys);
            getServer().registerMBean(new StandardMBean(this, (Class) getMBeanInterface()), on);
            objectName = on;
        } catch (JMException e) {
            throw new ManagementException("Failed to register runtime MBean " + name, e);
        }
    }

    public void unregister() throws ManagementException {
        List<RuntimeMBeanDelegate> current;
        synchronized (this) {
            current = new ArrayList<RuntimeMBeanDelegate>(children);
        }
        for (RuntimeMBeanDelegate child : current) {
            if (child.isRegistered()) {
                child.unregister();
            }
        }
        synchronized (this) {
            if (objectName == null) {
                return;
            }
            try {
                getServer().unregisterMBean(objectName);
            } catch (JMException e) {
                throw new ManagementException("Failed to unregister runtime MBean " + objectName, e);
            } finally {
                objectName = null;
            }
        }
    }

    private static void addLocation(Hashtable<String, String> keys, RuntimeMBean parent) {
        if (parent == null) {
            return;
        }
        keys.put(parent.getType(), quoteIfNeeded(parent.getName()));
        addLocation(keys, parent.getParent());
    }

    private static String quoteIfNeeded(String value) {
        String v = String.valueOf(value);
        for (char c : ",=:\"*?\n".toCharArray()) {
            if (v.indexOf(c) >= 0) {
                return ObjectName.quote(v);
            }
        }
        return v;
    }

    private Class<?> getMBeanInterface() {
        for (Class<?> c = getClass(); c != null; c = c.getSuperclass()) {
            for (Class<?> i : c.getInterfaces()) {
                if (i != RuntimeMBean.class && RuntimeMBean.class.isAssignableFrom(i)) {
                    return i;
                }
            }
        }
        return RuntimeMBean.class;
    }

    private static MBeanServer getServer() {
        return ManagementFactory.getPlatformMBeanServer();
    }
}
