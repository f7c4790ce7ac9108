package com.torrodor.shortcutmessenger.Cservices;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.torrodor.shortcutmessenger.Ainfos.ALivBeas;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the SMS messages for the main screen's pages.
 */
public class CMajServics extends Service {

    public static final String INBOX = "content://sms/inbox";
    public static final String SENT = "content://sms/sent";

    private final IBinder binder = new LocalBinder();

    public class LocalBinder extends Binder {
        public CMajServics getService() {
            return CMajServics.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /** The received messages, newest first. */
    public List<ALivBeas> getLiveBeans() {
        return readMessages(this, INBOX);
    }

    /** The sent messages, newest first. */
    public List<ALivBeas> getExtraLiveBeans() {
        return readMessages(this, SENT);
    }

    /**
     * The messages of one box, newest first; empty without the READ_SMS permission.
     */
    public static List<ALivBeas> readMessages(Context context, String box) {
        List<ALivBeas> messages = new ArrayList<>();
        try {
            Cursor cursor = context.getContentResolver().query(Uri.parse(box),
                    new String[]{"address", "body", "date"}, null, null, "date DESC");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    ALivBeas message = new ALivBeas();
                    message.setAddress(cursor.getString(0));
                    message.setBody(cursor.getString(1));
                    message.setDate(cursor.getLong(2));
                    messages.add(message);
                }
                cursor.close();
            }
        } catch (SecurityException e) {
            Log.v("sms", "no permission to read " + box);
        }
        return messages;
    }
}
