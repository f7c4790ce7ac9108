package com.torrodor.shortcutmessenger;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.torrodor.shortcutmessenger.Cservices.CMajServics;
import com.calledor.insertmsgad.config.AdUnitIds;
import com.calledor.insertmsgad.config.RemoteConfig;
import com.calledor.insertmsgad.adcore.AdManager;
import com.calledor.insertmsgad.tzhi.NotifyHelper;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class BasicApplication extends Application {
    SharedPreferences batteryPrefs;
    @Override
    public void onCreate() {
        super.onCreate();
        startService(new Intent(this, CMajServics.class));
        batteryPrefs =getSharedPreferences("batteryfile", Context.MODE_PRIVATE);
        batteryPrefs.edit().putLong("showBatteryMillisTime", System.currentTimeMillis()).commit();


        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);

        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE,null);
        MobclickAgent.openActivityDurationTrack(false);
        RemoteConfig.fetchConfig(this);
        RemoteConfig.loadConfig(this);
        //facebook初始化
        if("0".equals(RemoteConfig.getReplaceFlag(this,0))){
            FacebookSdk.setApplicationId(AdUnitIds.appId);
            FacebookSdk.sdkInitialize(RemoteConfig.wrapContext(this,0));
        }else{
            FacebookSdk.setApplicationId(RemoteConfig.getFacebookNativeKey(this,0).split("_")[0]);
            FacebookSdk.sdkInitialize(RemoteConfig.wrapContext(this,0));
        }
        AppEventsLogger.activateApp(this);

        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                String processName = appProcess.processName;
            }
        }
        SharedPreferences firstStartPrefs = getSharedPreferences("first_start",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = firstStartPrefs.edit();
        editor.putLong("first_time",System.currentTimeMillis());
        editor.apply();
        //广告预加载
        AdManager.getInstance().loadAds(getApplicationContext());
        NotifyHelper.init(getApplicationContext());
    }


}
