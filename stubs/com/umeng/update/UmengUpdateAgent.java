/*
 * Stand-in for the app-update SDK (the update service is not available here). It answers "no
 * update" (1) unless a test has set latest to a version other than the installed one, then 0 with
 * that response. showUpdateDialog shows the response in a plain dialog.
 */
package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;

public class UmengUpdateAgent {
	/** Set only by a test: the version the update service offers. */
	public static UpdateResponse latest = null;
	private static boolean autoPopup = true;
	private static UmengUpdateListener listener;

	public static void setUpdateAutoPopup(boolean popup) {
		autoPopup = popup;
	}

	public static void setUpdateListener(UmengUpdateListener updateListener) {
		listener = updateListener;
	}

	public static void update(Context context) {
		String installed;
		try {
			installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			installed = null;
		}
		boolean newer = latest != null && latest.version != null && !latest.version.equals(installed);
		// Called before update returns, where the real agent answers later, after its network
		// check.
		if (listener != null)
			listener.onUpdateReturned(newer ? 0 : 1, newer ? latest : null);
		if (newer && autoPopup)
			showUpdateDialog(context, latest);
	}

	public static void showUpdateDialog(Context context, UpdateResponse response) {
		// OK only closes it, where the real dialog starts the download.
		new AlertDialog.Builder(context).setTitle("发现新版本 " + response.version).setMessage(response.updateLog)
				.setPositiveButton(android.R.string.ok, null).setNegativeButton(android.R.string.cancel, null).show();
	}
}
