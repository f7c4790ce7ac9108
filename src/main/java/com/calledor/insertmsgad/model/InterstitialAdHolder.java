package com.calledor.insertmsgad.model;

import com.google.android.gms.ads.InterstitialAd;

/**
 * One cached Admob interstitial, with whether it has been shown and when it loaded.
 */
public class InterstitialAdHolder {
    private InterstitialAd interstitialAd;
    private boolean shown;
    private long time;

    public InterstitialAd getInterstitialAd() {
        return interstitialAd;
    }

    public void setInterstitialAd(InterstitialAd interstitialAd) {
        this.interstitialAd = interstitialAd;
    }

    public boolean isShown() {
        return shown;
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
