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

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The host's part for every test: the ad singletons start empty, as in a new process, before the
 * app starts; openMain makes a bind to CMajServics reach the real service.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public abstract class AppTestBase {

    protected Application app;

    @Before
    public void startHost() throws Exception {
        for (Class<?> singleton : new Class<?>[]{AdManager.class, AdxNativeCache.class, FacebookInterstitialCache.class,
                InterstitialAdCache.class, NativeAdLoader.class}) {
            java.lang.reflect.Field instance = singleton.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        app = RuntimeEnvironment.getApplication();
    }

    protected BasicLiAty openMain(Intent intent) {
        CMajServics service = Robolectric.setupService(CMajServics.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CMajServics.class), service.onBind(null));
        BasicLiAty main = Robolectric.buildActivity(BasicLiAty.class, intent).setup().get();
        idle();
        return main;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
