package com.torrodor.shortcutmessenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;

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
}
