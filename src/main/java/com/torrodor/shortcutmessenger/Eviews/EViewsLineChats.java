package com.torrodor.shortcutmessenger.Eviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;

import com.calledor.insertmsgad.adcore.AdManager;
import com.torrodor.shortcutmessenger.Ainfos.ALivBeas;
import com.torrodor.shortcutmessenger.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The chats tab: each message's address and body, and a native ad.
 */
public class EViewsLineChats extends LinearLayout {

    public EViewsLineChats(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static EViewsLineChats inflate(Context context, List<ALivBeas> liveBeans) {
        EViewsLineChats view = (EViewsLineChats) LayoutInflater.from(context).inflate(R.layout.page_chats, null);
        List<Map<String, String>> rows = new ArrayList<>();
        if (liveBeans != null) {
            for (ALivBeas bean : liveBeans) {
                Map<String, String> row = new HashMap<>();
                row.put("address", bean.getAddress());
                row.put("body", bean.getBody());
                rows.add(row);
            }
        }
        ((ListView) view.findViewById(R.id.list_chats)).setAdapter(new SimpleAdapter(context, rows,
                android.R.layout.simple_list_item_2, new String[]{"address", "body"},
                new int[]{android.R.id.text1, android.R.id.text2}));
        return view;
    }

    public void refreshAd() {
        AdManager.getInstance().showNative(getContext(), (RelativeLayout) findViewById(R.id.relative_ad), 0);
    }
}
