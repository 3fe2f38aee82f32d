/*
 * Builds the settings screen. onCreate sets the push switch from the "push" preference, shows the
 * installed version name, and wires the claim, feedback and about rows to their own listeners. It
 * also starts a UmengUpdateAgent check whose result goes to SettingUpdateResponseListener rather
 * than to an automatic popup.
 */
package com.norteren.mobile.ticket.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norteren.mobile.ticket.R;
import com.norteren.mobile.ticket.widget.SlipButton;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateResponse;

public class SettingActivity extends BaseActivity {
	private TextView backButton;
	private TextView versionView;
	private SlipButton pushSwitch;
	TextView copyrightView;
	Button updateButton;
	UpdateResponse updateInfo;
	private LinearLayout claimRow, feedbackRow, aboutRow;

	/**
	 * Looks the package up by its fixed name. On NameNotFoundException it returns an empty string,
	 * so the label shows only the prefix and a space.
	 */
	private String getVersionName() {
		String version = "";
		try {
			PackageManager packageManager = getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo("com.norteren.mobile.ticket", PackageManager.GET_CONFIGURATIONS);
			version = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} return version;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_activity);
		// The field is declared as a TextView; Button extends TextView, so the cast fits.
		backButton = (Button) findViewById(R.id.topbar_btn_back);
		backButton.setOnClickListener(new SettingBackListener(this));
		pushSwitch = (SlipButton) findViewById(R.id.setting_switch);
		// The switch is off when "push" has never been saved.
		pushSwitch.setChecked(getSharedPreferences("sp", MODE_PRIVATE).getBoolean("push", false));
		pushSwitch.setListener(new SettingPushListener(this));
		versionView = (TextView) findViewById(R.id.setting_version);
		versionView.setText(getString(R.string.current_version)+" "+getVersionName());
		copyrightView = (TextView) findViewById(R.id.setting_copyright);
		updateButton = (Button) findViewById(R.id.setting_upgrade);
		updateButton.setOnClickListener(new SettingUpdateClickListener(this));
		// Auto popup is turned off and the listener set before update is called, so the result
		// reaches only SettingUpdateResponseListener.
		UmengUpdateAgent.setUpdateAutoPopup(false);
		UmengUpdateAgent.setUpdateListener(new SettingUpdateResponseListener(this));
		UmengUpdateAgent.update(this);
		claimRow = (LinearLayout) findViewById(R.id.setting_row1);
		claimRow.setOnClickListener(new SettingClaimClickListener(this));
		feedbackRow = (LinearLayout) findViewById(R.id.setting_row2);
		feedbackRow.setOnClickListener(new SettingFeedBackClickListener(this));
		aboutRow = (LinearLayout) findViewById(R.id.setting_row3);
		aboutRow.setOnClickListener(new SettingAboutUsClickListener(this));
	}
}
