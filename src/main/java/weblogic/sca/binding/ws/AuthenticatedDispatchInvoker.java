/*
 * Sends a SOAP message synchronously through the given JAX-WS Dispatch and returns its reply.
 */
package weblogic.sca.binding.ws;

import javax.xml.soap.SOAPMessage;
import javax.xml.ws.Dispatch;

public class AuthenticatedDispatchInvoker {
    public SOAPMessage doInvoke(Dispatch<SOAPMessage> disp, SOAPMessage inputSoap) {        
        return disp.invoke(inputSoap);
    }
}
