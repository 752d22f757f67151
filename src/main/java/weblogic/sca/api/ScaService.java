package weblogic.sca.api;

import java.util.List;

/**
 * A service of a component: its name, its Java interface and the bindings that expose it.
 */
public interface ScaService {

    public String getName();

    public Class getJavaInterface();

    public List<ScaBinding> getBindings();
}
