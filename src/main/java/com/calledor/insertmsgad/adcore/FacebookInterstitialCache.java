/*
 * Holds loaded Facebook Audience Network interstitials and shows them for
 * AdManager.showInterstitial. cacheAd starts one load at a time. When an ad arrives and the list
 * then holds one or none, it starts another, so the cache is topped up toward two. showAd shows
 * and removes the newest ad and records the show_time that gates AdManager.showInterstitial. When
 * it cannot show, it passes to the next tag-order position.
 */
package com.calledor.insertmsgad.adcore;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.calledor.insertmsgad.config.AdUnitIds;
import com.calledor.insertmsgad.config.AppUtils;
import com.calledor.insertmsgad.config.RemoteConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Facebook插屏广告缓存单例
 */

public class FacebookInterstitialCache {

    private static FacebookInterstitialCache instance = null;
    /**
     * Newest first, because onAdLoaded inserts at index 0.
     */
    private List<InterstitialAd> ads = new ArrayList<>();

    public static FacebookInterstitialCache getInstance() {
        if (instance == null) {
            instance = new FacebookInterstitialCache();
        }
        return instance;
    }

    /**
     * Returns without loading when AppUtils.hasSocialAppInstalled is false, when the placement id
     * is empty, or when 3 or more ads are held. Any exception is dropped.
     */
    public void cacheAd(final Context context) {
        try {
            if (!AppUtils.hasSocialAppInstalled(context, 0)) {
                return;
            }

            if (TextUtils.isEmpty(AdUnitIds.facebookInterstitialPlacement)) {
                return;
            }

            if (ads.size() > 2) {
                return;
            }

            Log.v("ad_inter_fb_home", "开始缓存facebook插屏广告,已缓存的大小： " + ads.size());

            final InterstitialAd interstitialAd = new InterstitialAd(context, AdUnitIds.facebookInterstitialPlacement);
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {

                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    Log.v("ad_inter_fb_home", "facebook插屏广告缓存失败:" + adError.getErrorMessage());
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    if (interstitialAd != null) {
                        Log.v("ad_inter_fb_home", "facebook插屏广告缓存成功");

                        ads.add(0, interstitialAd);
                        // Chains a second load: after the first ad arrives the size is 1 and
                        // another load starts. After the second arrives the size is 2 and chaining
                        // stops.
                        if (ads.size() <= 1) {
                            cacheAd(context);
                        }
                    }
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
            interstitialAd.loadAd();
        } catch (Exception e) {

        }
    }

    public void showAd(Context context, int index) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            return;
        }
        if (!AppUtils.hasSocialAppInstalled(context, 0)) {
            // At the last position no further provider is tried. With tag order "1,2" and index 1,
            // this returns without a call.
            if (index != RemoteConfig.getTagOrder().split(",").length - 1) {
                AdManager.getInstance().showInterstitial(context, index + 1);
            }
            return;
        }
        if ("0".equals(RemoteConfig.getLoadFacebook(context, 0))) {
            if (index != RemoteConfig.getTagOrder().split(",").length - 1) {
                AdManager.getInstance().showInterstitial(context, index + 1);
            }
            return;
        }
        if (ads != null && ads.size() > 0 && ads.get(0) != null) {
            Log.v("fb_inter", ads.size() + "");

            // The ad is shown before it is removed, so the list holds it until show is called.
            ads.get(0).show();
            ads.remove(0);
            //保存下次广告展示所需的时间参数如果小于配置时间就不展示
            SharedPreferences sp = context.getSharedPreferences("interstitialAd", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sp.edit();
            edit.putLong("show_time", System.currentTimeMillis());
            edit.apply();
            //缓存更多广告
            if (ads.size() <= 1) {
                cacheAd(context);
            }
        } else {
            Log.v("fb_inter", "facebook插屏无缓存");

            // The refill is only started. The call passes to the next position at once, and
            // AdManager's bounds check ends the chain if there is none.
            cacheAd(context);
            AdManager.getInstance().showInterstitial(context, index + 1);
        }
    }

}
