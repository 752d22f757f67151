/*
 * Holds one WS policy reference as a direction string and a URI, both set in the constructor and
 * only read afterwards.
 */
package weblogic.sca.container.mbeans;

public class ScaWsPolicyReference implements ScaWsPolicyReferenceMBean {
  private String direction;
  private String uri;
  
  public ScaWsPolicyReference(String direction, String uri) {
    this.direction = direction;
    this.uri = uri;
  }

  @Override
  public String getDirection() {
    return this.direction;
  }

  @Override
  public String getURI() {
    return this.uri;
  }

}
