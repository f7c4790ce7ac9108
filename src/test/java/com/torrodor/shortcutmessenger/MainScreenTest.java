package com.torrodor.shortcutmessenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;

import com.calledor.insertmsgad.appoutaty.WallsAty;
import com.torrodor.shortcutmessenger.Cservices.CMajServics;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainScreenTest extends AppTestBase {

    @Test
    public void appStartRecordsFirstStartAndStartsService() {
        assertTrue(app.getSharedPreferences("first_start", 0).getLong("first_time", 0) > 0);
        assertEquals(CMajServics.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void splashOpensMainScreenWithTitleAndTabIcons() {
        BasicFirAty splash = Robolectric.buildActivity(BasicFirAty.class).setup().get();
        idle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(BasicLiAty.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        BasicLiAty main = Robolectric.buildActivity(BasicLiAty.class, next).setup().get();
        idle();
        assertEquals(app.getString(R.string.app_name), ((Toolbar) main.findViewById(R.id.toolbar)).getTitle());
        TabLayout tabs = main.findViewById(R.id.tl_title);
        assertEquals(3, tabs.getTabCount());
        for (int i = 0; i < 3; i++) {
            assertNotNull(tabs.getTabAt(i).getIcon());
        }
    }

    private BasicLiAty openMain() {
        BasicLiAty main = Robolectric.buildActivity(BasicLiAty.class).setup().get();
        idle();
        return main;
    }

    private Intent pick(BasicLiAty main, int menuId) {
        NavigationView navigation = main.findViewById(R.id.navi_view);
        main.onNavigationItemSelected(navigation.getMenu().findItem(menuId));
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void drawerSharesStoreLinkAndRatesInStoreElseBrowser() {
        BasicLiAty main = openMain();
        Intent chooser = pick(main, R.id.menu_share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(),
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        shadowOf(app).checkActivities(true);
        String browserLink = "http://play.google.com/store/apps/details?id=" + app.getPackageName();
        handle(new Intent(Intent.ACTION_VIEW, Uri.parse(browserLink)), "com.browser");
        assertEquals(browserLink, pick(main, R.id.menu_rate).getDataString());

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
        BasicLiAty main = openMain();
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(toolbar.getMenu().getItem(0).getItemId(), 0);
        Intent wall = shadowOf(main).getNextStartedActivity();
        assertEquals(WallsAty.class.getName(), wall.getComponent().getClassName());
        assertEquals("home", wall.getStringExtra("mode"));
    }
}
