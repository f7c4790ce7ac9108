package com.calledor.insertmsgad.tzhi;

import android.app.Activity;
import android.os.Bundle;

import com.calledor.insertmsgad.adcore.AdManager;

/**
 * Opened by the main screen every quarter hour: asks for an interstitial and closes.
 */
public class XXTongZPlayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdManager.getInstance().showInterstitial(this, 0);
        finish();
    }
}
