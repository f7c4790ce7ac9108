/*
 * Static Android helpers that convert dp to pixels, read the app's version code and check whether
 * any package from a fixed list is installed.
 */
package com.calledor.insertmsgad.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class AppUtils {

    /**
     * Scales by the display's density, not by the density argument; adding 0.5 before truncation
     * rounds, so 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px.
     */
    public static int dpToPx(Context context, float dpValue, int density) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static String getVersionCode(Context context) {
        PackageManager manager = context.getPackageManager();

        // Stays empty if the package lookup throws; otherwise it becomes the versionCode as
        // decimal text.
        String version = "";
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            version += info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return version;
    }

    public static boolean hasSocialAppInstalled(Context context, int mode) {
        String[] socialPackages = {"com.facebook.katana", "com.facebook.orca", "com.facebook.lite", "com.instagram.android",
                "com.facebook.mlite", "com.facebook.Mentions", "com.whatsapp", "com.whatsapp.wallpaper"};

        for (int i = 0; i < socialPackages.length; i++) {
            // Returns on the first package found. A NameNotFoundException only moves on to the
            // next name, and the flag also matches apps uninstalled with their data kept.
            try {
                // 获取指定包
                ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(socialPackages[i], PackageManager.GET_UNINSTALLED_PACKAGES);
                if (applicationInfo != null) {
                    return true;
                }
            } catch (PackageManager.NameNotFoundException e) {
                // 如果没有安装
            }
        }

        return false;
    }
}
