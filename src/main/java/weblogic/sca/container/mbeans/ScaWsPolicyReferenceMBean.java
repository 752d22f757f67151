package weblogic.sca.container.mbeans;

/**
 * A ScaWsPolicyReference - a WS policy reference
 */
public interface ScaWsPolicyReferenceMBean {

  /**
   * The direction of this PolicyRef
   */
  public String getDirection();

  /**
   * The URI 
   */
  public String getURI();
}
