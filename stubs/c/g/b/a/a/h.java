// Stand-in for the mobile ad SDK's start-up entry point, under the name the app's code calls.
// The SDK is not served here and no ad server is reachable, so starting it does nothing.
package c.g.b.a.a;

import android.content.Context;

public class h {

    /** Starts the ad SDK with the app's ad id. */
    public static void a(Context context, String appId) {
    }
}
