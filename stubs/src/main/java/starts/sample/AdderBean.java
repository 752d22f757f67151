// Sample application classes for the SCA start example (starts.ScaStart): adds through its calculator reference.
package starts.sample;

public class AdderBean implements Adder {

    private Calculator calculator;

    public void setCalculator(Calculator calculator) {
        this.calculator = calculator;
    }

    public int addThree(int a, int b, int c) {
        return calculator.add(calculator.add(a, b), c);
    }
}
