package app.nativead;

import c.g.b.a.a.c_2;

/**
 * Builds the ad requests that the interstitial and native ad loads send.
 */
public class AdRequestFactory {

    public static c_2 createRequest() {
        return new c_2.a_2().a();
    }
}
