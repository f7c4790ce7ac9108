// Stand-in for the Google Mobile Ads SDK, an ad service that is served in no version here:
// only the members this project calls. No ad is fetched.
package com.google.android.gms.ads;

public class AdSize {

    public static final AdSize BANNER = new AdSize(320, 50);

    /** In dp. */
    final int width;
    final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
