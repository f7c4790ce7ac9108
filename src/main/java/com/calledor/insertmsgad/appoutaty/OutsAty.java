/*
 * Shows an exit dialog with Confirm and Cancel buttons. On creation it asks AdManager for an
 * interstitial and a native ad in the root layout. Confirm returns result code 100 to the caller,
 * and Cancel closes without setting a result. onResume and onPause bracket the "exit" page for
 * MobclickAgent.
 */
package com.calledor.insertmsgad.appoutaty;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calledor.insertmsgad.R;
import com.calledor.insertmsgad.adcore.AdManager;
import com.umeng.analytics.MobclickAgent;

/**
 * OutsAty
 *
 * Pop-up dialog with two buttons(Confirm and Cancel) and a native ad.
 */

public class OutsAty extends FragmentActivity {
	private RelativeLayout ad;
	private TextView btn_confirm;
	private TextView btn_cancel;

	private void assignViews() {
		ad = (RelativeLayout) this.findViewById(R.id.root_3);
		btn_confirm = (TextView) this.findViewById(R.id.btn_confirm);
		btn_cancel = (TextView) this.findViewById(R.id.btn_cancel);
		btn_confirm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Result code 100 tells the calling activity that the user confirmed.
				OutsAty.this.setResult(100);
				OutsAty.this.finish();
			}
		});
		
		btn_cancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// No result is set here, so a caller using startActivityForResult gets
				// RESULT_CANCELED.
				OutsAty.this.finish();
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_native_ad);
		assignViews();
		// An exception from either ad call is dropped, so the dialog still opens without the ad.
		try{
			AdManager.getInstance().showInterstitial(OutsAty.this, 0);
			AdManager.getInstance().showNative(getApplicationContext(),ad, 0);
		}catch(Exception e){
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		MobclickAgent.onPageEnd("exit");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("exit");
		MobclickAgent.onResume(this);
	}
}
