// Stand-in for the mobile ad SDK's ad listener, under the name the app's code calls: a() when an
// ad is closed, a(int) when a load fails, d() when an ad has loaded.
package c.g.b.a.a;

public abstract class a_2 {

    /** The error a load reports: no ad server is reachable from here. */
    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    /** How long a load takes to fail, so that a listener that loads again does not spin. */
    public static final long FAILURE_DELAY_MILLIS = 1000;

    public void a() {
    }

    public void a(int errorCode) {
    }

    public void d() {
    }
}
