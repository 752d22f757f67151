/*
 * A ListResourceBundle that serves the SCA container's message catalogue: two metadata rows
 * ("prefix" and "subsystem") and, after them, the text of each message id, grouped by area under
 * the comments in the table. Lookups go by the exact string key, so a message id must appear here
 * as the same digits the logger asks for. A key with no row is not found by the bundle at all.
 */
package weblogic.sca.util;

import java.util.ListResourceBundle;

/**
 * The message catalogue of the SCA container ({@link WeblogicScaLogger}): its message id prefix,
 * its subsystem, and the text of each message id ({0}, {1}... stand for the arguments).
 */
public class WeblogicScaLogLocalizer extends ListResourceBundle {

  /**
   * Each row is one key and its text. The placeholders {0} and {1} are filled by argument index,
   * so a row may use them in any order or not at all. The doubled quotes in the soapVersion and
   * delegating rows follow MessageFormat's rule: '' prints one quote, while a lone quote would
   * make the following {0} print literally instead of being replaced.
   */
  private static final Object[][] contents = {
      {"prefix", "SCA"},
      {"subsystem", "SCA"},

      // SCA MBeans
      {"2161250", "Error unregistering the SCA MBeans: {0}"},
      {"2161251", "Error registering the SCA MBeans: {0}"},
      {"2161252", "Error creating the SCA MBeans: {0}"},
      {"2161253", "Error obtaining the execute thread: {0}"},
      {"2161254", "Error invoking the addConfigFile operation: {0}"},
      {"2161255", "Error invoking the addService operation: {0}"},
      {"2161256", "Error invoking the addReference operation: {0}"},

      // EJB binding
      {"2161550", "Exposing EJB service binding {0}"},
      {"2161551", "Revoking EJB services for token {0}"},
      {"2161552", "No EJB service found for token {0}"},
      {"2161553", "Starting EJB service binding {0}"},
      {"2161554", "Stopping EJB service binding {0}"},
      {"2161555", "Error unbinding EJB service {0} from JNDI: {1}"},
      {"2161556", "Error unexporting remote service binding {0} from RMI: {1}"},

      // Web service binding
      {"2161750", "COPYCLASSLOADER: loading {0}"},
      {"2161751", "COPYCLASSLOADER: copying {0}"},
      {"2161752", "COPYCLASSLOADER: failed to copy {0}: {1}"},
      {"2161753", "Error while parsing webservice binding component: {0}"},
      {"2161754", "Service and port QNames must be valid for reference!"},
      {"2161755", "Cannot invoke reference! {0}"},
      {"2161756", "WSDL URL is required for reference invocation!"},
      {"2161757", "InvokeReference returned error: {0}"},
      {"2161758", "InvokeReference - retrieved reference from cache for WSDL {0}"},
      {"2161759", "Exposing service {0} with contract class {1}"},
      {"2161760", "Got Binding Model for service {0}"},
      {"2161761", "Validated Binding Model for service {0}"},
      {"2161762", "Generated WSDL for service {0}"},
      {"2161763", "Generated provider class {0} for service {1}"},
      {"2161764", "Publishing service {0} at URL {1}"},
      {"2161765", "Could not expose {0} as web service! {1}"},
      {"2161766", "WSDL Generation failed! No WSDL generated for service {0}. Caused by: {1}"},
      {"2161767", "Could not serialize WSDL! {0}"},
      {"2161768", "A uri MUST be specified for a service!"},
      {"2161769", "A location, service and port must be specified for a reference!"},
      {"2161770", "The soapVersion ''{0}'' is invalid! It must be one of {1}"},
      {"2161771", "Delegating to impl method ''{0}'' with following params: {1}"},
      {"2161772", "Failed to annotate class {0}"},
      {"2161773", "Failed to rename and annotate provider! {0}"},
      {"2161774", "No web service binding model for service {0}"},
      {"2161775", "Cannot read the external customization file {1} of service {0}"},
      {"2161776", "A name MUST be specified for a service!"},
      {"2161777", "Web service runtime initialization status: {0}"},
      {"2161778", "WSDL cache disabled for service {0}"},
      {"2161779", "WSDL cache needs refresh for service {0}"},
  };

  /**
   * ListResourceBundle calls this to fill its key lookup; the static table itself is returned, not
   * a copy.
   */
  @Override
  protected Object[][] getContents() {
    return contents;
  }
}
