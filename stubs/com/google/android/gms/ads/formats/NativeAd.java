// Stand-in for the mobile ad SDK's native ad, for its image type.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {

    /** An image of a native ad. */
    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
