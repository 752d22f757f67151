package weblogic.sca.binding.ws;

import java.util.ListResourceBundle;

/* Message texts of the web service binding, keyed by message id. */
public class WsScaMessageBundle extends ListResourceBundle implements
    WsScaMessageID {

  private Object[][] contents = {
      {"001",
          "COPYCLASSLOADER: loading {0}"},
      {"002",
          "COPYCLASSLOADER: copying {0}"},
      {"003",
          "COPYCLASSLOADER: failed to copy {0}: {1}"},
      {"004", 
          "Error while parsing webservice binding component: {0}"},
      {"005",  
          "Service and port QNames must be valid for reference!"},
      {"006",  
          "Cannot invoke reference! {0}"},              
      {"007",  
          "WSDL URL is required for reference invocation!"},
      {"008",  
              "InvokeReference returned error: {0}"},
      {"023",
          "InvokeReference - retrieved reference from cache for WSDL {0}"},
      {"009", 
          "Exposing service {0} with contract class {1}"},
      {"010", 
          "Got Binding Model for service {0}"},    
      {"011", 
          "Validated Binding Model for service {0}"}, 
      {"012", 
          "Generated WSDL for service {0}"}, 
      {"013", 
          "Generated provider class {0} for service {1}"}, 
      {"014", 
          "Publishing service {0} at URL {1}"},
      {"015", 
          "Could not expose {0} as web service! {1}"},
      {"019", 
              "WSDL Generation failed! No WSDL generated for service {0}. Caused by: {1}"},
      {"020", 
              "Could not serialize WSDL! {0}"},      
      {"016",
              "A uri MUST be specified for a service!"},
      {"017",
              "A location, service and port must be specified for a reference!"},
      {"024",
              "The soapVersion ''{0}'' is invalid! It must be one of {1}"},
      {"018",
              "Delegating to impl method ''{0}'' with following params: {1}"},
      {"021",
              "Failed to annotate class {0}"},
      {"022",
              "Failed to rename and annotate provider! {0}"}    
              
  };

  @Override
  public Object[][] getContents() {
    return contents;
  }

}
