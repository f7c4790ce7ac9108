/*
 * Keeps two caches of loaded AdMob interstitials, one for the ecpm unit and one for the click-rate
 * unit. They are filled by loadEcpmAd and loadClickRateAd, whose callbacks insert each newly
 * loaded ad at the head. Before any show or count, both lists drop entries older than thirty
 * minutes and entries already shown. showAd shows the newest ecpm ad, or else the newest
 * click-rate ad, records the show time and starts refills; when both are empty it starts loads and
 * passes the next index on to AdManager.showInterstitial. Both lists live in the one instance
 * returned by getInstance.
 */
package com.calledor.insertmsgad.adcore;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.calledor.insertmsgad.config.AdUnitIds;
import com.calledor.insertmsgad.config.RemoteConfig;
import com.calledor.insertmsgad.model.InterstitialAdHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 插屏广告缓存
 * 优先展示 ecpm 高的广告，其次是点击率高的广告
 */
public class InterstitialAdCache {

    /**
     * Created on the first getInstance call; every caller shares this object and therefore both
     * lists.
     */
    private static InterstitialAdCache instance = null;

    /**
     * Index 0 always holds the most recently loaded ad, because load callbacks insert at the head
     * and pruning keeps order.
     */
    private List<InterstitialAdHolder> clickRateAds = new ArrayList<>();
    private List<InterstitialAdHolder> ecpmAds = new ArrayList<>();

    public static InterstitialAdCache getInstance() {
        if (instance == null) {
            instance = new InterstitialAdCache();
        }

        return instance;
    }

    /**
     * Builds a new list of holders whose load time lies within 30 * 60 * 1000 = 1,800,000 ms of
     * now, measured either way because of Math.abs; a null or empty list is returned as it is.
     */
    private List<InterstitialAdHolder> removeExpired(List<InterstitialAdHolder> list) {
        if (list != null && list.size() > 0) {
            List<InterstitialAdHolder> realList = new ArrayList<>();
            for (InterstitialAdHolder interstitialAdHolder : list) {
                // 半个小时过期
                if (Math.abs(System.currentTimeMillis() - interstitialAdHolder.getTime()) <= 30 * 60 * 1000) {
                    realList.add(interstitialAdHolder);
                }
            }
            return realList;
        }
        return list;
    }

    /**
     * Same shape as removeExpired, but keeps only holders not marked shown, in their original
     * order, so the newest ad stays at index 0.
     */
    private List<InterstitialAdHolder> removeShown(List<InterstitialAdHolder> list) {
        if (list != null && list.size() > 0) {
            List<InterstitialAdHolder> realList = new ArrayList<>();
            for (InterstitialAdHolder interstitialAdHolder : list) {
                if (!interstitialAdHolder.isShown()) {
                    realList.add(interstitialAdHolder);
                }
            }
            return realList;
        }
        return list;
    }

    public void loadClickRateAd(Context context) {

        // The size test runs before the request, so with 4 cached a load still starts and can
        // bring the list to 5; only at 5 or more is the load skipped.
        if (TextUtils.isEmpty(AdUnitIds.admobClickRateInterstitialUnit) || clickRateAds.size() > 4) {
            return;
        }

        Log.v("ad_inter_adx_1", "开始缓存adx 点击率高的插屏广告,已缓存的大小： " + clickRateAds.size());

        final InterstitialAd interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(AdUnitIds.admobClickRateInterstitialUnit);
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);

                Log.v("ad_inter_adx_n", "缓存adx 点击率高的插屏广告失败：" + errorCode);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                Log.v("ad_inter_adx_n", "缓存adx 点击率高的插屏广告成功");

