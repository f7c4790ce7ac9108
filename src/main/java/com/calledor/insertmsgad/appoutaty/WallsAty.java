/*
 * Shows a native ad page on top of FathsAty, which hides the title bar and loads ads in its
 * onCreate. An extra "mode" of "home" adds an interstitial on creation. A tap anywhere on the
 * frame layout closes the page. onResume requests the native ad again when a saved native-ad time
 * stamp is more than three minutes old, and brackets the "ad_wall" page for MobclickAgent.
 */
package com.calledor.insertmsgad.appoutaty;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.calledor.insertmsgad.R;
import com.calledor.insertmsgad.adcore.AdManager;
import com.umeng.analytics.MobclickAgent;

/**
 * WallsAty
 *
 * Activity for showing ads. Extends the base FathsAty class.
 */
public class WallsAty extends FathsAty {

	private RelativeLayout adLayout;
	private FrameLayout frameLayout;

	private void assignViews() {
		frameLayout = (FrameLayout) this.findViewById(R.id.frame_1);
		adLayout = (RelativeLayout) this.findViewById(R.id.relative_ad_3);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The base onCreate requests the no-title feature, so it must run before setContentView
		// here.
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.act_giftwall);
		assignViews();

		Intent intent = getIntent();
		String mode = intent.getStringExtra("mode");
		// A missing extra gives null, which does not equal "home", so no interstitial is shown.
		if("home".equals(mode)){
			AdManager.getInstance().showInterstitial(this, 0);
		}

		frameLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				WallsAty.this.finish();
			}
		});
		AdManager.getInstance().showNative(WallsAty.this, adLayout, 1);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ad_wall");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ad_wall");
		MobclickAgent.onResume(this);
		SharedPreferences sharedPreferences = getSharedPreferences( "native_ad", Activity.MODE_PRIVATE);
		// A value of 0 means no stamp was saved, so there is no refresh.
		long time = sharedPreferences.getLong( "show_native_ad_time", 0);
		if(time != 0){
			// 3 * 60 * 1000 = 180,000 ms. The test is strictly greater, so a stamp exactly three
			// minutes old does not refresh.
			if((System.currentTimeMillis() - time) > 3 * 60 * 1000){
				try{
					AdManager.getInstance().showNative(WallsAty.this, adLayout, 1);
				}catch(Exception ex){
				}
			}
		}
	}
}
