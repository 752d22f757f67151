package weblogic.sca.engine;

import java.util.ArrayList;
import java.util.List;

import weblogic.sca.api.ScaBinding;
import weblogic.sca.api.ScaReference;

/**
 * A reference element: {@code <sca:reference name="..." type="interface">} with its binding
 * element. The reference is a bean under its name.
 */
class ScaReferenceImpl implements ScaReference {

    private final String name;
    private final Class javaInterface;
    private final List<ScaBinding> bindings = new ArrayList<ScaBinding>();

    ScaReferenceImpl(String name, Class javaInterface) {
        this.name = name;
        this.javaInterface = javaInterface;
    }

    public String getName() {
        return name;
    }

    public Class getJavaInterface() {
        return javaInterface;
    }

    public List<ScaBinding> getBindings() {
        return bindings;
    }
}
