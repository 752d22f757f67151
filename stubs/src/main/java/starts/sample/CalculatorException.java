// Sample application classes for the SCA start example (starts.ScaStart): the calculator's error.
package starts.sample;

public class CalculatorException extends Exception {

    private static final long serialVersionUID = 1L;

    public CalculatorException(String message) {
        super(message);
    }
}
