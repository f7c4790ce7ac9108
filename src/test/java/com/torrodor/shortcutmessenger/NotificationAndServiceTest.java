/*
 * Covers two background behaviours. First, the ongoing notification that opening the main screen
 * posts, or removes, according to the notification flag in the setting preferences. Second, the
 * keep-alive service's receivers, which start activities on screen-off, user-present and Wi-Fi
 * state broadcasts. broadcast() sends an intent, drains the main looper and returns the next
 * started activity, or null.
 */
package com.torrodor.shortcutmessenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.calledor.insertmsgad.ReciverLoadAdAty;
import com.calledor.insertmsgad.appoutaty.LowSuAty2;
import com.calledor.insertmsgad.appoutaty.NetBeenAty;
import com.calledor.insertmsgad.makelive.mssw.WCZhuVitalityLiveService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNetworkInfo;

public class NotificationAndServiceTest extends AppTestBase {

    @Test
    public void mainScreenPostsOngoingNotificationAndRemovesItWhenTurnedOff() {
        openMain(null);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        assertTrue((shadowOf(nm).getNotification(0).flags & Notification.FLAG_ONGOING_EVENT) != 0);

        // With the flag false, opening the main screen again must cancel the notification the
        // first open posted.
        app.getSharedPreferences("setting", 0).edit().putBoolean("notification", false).commit();
        openMain(null);
        assertEquals(0, shadowOf(nm).getAllNotifications().size());
    }

    private Intent broadcast(Intent intent) {
        app.sendBroadcast(intent);
        idle();
        return shadowOf(app).getNextStartedActivity();
    }

    private static Intent wifi(NetworkInfo.DetailedState state) {
        // The last newInstance argument is isConnected, so only the CONNECTED state builds a
        // connected network.
        return new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO,
                ShadowNetworkInfo.newInstance(state, ConnectivityManager.TYPE_WIFI, 0, true, state == NetworkInfo.DetailedState.CONNECTED));
    }

    @Test
    public void keepAliveServiceOpensLockScreenLoadAdScreenAndWifiPage() {
        Robolectric.setupService(WCZhuVitalityLiveService.class);
        // Clears anything started while the service was set up, so each broadcast below is judged
        // by its own started activity.
        shadowOf(app).clearNextStartedActivities();
        assertEquals(LowSuAty2.class.getName(), broadcast(new Intent(Intent.ACTION_SCREEN_OFF)).getComponent().getClassName());
        assertEquals(ReciverLoadAdAty.class.getName(), broadcast(new Intent(Intent.ACTION_USER_PRESENT)).getComponent().getClassName());
        // A disconnect must start nothing; only a connected network opens NetBeenAty.
        assertNull(broadcast(wifi(NetworkInfo.DetailedState.DISCONNECTED)));
        assertEquals(NetBeenAty.class.getName(), broadcast(wifi(NetworkInfo.DetailedState.CONNECTED)).getComponent().getClassName());
    }
}
