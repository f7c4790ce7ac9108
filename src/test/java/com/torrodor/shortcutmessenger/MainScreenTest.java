/*
 * Drives the app from launch: the Application's start-up side effects, the splash screen handing
 * off to BasicLiAty, and the main screen's drawer, toolbar, tabs and time-tick receiver. Main
 * screens are built through openMain, so CMajServics is bound first. Outgoing navigation is read
 * back from Robolectric's queue of started activities rather than followed.
 */
package com.torrodor.shortcutmessenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import com.calledor.insertmsgad.appoutaty.WallsAty;
import com.calledor.insertmsgad.tzhi.XXTongZPlayActivity;
import com.torrodor.shortcutmessenger.Cservices.CMajServics;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Calendar;
import java.util.TimeZone;

public class MainScreenTest extends AppTestBase {

    @Test
    public void appStartRecordsFirstStartAndStartsService() {
        // No activity is built here, so both the first-start time and the service start must come
        // from the Application created before the test.
        assertTrue(app.getSharedPreferences("first_start", 0).getLong("first_time", 0) > 0);
        assertEquals(CMajServics.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    /**
     * Scans every live thread's stack for a frame from a nested or anonymous class of BasicFirAty
     * (its name carries a $). Finding one is taken to mean the splash's progress thread is still
     * running.
     */
    private static boolean splashProgressThreadRuns() {
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                if (frame.getClassName().startsWith(BasicFirAty.class.getName() + "$")) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void splashOpensMainScreenWithTitleAndTabIcons() throws Exception {
        BasicFirAty splash = Robolectric.buildActivity(BasicFirAty.class).setup().get();
        idle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(BasicLiAty.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Waits up to 50 × 20 ms = 1 s for that thread to exit after the splash finishes, then
        // requires it gone, so a thread that outlives its activity fails the test.
        for (int i = 0; i < 50 && splashProgressThreadRuns(); i++) {
            Thread.sleep(20);
        }
        assertFalse(splashProgressThreadRuns());

        // The intent the splash started is replayed to open the main screen, so any extras it
        // carries reach BasicLiAty.
        BasicLiAty main = openMain(next);
        assertEquals(app.getString(R.string.app_name), ((Toolbar) main.findViewById(R.id.toolbar)).getTitle());
        TabLayout tabs = main.findViewById(R.id.tl_title);
        assertEquals(3, tabs.getTabCount());
        for (int i = 0; i < 3; i++) {
            assertNotNull(tabs.getTabAt(i).getIcon());
        }
    }

    private Intent pick(BasicLiAty main, int menuId) {
        NavigationView navigation = main.findViewById(R.id.navi_view);
        // Calls the listener directly with the menu item instead of opening the drawer. The
        // returned intent is null if the item started nothing.
        main.onNavigationItemSelected(navigation.getMenu().findItem(menuId));
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void drawerSharesStoreLinkAndRatesInStoreElseBrowser() {
        BasicLiAty main = openMain(null);
        Intent chooser = pick(main, R.id.menu_share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(),
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        // With checks on, startActivity throws for an intent that no registered handler resolves.
        // Only the browser link is registered at this point, so rating must fall back to it.
        shadowOf(app).checkActivities(true);
        String browserLink = "http://play.google.com/store/apps/details?id=" + app.getPackageName();
        handle(new Intent(Intent.ACTION_VIEW, Uri.parse(browserLink)), "com.browser");
        assertEquals(browserLink, pick(main, R.id.menu_rate).getDataString());

        // A launcher entry for com.android.vending makes the store look installed. The market:
        // intent itself is not registered, so checks are switched off to let it start.
        handle(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.android.vending"),
                "com.android.vending");
        shadowOf(app).checkActivities(false);
        Intent rate = pick(main, R.id.menu_rate);
        assertEquals("com.android.vending", rate.getComponent().getPackageName());
        assertEquals("market://details?id=" + app.getPackageName(), rate.getDataString());
    }

    private void handle(Intent intent, String packageName) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = "Handler";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    @Test
    public void giftItemOpensWallInHomeMode() {
        BasicLiAty main = openMain(null);
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        // Fires the toolbar's first menu item by its id, as a tap would.
        toolbar.getMenu().performIdentifierAction(toolbar.getMenu().getItem(0).getItemId(), 0);
        Intent wall = shadowOf(main).getNextStartedActivity();
        assertEquals(WallsAty.class.getName(), wall.getComponent().getClassName());
        assertEquals("home", wall.getStringExtra("mode"));
    }

    @Test
    public void tabChangesRefreshPageAdsAndAboutAsksForInterstitial() {
        BasicLiAty main = openMain(null);
        ViewPager pager = main.findViewById(R.id.vp_content);
        // Switching to page 1 must reveal that page's relative_ad container holding one ad view;
        // the idle runs any ad callbacks the switch posted.
        pager.setCurrentItem(1);
        idle();
        RelativeLayout statisticsAd = pager.getChildAt(1).findViewById(R.id.relative_ad);
        assertEquals(View.VISIBLE, statisticsAd.getVisibility());
        assertEquals(1, statisticsAd.getChildCount());

        SharedPreferences interstitial = app.getSharedPreferences("interstitialAd", 0);
        // Resetting show_time to 0 leaves no recent show to block the interstitial. Moving to page
        // 2 must then stamp a new time synchronously, with no idle in between.
        interstitial.edit().putLong("show_time", 0).commit();
        pager.setCurrentItem(2);
        assertTrue(interstitial.getLong("show_time", 0) > 0);
    }

    @Test
    public void timeTickOpensAdEveryQuarterHour() {
        BasicLiAty main = openMain(null);
        TimeZone zone = TimeZone.getDefault();
        try {
            // The default zone is shifted forward by the minutes left to the next quarter hour, so
            // the local minute lands on a multiple of 15. At GMT minute 7 the offset is (15 − 7) %
            // 15 = 8, giving local minute 15; at minute 30 the offset is 0.
            int minute = Calendar.getInstance(TimeZone.getTimeZone("GMT")).get(Calendar.MINUTE);
            TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT+00:%02d", (15 - minute % 15) % 15)));
            app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
            idle();
            assertEquals(XXTongZPlayActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

            // One more minute of offset leaves the local clock one minute past a quarter. At GMT
            // minute 7, (16 − 7) % 15 = 9 gives local minute 16, and no activity may start.
            TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT+00:%02d", (16 - minute % 15) % 15)));
            app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
            idle();
            assertNull(shadowOf(main).getNextStartedActivity());
        } finally {
            // The JVM-wide default zone is restored even on failure, because later tests share it.
            TimeZone.setDefault(zone);
        }
    }
}
