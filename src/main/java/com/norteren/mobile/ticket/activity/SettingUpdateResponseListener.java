package com.norteren.mobile.ticket.activity;

import android.view.View;
import android.widget.Toast;

import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

final class SettingUpdateResponseListener implements UmengUpdateListener {

	final SettingActivity activity;

	SettingUpdateResponseListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
		// Status values other than 0 to 3 change nothing.
		switch (updateStatus) {
		case 0: // has update
			// Stored before the button appears, because SettingUpdateClickListener passes this
			// response to the update dialog.
			activity.updateInfo = updateInfo;
			activity.updateButton.setVisibility(View.VISIBLE);
			break;
		case 1: // has no update
			activity.copyrightView.setVisibility(View.VISIBLE);
			break;
		case 2: // none wifi
			Toast.makeText(activity, "没有连接wifi,仅在wifi网络下更新", Toast.LENGTH_SHORT).show();
			break;
		case 3: // time out
			Toast.makeText(activity, "连接超时", Toast.LENGTH_SHORT).show();
			break;
		}
	}

}
