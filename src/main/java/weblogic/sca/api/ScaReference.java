package weblogic.sca.api;

import java.util.List;

/**
 * A reference of a component: its name, its Java interface and the binding its calls go through.
 */
public interface ScaReference {

    public String getName();

    public Class getJavaInterface();

    public List<ScaBinding> getBindings();
}
