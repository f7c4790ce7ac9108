package com.calledor.insertmsgad.tzhi;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Size of the native express ads, in dp: the screen's width and a fixed height.
 */
public class AdSizes {

    private static final int HEIGHT = 250;

    public static int getWidth() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return (int) (metrics.widthPixels / metrics.density);
    }

    public static int getHeight() {
        return HEIGHT;
    }
}
