/*
 * Parses WSDL documents with WSDL4J readers made by a factory implementation chosen by class name.
 * All callers share one factory and one extension registry, which has the schema extensions
 * registered. readWsdl opens the URL, parses the stream with the URL as its base and always closes
 * the stream.
 */
package weblogic.sca.binding.ws;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.wsdl.Definition;
import javax.wsdl.WSDLException;
import javax.wsdl.extensions.ExtensionRegistry;
import javax.wsdl.factory.WSDLFactory;
import javax.wsdl.xml.WSDLReader;

import oracle.j2ee.ws.wsdl.extensions.oracle.schema.SchemaExtension;

import org.xml.sax.InputSource;

/**
 * Handy wsdl utilities
 *
 *
 */
public class  WsdlHelper {
    static WSDLFactory wsdlFactory = null;
    static ExtensionRegistry extensionRegistry = null;

    /**
     * Synchronized so that the lazy setup of the shared factory and registry happens only once. A
     * new reader is still created on every call.
     */
    static synchronized WSDLReader getWsdlReader() throws WSDLException {
        if (wsdlFactory == null) {
            wsdlFactory = WSDLFactory.newInstance("oracle.webservices.wsdl.WSDLFactoryImpl");
            extensionRegistry = wsdlFactory.newPopulatedExtensionRegistry();
            SchemaExtension.registerSerializersAndTypes(extensionRegistry);
        }

        WSDLReader wsdlReader = wsdlFactory.newWSDLReader();
        wsdlReader.setExtensionRegistry(extensionRegistry);
        // Turns off the reader's progress messages during parsing.
        wsdlReader.setFeature("javax.wsdl.verbose", false);

        return wsdlReader;
    }

    public static Definition readWsdl(String wsdlURL) throws WSDLException, IOException {
        return readWsdl(new URL(wsdlURL));
    }

    public static Definition readWsdl(URL wsdlURL) throws WSDLException, IOException {
        WSDLReader wsdlReader = getWsdlReader();
        InputStream inputStream = new BufferedInputStream(wsdlURL.openStream());
        Definition wsdl;
        try {
            // The external form serves as the document base URI, so relative imports resolve
            // against the WSDL's own location.
            wsdl = wsdlReader.readWSDL(wsdlURL.toExternalForm(), new InputSource(inputStream));
        } finally {
            // Closing in finally releases the connection even when parsing throws.
            inputStream.close();
        }

        return wsdl;
    }
}
