/*
 * Handles the account login screen. onCreate restores the saved username, and the password when
 * its flag is stored, then attaches listeners to the login, cancel, topbar and show-password
 * controls. checkAccountStatus fetches the accounts bound to this device's id and deletes stale
 * ones on the server. It then reduces the accounts matching the typed username or sequence to one
 * status code, and on status 1 it refills PassengerStore from the same response. saveLoginPrefs,
 * getSavedUsernameToday and onCreate all share the "sp" preferences file.
 */
package com.norteren.mobile.ticket.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.norteren.mobile.ticket.R;
import com.norteren.mobile.ticket.data.IdType;
import com.norteren.mobile.ticket.data.Passenger;
import com.norteren.mobile.ticket.net.HttpClient;
import com.norteren.mobile.ticket.c.PassengerStore;
import com.norteren.mobile.ticket.d.DeviceUtil;
import com.norteren.mobile.ticket.widget.FloatingTip;
import com.norteren.mobile.ticket.widget.Topbar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 帐号与登录系统相关的入口
 *
 */
public class LoginActivity extends BaseActivity {

	final static String pwdSavedKey = "is_user_pwd_saved";
	final static String savedPwdKey = "savedpwd";

	final static int timeout = 30;

	/**
	 * checkAccountStatus uses the second template, the account list, and fills %mobId with a plain
	 * string replace.
	 */
	final static String[] urlTemplates = new String[] {"http://api.ticket.example/qiangpiao/ajax/addUser?mobId=%mobId&uid=%uid&pwd=%pwd&apiType=json&mobiletag=1",
			"http://api.ticket.example/qiangpiao/ajax/getAccounts?mobId=%mobId&apiType=json&mobiletag=1"};

	/**
	 * deleteAccount fills %seq and %mobId with plain string replaces.
	 */
	final static String deleteUserUrl = "http://api.ticket.example/qiangpiao/ajax/delUser?seq=%seq&mobId=%mobId&apiType=json&mobiletag=1";
	final static String addUserUrl = "http://api.ticket.example/qiangpiao/ajax/addUser?apiType=json&mobiletag=1";
	LoginTask accountTask = null;

	Topbar topbar;

	// 登录按钮
	Button loginButton;
	// 输入用户名
	EditText usernameInput;
	// 输入密码
	EditText passwordInput;
	/**
	 * Its change listener is PasswordVisibilityListener; whether the password is stored is decided
	 * by savePasswordCheck.
	 */
	CheckBox showPasswordCheck;
	// 是否保存密码
	CheckBox savePasswordCheck;
	Button cancelButton;
	FloatingTip progressDialog;

	/**
	 * 保存帐号下的乘客
	 * @param accountDetailJSON
	 * @param userId
	 * @param uid
	 * @throws JSONException
	 */
	private static void syncPassengers(JSONObject accountDetailJSON, String userId, String uid) throws JSONException {
		// The response must contain arrPas or a JSONException reaches the caller. The store is
		// cleared before any entry is read, so it ends up empty if every entry fails.
		JSONArray passengersJSON = accountDetailJSON.getJSONArray("arrPas");
		PassengerStore.Instance.getPassengers().clear();
		for (int index = 0; index < passengersJSON.length(); ++index) {
			try {
				JSONObject pasJSON = passengersJSON.getJSONObject(index);
				// Every passenger is built with the IDCardGen2 type and empty strings as the
				// second and fourth arguments; an entry with a missing key is skipped by the catch
				// below.
				Passenger user = new Passenger(pasJSON.getString("seq"), "", pasJSON.getString("name"), "", IdType.IDCardGen2, pasJSON.getString("idcard"));
				// An entry whose id equals userId, or whose 12306_uid field equals uid, goes to
				// setPassenger; all others are appended with addPassenger.
				if ((user.getUserId().equals(userId)) || (pasJSON.getString("12306_uid").equals(uid)))
					PassengerStore.Instance.setPassenger(user);
				else
					PassengerStore.Instance.addPassenger(user);
			} catch (Exception e) {
				continue;
			}
		}
	}

