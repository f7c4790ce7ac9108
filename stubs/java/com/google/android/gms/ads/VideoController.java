// Stand-in for the Google Mobile Ads SDK, an ad service that is served in no version here:
// only the members this project calls. The stand-in plays no video.
package com.google.android.gms.ads;

public class VideoController {

    /**
     * Dropped here; the SDK invokes them.
     */
    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
    }

    public abstract static class VideoLifecycleCallbacks {
        public void onVideoEnd() {
        }
    }
}
