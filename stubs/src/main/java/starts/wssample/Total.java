// Plays the host server's part: a sample application's contract (examples/ws/wsapp).
package starts.wssample;

public interface Total {
    /** a + b got through the binding.ws reference, plus a + b got through the binding.ejb reference */
    int total(int a, int b);
}
