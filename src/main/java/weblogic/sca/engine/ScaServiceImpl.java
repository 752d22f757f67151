package weblogic.sca.engine;

import java.util.ArrayList;
import java.util.List;

import weblogic.sca.api.ScaBinding;
import weblogic.sca.api.ScaService;

/**
 * A service element: {@code <sca:service name="..." type="interface" target="beanName">} with its
 * binding elements.
 */
class ScaServiceImpl implements ScaService {

    private final String name;
    private final Class javaInterface;
    private final String target;
    private final List<ScaBinding> bindings = new ArrayList<ScaBinding>();

    ScaServiceImpl(String name, Class javaInterface, String target) {
        this.name = name;
        this.javaInterface = javaInterface;
        this.target = target;
    }

    public String getName() {
        return name;
    }

    public Class getJavaInterface() {
        return javaInterface;
    }

    /** The name of the bean the service's calls run on. */
    String getTarget() {
        return target;
    }

    public List<ScaBinding> getBindings() {
        return bindings;
    }
}
