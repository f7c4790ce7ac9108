package com.calledor.insertmsgad;

import android.app.Activity;
import android.os.Bundle;

import com.calledor.insertmsgad.adcore.AdManager;

/**
 * Opened by AdManager.openLoadAdActivity from outside an activity: loads the ads and closes.
 */
public class ReciverLoadAdAty extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdManager.getInstance().loadAds(this);
        finish();
    }
}
