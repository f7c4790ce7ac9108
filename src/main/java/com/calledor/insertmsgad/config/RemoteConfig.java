package com.calledor.insertmsgad.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.calledor.insertmsgad.R;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;

/**
 * 远程广告配置
 * Fetched from the config server as DES-encrypted hex, stored in SharedPreferences and read
 * through the getters below.
 */
public class RemoteConfig {

    private static final String PREFS = "ad_config";

    private static String adTimeout = "60";
    private static String slotO = "30";
    private static String tagOrder = "1,2,3";
    private static String typeOrder = "1,2,3";
    private static String showAdChance = "30";
    private static String defaultMode = "1";

    /**
     * Downloads the config on a background thread, stores each value and loads them. A server
     * that does not answer, or a body that does not decrypt to JSON, leaves the stored config.
     */
    public static void fetchConfig(final Context context) {
        final Context appContext = context.getApplicationContext();
        final String url = appContext.getString(R.string.config_url);
        final String key = appContext.getString(R.string.config_key);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    InputStream in = connection.getInputStream();
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        body.write(buffer, 0, n);
                    }
                    in.close();
                    JSONObject json = new JSONObject(DesCipher.decryptString(key, body.toString("UTF-8").trim()));
                    SharedPreferences.Editor editor = prefs(appContext).edit();
                    Iterator<String> keys = json.keys();
                    while (keys.hasNext()) {
                        String name = keys.next();
                        editor.putString(name, json.getString(name));
                    }
                    editor.commit();
                    loadConfig(appContext);
                } catch (Exception e) {
                    Log.v("ad_config", "config not fetched: " + e);
                }
            }
        }).start();
    }

    public static void loadConfig(Context context) {
        SharedPreferences sp = prefs(context);
        adTimeout = sp.getString("ad_timeout", "60");
        slotO = sp.getString("slot_o", "30");
        tagOrder = sp.getString("tag_order", "1,2,3");
        typeOrder = sp.getString("type_order", "1,2,3");
        showAdChance = sp.getString("max_count", "30");
        defaultMode = sp.getString("default_mode", "1");
    }

    public static String getAdTimeout() {
        return adTimeout;
    }

    public static String getSlotO() {
        return slotO;
    }

    public static String getTagOrder() {
        return tagOrder;
    }

    public static String getTypeOrder() {
        return typeOrder;
    }

    public static String getShowAdChance() {
        return showAdChance;
    }

    public static String getDefaultMode() {
        return defaultMode;
    }

    public static String getLoadFacebook(Context context, int index) {
        return item(context, "load_facebook", "1", index);
    }

    public static String getAdLoadFlag(Context context, int index) {
        return item(context, "ad_load_flag", "1", index);
    }

    public static String getReplaceFlag(Context context, int index) {
        return item(context, "replace_flag", "0", index);
    }

    public static String getFacebookNativeKey(Context context, int index) {
        return item(context, "facebook_native_key", AdUnitIds.facebookNativePlacement, index);
    }

    /**
     * The context the Facebook SDK is initialised with.
     */
    public static Context wrapContext(Context context, int mode) {
        return context.getApplicationContext();
    }

    /**
     * The index-th item of a comma-separated stored value, or the default when there is none.
     */
    private static String item(Context context, String name, String defaultValue, int index) {
        String[] items = prefs(context).getString(name, defaultValue).split(",");
        return index < items.length ? items[index].trim() : defaultValue;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
