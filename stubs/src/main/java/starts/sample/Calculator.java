// Sample application classes for the SCA start example (starts.ScaStart): a calculator service.
package starts.sample;

public interface Calculator {

    int add(int a, int b);

    int divide(int a, int b) throws CalculatorException;
}
