package weblogic.sca.binding.ws;

/** Contract of the test application's front service. */
public interface Front {
    /** a + b through the binding.ws reference, plus a + b through the binding.ejb reference */
    int total(int a, int b);

    @javax.jws.Oneway
    void note(String text);
}
