// Stand-in for the host application server's API: WSDL generation, handed on to the JAX-WS RI databinding.
package weblogic.wsee.databinding;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.wsdl.Definition;
import javax.wsdl.factory.WSDLFactory;
import javax.wsdl.xml.WSDLReader;
import javax.xml.transform.Result;
import javax.xml.transform.stream.StreamResult;
import javax.xml.ws.Holder;

import org.xml.sax.InputSource;

import com.oracle.webservices.api.databinding.WSDLResolver;
import com.sun.xml.ws.api.databinding.Databinding;
import com.sun.xml.ws.api.databinding.WSDLGenInfo;

public class WsTool {

    /** Generates the WSDL (schemas inline) of the contract; the result holds its Definition. */
    public GenerationStatus generateWsdl(JavaToWsdlInfo info) {
        GenerationStatus status = new GenerationStatus();
        try {
            Databinding databinding = RiDatabindings.create(info.getContractClass(), info.getImplBeanClass(), info.getMapping());
            final ByteArrayOutputStream wsdlBytes = new ByteArrayOutputStream();
            final String systemId = (info.getWsdlFileName() == null ? "service" : info.getWsdlFileName()) + ".wsdl";
            WSDLGenInfo genInfo = new WSDLGenInfo();
            genInfo.setInlineSchemas(true);
            genInfo.setWsdlResolver(new WSDLResolver() {
                public Result getWSDL(String suggestedFilename) {
                    StreamResult result = new StreamResult(wsdlBytes);
                    result.setSystemId(systemId);
                    return result;
                }

                public Result getAbstractWSDL(Holder<String> filename) {
                    return null;
                }

                public Result getSchemaOutput(String namespace, Holder<String> filename) {
                    return null;
                }
            });
            databinding.generateWSDL(genInfo);
            WSDLReader reader = WSDLFactory.newInstance().newWSDLReader();
            reader.setFeature("javax.wsdl.verbose", false);
            Definition def = reader.readWSDL(systemId, new InputSource(new ByteArrayInputStream(wsdlBytes.toByteArray())));
            status.getResult().add(def);
        } catch (Throwable t) {
            status.fail(new GenerationNote(String.valueOf(t.getMessage()), t));
        }
        return status;
    }
}
