/*
 * Every test class extends this base. Each test gets the Application in app, and afterwards the
 * static instance field of five ad singletons is set to null by reflection. openMain connects the
 * bind before it builds BasicLiAty through its full lifecycle, then drains the main looper, so the
 * activity's bind and its posted work have run before the test inspects anything.
 */
package com.torrodor.shortcutmessenger;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.calledor.insertmsgad.adcore.AdManager;
import com.calledor.insertmsgad.adcore.AdxNativeCache;
import com.calledor.insertmsgad.adcore.FacebookInterstitialCache;
import com.calledor.insertmsgad.adcore.InterstitialAdCache;
import com.calledor.insertmsgad.adcore.NativeAdLoader;
import com.torrodor.shortcutmessenger.Cservices.CMajServics;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part for every test: Robolectric creates the app on the main thread before each test;
 * the ad singletons are cleared after each test, so the next app starts with them empty, as in a
 * new process; openMain makes a bind to CMajServics reach the real service.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected Application app;

    @Before
    public void startHost() {
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void clearAdSingletons() throws Exception {
        // Each class listed must declare a static field named exactly instance. Otherwise
        // getDeclaredField throws NoSuchFieldException, and every test fails in teardown.
        for (Class<?> singleton : new Class<?>[]{AdManager.class, AdxNativeCache.class, FacebookInterstitialCache.class,
                InterstitialAdCache.class, NativeAdLoader.class}) {
            java.lang.reflect.Field instance = singleton.getDeclaredField("instance");
            instance.setAccessible(true);
            // A null receiver is accepted only because the field is static.
            instance.set(null, null);
        }
    }

    protected BasicLiAty openMain(Intent intent) {
        CMajServics service = Robolectric.setupService(CMajServics.class);
        // This must be registered before the activity is built so that its bindService connects to
        // this service's binder. onBind(null) yields the binder without a real bind intent.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CMajServics.class), service.onBind(null));
        BasicLiAty main = Robolectric.buildActivity(BasicLiAty.class, intent).setup().get();
        idle();
        return main;
    }

    protected static void idle() {
        // Runs every task now due on the main looper, including tasks those tasks post, without
        // moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
