package com.torrodor.shortcutmessenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;

import com.calledor.insertmsgad.appoutaty.HighsSAty;
import com.calledor.insertmsgad.appoutaty.OutsAty;
import com.calledor.insertmsgad.appoutaty.WallsAty;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

public class AdScreensTest extends AppTestBase {

    private static int answerExit(BasicLiAty main, Intent exit, int button) {
        OutsAty dialog = Robolectric.buildActivity(OutsAty.class, exit).setup().get();
        dialog.findViewById(button).performClick();
        assertTrue(dialog.isFinishing());
        shadowOf(main).receiveResult(exit, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
        return shadowOf(dialog).getResultCode();
    }

    @Test
    public void exitDialogConfirmEndsMainScreenAndCancelDoesNot() {
        BasicLiAty main = openMain(null);
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertNull(shadowOf(main).getNextStartedActivityForResult());
        main.onKeyUp(KeyEvent.KEYCODE_BACK, KeyEvent.changeFlags(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK), KeyEvent.FLAG_TRACKING));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        idle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));

        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertTrue(started.requestCode >= 0);
        Intent exit = started.intent;
        assertEquals(OutsAty.class.getName(), exit.getComponent().getClassName());

        assertNotEquals(100, answerExit(main, exit, R.id.btn_cancel));
        assertFalse(main.isFinishing());
        assertEquals(100, answerExit(main, exit, R.id.btn_confirm));
        assertTrue(main.isFinishing());
    }

    @Test
    public void giftWallShowsInterstitialOnlyFromHomeAndClosesOnTap() {
        idle();
        SharedPreferences shows = app.getSharedPreferences("interstitialAd", 0);
        Robolectric.buildActivity(WallsAty.class).setup();
        assertFalse(shows.contains("show_time"));

        Intent home = new Intent(app, WallsAty.class).putExtra("mode", "home");
        WallsAty wall = Robolectric.buildActivity(WallsAty.class, home).setup().get();
        assertTrue(shows.getLong("show_time", 0) > 0);
        wall.findViewById(R.id.frame_1).performClick();
        assertTrue(wall.isFinishing());
    }

    @Test
    public void adPageArrowOnlyClosesAndBackKeyOpensSplash() {
        HighsSAty page = Robolectric.buildActivity(HighsSAty.class).setup().get();
        page.findViewById(R.id.back).performClick();
        assertTrue(page.isFinishing());
        assertNull(shadowOf(page).getNextStartedActivity());

        HighsSAty other = Robolectric.buildActivity(HighsSAty.class).setup().get();
        other.onBackPressed();
        assertTrue(other.isFinishing());
        assertEquals(BasicFirAty.class.getName(), shadowOf(other).getNextStartedActivity().getComponent().getClassName());
    }
}
