package com.torrodor.shortcutmessenger;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.calledor.insertmsgad.adcore.CacheSizeListener;
import com.calledor.insertmsgad.adcore.InterstitialAdCache;
import com.umeng.analytics.MobclickAgent;

public class BasicFirAty extends AppCompatActivity {
    private TextView loadingText;
    private int maxProgress =1001;
    private int progress=0;
    private Handler handler;
    boolean launched = false;

    SharedPreferences preferences;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first);
        preferences =getSharedPreferences("file", Context.MODE_PRIVATE);
        boolean isFirst = preferences.getBoolean("isFirst", true);
        handler=new Handler();
        loadingText=(TextView) findViewById(R.id.splash_tv_loading);
        if(isFirst){
            if (InterstitialAdCache.getInstance().getCachedCount() <= 0) {
                InterstitialAdCache.getInstance().loadEcpmAd(this, new CacheSizeListener() {
                    @Override
                    public void onCacheSizeChanged(int newCount) {
                        if (!launched) {
                            launched = true;
                            finish();
                            Intent live = new Intent(BasicFirAty.this, BasicLiAty.class);
                            startActivity(live);
                        }
                    }
                });
            }
            new Thread(new Runnable() {
                @Override
                public void run() {

                    while (!launched) {
                        try {
                            Thread.sleep(6);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        handler.post(new Runnable() {//更新界面
                            @Override
                            public void run() {
                                if (progress < maxProgress) {
                                    float per=(float)progress/10;
                                    loadingText.setText("Loading...." + per + "%");
                                    if(progress==1000&& !launched) {
                                        launched = true;
                                        finish();
                                        Intent live = new Intent(BasicFirAty.this, BasicLiAty.class);
                                        startActivity(live);
                                    }
                                    progress++;
                                }
                            }
                        });
                    }
                    }
            }).start();
        }else{
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent live = new Intent(BasicFirAty.this, BasicLiAty.class);
                    startActivity(live);
                    finish();
                }
            },800);
        }
        preferences.edit().putBoolean("isFirst", false).commit();
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("pre_load");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("pre_load");
        MobclickAgent.onResume(this);
    }
}
