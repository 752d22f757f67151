// Plays the host server's part: a sample application's contract (examples/ws/wsapp).
package starts.wssample;

public interface Calculator {
    int add(int a, int b);

    int divide(int a, int b);
}
