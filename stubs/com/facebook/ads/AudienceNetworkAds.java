// Stand-in for the second ad network's SDK entry point. The SDK is not served here and runs no
// process of its own, so the app's process is never the ads process.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {

    public static boolean isInAdsProcess(Context context) {
        return false;
    }
}
