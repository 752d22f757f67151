/*
 * Turns a binding.ws XML element into a WSBindingModel. It JAXB-unmarshals the element with a
 * context for the model package and marks the model as a reference binding when the element
 * belongs to a reference. It then computes defaults and validates the model. Any failure along the
 * way surfaces as ScaException with a fixed message and the original cause.
 */
package weblogic.sca.binding.ws;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

import org.w3c.dom.Element;

import weblogic.sca.api.ScaBinding;
import weblogic.sca.api.ScaBindingModel;
import weblogic.sca.api.ScaException;
import weblogic.sca.binding.ws.model.WSBindingModel;

public class WSBindingParser {
    public static final String JAXB_CONTEXT_PATH = "weblogic.sca.binding.ws.model";

    private static JAXBContext jaxbContext;

    
    /**
     * Built on the first call and cached in the static field for later parses.
     */
    static JAXBContext getJaxbContext() throws JAXBException {
        if (jaxbContext == null) {
            jaxbContext = JAXBContext.newInstance(JAXB_CONTEXT_PATH);
        }
        
        return jaxbContext;
    }
    
    public static ScaBindingModel parseBinding(ScaBinding bdg) throws ScaException 
    {        
    
      boolean isReference = false;
        Element bindingWs = bdg.getElement();
        bindingWs.getLocalName();
        
        // A binding with a parent reference is a reference binding; otherwise it is treated as a
        // service binding.
        if (bdg.getParentReference() != null) {
            isReference = true;
        }
        
        try
        {
            
            javax.xml.bind.JAXBContext jContext =  getJaxbContext();
            Unmarshaller unmarshaller = jContext.createUnmarshaller();
            JAXBElement<WSBindingModel> jaxbElement =
                (JAXBElement<WSBindingModel>) unmarshaller.unmarshal(bindingWs);
            WSBindingModel wsBindingModel = jaxbElement.getValue();
	        wsBindingModel.setReference(isReference);
            wsBindingModel.computeDefaults();
            wsBindingModel.validate();
            return wsBindingModel;
        }
        catch(Exception e)
        {
            throw new ScaException("Error while parsing webservice binding component",e);
        }
        
    }
    
}
