/*
 * Shows one ad screen. onCreate makes the status bar translucent where supported, inflates the
 * layout, wires the back arrow to close, and asks AdManager for a native ad in the ad container
 * with argument 1. onResume asks for that ad again once a saved banner time stamp is old enough.
 * onResume and onPause bracket the "screen" page for MobclickAgent. The system back key closes
 * this screen and starts an activity class found by name.
 */
package com.calledor.insertmsgad.appoutaty;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calledor.insertmsgad.R;
import com.calledor.insertmsgad.adcore.AdManager;
import com.calledor.insertmsgad.config.RemoteConfig;
import com.umeng.analytics.MobclickAgent;

/**
 * HighsSAty
 *
 * Page showing a native ad. Going back returns to the main activity.
 */
public class HighsSAty extends Activity {

    private ImageView backArrow;
    private RelativeLayout adLayout;

    private void assignViews() {
        backArrow = (ImageView) this.findViewById(R.id.back);
        adLayout = (RelativeLayout) this.findViewById(R.id.relative_ad_23);
    }

    public void back2Main() {
        try {
            finish();
            // The target is resolved by name at run time. If it cannot be found, the stack trace
            // is printed and nothing starts, though finish has already been called.
            Class<?> cls = Class.forName("com.torrodor.shortcutmessenger.BasicFirAty");
            Intent intent4Main = new Intent(HighsSAty.this, cls);
            startActivity(intent4Main);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // The default onBackPressed already finishes this activity, and back2Main then opens the
        // main screen.
        super.onBackPressed();
        back2Main();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_TRANSLUCENT_STATUS exists only from API 19 (KitKat), so older releases skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = HighsSAty.this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        this.setContentView(R.layout.act_openad);
        assignViews();

        backArrow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        AdManager.getInstance().showNative(HighsSAty.this, adLayout, 1);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("screen");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A stored time of 0 means no time stamp was saved, so there is no refresh. The timeout
        // string is read as seconds and scaled to milliseconds. With "30" and a stamp 45,000 ms
        // old, 45,000 >= 30,000, so a new ad is requested. A non-numeric value makes
        // Integer.valueOf throw NumberFormatException.
        SharedPreferences sharedPreferences = getSharedPreferences("banner_ad", Activity.MODE_PRIVATE);
        long time = sharedPreferences.getLong("show_banner_ad_time", 0);
        if (time != 0) {
            if ((System.currentTimeMillis() - time) >= (Integer.valueOf(RemoteConfig.getAdTimeout())) * 1000) {
                AdManager.getInstance().showNative(HighsSAty.this, adLayout, 1);
            }
        }
        MobclickAgent.onPageStart("screen");
        MobclickAgent.onResume(this);
    }
}
