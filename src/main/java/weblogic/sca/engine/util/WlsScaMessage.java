package weblogic.sca.engine.util;

import weblogic.sca.api.ScaMessage;

/**
 * The message the engine and the EJB binding pass calls and results in.
 */
public class WlsScaMessage implements ScaMessage<Object> {

    private Object[] values = new Object[0];

    public Object[] getValues() {
        return values;
    }

    public void setValues(Object[] values) {
        // A call without arguments may come with null values
        this.values = (values == null) ? new Object[0] : values;
    }
}
