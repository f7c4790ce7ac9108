package com.calledor.insertmsgad.appoutaty;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

import com.calledor.insertmsgad.adcore.AdManager;

/**
 * FathsAty
 *
 * Base activity: hides the title bar and loads the ads.
 */
public class FathsAty extends FragmentActivity {

    private int count = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any setContentView; subclasses set their layout only after calling
        // super.onCreate.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        AdManager.getInstance().loadAds(this.getApplicationContext());
    }
}
