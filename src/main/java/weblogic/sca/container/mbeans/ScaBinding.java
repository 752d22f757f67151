package weblogic.sca.container.mbeans;

/**
 * This is a Sca Binding: the binding element's type and its uri.
 */
public class ScaBinding implements ScaBindingMBean {
  private String type;
  private String uri;

  public ScaBinding(String type,
                    String uri)
  {
    this.type = type;
    this.uri = uri;
  }

  public String getType() {
    return(this.type);
  }

  public String getURI() {
    return(this.uri);
  }
}
