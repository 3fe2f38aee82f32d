/*
 * Stand-in for the sharing SDK (sign-in and sharing service not available here): which platforms
 * this device has authorized, kept in the app's preferences.
 */
package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMInfoAgent {
	public static boolean isOauthed(Context context, SHARE_MEDIA platform) {
		return context.getSharedPreferences("umeng_oauth", 0).getBoolean(platform.name(), false);
	}

	static void setOauthed(Context context, SHARE_MEDIA platform) {
		context.getSharedPreferences("umeng_oauth", 0).edit().putBoolean(platform.name(), true).commit();
	}
}
