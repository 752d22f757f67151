package weblogic.sca.api;

import java.net.URL;
import java.util.List;

/**
 * A component read from one SCA configuration file: its services and references.
 */
public interface ScaComponentModel {

    /**
     * The configuration file this component was loaded from.
     */
    public URL getConfigURL();

    public List<ScaService> getServices();

    public List<ScaReference> getReferences();
}
