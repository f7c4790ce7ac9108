package com.torrodor.shortcutmessenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.widget.RelativeLayout;

import com.calledor.insertmsgad.ReciverLoadAdAty;
import com.calledor.insertmsgad.adcore.InterstitialAdCache;
import com.calledor.insertmsgad.appoutaty.HighsSAty;
import com.calledor.insertmsgad.appoutaty.LowSuAty2;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class AdLoadingTest extends AppTestBase {

    @Test
    public void loadAdScreenLoadsOnlyOnceTheAdTimeoutHasPassed() {
        idle();
        assertEquals(2, InterstitialAdCache.getInstance().getCachedCount());
        SharedPreferences loads = app.getSharedPreferences("LoadAds", 0);
        long windowStart = System.currentTimeMillis() - 40000;
        loads.edit().putLong("last_load", windowStart).commit();
        assertTrue(Robolectric.buildActivity(ReciverLoadAdAty.class).setup().get().isFinishing());
        idle();
        assertEquals(2, InterstitialAdCache.getInstance().getCachedCount());
        assertEquals(windowStart, loads.getLong("last_load", 0));

        loads.edit().putLong("last_load", System.currentTimeMillis() - 61000).commit();
        Robolectric.buildActivity(ReciverLoadAdAty.class).setup();
        idle();
        assertEquals(4, InterstitialAdCache.getInstance().getCachedCount());
    }

    @Test
    public void lockScreenBannerTimesTheAdPageRefresh() {
        LowSuAty2 lock = Robolectric.buildActivity(LowSuAty2.class).setup().get();
        idle();
        RelativeLayout banner = lock.findViewById(R.id.relative_banner_4);
        assertTrue(banner.getChildAt(0) instanceof AdView);
        assertTrue(app.getSharedPreferences("banner_ad", 0).getLong("show_banner_ad_time", 0) > 0);

        ActivityController<HighsSAty> page = Robolectric.buildActivity(HighsSAty.class).setup();
        idle();
        RelativeLayout ad = page.get().findViewById(R.id.relative_ad_23);
        ad.removeAllViews();
        page.pause().resume();
        assertEquals(0, ad.getChildCount());

        app.getSharedPreferences("banner_ad", 0).edit().putLong("show_banner_ad_time", System.currentTimeMillis() - 61000).commit();
        page.pause().resume();
        assertEquals(1, ad.getChildCount());
    }
}
