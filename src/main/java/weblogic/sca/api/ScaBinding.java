package weblogic.sca.api;

import org.w3c.dom.Element;

/**
 * A binding element of a service or reference, with the model its binding component parsed
 * from it.
 */
public interface ScaBinding {

    /**
     * The binding element of the configuration file.
     */
    public Element getElement();

    /**
     * The model that the binding component parsed from the element; null until parsed.
     */
    public ScaBindingModel getModel();

    /**
     * The reference this binding belongs to, or null for a binding of a service.
     */
    public ScaReference getParentReference();
}
