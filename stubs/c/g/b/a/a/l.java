// Stand-in for the mobile ad SDK's video controller of a native ad, under the names the app's
// code calls. Native ads never load here, so there is never video content.
package c.g.b.a.a;

public class l {

    public a_2 callbacks;

    /** Whether the ad has video content. */
    public boolean a() {
        return false;
    }

    public void a(a_2 callbacks) {
        this.callbacks = callbacks;
    }

    /** Video lifecycle callbacks: a() when the video ends. */
    public abstract static class a_2 {
        public void a() {
        }
    }
}
