// Stand-in for the host application server's API: a context of the server's in-memory JNDI tree.
package weblogic.jndi.internal;

import java.lang.management.ManagementFactory;
import java.lang.reflect.Proxy;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.RemoteObject;
import java.rmi.server.RemoteObjectInvocationHandler;
import java.rmi.server.RemoteStub;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.naming.Binding;
import javax.naming.Context;
import javax.naming.ContextNotEmptyException;
import javax.naming.Name;
import javax.naming.NameAlreadyBoundException;
import javax.naming.NameClassPair;
import javax.naming.NameNotFoundException;
import javax.naming.NameParser;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.NotContextException;

import weblogic.jndi.Environment;
import weblogic.jndi.OpaqueReference;

/**
 * Keeps all names in one in-memory tree per JVM, shared by every instance and guarded by one lock,
 * plus a second shared tree for names that start with java:. Each context is a view on a Node,
 * whose bindings map an atom to a child Node or to a bound object. Lookups walk the atoms from the
 * context's node, then turn a child Node into a new context and an OpaqueReference into its
 * referent. Binds walk to the parent node, creating missing contexts only when the environment
 * asks for intermediate contexts.
 */
public class ServerContext implements Context {

    /** One tree per JVM; every operation on it holds this lock. */
    private static final Object LOCK = new Object();

    private static final String JAVA_SCHEME = "java:";

    private static final Node ROOT = new Node("");

    /** The "java:" names: java:comp/env/jmx/runtime is the runtime MBean server. */
    private static final Node JAVA_ROOT = new Node(JAVA_SCHEME);
    static {
        // The java: names form one tree for the whole JVM in this stub, while Java EE gives each
        // component its own java:comp namespace.
        final OpaqueReference runtime = (name, ctx) -> ManagementFactory.getPlatformMBeanServer();
        JAVA_ROOT.child("comp").child("env").child("jmx").bindings.put("runtime", runtime);
    }

    private final Node node;
    private final Hashtable<Object, Object> env;

    private ServerContext(Node node, Hashtable<?, ?> env) {
        this.node = node;
        this.env = env == null ? new Hashtable<Object, Object>() : new Hashtable<Object, Object>(env);
    }

    static ServerContext root(Hashtable<?, ?> env) {
        return new ServerContext(ROOT, env);
    }

    // ---- resolution ----

    private static final class Node {
        final String nameInNamespace;
        final Map<String, Object> bindings = new LinkedHashMap<String, Object>();

        Node(String nameInNamespace) {
            this.nameInNamespace = nameInNamespace;
        }

        Node child(String atom) {
            final String full = nameInNamespace.length() == 0 || nameInNamespace.endsWith(":")
                    ? nameInNamespace + atom : nameInNamespace + "." + atom;
            final Node child = new Node(full);
            bindings.put(atom, child);
            return child;
        }
    }

    private static String asString(Name name) {
        final StringBuilder sb = new StringBuilder();
        for (int i = 0; i < name.size(); i++) {
            if (i > 0) sb.append('/');
            sb.append(name.get(i));
        }
        return sb.toString();
    }

    private Node start(String name) {
        return name.startsWith(JAVA_SCHEME) ? JAVA_ROOT : node;
    }

    private static List<String> atoms(String name) {
        return ServerNameParser.atoms(name.startsWith(JAVA_SCHEME) ? name.substring(JAVA_SCHEME.length()) : name);
    }

    /** The node named by the atoms [0, count), creating missing ones when asked. Caller holds LOCK. */
    private static Node walk(Node from, List<String> atoms, int count, boolean create, String name) throws NamingException {
        Node current = from;
        for (int i = 0; i < count; i++) {
            final String atom = atoms.get(i);
            final Object o = current.bindings.get(atom);
            if (o == null) {
                if (!create) throw new NameNotFoundException("Unable to resolve '" + join(atoms, i + 1) + "' while resolving '" + name + "'");
                current = current.child(atom);
            } else if (o instanceof Node) {
                current = (Node) o;
            } else {
                throw new NotContextException("'" + join(atoms, i + 1) + "' is not a context while resolving '" + name + "'");
            }
        }
        return current;
    }

