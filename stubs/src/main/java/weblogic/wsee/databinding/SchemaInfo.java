// Stand-in for the host application server's API: an XML schema handed to the databinding.
package weblogic.wsee.databinding;

import javax.xml.transform.Source;

public class SchemaInfo {

    private final String systemId;
    private final String targetNamespace;
    private final Source source;

    public SchemaInfo(String systemId, String targetNamespace, Source source) {
        this.systemId = systemId;
        this.targetNamespace = targetNamespace;
        this.source = source;
    }
}
