// Stand-in for the mobile ad SDK's native ad loader and its builder, under the names the app's
// code calls. No ad server is reachable here: a load fails later on the main looper.
package c.g.b.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import c.g.b.a.a.p.g;

public class b_2 {

    public final c.g.b.a.a.a_2 listener;

    b_2(c.g.b.a.a.a_2 listener) {
        this.listener = listener;
    }

    /** Loads an ad: it fails, and the listener hears of it. */
    public void a(c_2 request) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (listener != null) {
                listener.a(c.g.b.a.a.a_2.ERROR_CODE_NETWORK_ERROR);
            }
        }, c.g.b.a.a.a_2.FAILURE_DELAY_MILLIS);
    }

    /** Builder: one a() takes the loaded-ad listener, the other the ad listener; a() builds. */
    public static class a_2 {
        public final Context context;
        public final String adUnitId;
        public g.b_2 onLoaded;
        public c.g.b.a.a.a_2 listener;

        public a_2(Context context, String adUnitId) {
            this.context = context;
            this.adUnitId = adUnitId;
        }

        public a_2 a(g.b_2 onLoaded) {
            this.onLoaded = onLoaded;
            return this;
        }

        public a_2 a(c.g.b.a.a.a_2 listener) {
            this.listener = listener;
            return this;
        }

        public b_2 a() {
            return new b_2(listener);
        }
    }
}