	/**
	 * Returns -1 when the request gives no JSON, and 5 when no account's uid equals username, even
	 * if one has the given seq. It returns 1 when a matching account has status 1, and otherwise
	 * 0, 2 or 4 from the matching accounts. A non-zero server status or any exception gives 0.
	 * accountSeq must be non-null; an empty one turns off sequence matching.
	 */
	final int checkAccountStatus(String username, String accountSeq) {
		int status = 0;
		boolean hasSeq = accountSeq.length() != 0;
		try {
			String url = urlTemplates[1].replace("%mobId", DeviceUtil.getDeviceId(this));
			JSONObject accountJSON = HttpClient.Instance.get(url);
			if (accountJSON == null) {
				status = -1;
			} else {
				int code = accountJSON.getInt("status");
				TicketOrderInfo matched = null;
				if (code == 0) {
					JSONArray accountsJSON = accountJSON.getJSONArray("arrAcc");
					// 帐号列表
					List<TicketOrderInfo> accounts = new ArrayList();
					// 将帐号放入列表中
					for (int index = 0; index < accountsJSON.length(); ++index)
						accounts.add(TicketOrderInfo.parse(accountsJSON.getJSONObject(index)));
					Iterator<TicketOrderInfo> accountIterator = accounts.iterator();
					int matchCount = 0;
					// 统计同名帐号，删除不匹配或状态为2、4的帐号
					while (accountIterator.hasNext()) {
						TicketOrderInfo account = accountIterator.next();
						if (account.uid.equals(username))
							++matchCount;
						// An account is deleted on the server when a sequence was given and
						// neither its seq nor its uid matches, or when its own status is 2 or 4.
						// The local list is left unchanged, so deleted accounts still take part in
						// the second pass.
						if ((hasSeq && !account.seq.equals(accountSeq) && !account.uid.equals(username))
								|| (account.status == 2) || (account.status == 4))
							deleteAccount(account.seq);
					}
					// 存在这样的帐号，尝试登录之
					if (matchCount != 0) {
						// In the second pass each matching account overwrites status, and the
						// first status-1 account stops the loop. For example, matches with
						// statuses 2 then 3 give 0; matches with 2 then 1 give 1.
						accountIterator = accounts.iterator();
						status = 0;
						while (accountIterator.hasNext()) {
							TicketOrderInfo account = accountIterator.next();
							if ((hasSeq && account.seq.equals(accountSeq)) || account.uid.equals(username)) {
								if (account.status == 2)
									status = 2;
								if ((account.status == 0) || (account.status == 3))
									status = 0;
								// Status 4 counts only when a single account has this username;
								// with two or more, a status-4 account keeps the previous value.
								if ((matchCount < 2) && (account.status == 4))
									status = 4;
								if (account.status == 1) {
									status = 1;
									// matched is set only here, and the block after the loops
									// reads it only when status is 1, so it is non-null there.
									matched = account;
									break;
								}
							}
						}
					} else {
						status = 5;
					}
				} else {
					// A non-zero status from the server is reported as 0, the same as a match
					// whose status is 0 or 3.
					status = 0;
				}
				if (status == 1) {
					// accountSeq is passed as the passenger id to compare and username as the uid.
					// The current passenger's id number then becomes the account's mobilePhone and
					// its name becomes passengerName.
					syncPassengers(accountJSON, accountSeq, username);
					PassengerStore.Instance.getPassenger().setIdNumber(matched.mobilePhone);
					PassengerStore.Instance.getPassenger().setName(matched.passengerName);
				}
			}
		} catch (Exception e) {
			// Any exception, whether from parsing, the passenger sync or a request, is logged and
			// turned into status 0.
			e.printStackTrace();
			status = 0;
		}
		return status;
	}

	final void saveLoginPrefs() {
		SharedPreferences preferences = getSharedPreferences("sp", MODE_PRIVATE);
		// The username is always stored. The flag and the password are written only when the save
		// box is checked, using the same key strings that onCreate reads. Unchecking removes only
		// the flag, so onCreate stops refilling the password.
		preferences.edit().putString("savedusername", this.usernameInput.getText().toString()).commit();
		if (this.savePasswordCheck.isChecked())
			preferences.edit().putBoolean("is_user_pwd_saved", true)
				.putString("savedpwd", this.passwordInput.getText().toString()).commit();
		else
			preferences.edit().remove("is_user_pwd_saved").commit();
	}

