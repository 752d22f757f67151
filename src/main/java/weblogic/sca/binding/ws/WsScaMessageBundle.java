/*
 * Holds the web service binding's message texts as a ListResourceBundle, keyed by the id constants
 * inherited from WsScaMessageID. getContents hands the table to the resource bundle lookup. The
 * texts are MessageFormat patterns, and their {0} and {1} placeholders are filled with arguments
 * when a message is formatted.
 */
package weblogic.sca.binding.ws;

import java.util.ListResourceBundle;

/* Message texts of the web service binding, keyed by message id. */
public class WsScaMessageBundle extends ListResourceBundle implements
    WsScaMessageID {

  /**
   * Each row pairs a message id with its pattern text. In the soapVersion and delegating texts,
   * the doubled apostrophes in ''{0}'' print a single quote on each side of the argument.
   * MessageFormat treats a lone apostrophe as a quoting character, so it needs the doubling.
   */
  private Object[][] contents = {
      {ASM_COPYCLASSLOADER_LOADING,
          "COPYCLASSLOADER: loading {0}"},
      {ASM_COPYCLASSLOADER_COPYING,
          "COPYCLASSLOADER: copying {0}"},
      {ASM_COPYCLASSLOADER_COPYING_FAILED,
          "COPYCLASSLOADER: failed to copy {0}: {1}"},
      {BINDING_WS_PARSE_ERROR, 
          "Error while parsing webservice binding component: {0}"},
      {BINDING_WS_REF_SVC_PORT_QNAMES_INVALID,  
          "Service and port QNames must be valid for reference!"},
      {BINDING_WS_REF_INVOKE_CANNOT,  
          "Cannot invoke reference! {0}"},              
      {BINDING_WS_REF_INVOKE_WSDL_NEEDED,  
          "WSDL URL is required for reference invocation!"},
      {BINDING_WS_REF_INVOKE_RETURNED_ERROR,  
              "InvokeReference returned error: {0}"},
      {BINDING_WS_REF_RETRIEVED_FROM_CACHE,
          "InvokeReference - retrieved reference from cache for WSDL {0}"},
      {BINDING_WS_SVC_EXPOSING, 
          "Exposing service {0} with contract class {1}"},
      {BINDING_WS_SVC_GOT_BINDING_MODEL, 
          "Got Binding Model for service {0}"},    
      {BINDING_WS_SVC_VALIDATED_BINDING_MODEL, 
          "Validated Binding Model for service {0}"}, 
      {BINDING_WS_SVC_GENERATED_WSDL, 
          "Generated WSDL for service {0}"}, 
      {BINDING_WS_SVC_GENERATED_PROVIDER, 
          "Generated provider class {0} for service {1}"}, 
      {BINDING_WS_SVC_PUBLISHING, 
          "Publishing service {0} at URL {1}"},
      {BINDING_WS_SVC_EXPOSE_FAILED, 
          "Could not expose {0} as web service! {1}"},
      {BINDING_WS_SVC_WSDL_GEN_FAILED, 
              "WSDL Generation failed! No WSDL generated for service {0}. Caused by: {1}"},
      {BINDING_WS_SVC_WSDL_SERIALIZE_FAILED, 
              "Could not serialize WSDL! {0}"},      
      {BINDING_WS_VALIDATE_SVC_URI_ERROR,
              "A uri MUST be specified for a service!"},
      {BINDING_WS_VALIDATE_REF_ERROR,
              "A location, service and port must be specified for a reference!"},
      {BINDING_WS_VALIDATE_INVALID_SOAP_VERSION,
              "The soapVersion ''{0}'' is invalid! It must be one of {1}"},
      {BINDING_WS_PROVIDER_DELEGATING,
              "Delegating to impl method ''{0}'' with following params: {1}"},
      {BINDING_WS_ANNOTATE_FAILED_FOR_CLASS,
              "Failed to annotate class {0}"},
      {BINDING_WS_SVC_PROVIDER_RENAME_ANNOTATE_FAILED,
              "Failed to rename and annotate provider! {0}"}    
              
  };

  /**
   * ListResourceBundle builds its key lookup from this array, so each row's first element must be
   * a String key. The table itself is returned, not a copy.
   */
  @Override
  public Object[][] getContents() {
    return contents;
  }

}
