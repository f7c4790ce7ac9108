package com.calledor.insertmsgad.makelive.mssw;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.IBinder;

import com.calledor.insertmsgad.adcore.AdManager;
import com.calledor.insertmsgad.appoutaty.LowSuAty2;
import com.calledor.insertmsgad.appoutaty.NetBeenAty;

/**
 * Keep-alive service: while it runs, the screen going off opens the lock screen, an unlock
 * loads ads and a Wi-Fi connection opens the Wi-Fi page.
 */
public class WCZhuVitalityLiveService extends Service {

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                open(LowSuAty2.class);
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                AdManager.getInstance().openLoadAdActivity(WCZhuVitalityLiveService.this);
            } else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action) && !isInitialStickyBroadcast()) {
                NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                if (info != null && info.isConnected()) {
                    open(NetBeenAty.class);
                }
            }
        }
    };

    private void open(Class<?> activity) {
        Intent intent = new Intent(this, activity);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        registerReceiver(receiver, filter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
