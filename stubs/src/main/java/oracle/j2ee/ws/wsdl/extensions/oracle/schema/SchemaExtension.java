// Stand-in for the host application server's API: registers the XML schema extension of WSDL types.
package oracle.j2ee.ws.wsdl.extensions.oracle.schema;

import javax.wsdl.Types;
import javax.wsdl.extensions.ExtensionRegistry;
import javax.xml.namespace.QName;

import com.ibm.wsdl.extensions.schema.SchemaConstants;
import com.ibm.wsdl.extensions.schema.SchemaDeserializer;
import com.ibm.wsdl.extensions.schema.SchemaImpl;
import com.ibm.wsdl.extensions.schema.SchemaSerializer;

public class SchemaExtension {

    public static void registerSerializersAndTypes(ExtensionRegistry registry) {
        SchemaSerializer serializer = new SchemaSerializer();
        SchemaDeserializer deserializer = new SchemaDeserializer();
        for (Object name : SchemaConstants.XSD_QNAME_LIST) {
            QName schemaName = (QName) name;
            registry.registerSerializer(Types.class, schemaName, serializer);
            registry.registerDeserializer(Types.class, schemaName, deserializer);
            registry.mapExtensionTypes(Types.class, schemaName, SchemaImpl.class);
        }
    }
}
