// Stand-in for the host application server's API: its WSDL factory, handing on to wsdl4j's.
package oracle.webservices.wsdl;

public class WSDLFactoryImpl extends com.ibm.wsdl.factory.WSDLFactoryImpl {
}
