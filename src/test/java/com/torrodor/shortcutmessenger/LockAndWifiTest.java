/*
 * Exercises the lock-screen activity LowSuAty2 and the Wi-Fi page NetBeenAty through their views:
 * clock and date text, the menu popup's off item, a horizontal swipe on the bottom bar, and the
 * network name and speed fields. lock() builds a fresh LowSuAty2 and drains the looper, so every
 * lock test starts from a fully set-up screen.
 */
package com.torrodor.shortcutmessenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calledor.insertmsgad.appoutaty.LowSuAty2;
import com.calledor.insertmsgad.appoutaty.NetBeenAty;
import com.calledor.insertmsgad.config.NetworkSpeedMonitor;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWifiInfo;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class LockAndWifiTest extends AppTestBase {

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static LowSuAty2 lock() {
        LowSuAty2 lock = Robolectric.buildActivity(LowSuAty2.class).setup().get();
        idle();
        return lock;
    }

    @Test
    public void lockScreenShowsTimeDateAndWeekday() throws Exception {
        LowSuAty2 lock = lock();
        // Time is shown on a 24-hour clock as HH:mm, with hours 00–23 and minutes 00–59.
        assertTrue(text(lock, R.id.tv_time).matches("([01]\\d|2[0-3]):[0-5]\\d"));
        String date = text(lock, R.id.tv_year_time);
        assertTrue(date.matches("\\d{4}/\\d\\d/\\d\\d"));
        // The weekday is derived from the date that is shown rather than from today, so a midnight
        // rollover between setup and the check cannot fail it. The activity must use English day
        // names.
        String day = new SimpleDateFormat("EEEE", Locale.ENGLISH).format(new SimpleDateFormat("yyyy/MM/dd").parse(date));
        assertEquals(day, text(lock, R.id.week));
    }

    @Test
    public void menuOffItemFinishesLockScreen() {
        LowSuAty2 lock = lock();
        lock.findViewById(R.id.img_menu).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.text_off).performClick();
        assertFalse(popup.isShowing());
        assertTrue(lock.isFinishing());
    }

    @Test
    public void rightSwipeFinishesLockScreen() {
        LowSuAty2 lock = lock();
        View bar = lock.findViewById(R.id.bottom_action);
        // Starting from x=10, a move to x=60 (50 px right) must not finish the screen, while a
        // move to x=150 (140 px right) must. So the finishing distance lies between those two
        // values, in the bar's own coordinates.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 60, 5, 0));
        assertFalse(lock.isFinishing());
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 150, 5, 0));
        assertTrue(lock.isFinishing());
    }

    @Test
    public void wifiPageShowsNetworkNameThenSpeed() throws Exception {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("HomeNet");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        ActivityController<NetBeenAty> controller = Robolectric.buildActivity(NetBeenAty.class).setup();
        NetBeenAty page = controller.get();
        idle();
        assertTrue(text(page, R.id.wifi_name).contains("HomeNet"));
        // Polls up to 50 times, 100 ms apart (about 5 s), because the speed text appears only
        // after real time passes; each idle delivers whatever has been posted in the meantime.
        for (int i = 0; i < 50 && !text(page, R.id.wifi_speed).endsWith("kb/s"); i++) {
            Thread.sleep(100);
            idle();
        }
        // The message argument shows the last speed text if the wait ran out.
        assertTrue(text(page, R.id.wifi_speed), text(page, R.id.wifi_speed).endsWith("kb/s"));

        // After destroy, the field is blanked and must still be blank 1.2 s later, so no speed
        // update may reach a destroyed page.
        controller.destroy();
        ((TextView) page.findViewById(R.id.wifi_speed)).setText("");
        Thread.sleep(1200);
        idle();
        assertEquals("", text(page, R.id.wifi_speed));
        // Calling start twice and then stop must not throw; nothing else about the monitor is
        // asserted.
        NetworkSpeedMonitor monitor = new NetworkSpeedMonitor(app, new Handler());
        monitor.start();
        monitor.start();
        monitor.stop();
    }
}
