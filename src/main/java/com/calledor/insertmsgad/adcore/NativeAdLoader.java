package com.calledor.insertmsgad.adcore;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.calledor.insertmsgad.config.AdUnitIds;
import com.calledor.insertmsgad.config.RemoteConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Facebook原生广告缓存单例
 */
public class NativeAdLoader {

    private static NativeAdLoader instance = null;
    /**
     * Loaded ads, newest first: one list for each placement.
     */
    private List<NativeAd> nativeAds = new ArrayList<>();
    private List<NativeAd> newNativeAds = new ArrayList<>();

    public static NativeAdLoader getInstance() {
        if (instance == null) {
            instance = new NativeAdLoader();
        }
        return instance;
    }

    public void loadNativeAd(Context context) {
        load(context, AdUnitIds.facebookNativePlacement, nativeAds);
    }

    public void loadNewNativeAd(Context context) {
        load(context, AdUnitIds.facebookNewNativePlacement, newNativeAds);
    }

    /**
     * Starts one load into list, while 4 or fewer ads are held there.
     */
    private void load(Context context, String placementId, final List<NativeAd> list) {
        if (TextUtils.isEmpty(placementId) || list.size() > 4) {
            return;
        }
        Log.e("load_show", "开始加载facebook native: " + placementId);
        final NativeAd nativeAd = new NativeAd(context, placementId);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("load_show", "facebook native加载失败: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                list.add(0, nativeAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        nativeAd.loadAd();
    }

    /**
     * The new list takes priority. With the Facebook flag at "0" the call passes to the next type
     * at i + 1; so it does with nothing held, after starting both loads.
     */
    public void showNativeAd(Context context, RelativeLayout view, int i) {
        if (view == null) {
            return;
        }
        if ("0".equals(RemoteConfig.getLoadFacebook(context, 0))) {
            AdManager.getInstance().showNative(context, view, i + 1);
            return;
        }
        if (countAvailable() == 0) {
            loadNativeAd(context);
            loadNewNativeAd(context);
            AdManager.getInstance().showNative(context, view, i + 1);
            return;
        }
        boolean fromNew = !newNativeAds.isEmpty();
        NativeAd nativeAd = (fromNew ? newNativeAds : nativeAds).remove(0);
        view.setVisibility(View.VISIBLE);
        view.removeAllViews();
        view.addView(NativeAdView.render(context, nativeAd, NativeAdView.Type.HEIGHT_300));
        //记录展示时间
        SharedPreferences sp = context.getSharedPreferences("native_ad", Context.MODE_PRIVATE);
        sp.edit().putLong("show_native_ad_time", System.currentTimeMillis()).apply();
        if (fromNew) {
            loadNewNativeAd(context);
        } else {
            loadNativeAd(context);
        }
    }

    public int countAvailable() {
        return nativeAds.size() + newNativeAds.size();
    }
}
