package weblogic.sca.engine;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.w3c.dom.Element;

import weblogic.sca.api.ScaBinding;
import weblogic.sca.api.ScaBindingModel;
import weblogic.sca.api.ScaReference;

/**
 * A binding element of a service or reference in the configuration file, and the model its
 * binding component parsed from it when the component was deployed.
 */
public class WlsScaBindingTarget implements ScaBinding {

    /** The binding elements the container has binding components for. */
    public static final List<String> SUPPORTED_BINDINGS =
        Collections.unmodifiableList(Arrays.asList("binding.ws", "binding.sca", "binding.ejb"));

    private final Element element;
    private final ScaReference parentReference;
    private ScaBindingModel model;

    WlsScaBindingTarget(Element element, ScaReference parentReference) {
        this.element = element;
        this.parentReference = parentReference;
    }

    public Element getElement() {
        return element;
    }

    public ScaBindingModel getModel() {
        return model;
    }

    void setModel(ScaBindingModel model) {
        this.model = model;
    }

    public ScaReference getParentReference() {
        return parentReference;
    }
}
