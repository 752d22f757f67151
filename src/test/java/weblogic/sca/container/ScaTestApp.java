/*
 * Plain beans and contracts for the test applications. Calculator does the arithmetic; Adder
 * reaches a Calculator through an injected reference and adds a configured offset, so each
 * application's config decides what calc is and what the offset is.
 */
package weblogic.sca.container;

/**
 * The beans and interfaces of the test applications under src/test/resources/sca.
 */
public class ScaTestApp {

    /**
     * A checked exception declared by divide; tests expect it back as itself through service and
     * reference calls.
     */
    public static class CalcException extends Exception {
        public CalcException(String msg) {
            super(msg);
        }
    }

    public interface Calculator {
        int add(int a, int b);

        int divide(int a, int b) throws CalcException;
    }

    public interface Adder {
        /** a + b through the calculator reference, plus the offset */
        int addThrough(int a, int b);

        int divideThrough(int a, int b) throws CalcException;
    }

    public static class CalculatorBean implements Calculator {
        public int add(int a, int b) {
            return a + b;
        }

        public int divide(int a, int b) throws CalcException {
            // Checked before dividing, so a zero divisor gives this declared exception instead of
            // an ArithmeticException.
            if (b == 0) {
                throw new CalcException("division by zero");
            }
            // Integer division truncates toward zero, e.g. 7 / 2 is 3.
            return a / b;
        }
    }

    public static class AdderBean implements Adder {
        private Calculator calc;
        private int offset;

        public void setCalc(Calculator calc) {
            this.calc = calc;
        }

        public void setOffset(int offset) {
            this.offset = offset;
        }

        public int addThrough(int a, int b) {
            // With offset 100 and a plain calculator, addThrough(2, 3) is 5 + 100 = 105, as the
            // listener test expects; if the reference answers 40, it is 140.
            return calc.add(a, b) + offset;
        }

        public int divideThrough(int a, int b) throws CalcException {
            // No offset is added here; a CalcException from the reference passes straight to the
            // caller.
            return calc.divide(a, b);
        }
    }
}
