package app.nativead;

import com.google.android.gms.ads.AdRequest;

/**
 * Builds the ad requests that the interstitial and native ad loads send.
 */
public class AdRequestFactory {

    /**
     * Every call builds a new request with no extras, so both ad kinds get the same request.
     */
    public static AdRequest createRequest() {
        return new AdRequest.Builder().build();
    }
}
