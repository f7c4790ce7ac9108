/*
 * Checks the remote ad configuration end to end. The app fetches from config_url, decrypts the
 * body with config_key, stores the values in the ad_config preferences and then acts on them. A
 * local HttpServer on config_url's port answers with a DES-encrypted hex body, while a fetch that
 * gets no answer or cannot be decrypted leaves the defaults. Fetches finish asynchronously, so the
 * tests poll with waitFor and count failures by the ad_config log tag.
 */
package com.torrodor.shortcutmessenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.net.Uri;

import com.calledor.insertmsgad.adcore.AdManager;
import com.calledor.insertmsgad.adcore.InterstitialAdCache;
import com.calledor.insertmsgad.config.RemoteConfig;
import com.sun.net.httpserver.HttpServer;

import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class RemoteConfigTest extends AppTestBase {

    private static String encrypt(String text, String key) throws Exception {
        Cipher des = Cipher.getInstance("DES");
        // This uses DES with the provider's default mode and padding. The key string's bytes are
        // cut or zero-padded to the 8 bytes DES needs.
        des.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Arrays.copyOf(key.getBytes(), 8), "DES"));
        byte[] out = des.doFinal(text.getBytes("UTF-8"));
        // Produces lowercase hex, two digits per byte. The padded width keeps leading zero bytes
        // that BigInteger would drop; for example, 16 bytes give 32 characters.
        return String.format("%0" + out.length * 2 + "x", new BigInteger(1, out));
    }

    private HttpServer serve(String body) throws Exception {
        int port = Uri.parse(app.getString(R.string.config_url)).getPort();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", ex -> {
            byte[] b = body.getBytes("UTF-8");
            ex.sendResponseHeaders(200, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        server.start();
        return server;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Waits up to 250 × 20 ms = 5 s and returns silently on timeout, leaving the assertions
        // that follow to report the failure.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
        }
    }

    // Each failed fetch, the app start's included, logs once under "ad_config".
    private static int failedFetches() {
        return ShadowLog.getLogsForTag("ad_config").size();
    }

    @Test
    public void fetchedConfigIsStoredAndFollowed() throws Exception {
        // The fetch started with the app has no server to reach and logs one failure. Waiting for
        // it keeps that fetch from reaching the server started below.
        waitFor(() -> failedFetches() == 1);
        idle();
        HttpServer server = serve(encrypt("{\"tag_order\":\"2\",\"slot_o\":\"5\"}", app.getString(R.string.config_key)));
        try {
            RemoteConfig.fetchConfig(app);
            waitFor(() -> "2".equals(RemoteConfig.getTagOrder()));
        } finally {
            server.stop(0);
        }
        assertEquals("2", RemoteConfig.getTagOrder());
        SharedPreferences stored = app.getSharedPreferences("ad_config", 0);
        assertEquals("2", stored.getString("tag_order", null));
        assertEquals("5", stored.getString("slot_o", null));

        SharedPreferences shows = app.getSharedPreferences("interstitialAd", 0);
        // With the last show ten seconds back, the slot-1 and slot-0 calls must now behave
        // differently under the fetched tag_order and slot_o.
        long tenSecondsAgo = System.currentTimeMillis() - 10_000;
        shows.edit().putLong("show_time", tenSecondsAgo).commit();
        int cached = InterstitialAdCache.getInstance().getCachedCount();
        AdManager.getInstance().showInterstitial(app, 1);
        assertEquals(cached, InterstitialAdCache.getInstance().getCachedCount());
        AdManager.getInstance().showInterstitial(app, 0);
        assertEquals(cached - 1, InterstitialAdCache.getInstance().getCachedCount());
        assertTrue(shows.getLong("show_time", 0) > tenSecondsAgo);
    }

    @Test
    public void unansweredOrUndecryptableFetchKeepsDefaults() throws Exception {
        waitFor(() -> failedFetches() == 1);
        RemoteConfig.fetchConfig(app);
        // Nothing is listening now, so this fetch fails and logs the second failure.
        waitFor(() -> failedFetches() == 2);
        // Encrypted under another key, this body cannot be decrypted with config_key, which gives
        // the third failure.
        HttpServer server = serve(encrypt("{\"tag_order\":\"2\"}", "wrongkey"));
        try {
            RemoteConfig.fetchConfig(app);
            waitFor(() -> failedFetches() == 3);
        } finally {
            server.stop(0);
        }
        assertEquals(3, failedFetches());
        assertEquals(Arrays.asList("60", "30", "1,2,3", "1,2,3", "30", "1"),
                Arrays.asList(RemoteConfig.getAdTimeout(), RemoteConfig.getSlotO(), RemoteConfig.getTagOrder(),
                        RemoteConfig.getTypeOrder(), RemoteConfig.getShowAdChance(), RemoteConfig.getDefaultMode()));
        assertFalse(app.getSharedPreferences("ad_config", 0).contains("tag_order"));
    }
}
