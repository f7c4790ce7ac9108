/*
 * Shows the name of the current Wi-Fi network, a live speed reading and a native ad. onCreate
 * reads the SSID from WifiManager and starts a NetworkSpeedMonitor that reports through the
 * handler. onDestroy stops the monitor. The back arrow and the system back key both start an
 * activity class found by name and then close this screen. onResume and onPause bracket the "wifi"
 * page for MobclickAgent.
 */
package com.calledor.insertmsgad.appoutaty;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calledor.insertmsgad.R;
import com.calledor.insertmsgad.adcore.AdManager;
import com.calledor.insertmsgad.config.NetworkSpeedMonitor;
import com.umeng.analytics.MobclickAgent;

public class NetBeenAty extends Activity {

	private WifiManager wm;
	private WifiInfo wifiInfo;
	private TextView wifiName;
	private TextView wifiSpeed;
	private ImageView  back;
	private RelativeLayout wifi_native;
	private NetworkSpeedMonitor speedMonitor;
	private void initUI() {
		back = (ImageView) findViewById(R.id.back);
		wifi_native = (RelativeLayout) findViewById(R.id.relative_wifi_native);
		wifiName = (TextView) findViewById(R.id.wifi_name);
		wifiSpeed=(TextView) findViewById(R.id.wifi_speed);
	}

	/**
	 * If the class lookup fails, the trace is printed, but finish still runs, so the screen closes
	 * either way.
	 */
	public void back2Main() {
		try {
			Class<?> cls = Class.forName("com.torrodor.shortcutmessenger.BasicFirAty");
			Intent intent4Main = new Intent(NetBeenAty.this,cls);
			startActivity(intent4Main);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		finish();
	}
	
	@Override
	public void onBackPressed() {
		// super.onBackPressed finishes the activity first. back2Main then opens the main screen
		// and calls finish again.
		super.onBackPressed();
		back2Main();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wifichange);
		initUI();
		
		// The application context is used to get WifiManager, so the service is not tied to this
		// activity.
		wm = (WifiManager) getApplicationContext().getSystemService(
				Context.WIFI_SERVICE);
		wifiInfo = wm.getConnectionInfo();
		wifiName.setText(wifiInfo.getSSID());
		// The monitor receives the handler and is started here. It must be stopped in onDestroy.
		speedMonitor = new NetworkSpeedMonitor(this, handler);
		speedMonitor.start();
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				back2Main();

			}
		});
		try {
			AdManager.getInstance().showNative(NetBeenAty.this,wifi_native, 1);
		}catch(Exception ex) {
		}
	}

	/**
	 * Created during field initialization on the main thread, so handleMessage runs there and may
	 * touch views. A message with what 100 carries the speed text in obj; other codes are ignored.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 100:
				wifiSpeed.setText(msg.obj.toString());
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		speedMonitor.stop();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("wifi");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("wifi");
		MobclickAgent.onResume(this);
	}
}
