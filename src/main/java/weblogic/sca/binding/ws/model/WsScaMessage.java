package weblogic.sca.binding.ws.model;

import weblogic.sca.api.ScaMessage;

/**
 * The values of a call (arguments, or the result) as the web service binding hands them to the
 * SCA engine and back.
 */
public class WsScaMessage implements ScaMessage<Object> {

    private Object[] values;

    @Override
    public Object[] getValues() {
        return values;
    }

    @Override
    public void setValues(Object[] values) {
        this.values = values;
    }
}
