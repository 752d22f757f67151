package weblogic.sca.api;

/**
 * What a binding component parsed from a binding element.
 */
public interface ScaBindingModel {

    public String getName();

    public String getUri();
}
