// Stand-in for the host application server's API: a SOAP message of the databinding, over a JAX-WS RI packet.
package weblogic.wsee.message;

import java.io.OutputStream;
import java.util.List;
import java.util.Map;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

import com.sun.xml.ws.api.message.Packet;
import com.sun.xml.ws.api.streaming.XMLStreamWriterFactory;

public class Message {

    private final Packet packet;
    private final Map<String, List<String>> transportHeaders;

    public Message(Packet packet, Map<String, List<String>> transportHeaders) {
        this.packet = packet;
        this.transportHeaders = transportHeaders;
    }

    /** Writes the SOAP envelope; the message stays readable. */
    public void writeTo(OutputStream out) throws XMLStreamException {
        XMLStreamWriter writer = XMLStreamWriterFactory.create(out, "UTF-8");
        try {
            packet.getMessage().copy().writeTo(writer);
            writer.flush();
        } finally {
            XMLStreamWriterFactory.recycle(writer);
        }
    }

    public Map<String, List<String>> transportHeaders() {
        return transportHeaders;
    }

    public Packet getPacket() {
        return packet;
    }
}
