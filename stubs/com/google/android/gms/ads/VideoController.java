// Stand-in for the mobile ad SDK's video controller of a native ad. Native ads never load here,
// so there is never video content.
package com.google.android.gms.ads;

public class VideoController {

    public VideoLifecycleCallbacks callbacks;

    public boolean hasVideoContent() {
        return false;
    }

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public abstract static class VideoLifecycleCallbacks {
        public void onVideoEnd() {
        }
    }
}
