package com.torrodor.shortcutmessenger.Eviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calledor.insertmsgad.adcore.AdManager;
import com.torrodor.shortcutmessenger.Cservices.CMajServics;
import com.torrodor.shortcutmessenger.R;
import com.torrodor.shortcutmessenger.TextPair;

/**
 * The statistics tab: how many messages were received and sent, and a native ad.
 */
public class SmsViewsLinearLayout extends LinearLayout {

    public SmsViewsLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static SmsViewsLinearLayout inflate(Context context) {
        SmsViewsLinearLayout view = (SmsViewsLinearLayout) LayoutInflater.from(context).inflate(R.layout.page_statistics, null);
        view.addRow(context.getString(R.string.received), CMajServics.readMessages(context, CMajServics.INBOX).size());
        view.addRow(context.getString(R.string.sent), CMajServics.readMessages(context, CMajServics.SENT).size());
        return view;
    }

    private void addRow(String label, int count) {
        TextPair pair = new TextPair();
        pair.setFirst(label);
        pair.setSecond(String.valueOf(count));
        TextView row = (TextView) LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_1, this, false);
        row.setText(pair.getFirst() + ": " + pair.getSecond());
        addView(row);
    }

    public void refreshAd() {
        AdManager.getInstance().showNative(getContext(), (RelativeLayout) findViewById(R.id.relative_ad), 0);
    }
}
