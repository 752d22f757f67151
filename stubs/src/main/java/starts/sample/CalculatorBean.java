// Sample application classes for the SCA start example (starts.ScaStart): the calculator bean.
package starts.sample;

public class CalculatorBean implements Calculator {

    public int add(int a, int b) {
        return a + b;
    }

    public int divide(int a, int b) throws CalculatorException {
        if (b == 0) {
            throw new CalculatorException("cannot divide " + a + " by zero");
        }
        return a / b;
    }
}
