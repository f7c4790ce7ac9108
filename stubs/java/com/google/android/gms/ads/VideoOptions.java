// Stand-in for the Google Mobile Ads SDK, an ad service that is served in no version here:
// only the members this project calls. The stand-in plays no video.
package com.google.android.gms.ads;

public class VideoOptions {

    public static class Builder {
        /**
         * Ignored here, unlike the SDK's builder.
         */
        public Builder setStartMuted(boolean startMuted) {
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
