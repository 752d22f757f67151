// Sample application classes for the SCA start example (starts.ScaStart): a service that adds three numbers.
package starts.sample;

public interface Adder {

    int addThree(int a, int b, int c);
}
