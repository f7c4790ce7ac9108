// Stand-in for the Google Mobile Ads SDK, an ad service that is served in no version here:
// only the members this project calls. No ad is fetched: a load succeeds later on the main
// thread, and show() only tells the listener that the ad opened.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        // This only calls onAdOpened, even when nothing has loaded, and leaves isLoaded true. The
        // real SDK displays a full-screen ad.
        if (adListener != null) {
            adListener.onAdOpened();
        }
    }
}
