// Stand-in for the Google Mobile Ads SDK, an ad service that is served in no version here:
// only the members this project calls. No ad is fetched: a loaded view is a plain block with
// the word "Ad" where the ad would be.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

abstract class BaseAdView extends TextView {

    private AdListener adListener;

    BaseAdView(Context context) {
        super(context);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.rgb(0x00, 0x89, 0x7b));
    }

    public void setAdSize(AdSize adSize) {
        float density = getResources().getDisplayMetrics().density;
        setLayoutParams(new ViewGroup.LayoutParams((int) (adSize.width * density), (int) (adSize.height * density)));
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** Answers later on the main thread, as the real SDK answers asynchronously. */
    public void loadAd(AdRequest adRequest) {
        // This always calls onAdLoaded and never onAdFailedToLoad, with no size or unit id
        // required; the real SDK's loadAd requires both to be set first.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }
}
