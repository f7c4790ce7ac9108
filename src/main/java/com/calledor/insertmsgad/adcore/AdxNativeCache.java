/*
 * Keeps two lists of loaded Admob native-express views, one for admobNativeUnit and one for
 * admobEcpmNativeUnit, and places them into a caller's RelativeLayout. Each load method creates a
 * view whose onAdLoaded callback pushes a holder, stamped with the load time, to the front of its
 * list. showNativeAd drops entries older than 30 minutes or marked shown, then shows the head of
 * the ecpm list or, failing that, the head of the other list and asks for a refill. With neither
 * available, it passes to AdManager.showNative at the next position. Both lists and the saved
 * context live in the one shared instance.
 */
package com.calledor.insertmsgad.adcore;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.calledor.insertmsgad.R;
import com.calledor.insertmsgad.config.AdUnitIds;
import com.calledor.insertmsgad.config.RemoteConfig;
import com.calledor.insertmsgad.model.NativeExpressAdHolder;
import com.calledor.insertmsgad.tzhi.AdSizes;

import java.util.ArrayList;
import java.util.List;

/**
 * Admob圖文ad缓存單例
 */

public class AdxNativeCache {

	private static AdxNativeCache instance = null;
	/**
	 * Newest first, because onAdLoaded inserts at index 0.
	 */
	public List<NativeExpressAdHolder> nativeAds = new ArrayList<>();
	public List<NativeExpressAdHolder> ecpmNativeAds = new ArrayList<>();
	/**
	 * Saved by showNativeAd and used for the refill loads it starts.
	 */
	private Context context;

	/**
	 * Overwritten by every load, so it refers only to the most recently created view's controller.
	 */
	private VideoController videoController;
	private NativeExpressAdView nativeAdView;

	public static AdxNativeCache getInstance() {
		if (instance == null) {
			instance = new AdxNativeCache();
		}
		return instance;
	}

	/**
	 * Builds a new list of entries loaded within 30 minutes (1800000 ms) in either direction,
	 * because of Math.abs. An entry loaded 31 minutes ago is dropped. A null or empty list is
	 * returned unchanged.
	 */
	private List<NativeExpressAdHolder> filterExpired(List<NativeExpressAdHolder> mNativeAds) {
		if (mNativeAds != null && mNativeAds.size() > 0) {
			List<NativeExpressAdHolder> back = new ArrayList<>();

			for (NativeExpressAdHolder nativeAd : mNativeAds) {
				if (Math.abs(System.currentTimeMillis() - nativeAd.getTime()) <= 30 * 60 * 1000) {
					back.add(nativeAd);
				}
			}
			mNativeAds = back;
		}
		return mNativeAds;
	}

	/**
	 * Builds a new list without entries marked shown; a null or empty list is returned unchanged.
	 */
	private List<NativeExpressAdHolder> filterShown(List<NativeExpressAdHolder> list) {
		if (list != null && list.size() > 0) {
			List<NativeExpressAdHolder> back = new ArrayList<>();

			for (NativeExpressAdHolder nativeAd : list) {
				if (!nativeAd.isShown()) {
					back.add(nativeAd);
				}
			}
			list = back;
		}
		return list;
	}

