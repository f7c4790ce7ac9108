// Stand-in for the Google Mobile Ads SDK, an ad service that is served in no version here:
// only the members this project calls. The banner is a plain block with the word "Ad".
package com.google.android.gms.ads;

import android.content.Context;

public class AdView extends BaseAdView {

    public AdView(Context context) {
        super(context);
    }
}
