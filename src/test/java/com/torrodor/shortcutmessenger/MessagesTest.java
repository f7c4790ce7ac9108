/*
 * Checks the chats list and the statistics tab against a fake SMS provider registered under the
 * authority sms. SmsProvider serves the three entries of ROWS, keeps those whose box equals the
 * uri's last path segment, and sorts newest first only when asked for date DESC. The two tests
 * compare what the main screen shows with and without the READ_SMS grant.
 */
package com.torrodor.shortcutmessenger;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.torrodor.shortcutmessenger.Eviews.SmsViewsLinearLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class MessagesTest extends AppTestBase {

    /** The "sms" provider: rows {box, address, body, date}, stored oldest first. */
    public static class SmsProvider extends ContentProvider {
        static final Object[][] ROWS = {{"inbox", "111", "old in", 1000L}, {"sent", "222", "out", 2000L},
                {"inbox", "333", "new in", 3000L}};

        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String sel, String[] args, String sortOrder) {
            // Without the grant every query throws SecurityException. The second test expects the
            // app to absorb that and show empty tabs.
            if (getContext().checkCallingOrSelfPermission(Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED) {
                throw new SecurityException("READ_SMS");
            }
            List<Object[]> rows = new ArrayList<>(Arrays.asList(ROWS));
            // Only this exact sort string reverses the order; any other sortOrder, null included,
            // keeps ROWS oldest first.
            if ("date DESC".equals(sortOrder)) {
                rows.sort((a, b) -> Long.compare((Long) b[3], (Long) a[3]));
            }
            List<String> cols = Arrays.asList("box", "address", "body", "date");
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] row : rows) {
                // The last segment picks the box: inbox yields two rows, sent yields one, and any
                // other segment yields none.
                if (!row[0].equals(uri.getLastPathSegment())) continue;
                Object[] out = new Object[projection.length];
                // Values are copied in the caller's projection order. A projected name other than
                // box, address, body or date gives index -1, and the array access throws.
                for (int i = 0; i < projection.length; i++) out[i] = row[cols.indexOf(projection[i])];
                cursor.addRow(out);
            }
            return cursor;
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private BasicLiAty openWithSms() {
        Robolectric.setupContentProvider(SmsProvider.class, "sms");
        return openMain(null);
    }

    /**
     * Joins the text of each direct TextView child of the first SmsViewsLinearLayout page, adding
     * ';' after each. Returns null if the pager has no such page.
     */
    private static String stats(BasicLiAty main) {
        ViewPager pager = main.findViewById(R.id.vp_content);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i) instanceof SmsViewsLinearLayout) {
                SmsViewsLinearLayout page = (SmsViewsLinearLayout) pager.getChildAt(i);
                StringBuilder text = new StringBuilder();
                for (int j = 0; j < page.getChildCount(); j++) {
                    View row = page.getChildAt(j);
                    if (row instanceof TextView) text.append(((TextView) row).getText()).append(';');
                }
                return text.toString();
            }
        }
        return null;
    }

    @Test
    public void chatsListNewestFirstAndStatisticsCount() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_SMS);
        BasicLiAty main = openWithSms();
        ListAdapter chats = ((ListView) main.findViewById(R.id.list_chats)).getAdapter();
        // The two inbox rows come newest first: 333 dated 3000 ahead of 111 dated 1000. The sent
        // row is excluded.
        assertEquals(2, chats.getCount());
        assertEquals("333", ((Map<?, ?>) chats.getItem(0)).get("address"));
        assertEquals("new in", ((Map<?, ?>) chats.getItem(0)).get("body"));
        assertEquals("old in", ((Map<?, ?>) chats.getItem(1)).get("body"));
        // The counts follow ROWS: two inbox rows count as received and one sent row as sent.
        assertEquals("Received: 2;Sent: 1;", stats(main));
    }

    @Test
    public void withoutPermissionBothTabsStayEmpty() {
        BasicLiAty main = openWithSms();
        assertEquals(0, ((ListView) main.findViewById(R.id.list_chats)).getAdapter().getCount());
        assertEquals("Received: 0;Sent: 0;", stats(main));
    }
}
