/*
 * Checks the ad layer against the Google SDK classes under stubs. Showing an interstitial uses one
 * cached ad and stamps a show time, and a second show in the same slot right after is refused. A
 * native show fills and reveals a container, and dp conversion follows screen density. Each ad
 * test first drains the main looper, because the stub loadAd reports its result through a posted
 * Runnable rather than at once.
 */
package com.torrodor.shortcutmessenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calledor.insertmsgad.adcore.AdManager;
import com.calledor.insertmsgad.adcore.AdxNativeCache;
import com.calledor.insertmsgad.adcore.InterstitialAdCache;
import com.calledor.insertmsgad.config.AppUtils;

import org.junit.Test;
import org.robolectric.annotation.Config;

public class AdsTest extends AppTestBase {

    @Test
    public void interstitialPassesFromFacebookToAdmobOncePerSlot() {
        // This runs the load callbacks queued at app start, so the caches have had their chance to
        // fill before they are counted.
        idle();
        InterstitialAdCache cache = InterstitialAdCache.getInstance();
        int cached = cache.getCachedCount();
        assertTrue(cached > 0);
        SharedPreferences shows = app.getSharedPreferences("interstitialAd", 0);

        AdManager.getInstance().showInterstitial(app, 0);
        long shown = shows.getLong("show_time", 0);
        assertTrue(shown > 0);
        assertEquals(cached - 1, cache.getCachedCount());

        // The show time was stamped a moment ago, so this call comes too soon and must leave both
        // the cache count and the stored time untouched.
        AdManager.getInstance().showInterstitial(app, 0);
        assertEquals(cached - 1, cache.getCachedCount());
        assertEquals(shown, shows.getLong("show_time", 0));
    }

    @Test
    public void nativeChainFillsContainerFromAdmob() {
        idle();
        int cached = AdxNativeCache.getInstance().getCachedCount();
        RelativeLayout box = new RelativeLayout(app);
        box.setVisibility(View.GONE);

        AdManager.getInstance().showNative(app, box, 0);
        assertEquals(View.VISIBLE, box.getVisibility());
        assertEquals(1, box.getChildCount());
        // The container holds one wrapper ViewGroup whose first child is the stub banner, a
        // TextView reading "Ad".
        TextView ad = (TextView) ((ViewGroup) box.getChildAt(0)).getChildAt(0);
        assertEquals("Ad", ad.getText().toString());
        assertEquals(cached - 1, AdxNativeCache.getInstance().getCachedCount());
        assertTrue(app.getSharedPreferences("native_ad", 0).getLong("show_native_ad_time", 0) > 0);
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void dpToPxScalesByScreenDensity() {
        // xhdpi has density 2.0, so 10 dp becomes 10 × 2 = 20 px.
        assertEquals(20, AppUtils.dpToPx(app, 10, 0));
    }
}