    /**
     * Starts one load for admobNativeUnit. Returns when no unit id is set or when more than 4 ads are
     * cached, so a load starts only while 4 or fewer are held.
     */
    public void loadNativeAd(Context context) {
        Log.e("load_show", "开始加载loadAdxNativeAd");
        if (TextUtils.isEmpty(AdUnitIds.admobNativeUnit))
            return;
        if (nativeAds.size() > 4) {
            return;
        }
        final NativeExpressAdView adView = new NativeExpressAdView(context);
        AdSize adSize = new AdSize(AdSizes.getWidth(), AdSizes.getHeight());
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.setAdUnitId(AdUnitIds.admobNativeUnit);
        adView.setAdSize(adSize);

        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
        adView.setVideoOptions(videoOptions);

        // The video callback does nothing beyond the default, and each load replaces this field.
        videoController = adView.getVideoController();
        videoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                Log.e("load_show", "加载失败loadAdxNativeAd");
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.e("load_show", "加载成功loadAdxNativeAd");
                NativeExpressAdHolder nativeAdHolder = new NativeExpressAdHolder();
                nativeAdHolder.setNativeExpressAd(adView);
                nativeAdHolder.setShown(false);
                nativeAdHolder.setTime(System.currentTimeMillis());
                // Because the new holder is fresh and unshown, it always survives the two filters
                // that follow. Only older entries can be pruned here.
                nativeAds.add(0,nativeAdHolder);
                nativeAds = filterExpired(nativeAds);
                nativeAds = filterShown(nativeAds);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });
        adView.loadAd(adRequest);
    }

    /**
     * i is this provider's position in the type order, and the fallback passes i + 1.
     */
    public void showNativeAd(Context context, final RelativeLayout view, final int i, boolean b) {
        Log.e("load_show", "展示AdxNativeAd");
        if (view == null) {
            Log.v("showNtv", "View空指针");
            return;
        } else {// 判断是否达成展示条件

            Log.v("showNtv", "222");
            // Only the exact string "0" skips Admob. Any other value, including null, goes on to
            // use the lists.
            if ("0".equals(RemoteConfig.getAdLoadFlag(context, 0))) {
                //如果AdxAd开关关闭则走下一级
                AdManager.getInstance().showNative(context, view, i + 1);
                return;
            } else{
                Log.e("load_show", "AdxNativeAd达成展示条件");
                // The container is hidden first so an empty one never shows. A branch that places
                // an ad makes it visible again, and the fallback branch leaves that to the next
                // provider.
                view.setVisibility(View.GONE);
                this.context = context;
                // The filters return new lists, so the fields are reassigned to keep the pruning.
                nativeAds = filterShown(filterExpired(nativeAds));
                ecpmNativeAds = filterShown(filterExpired(ecpmNativeAds));

                LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);
                // Inflated with attachToRoot false, so nothing is added to view until an ad is
                // found.
                final FrameLayout adxNativeLL = (FrameLayout) inflater.inflate(
                        R.layout.adx_native_view,
                        view, false);
                Log.v("showNtv", "444");
                Log.v("ad_native_fb_1", "new_list_adx_nativeAd.size(): " + ecpmNativeAds.size()
                        + "  list_adx_nativeAd.size(): " + nativeAds.size());
                //展示new_list
                if (ecpmNativeAds != null && ecpmNativeAds.size() > 0 && ecpmNativeAds.get(0) != null) {
                    Log.v("showNtv", "555展示new_list");
                    view.setVisibility(View.VISIBLE);
                    adxNativeLL.removeAllViews();
                    nativeAdView = ecpmNativeAds.get(0).getNativeExpressAd();
                    // Removing all views of the previous parent detaches this ad along with any
                    // siblings it had there.
                    ViewGroup parentView = (ViewGroup) nativeAdView.getParent();
                    if (parentView != null) {
                        parentView.removeAllViews();
                    }
                    adxNativeLL.addView(nativeAdView);
                    // Replacing the listener set at load time means a later onAdLoaded on this
                    // view no longer inserts it into a list.
                    nativeAdView.setAdListener(new AdListener() {
                        @Override
                        public void onAdImpression() {
                            super.onAdImpression();
                            Log.v("showNtv", "666展示广告");
                        }

                        @Override
                        public void onAdOpened() {
                            super.onAdOpened();
                            Log.v("showNtv", "777展示广告");
                        }
                    });
                    view.removeAllViews();
                    view.addView(adxNativeLL);
                    //标记为已展示
                    ecpmNativeAds.get(0).setShown(true);
                    //清理已展示
                    ecpmNativeAds.remove(0);
                    //记录展示时间
                    SharedPreferences sp = context.getSharedPreferences("native_ad", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = sp.edit();
                    edit.putLong("show_native_ad_time", System.currentTimeMillis());
                    edit.apply();
                    Log.e("load_show", "展示new_list_adx_nativeAd");
                    // The ecpm list is refilled only once it is empty. The other list refills
                    // earlier, at one or fewer: if it held 2 before a show, 1 remains and a load
                    // starts.
                    if (ecpmNativeAds.isEmpty()) {
                        Log.e("load_show", "new_list_adx_nativeAd再加载");
                        loadEcpmNativeAd(this.context);
                    }

                    //展示list
                } else if (nativeAds != null && nativeAds.size() > 0 && nativeAds.get(0) != null) {
                    Log.v("showNtv", "666展示list");
                    view.setVisibility(View.VISIBLE);
                    adxNativeLL.removeAllViews();
                    nativeAdView = nativeAds.get(0).getNativeExpressAd();
                    ViewGroup parentView = (ViewGroup) nativeAdView.getParent();
                    if (parentView != null) {
                        parentView.removeAllViews();
                    }
                    adxNativeLL.addView(nativeAdView);
                    nativeAdView.setAdListener(new AdListener() {
                        @Override
                        public void onAdOpened() {
                            super.onAdOpened();
                        }
                    });
                    view.removeAllViews();
                    view.addView(adxNativeLL);
                    //标记为已展示
                    nativeAds.get(0).setShown(true);
                    //清理已展示
                    nativeAds.remove(0);
                    //记录展示时间
                    SharedPreferences sp = context.getSharedPreferences("native_ad", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = sp.edit();
                    edit.putLong("show_native_ad_time", System.currentTimeMillis());
                    edit.apply();
                    Log.e("load_show", "list_adx_nativeAd展示");
                    if (nativeAds.size() <= 1) {
                        Log.e("load_show", "list_adx_nativeAd再加载");
                        loadNativeAd(this.context);
                    }

                    //均无缓存向下一级
                } else {
                    // Both loads run asynchronously and cannot help this call, so the container
                    // goes straight to the next provider.
                    Log.e("load_show", "AdxNativeAd无缓存走下一级");
                    loadNativeAd(this.context);
                    loadEcpmNativeAd(this.context);
                    AdManager.getInstance().showNative(context, view, i + 1);
                }
            }
        }
    }

	public int getCachedCount() {
		// Prunes both lists as a side effect, so calling this also frees expired and shown
		// entries.
		nativeAds = filterShown(filterExpired(nativeAds));
		ecpmNativeAds = filterShown(filterExpired(ecpmNativeAds));
		int c = nativeAds.size();
		c += ecpmNativeAds.size();
		return c;
	}

	/**
	 * Same flow as loadNativeAd, but for admobEcpmNativeUnit and the ecpm list. New entries are not pruned
	 * on arrival; pruning happens in showNativeAd and getCachedCount.
	 */
	public void loadEcpmNativeAd(Context context) {
		Log.e("load_show", "开始加载loadAdxNativeAdEcpm");

		if (TextUtils.isEmpty(AdUnitIds.admobEcpmNativeUnit))
			return;
		if (ecpmNativeAds.size() > 4) {
			return;
		}
		final NativeExpressAdView adView = new NativeExpressAdView(context);
		AdSize adSize = new AdSize(AdSizes.getWidth(), AdSizes.getHeight());
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.setAdUnitId(AdUnitIds.admobEcpmNativeUnit);
		adView.setAdSize(adSize);

		VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
		adView.setVideoOptions(videoOptions);

		videoController = adView.getVideoController();
		videoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
			@Override
			public void onVideoEnd() {
				super.onVideoEnd();
			}
		});

		adView.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				super.onAdClosed();
			}

			@Override
			public void onAdFailedToLoad(int i) {
				super.onAdFailedToLoad(i);
				Log.e("load_show", "loadAdxNativeAdEcpm加载失败");
			}

			@Override
			public void onAdLeftApplication() {
				super.onAdLeftApplication();
			}

			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				NativeExpressAdHolder nativeAdHolder = new NativeExpressAdHolder();
				nativeAdHolder.setNativeExpressAd(adView);
				nativeAdHolder.setShown(false);
				nativeAdHolder.setTime(System.currentTimeMillis());
				ecpmNativeAds.add(0, nativeAdHolder);
				Log.e("load_show", "loadAdxNativeAdEcpm加载成功");
			}

			@Override
			public void onAdOpened() {
				super.onAdOpened();
			}
		});
		adView.loadAd(adRequest);
	}

}
