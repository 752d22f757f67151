package weblogic.sca.api;

/**
 * The values a call carries between a binding and the engine: the arguments of a request, or the
 * result of a response as its only value.
 */
public interface ScaMessage<T> {

    public T[] getValues();

    public void setValues(T[] values);
}
