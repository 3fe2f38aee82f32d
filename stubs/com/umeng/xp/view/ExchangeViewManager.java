/*
 * Stand-in for the ad exchange SDK's view manager (the real ad wall is not available here): it
 * opens a plain dialog where the ad wall would show.
 */
package com.umeng.xp.view;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.umeng.xp.controller.ExchangeDataService;

public class ExchangeViewManager {
	private final Context context;

	public ExchangeViewManager(Context context, ExchangeDataService service) {
		this.context = context;
	}

	public void addView(int type, View anchor, Drawable[] drawables) {
		new AlertDialog.Builder(context).setTitle("推荐应用").setMessage("广告服务在此处展示推荐应用。")
				.setPositiveButton(android.R.string.ok, null).show();
	}
}