    private static String join(List<String> atoms, int count) {
        final StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            if (i > 0) sb.append('.');
            sb.append(atoms.get(i));
        }
        return sb.toString();
    }

    private boolean createIntermediateContexts() {
        return Boolean.parseBoolean(String.valueOf(env.get(Environment.CREATE_INTERMEDIATE_CONTEXTS)));
    }

    private Object resolve(Object bound, String name) throws NamingException {
        if (bound instanceof Node) return new ServerContext((Node) bound, env);
        if (bound instanceof OpaqueReference) {
            return ((OpaqueReference) bound).getReferent(ServerNameParser.INSTANCE.parse(name), this);
        }
        return bound;
    }

    /** Remote objects are exported when bound, unless they are stubs or exported already. */
    private static void exportIfRemote(Object obj) throws NamingException {
        if (!(obj instanceof Remote) || obj instanceof RemoteStub) return;
        if (Proxy.isProxyClass(obj.getClass()) && Proxy.getInvocationHandler(obj) instanceof RemoteObjectInvocationHandler) return;
        try {
            RemoteObject.toStub((Remote) obj);
            return;
        } catch (NoSuchObjectException notExported) {
            // export it below
        }
        try {
            UnicastRemoteObject.exportObject((Remote) obj, 0);
        } catch (RemoteException e) {
            final NamingException ne = new NamingException("Unable to export " + obj);
            ne.setRootCause(e);
            throw ne;
        }
    }

    private void doBind(String name, Object obj, boolean replace) throws NamingException {
        final List<String> atoms = atoms(name);
        if (atoms.isEmpty()) throw new NamingException("Cannot bind an empty name");
        synchronized (LOCK) {
            final Node parent = walk(start(name), atoms, atoms.size() - 1, createIntermediateContexts(), name);
            final String last = atoms.get(atoms.size() - 1);
            if (!replace && parent.bindings.containsKey(last)) {
                throw new NameAlreadyBoundException(join(atoms, atoms.size()) + " is already bound");
            }
            exportIfRemote(obj);
            parent.bindings.put(last, obj);
        }
    }

    // ---- Context ----

    @Override
    public Object lookup(String name) throws NamingException {
        final List<String> atoms = atoms(name);
        final Object bound;
        synchronized (LOCK) {
            if (atoms.isEmpty()) {
                bound = start(name);
            } else {
                final Node parent = walk(start(name), atoms, atoms.size() - 1, false, name);
                bound = parent.bindings.get(atoms.get(atoms.size() - 1));
                if (bound == null) throw new NameNotFoundException("Unable to resolve '" + join(atoms, atoms.size()) + "'");
            }
        }
        return resolve(bound, name);
    }

    @Override
    public Object lookup(Name name) throws NamingException {
        return lookup(asString(name));
    }

    @Override
    public void bind(String name, Object obj) throws NamingException {
        doBind(name, obj, false);
    }

    @Override
    public void bind(Name name, Object obj) throws NamingException {
        bind(asString(name), obj);
    }

    @Override
    public void rebind(String name, Object obj) throws NamingException {
        doBind(name, obj, true);
    }

    @Override
    public void rebind(Name name, Object obj) throws NamingException {
        rebind(asString(name), obj);
    }

    @Override
    public void unbind(String name) throws NamingException {
        final List<String> atoms = atoms(name);
        if (atoms.isEmpty()) throw new NamingException("Cannot unbind an empty name");
        synchronized (LOCK) {
            walk(start(name), atoms, atoms.size() - 1, false, name).bindings.remove(atoms.get(atoms.size() - 1));
        }
    }

    @Override
    public void unbind(Name name) throws NamingException {
        unbind(asString(name));
    }

    @Override
    public void rename(String oldName, String newName) throws NamingException {
        final List<String> oldAtoms = atoms(oldName);
        final List<String> newAtoms = atoms(newName);
        if (oldAtoms.isEmpty() || newAtoms.isEmpty()) throw new NamingException("Cannot rename an empty name");
        synchronized (LOCK) {
            final Node from = walk(start(oldName), oldAtoms, oldAtoms.size() - 1, false, oldName);
            final String oldLast = oldAtoms.get(oldAtoms.size() - 1);
            final Object bound = from.bindings.get(oldLast);
            if (bound == null) throw new NameNotFoundException("Unable to resolve '" + join(oldAtoms, oldAtoms.size()) + "'");
            final Node to = walk(start(newName), newAtoms, newAtoms.size() - 1, false, newName);
            final String newLast = newAtoms.get(newAtoms.size() - 1);
            if (to.bindings.containsKey(newLast)) throw new NameAlreadyBoundException(join(newAtoms, newAtoms.size()) + " is already bound");
            from.bindings.remove(oldLast);
            to.bindings.put(newLast, bound);
        }
    }

    @Override
    public void rename(Name oldName, Name newName) throws NamingException {
        rename(asString(oldName), asString(newName));
    }

    private List<Map.Entry<String, Object>> entries(String name) throws NamingException {
        final List<String> atoms = atoms(name);
        synchronized (LOCK) {
            return new ArrayList<Map.Entry<String, Object>>(walk(start(name), atoms, atoms.size(), false, name).bindings.entrySet());
        }
    }

    @Override
    public NamingEnumeration<NameClassPair> list(String name) throws NamingException {
        final List<NameClassPair> pairs = new ArrayList<NameClassPair>();
        for (Map.Entry<String, Object> e : entries(name)) {
            final Object o = e.getValue();
            pairs.add(new NameClassPair(e.getKey(), o instanceof Node ? ServerContext.class.getName() : o.getClass().getName()));
        }
        return new ListEnumeration<NameClassPair>(pairs);
    }

    @Override
    public NamingEnumeration<NameClassPair> list(Name name) throws NamingException {
        return list(asString(name));
    }

    @Override
    public NamingEnumeration<Binding> listBindings(String name) throws NamingException {
        final String prefix = name.length() == 0 ? "" : name + ".";
        final List<Binding> bindings = new ArrayList<Binding>();
        for (Map.Entry<String, Object> e : entries(name)) {
            final Object o = resolve(e.getValue(), prefix + e.getKey());
            bindings.add(new Binding(e.getKey(), o));
        }
        return new ListEnumeration<Binding>(bindings);
    }

    @Override
    public NamingEnumeration<Binding> listBindings(Name name) throws NamingException {
        return listBindings(asString(name));
    }

    @Override
    public void destroySubcontext(String name) throws NamingException {
        final List<String> atoms = atoms(name);
        if (atoms.isEmpty()) throw new NamingException("Cannot destroy an empty name");
        synchronized (LOCK) {
            final Node parent = walk(start(name), atoms, atoms.size() - 1, false, name);
            final String last = atoms.get(atoms.size() - 1);
            final Object bound = parent.bindings.get(last);
            if (bound == null) return;
            if (!(bound instanceof Node)) throw new NotContextException(join(atoms, atoms.size()) + " is not a context");
            if (!((Node) bound).bindings.isEmpty()) throw new ContextNotEmptyException(join(atoms, atoms.size()) + " is not empty");
            parent.bindings.remove(last);
        }
    }

    @Override
    public void destroySubcontext(Name name) throws NamingException {
        destroySubcontext(asString(name));
    }

    @Override
    public Context createSubcontext(String name) throws NamingException {
        final List<String> atoms = atoms(name);
        if (atoms.isEmpty()) throw new NamingException("Cannot create an empty name");
        synchronized (LOCK) {
            final Node parent = walk(start(name), atoms, atoms.size() - 1, createIntermediateContexts(), name);
            final String last = atoms.get(atoms.size() - 1);
            if (parent.bindings.containsKey(last)) throw new NameAlreadyBoundException(join(atoms, atoms.size()) + " is already bound");
            return new ServerContext(parent.child(last), env);
        }
    }

    @Override
    public Context createSubcontext(Name name) throws NamingException {
        return createSubcontext(asString(name));
    }

    @Override
    public Object lookupLink(String name) throws NamingException {
        return lookup(name);
    }

    @Override
    public Object lookupLink(Name name) throws NamingException {
        return lookup(name);
    }

    @Override
    public NameParser getNameParser(String name) {
        return ServerNameParser.INSTANCE;
    }

    @Override
    public NameParser getNameParser(Name name) {
        return ServerNameParser.INSTANCE;
    }

    @Override
    public Name composeName(Name name, Name prefix) throws NamingException {
        return ((Name) prefix.clone()).addAll(name);
    }

    @Override
    public String composeName(String name, String prefix) {
        return prefix.length() == 0 ? name : prefix + "." + name;
    }

    @Override
    public Object addToEnvironment(String propName, Object propVal) {
        return env.put(propName, propVal);
    }

    @Override
    public Object removeFromEnvironment(String propName) {
        return env.remove(propName);
    }

    @Override
    public Hashtable<?, ?> getEnvironment() {
        return new Hashtable<Object, Object>(env);
    }

    @Override
    public void close() {
    }

    @Override
    public String getNameInNamespace() {
        return node.nameInNamespace;
    }

    private static final class ListEnumeration<T> implements NamingEnumeration<T> {
        private final Iterator<T> it;

        ListEnumeration(List<T> items) {
            this.it = items.iterator();
        }

        public boolean hasMore() { return it.hasNext(); }
        public T next() { return it.next(); }
        public boolean hasMoreElements() { return it.hasNext(); }
        public T nextElement() { return it.next(); }
        public void close() { }
    }
}
