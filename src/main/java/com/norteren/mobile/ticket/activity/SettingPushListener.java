/*
 * Toggle callback that saves the push flag in the sp preferences. Turning it off also stops
 * PushNotificationService at once. Turning it on only saves the flag, which SplashActivity reads
 * at startup to start the service.
 */
package com.norteren.mobile.ticket.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.norteren.mobile.ticket.service.PushNotificationService;
import com.norteren.mobile.ticket.widget.BooleanChangeListener;

final class SettingPushListener implements BooleanChangeListener
{
    final SettingActivity activity;

    SettingPushListener(SettingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onToggle(boolean on)
    {
        SharedPreferences sp = activity.getSharedPreferences("sp", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        if (on)
            editor.putBoolean("push", true);
        else
        {
            editor.putBoolean("push", false);
            Intent intent = new Intent(activity, PushNotificationService.class);
            activity.stopService(intent);
        }
        // commit writes the flag before returning.
        editor.commit();
    }
}
