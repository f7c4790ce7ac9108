package com.torrodor.shortcutmessenger;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.torrodor.shortcutmessenger.Ainfos.ALivBeas;
import com.torrodor.shortcutmessenger.Cservices.CMajServics;
import com.torrodor.shortcutmessenger.Eviews.EViewLineAbos;
import com.torrodor.shortcutmessenger.Eviews.EViewsLineChats;
import com.torrodor.shortcutmessenger.Eviews.SmsViewsLinearLayout;
import com.calledor.insertmsgad.adcore.AdManager;
import com.calledor.insertmsgad.adcore.AdxNativeCache;
import com.calledor.insertmsgad.adcore.NativeAdLoader;
import com.calledor.insertmsgad.appoutaty.OutsAty;
import com.calledor.insertmsgad.appoutaty.WallsAty;
import com.calledor.insertmsgad.makelive.mssw.LiveNotification;
import com.calledor.insertmsgad.makelive.mssw.WCZhuVitalityLiveService;
import com.calledor.insertmsgad.tzhi.XXTongZPlayActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class BasicLiAty extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    private DrawerLayout drawerLayout;
    private Toolbar toolbar;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private ServiceConnection serviceConnection;
    private CMajServics mainService;
    private List<ALivBeas> liveBeans;
    private List<ALivBeas> extraLiveBeans;
    private View[] pageViews = new View[3];
    private NavigationView navigationView;
    private boolean notificationEnabled;
    private SharedPreferences settings;
    private SharedPreferences.Editor settingsEditor;
    private Context appContext;
    private Handler handler=new Handler();

    private BroadcastReceiver timeTickReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Calendar calendar=Calendar.getInstance();
            int minute=calendar.get(Calendar.MINUTE);
            if((minute%15)==0){
                Intent activity=new Intent(context, XXTongZPlayActivity.class);
                startActivity(activity);
            }
        }
    };
    /**
     * 调起应用市场
     */
    private void openMarket(Context context, String packageName) {
        Uri uri = Uri.parse("market://details?id="+packageName);
        try {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.android.vending")
                    .setAction(Intent.ACTION_VIEW);
            intent.setData(uri);
            startActivity(intent);
        } catch (Exception e) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW,uri));
            } catch (Exception e1) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("http://play.google.com/store/apps/details?id="+packageName)));
                } catch (Exception e2) { }
            }
        }
    }


    private void registerTimeTickReceiver(){
        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        registerReceiver(timeTickReceiver,intentFilter);
    }
    private static final String[] REQUIRED_PERMISSIONS = new String[]{
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.READ_SMS,
            Manifest.permission.RECEIVE_SMS,
            Manifest.permission.READ_CALL_LOG,
            Manifest.permission.PROCESS_OUTGOING_CALLS,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    private List<String> missingPermissions = new ArrayList<>();

    private void requestPermissions(){
        Log.v("requestPermission","start");
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    for (String permission : REQUIRED_PERMISSIONS) {
                        if (ActivityCompat.checkSelfPermission(appContext, permission) != PackageManager.PERMISSION_GRANTED) {
                            missingPermissions.add(permission);
                        }
                    }
                    if (missingPermissions.size() > 0) {
                        String[] permissions = missingPermissions.toArray(new String[missingPermissions.size()]);
                        ActivityCompat.requestPermissions(BasicLiAty.this,permissions,326);
                    } else {
                        Log.v("requestPermission","已获取权限");
                    }
                }
            }
        },4000);
    }


    private void bindMainService() {
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                CMajServics.LocalBinder binder = (CMajServics.LocalBinder) service;
                mainService = binder.getService();
                liveBeans = mainService.getLiveBeans();
                extraLiveBeans = mainService.getExtraLiveBeans();
                setupViewPager();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        Intent i = new Intent(this, CMajServics.class);
        bindService(i, serviceConnection, BIND_AUTO_CREATE);
    }

    private void unbindMainService() {
        if (serviceConnection != null) {
            unbindService(serviceConnection);
        }
    }

    private void findViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        viewPager = (ViewPager) findViewById(R.id.vp_content);
        tabLayout = (TabLayout) findViewById(R.id.tl_title);
    }

    private void setupDrawer() {
        toolbar.setTitle(getResources().getString(R.string.app_name));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        android.support.v7.app.ActionBarDrawerToggle actionBarDrawerToggle = new android.support.v7.app.ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.app_name,
                R.string.status_bar_notification_info_overflow);
        drawerLayout.setDrawerListener(actionBarDrawerToggle);

        actionBarDrawerToggle.syncState();

        navigationView = (NavigationView) findViewById(R.id.navi_view);
        navigationView.setNavigationItemSelectedListener(this);
    }

    private void setupViewPager() {
        pageViews[0] = EViewsLineChats.inflate(this, liveBeans);
        pageViews[1] = SmsViewsLinearLayout.inflate(this);
        pageViews[2] = EViewLineAbos.inflate(this);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pageViews.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pageViews[position]);
                return pageViews[position];
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView(pageViews[position]);
            }

        });
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Log.v("page", "::" + position);
                switch (position) {
                    case 0:
                        ((EViewsLineChats) pageViews[0]).refreshAd();

                        break;
                    case 1:

                        ((SmsViewsLinearLayout) pageViews[1]).refreshAd(  );

                        break;
                    case 2:
                        ((EViewLineAbos) pageViews[2]).refresh();
                        AdManager.getInstance().showInterstitial(appContext,1);

                        break;
                    default:
                        break;
                }
            }
        });
        tabLayout.setupWithViewPager(viewPager);

        tabLayout.getTabAt(0).setIcon(R.drawable.ic_nav_sms);
        tabLayout.getTabAt(1).setIcon(R.drawable.ic_nav_statistical);
        tabLayout.getTabAt(2).setIcon(R.drawable.ic_nav_about);
    }

    private void startMainService() {
        Intent i = new Intent(this, CMajServics.class);
        startService(i);
    }

    private boolean hasAdsAvailable() {
        int sdkAdNum = NativeAdLoader.getInstance().countAvailable();//广告数量
        int manAdNum = AdxNativeCache.getInstance().getCachedCount();
        return (sdkAdNum + manAdNum)>0;
    }

    private void shareApp(){
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND); // 设置分享行为
        shareIntent.setType("text/plain"); // 设置分享内容的类型
        String appURL="https://play.google.com/store/apps/details?id="+getPackageName();
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "VideoCall");
        shareIntent.putExtra(Intent.EXTRA_TEXT, appURL);
        shareIntent = Intent.createChooser(shareIntent, "Shearing Option");
        startActivity(shareIntent);
    }
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_share:
                shareApp();
                drawerLayout.closeDrawers();
                break;
            case R.id.menu_rate:
                openMarket(this,getPackageName());
                drawerLayout.closeDrawers();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.v("exitresultCode",resultCode+"");
        if(resultCode==100){
            finish();
        }

    }

    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live);
        appContext = this;



        LiveNotification.init(this, R.drawable.icon, 0);
        startMainService();
        bindMainService();
        findViews();
        setupDrawer();

        settings = getSharedPreferences("setting", Context.MODE_PRIVATE);
        settingsEditor = settings.edit();
        notificationEnabled = settings.getBoolean("notification", true);
        if (notificationEnabled) {
            LiveNotification.show(appContext, 0);
        } else {
            LiveNotification.cancel(appContext);
        }
        //时间定时器开启
        registerTimeTickReceiver();
        //权限设置
        requestPermissions();
        //打开广告页
        AdManager.getInstance().showInterstitial(getApplicationContext(),0);

        Intent i = new Intent(this, WCZhuVitalityLiveService.class);
        startService(i);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add("gift").setIcon(R.drawable.ad_gifts).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                Intent intent = new Intent(appContext, WallsAty.class);
                intent.putExtra("mode", "home");
                startActivity(intent);
                return true;
            }
        }).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbindMainService();
        unregisterReceiver(timeTickReceiver);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && !drawerLayout.isDrawerOpen(GravityCompat.START)) {
            startActivityForResult(new Intent(this, OutsAty.class), 0);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("main");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(permissions==null){
            return;
        }
        switch (requestCode) {
            case 326:
                for(int i = 0 ; i < permissions.length; i++) {
                    if(grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        Log.v("requestPermission","权限被拒绝！");
                        return;
                    }
                }

                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
        SharedPreferences refreshAdPrefs= appContext.getSharedPreferences("refershAd", Context.MODE_PRIVATE);
        refreshAdPrefs.getLong("flush", 0);
            long currentTime=System.currentTimeMillis();
        refreshAdPrefs.edit().putLong("flush", currentTime).commit();
            if (hasAdsAvailable()&&(viewPager.getCurrentItem() == 0)) {

                Log.e("===>","执行onResume" );
                ((EViewsLineChats) pageViews[0]).refreshAd();

            } } catch (Exception e) {
            e.printStackTrace();
        }
        MobclickAgent.onPageStart("main");
        MobclickAgent.onResume(this);
    }
}
