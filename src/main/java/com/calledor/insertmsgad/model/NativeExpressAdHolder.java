package com.calledor.insertmsgad.model;

import com.google.android.gms.ads.NativeExpressAdView;

/**
 * One cached Admob native express ad, with whether it has been shown and when it loaded.
 */
public class NativeExpressAdHolder {
    private NativeExpressAdView nativeExpressAd;
    private boolean shown;
    private long time;

    public NativeExpressAdView getNativeExpressAd() {
        return nativeExpressAd;
    }

    public void setNativeExpressAd(NativeExpressAdView nativeExpressAd) {
        this.nativeExpressAd = nativeExpressAd;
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
