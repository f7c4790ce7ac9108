// Stand-in for the Google Mobile Ads SDK, an ad service that is served in no version here:
// only the members this project calls. No ad is fetched.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
