// Plays the host server's part: a sample application's bean (examples/ws/wsapp).
package starts.wssample;

public class TotalBean implements Total {
    private Calculator viaWs;
    private Calculator viaEjb;

    public void setViaWs(Calculator viaWs) {
        this.viaWs = viaWs;
    }

    public void setViaEjb(Calculator viaEjb) {
        this.viaEjb = viaEjb;
    }

    public int total(int a, int b) {
        return viaWs.add(a, b) + viaEjb.add(a, b);
    }
}
