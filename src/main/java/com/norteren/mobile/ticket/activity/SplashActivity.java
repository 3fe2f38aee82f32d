/*
 * Startup screen that shows the splash layout and starts PushNotificationService when the saved
 * push flag is on. After two seconds it runs SplashDelayRunnable.
 */
package com.norteren.mobile.ticket.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import com.norteren.mobile.ticket.R;
import com.norteren.mobile.ticket.service.PushNotificationService;
import com.umeng.analytics.MobclickAgent;

/**
 * 闪屏页
 */
public class SplashActivity extends BaseActivity
{
    private Handler handler = new Handler();

    private Runnable splashRunnable = new SplashDelayRunnable(this);
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        MobclickAgent.onError(this);
        setContentView(R.layout.activity_splash);
        
        SharedPreferences sp = getSharedPreferences("sp", MODE_PRIVATE);
        // The flag defaults to false, so push stays off until the settings toggle saves true.
        boolean push = sp.getBoolean("push", false);
        if(push)
        {
            startService(new Intent(this, PushNotificationService.class));
        }
        
        // 2000 ms. The Handler was created with the activity on the UI thread, so the runnable
        // runs there.
        handler.postDelayed(splashRunnable, 2000);
    }

}
