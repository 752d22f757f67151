package weblogic.sca.container.mbeans;

public class ScaWsPolicyReference implements ScaWsPolicyReferenceMBean {
  private String direction;
  private String uri;
  
  public ScaWsPolicyReference(String direction, String uRI) {
    this.direction = direction;
    this.uri = uRI;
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