	final void showToast(int resId) {
		Toast.makeText(this, getString(resId), Toast.LENGTH_SHORT).show();
	}

	final void deleteAccount(String seq) {
		String url = deleteUserUrl.replace("%seq", seq).replace("%mobId",
				DeviceUtil.getDeviceId(this));
		HttpClient.Instance.get(url);
	}

	final boolean validateInput() {
		boolean valid = false;
		// The username is checked before the password, so at most one toast appears and an empty
		// username hides the empty-password warning.
		if (this.usernameInput.getText().length() == 0)
			showToast(R.string.Login_alert_username_empty);
		else if (this.passwordInput.getText().length() == 0)
			showToast(R.string.Login_alert_password_empty);
		else
			valid = true;
		return valid;
	}

	/**
	 * Returns the saved username only when lastordertime falls on the same calendar day as now in
	 * the default time zone, and null otherwise. For example, a time of 23:50 the previous day
	 * checked at 00:10 gives null. A missing savedusername gives an empty string, not null.
	 */
	final String getSavedUsernameToday() {
		String username = null;
		SharedPreferences preferences = getSharedPreferences("sp", MODE_PRIVATE);
		if (preferences.contains("lastordertime")) {
			long time = preferences.getLong("lastordertime", 0L);
			long currentTime = System.currentTimeMillis();
			Calendar old = Calendar.getInstance();
			Calendar current = Calendar.getInstance();
			old.setTimeInMillis(time);
			current.setTimeInMillis(currentTime);
			if ((old.get(Calendar.YEAR) == current.get(Calendar.YEAR)) && (old.get(Calendar.MONTH) == current.get(Calendar.MONTH)) && (old.get(Calendar.DAY_OF_MONTH) == current.get(Calendar.DAY_OF_MONTH)))
				username = preferences.getString("savedusername", "");
		}
		return username;
	}

	final void hideKeyboard() {
		InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		// As in the booking screen, a focused view must exist or getCurrentFocus() yields null
		// here.
		if (inputMethodManager.isActive())
			inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_main);
		this.topbar = ((Topbar) findViewById(R.id.topbar));
		this.loginButton = ((Button) findViewById(R.id.login_ok));
		this.usernameInput = ((EditText) findViewById(R.id.login_input_name));
		this.passwordInput = ((EditText) findViewById(R.id.login_input_password));
		this.showPasswordCheck = ((CheckBox) findViewById(R.id.login_remember));
		this.savePasswordCheck = ((CheckBox) findViewById(R.id.login_remember2));
		this.cancelButton = ((Button) findViewById(R.id.login_cancel));
		this.topbar.setTitle(getResources().getString(R.string.Login_topbar_title));
		this.topbar.setLeftBackground(R.drawable.topbar_back);
		this.topbar.showRightText(getString(R.string.Login_topbar_menu_password));
		this.topbar.setRightBackground(R.drawable.login_topright);
		this.topbar.setTopbarListener(new LoginOptionsListener(this));
		this.loginButton.setOnClickListener(new LoginClickListener(this));
		this.cancelButton.setOnClickListener(new CancelClickListener(this));
		this.showPasswordCheck.setOnCheckedChangeListener(new PasswordVisibilityListener(this));
		SharedPreferences preferences = getSharedPreferences("sp", MODE_PRIVATE);
		// An empty string is shown when no username was saved.
		this.usernameInput.setText(preferences.getString("savedusername", ""));
		// The password is restored only when the flag key is present, whatever value the flag
		// holds.
		if (preferences.contains(pwdSavedKey)) {
			savePasswordCheck.setChecked(true);
			passwordInput.setText(preferences.getString(savedPwdKey, ""));
		}
		// The FloatingTip is created here with the login message already set.
		progressDialog = new FloatingTip(this);
		this.progressDialog.setMessage(getString(R.string.Login_dialog_msg));
	}
}
