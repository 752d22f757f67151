package weblogic.sca.binding.ws;

/** Contract of the test application's calculator. */
public interface Calc {
    int add(int a, int b);

    int fail(String why);
}