                if (interstitialAd != null && interstitialAd.isLoaded()) {
                    InterstitialAdHolder interstitialAdHolder = new InterstitialAdHolder();
                    interstitialAdHolder.setTime(System.currentTimeMillis());
                    interstitialAdHolder.setShown(false);
                    interstitialAdHolder.setInterstitialAd(interstitialAd);
                    // The ad is added before pruning so it counts in the result, and pruning here
                    // also clears entries that aged out since the last show.
                    clickRateAds.add(0, interstitialAdHolder);

                    clickRateAds = removeExpired(clickRateAds);
                    clickRateAds = removeShown(clickRateAds);
                }
            }
        });
    }

    /**
     * Works like loadClickRateAd, but reports the pruned ecpm list size to the listener after both
     * a successful and a failed load, so the caller hears back either way.
     */
    public void loadEcpmAd(Context context, CacheSizeListener listener) {
        if (TextUtils.isEmpty(AdUnitIds.admobEcpmInterstitialUnit) || ecpmAds.size() > 4) {
            return;
        }

        Log.v("ad_inter_adx_e", "开始缓存adx ecpm高的插屏广告,已缓存的大小： " + ecpmAds.size());

        final InterstitialAd interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(AdUnitIds.admobEcpmInterstitialUnit);
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                if (interstitialAd != null && interstitialAd.isLoaded()) {
                    Log.v("ad_inter_adx_e", "缓存adx ecpm高的插屏广告成功");

                    InterstitialAdHolder interstitialAdHolder = new InterstitialAdHolder();
                    interstitialAdHolder.setTime(System.currentTimeMillis());
                    interstitialAdHolder.setShown(false);
                    interstitialAdHolder.setInterstitialAd(interstitialAd);
                    ecpmAds.add(0, interstitialAdHolder);

                    ecpmAds = removeExpired(ecpmAds);
                    ecpmAds = removeShown(ecpmAds);

                    if (listener != null) {
                        listener.onCacheSizeChanged(ecpmAds.size());
                    }
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);

                Log.v("ad_inter_adx_e", "缓存adx ecpm高的插屏广告失败：" + errorCode);

                if (listener != null) {
                    listener.onCacheSizeChanged(ecpmAds.size());
                }
            }
        });
    }

    /**
     * Shows at most one cached ad per call, ecpm first; index is used only to pass index + 1
     * onward when neither cache has an ad.
     */
    public void showAd(final Context context, final int index) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            return;
        }

        // 标志为 "0" 时不显示广告
        String flag = RemoteConfig.getAdLoadFlag(context, 0);
        if ("0".equals(flag)) {
            return;
        }

        clickRateAds = removeExpired(clickRateAds);
        clickRateAds = removeShown(clickRateAds);

        ecpmAds = removeExpired(ecpmAds);
        ecpmAds = removeShown(ecpmAds);

        if (ecpmAds != null && ecpmAds.size() > 0 && ecpmAds.get(0) != null) {
            ecpmAds.get(0).getInterstitialAd().show();
            ecpmAds.get(0).setShown(true);
            ecpmAds.remove(0);

            SharedPreferences sharedPreferences = context.getSharedPreferences("interstitialAd", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // Both branches store the same show_time key in the interstitialAd preferences file,
            // holding the time of the last show in milliseconds.
            editor.putLong("show_time", System.currentTimeMillis());
            editor.apply();

            // The ecpm cache is refilled only once it is empty, while the click-rate cache is
            // refilled at one or fewer remaining.
            if (ecpmAds.isEmpty()) {
                loadEcpmAd(context, null);
            }
        } else if (clickRateAds != null && clickRateAds.size() > 0 && clickRateAds.get(0) != null) {
            clickRateAds.get(0).getInterstitialAd().show();
            clickRateAds.get(0).setShown(true);
            clickRateAds.remove(0);

            SharedPreferences sharedPreferences = context.getSharedPreferences("interstitialAd", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putLong("show_time", System.currentTimeMillis());
            editor.apply();

            if (clickRateAds.size() <= 1) {
                loadClickRateAd(context);
            }

        } else {

            // These loads finish later through callbacks, so they only stock the caches for a
            // later call; this call still hands off to AdManager.
            loadClickRateAd(context);
            loadEcpmAd(context, null);

            AdManager.getInstance().showInterstitial(context, index + 1);
        }
    }

    // 已经缓存的广告大小
    public int getCachedCount() {
        // Prunes both lists first, so the count covers only unshown ads loaded within the last
        // thirty minutes.
        clickRateAds = removeExpired(clickRateAds);
        clickRateAds = removeShown(clickRateAds);

        ecpmAds = removeExpired(ecpmAds);
        ecpmAds = removeShown(ecpmAds);

        return clickRateAds.size() + ecpmAds.size();
    }
}
