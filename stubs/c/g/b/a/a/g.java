// Stand-in for the mobile ad SDK's interstitial ad, under the name the app's code calls. No ad
// server is reachable here: a load fails later on the main looper, nothing is ever loaded, and
// showing does nothing.
package c.g.b.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class g {

    public final Context context;
    public String adUnitId;
    public a_2 listener;

    public g(Context context) {
        this.context = context;
    }

    /** Sets the ad unit id. */
    public void a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Sets the listener; null removes it. */
    public void a(a_2 listener) {
        this.listener = listener;
    }

    /** Loads an ad: it fails, and the listener set by then hears of it. */
    public void a(c_2 request) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (listener != null) {
                listener.a(a_2.ERROR_CODE_NETWORK_ERROR);
            }
        }, a_2.FAILURE_DELAY_MILLIS);
    }

    /** Whether an ad is loaded. */
    public boolean b() {
        return false;
    }

    /** Shows the loaded ad; there never is one. */
    public void c() {
    }
}
