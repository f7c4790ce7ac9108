/*
 * Callback through which InterstitialAdCache.loadEcpmAd reports the pruned ecpm cache size.
 */
package com.calledor.insertmsgad.adcore;

public interface CacheSizeListener {

    void onCacheSizeChanged(int cacheSize);
}
