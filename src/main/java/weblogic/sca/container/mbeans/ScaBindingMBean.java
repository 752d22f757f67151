/*
 * Read-only management interface exposing a binding's type and URI.
 */
package weblogic.sca.container.mbeans;

public interface ScaBindingMBean
{
  public String getType();
  public String getURI();
  
}
