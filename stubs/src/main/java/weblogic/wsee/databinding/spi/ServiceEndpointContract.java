// Stand-in for the host application server's API: a generated service contract holding its WSDL.
package weblogic.wsee.databinding.spi;

import javax.wsdl.Definition;

public interface ServiceEndpointContract {

    Definition getBindingWSDL();
}
