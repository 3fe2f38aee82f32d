/*
 * Collects a new account's details and checks them before registration. onCreate binds the form
 * and sets defaults for passenger type, id type and birthday. It also loads the captcha image from
 * urls[1] and caps both pay password fields at six characters. validateInput checks the fields in
 * a fixed order and stops at the first failure with a toast; it trims and writes back the text
 * fields it trims. fetchToken downloads the page at urls[0] and pulls a TOKEN value out of the
 * HTML into token.
 */
package com.norteren.mobile.ticket.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.norteren.mobile.ticket.R;
import com.norteren.mobile.ticket.net.HttpClient;
import com.norteren.mobile.ticket.widget.CaptchaView;
import com.norteren.mobile.ticket.widget.FloatingTip;
import com.norteren.mobile.ticket.widget.Topbar;

import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterActivity extends Activity {
	
	EditText usernameInput, passwordInput, confirmPasswordInput;
	EditText payPasswordInput, confirmPayPasswordInput;
	EditText nameInput, idNumberInput, phoneInput, emailInput, captchaInput;
	TextView birthdayView, idTypeView, passengerTypeView;
	View birthdayRow, idTypeRow, passengerTypeRow;
	CaptchaView captchaView;
	Topbar topbar;
	RadioButton maleRadio;
	Button submitButton;
	
	GregorianCalendar birthdayCalendar;
	FloatingTip loadingDialog;
	
	String[] passengerTypeNames, idTypeNames;
	int idTypeIndex = 1, passengerTypeIndex = 1;
	/**
	 * Static and read by position: fetchToken uses entry 0 and the captcha view loads entry 1.
	 */
	public static String[] urls = new String[] {
		"https://dynamic.12306.cn/otsweb/registAction.do?method=init",
		"https://dynamic.12306.cn/otsweb/passCodeAction.do?rand=rrand",
		"https://dynamic.12306.cn/otsweb/registAction.do?method=regist",
		"https://dynamic.12306.cn/otsweb/loginAction.do?method=logout"
	};
	
	/**
	 * Set by fetchToken, and left unchanged when the page contains no match.
	 */
	String token;
	RegisterSubmitTask submitTask;
	
	private void showMessageRes(int messageId) {
		Toast.makeText(this, getString(messageId), Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * The checks run in this order: account length 6 to 30 after trimming, passwords equal,
	 * password at least 6 characters, pay passwords equal, pay password exactly 6 characters, then
	 * non-empty name, id, phone, email and captcha. For example, an account of "  abc12  " is
	 * trimmed to 5 characters and fails with the account message.
	 */
	static boolean validateInput(RegisterActivity activity) {
		String username = activity.usernameInput.getText().toString().trim();
		// Writing the trimmed text back means the user sees exactly the value that was checked.
		activity.usernameInput.setText(username);
		if (username.length() < 6 || username.length() > 30) {
			activity.showMessageRes(R.string.register_error_account);
			return false;
		}
		String password = activity.passwordInput.getText().toString();
		// Equality is checked before length, so "abc" against "abd" reports the mismatch, not the
		// short length.
		if (!password.equals(activity.confirmPasswordInput.getText().toString())) {
			activity.showMessageRes(R.string.register_error_password_mismatch);
			return false;
		}
		if (password.length() < 6) {
			activity.showMessageRes(R.string.register_error_password_length);
			return false;
		}
		String payPassword = activity.payPasswordInput.getText().toString();
		if (!payPassword.equals(activity.confirmPayPasswordInput.getText().toString())) {
			activity.showMessageRes(R.string.register_error_paypassword_mismatch);
			return false;
		}
		// The length filter set in onCreate already blocks more than 6 characters, so in practice
		// only shorter values fail here.
		if (payPassword.length() != 6) {
			activity.showMessageRes(R.string.register_error_paypassword_length);
			return false;
		}
		String name = activity.nameInput.getText().toString().trim();
		activity.nameInput.setText(name);
		if (name.length() == 0) {
			activity.showMessageRes(R.string.register_error_name);
			return false;
		}
		String idNumber = activity.idNumberInput.getText().toString().trim();
		activity.idNumberInput.setText(idNumber);
		if (idNumber.length() == 0) {
			activity.showMessageRes(R.string.register_error_id);
			return false;
		}
		String phone = activity.phoneInput.getText().toString().trim();
		activity.phoneInput.setText(phone);
		if (phone.length() == 0) {
			activity.showMessageRes(R.string.register_error_phone);
			return false;
		}
		String email = activity.emailInput.getText().toString().trim();
		activity.emailInput.setText(email);
		if (email.length() == 0) {
			activity.showMessageRes(R.string.register_error_email);
			return false;
		}
		// The captcha is not trimmed; only an empty field is rejected.
		if (activity.captchaInput.getText().toString().length() == 0) {
			activity.showMessageRes(R.string.register_error_code);
			return false;
		}
		return true;
	}
	
	final void showMessage(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Returns false only when fetching or matching throws. A page without a TOKEN match still
	 * returns true and leaves token as it was.
	 */
	final boolean fetchToken() {
		boolean b = true;
		try {
			String content = HttpClient.Instance.getContent(urls[0]);
			// The lazy group stops at the first closing quote after value=". DOTALL lets the
			// captured value span line breaks.
			Pattern pattern = Pattern.compile("TOKEN\"\\s*value=\"(.*?)\"", Pattern.DOTALL);
			Matcher matcher = pattern.matcher(content);
			if (matcher.find()) token = matcher.group(1);
		} catch (Exception ex) {
			ex.printStackTrace(); b = false;
		} return b;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_activity);
		usernameInput = (EditText) findViewById(R.id.register_account);
		passwordInput = (EditText) findViewById(R.id.register_edit_pass);
		confirmPasswordInput = (EditText) findViewById(R.id.register_edit_password_confirm);
		payPasswordInput = (EditText) findViewById(R.id.register_edit_paypassword);
		confirmPayPasswordInput = (EditText) findViewById(R.id.register_edit_paypassword_confirm);
		nameInput = (EditText) findViewById(R.id.register_edit_username);
		idNumberInput = (EditText) findViewById(R.id.register_edit_userid);
		phoneInput = (EditText) findViewById(R.id.register_edit_telephone);
		emailInput = (EditText) findViewById(R.id.register_edit_email);
		captchaInput = (EditText) findViewById(R.id.register_edit_code);
		birthdayView = (TextView) findViewById(R.id.register_select_text_birthday);
		birthdayRow = findViewById(R.id.register_select_line_birthday);
		idTypeView = (TextView) findViewById(R.id.register_select_text_identitytype);
		idTypeRow = findViewById(R.id.register_select_line_identitytype);
		passengerTypeView = (TextView) findViewById(R.id.register_select_text_country);
		passengerTypeRow = findViewById(R.id.register_select_line_country);
		submitButton = (Button) findViewById(R.id.register_btn_ok);
		captchaView = (CaptchaView) findViewById(R.id.register_imageview);
		maleRadio = (RadioButton) findViewById(R.id.register_gender_male);
		topbar = (Topbar) findViewById(R.id.register_topbar);
		loadingDialog = new FloatingTip(this);
		topbar.setTitle(getResources().getString(R.string.register));
		topbar.setLeftBackground(R.drawable.back_selector);
		topbar.setTopbarListener(new RegisterResultListener(this));
		topbar.hideRight();
		passengerTypeNames = getResources().getStringArray(R.array.countries);
    	idTypeNames = getResources().getStringArray(R.array.id_types);
    	passengerTypeView.setText(passengerTypeNames[0]);
    	passengerTypeRow.setOnClickListener(new RegisterPassengerTypeClickListener(this));
		idTypeView.setText(idTypeNames[0]);
		idTypeRow.setOnClickListener(new RegisterIdTypeClickListener(this));
		// GregorianCalendar months are zero-based, so month argument 0 is the first month. The
		// view shows the date as year-month-day.
		birthdayCalendar = new GregorianCalendar(1970, 0, 1);
		birthdayView.setText(new SimpleDateFormat("yyyy-MM-dd").format(birthdayCalendar.getTime()));
		birthdayRow.setOnClickListener(new RegisterBirthdayClickListener(this));
		captchaView.loadCaptcha(urls[1]);
		submitButton.setOnClickListener(new RegisterSubmitClickListener(this));
		// LengthFilter(6) stops input beyond six characters in both pay password fields, which
		// matches the exact-length rule in validateInput.
		payPasswordInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
		confirmPayPasswordInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
	}
}
