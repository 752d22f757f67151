// Plays the host server's part: a sample application's bean (examples/ws/wsapp).
package starts.wssample;

public class CalculatorBean implements Calculator {
    public int add(int a, int b) {
        return a + b;
    }

    public int divide(int a, int b) {
        return a / b;
    }
}
