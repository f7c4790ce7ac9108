// Stand-in for the Google Mobile Ads SDK, an ad service that is served in no version here:
// only the members this project calls. The native ad is a plain block with the word "Ad".
package com.google.android.gms.ads;

import android.content.Context;

public class NativeExpressAdView extends BaseAdView {

    private final VideoController videoController = new VideoController();

    public NativeExpressAdView(Context context) {
        super(context);
    }

    /**
     * Options are ignored here, unlike the SDK, which applies them.
     */
    public void setVideoOptions(VideoOptions videoOptions) {
    }

    public VideoController getVideoController() {
        return videoController;
    }
}
