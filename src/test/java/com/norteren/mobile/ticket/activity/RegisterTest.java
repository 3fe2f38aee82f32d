/*
 * Exercises RegisterActivity against the local server, opening the screen before each test and
 * waiting until a captcha bitmap is shown and the hint is empty. fill copies the server's last
 * issued captcha, lowercased, into the form so a complete submission passes, and submit clicks the
 * button then runs submitTask to completion only when the click started one. Tests cover the order
 * of field checks, reloading the captcha, a successful registration followed by login, errors
 * reported by the site, and the two type pickers.
 */
package com.norteren.mobile.ticket.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.norteren.mobile.ticket.Device;
import com.norteren.mobile.ticket.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
	StandInServer server;
	RegisterActivity register;
	ImageView captcha;

	@Before
	public void open() {
		server = Device.start();
		register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		captcha = (ImageView) register.findViewById(R.id.captchaImage);
		Device.until(this::captchaShown);
	}

	/**
	 * The hint is cleared and the bitmap set only once a load finishes, so both must hold before
	 * the captcha counts as shown.
	 */
	private boolean captchaShown() {
		return ((TextView) register.findViewById(R.id.hint)).length() == 0
				&& ((BitmapDrawable) captcha.getDrawable()).getBitmap() != null;
	}

	/**
	 * fields and values are parallel arrays: values[i] goes into fields[i], so both must keep the
	 * same order and length.
	 */
	private void fill(String user, String idNumber) {
		EditText[] fields = { register.usernameInput, register.passwordInput, register.confirmPasswordInput,
				register.payPasswordInput, register.confirmPayPasswordInput, register.nameInput,
				register.idNumberInput, register.phoneInput, register.emailInput, register.captchaInput };
		String[] values = { user, "secret1", "secret1", "123456", "123456", "赵六", idNumber, "13700000003",
				"zhao@mail.example", server.site.lastCaptcha.toLowerCase() };
		for (int i = 0; i < fields.length; i++)
			fields[i].setText(values[i]);
	}

	private void submit() {
		register.submitButton.performClick();
		// A click that fails validation starts no task, so submitTask stays null and there is
		// nothing to finish.
		if (register.submitTask != null)
			Device.finish(register.submitTask);
	}

	@Test
	public void fieldsAreCheckedInOrderWithOneMessageEach() {
		// Each step changes one field and submits; the toast must name the first rule still
		// failing in the activity's check order. For example the padded " zhaoliu88 " passes the
		// length rule, so the next complaint is the still empty password.
		String[][] steps = { { "usernameInput", " short ", "用户名长度应为6到30个字符" },
				{ "usernameInput", " zhaoliu88 ", "密码至少6位" }, { "passwordInput", "abc", "两次输入的密码不一致" },
				{ "confirmPasswordInput", "abc", "密码至少6位" }, { "passwordInput", "abc123", "两次输入的密码不一致" },
				{ "confirmPasswordInput", "abc123", "语音查询密码应为6位" }, { "payPasswordInput", "1234", "两次输入的语音查询密码不一致" },
				{ "confirmPayPasswordInput", "1234", "语音查询密码应为6位" }, { "payPasswordInput", "1234567", "两次输入的语音查询密码不一致" },
				{ "confirmPayPasswordInput", "123456", "请输入姓名" }, { "nameInput", "  ", "请输入姓名" },
				{ "nameInput", "赵六", "请输入证件号码" }, { "idNumberInput", "110101199505051111", "请输入手机号码" },
				{ "phoneInput", "13700000003", "请输入电子邮箱" }, { "emailInput", "a@b.example", "请输入验证码" } };
		for (String[] step : steps) {
			EditText field = org.robolectric.util.ReflectionHelpers.getField(register, step[0]);
			field.setText(step[1]);
			submit();
			assertEquals(step[0], step[2], ShadowToast.getTextOfLatestToast());
		}
		// The username was set with surrounding spaces, so this shows the activity trims the field
		// in place.
		assertEquals("zhaoliu88", register.usernameInput.getText().toString());
		// "1234567" was typed into the pay password, yet the next step passes with "123456" and
		// six characters remain, so the field keeps at most six.
		assertEquals(6, register.payPasswordInput.length());
	}

	@Test
	public void tappingTheCaptchaLoadsANewOne() {
		String first = server.site.lastCaptcha;
		captcha.performClick();
		assertEquals("验证码加载中…", ((TextView) register.findViewById(R.id.hint)).getText().toString());
		// Waits until the server has issued a different captcha and the screen has shown it, not
		// merely until the hint clears.
		Device.until(() -> !first.equals(server.site.lastCaptcha) && captchaShown());
	}

	@Test
	public void registeringCreatesAnAccountThatCanLogIn() {
		fill("zhaoliu88", "110101199505051111");
		submit();
		AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("注册成功，请登录", shadowOf(done).getMessage().toString());
		// Accepting the success dialog finishes the screen with RESULT_OK, and the new account
		// then logs in with the password just registered.
		done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Device.idle();
		assertTrue(register.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
		LoginTest.login("zhaoliu88", "secret1", false);
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aRegisteredIdentityAndAWrongCodeShowTheSitesMessage() {
		// The server already holds this identity number, so the site's message comes back as a
		// toast.
		fill("zhaoliu99", "110101199001011234");
		submit();
		assertEquals("该证件号码已被注册", ShadowToast.getTextOfLatestToast());
		fill("zhaoliu99", "110101199606062222");
		// A wrong captcha is rejected by the site and the screen stays open for another try.
		register.captchaInput.setText("0000");
		submit();
		assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());
		assertFalse(register.isFinishing());
	}

	@Test
	public void eachTypeRowShowsAndKeepsItsOwnPick() {
		// Picking item 4 stores idTypeIndex 5 and item 2 stores passengerTypeIndex 3, so each
		// stored index is one above the clicked position, and choosing one type leaves the other's
		// index unchanged.
		register.findViewById(R.id.register_select_line_identitytype).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);
		assertEquals("护照", register.idTypeView.getText().toString());
		assertEquals(5, register.idTypeIndex);
		register.findViewById(R.id.register_select_line_country).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		assertEquals("学生", register.passengerTypeView.getText().toString());
		assertEquals(3, register.passengerTypeIndex);
		assertEquals(5, register.idTypeIndex);
	}
}
