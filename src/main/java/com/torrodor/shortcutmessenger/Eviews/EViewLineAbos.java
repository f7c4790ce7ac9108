package com.torrodor.shortcutmessenger.Eviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calledor.insertmsgad.config.AppUtils;
import com.torrodor.shortcutmessenger.R;

/**
 * The about tab: the app's name and version.
 */
public class EViewLineAbos extends LinearLayout {

    public EViewLineAbos(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static EViewLineAbos inflate(Context context) {
        EViewLineAbos view = (EViewLineAbos) LayoutInflater.from(context).inflate(R.layout.page_about, null);
        view.refresh();
        return view;
    }

    public void refresh() {
        ((TextView) findViewById(R.id.tv_about_name)).setText(R.string.app_name);
        ((TextView) findViewById(R.id.tv_about_version)).setText(getContext().getString(R.string.version, AppUtils.getVersionCode(getContext())));
    }
}
