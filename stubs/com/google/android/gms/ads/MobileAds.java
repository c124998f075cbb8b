// Stand-in for the mobile ad SDK's start-up entry point. The SDK is not served here and no ad
// server is reachable, so starting it does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    /** Starts the ad SDK with the app's ad id. */
    public static void initialize(Context context, String appId) {
    }
}
