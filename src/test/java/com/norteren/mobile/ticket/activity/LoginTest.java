/*
 * Runs the login screen against the shared server's accounts: a successful login, refused input,
 * the one-account-per-day rule, the account status check and the screen's smaller controls.
 * login() is public and static so that other tests can log in the same way.
 */
package com.norteren.mobile.ticket.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.InputType;

import com.norteren.mobile.ticket.Device;
import com.norteren.mobile.ticket.R;
import com.norteren.mobile.ticket.c.PassengerStore;
import com.norteren.mobile.ticket.data.Passenger;

import java.util.Arrays;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	@Before
	public void phone() {
		Device.start();
	}

	/**
	 * Builds a fresh screen on every call; the test waits for the task only when the click started
	 * one, so refused input returns at once with its toast.
	 */
	public static LoginActivity login(String user, String password, boolean savePassword) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.usernameInput.setText(user);
		login.passwordInput.setText(password);
		login.savePasswordCheck.setChecked(savePassword);
		login.loginButton.performClick();
		if (login.accountTask != null)
			Device.finish(login.accountTask);
		return login;
	}

	@Test
	public void successClosesWithOkAndLoadsTheAccountsPassengers() {
		LoginActivity login = login("zhangsan01", "abc123", true);
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		assertTrue(login.isFinishing());
		// Closing with RESULT_OK lets a caller that started the login for a result, such as the
		// booking screen, go on.
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		// The account's owner is loaded into PassengerStore, with getIdNumber and getSerial
		// holding the two numbers the server keeps for it.
		Passenger owner = PassengerStore.Instance.getPassenger();
		assertEquals("张三", owner.getName());
		assertEquals("13800000001", owner.getIdNumber());
		assertEquals("110101199001011234", owner.getSerial());
		// With save-password checked, a new screen opens with both fields filled in.
		LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals("zhangsan01", again.usernameInput.getText().toString());
		assertEquals("abc123", again.passwordInput.getText().toString());
		login("zhangsan01", "abc123", true);
		// A second login lists the account's other passengers, without the owner.
		assertEquals(Arrays.asList("李四", "王五"), PassengerStore.Instance.getPassengers().stream()
				.map(Passenger::getName).collect(Collectors.toList()));
	}

	@Test
	public void wrongPasswordAndUnknownUserAreRefused() {
		LoginActivity login = login("zhangsan01", "wrong1", false);
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
		// After a refusal the button is enabled again for another try.
		assertTrue(login.loginButton.isEnabled());
		login("nobody99", "abc123", false);
		assertEquals("该用户不存在", ShadowToast.getTextOfLatestToast());
		// No failed login with save-password unchecked writes the saved-password flag.
		assertFalse(login.getSharedPreferences("sp", 0).contains("is_user_pwd_saved"));
	}

	@Test
	public void emptyFieldsAndAnotherUserOnAnOrderDayAreRefused() {
		login("", "abc123", false);
		assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
		login("zhangsan01", "", false);
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		// Built without setup() only to reach the "sp" preferences before a login runs.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).get();
		// A different saved user with an order timestamp of now marks today as taken, so logging
		// in as another user is refused before any task starts.
		login.getSharedPreferences("sp", 0).edit().putString("savedusername", "hanmeimei")
				.putLong("lastordertime", System.currentTimeMillis()).commit();
		login = login("zhangsan01", "abc123", false);
		assertEquals("每台设备每天只能使用一个帐号", ShadowToast.getTextOfLatestToast());
		assertNull(login.accountTask);
	}

	@Test
	public void accountStatusWithoutABindingOrWithoutTheServer() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// Returns 5 for an account with no binding and -1 when the server cannot be reached.
		assertEquals(5, login.checkAccountStatus("notbound01", ""));
		Device.withoutServer(() -> assertEquals(-1, login.checkAccountStatus("zhangsan01", "")));
	}

	@Test
	public void showPasswordBoxTogglesThePasswordText() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.showPasswordCheck.setChecked(true);
		assertEquals(InputType.TYPE_CLASS_TEXT, login.passwordInput.getInputType());
		login.showPasswordCheck.setChecked(false);
		// Unchecking restores the password variation, so the text is masked again.
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, login.passwordInput.getInputType());
		// The screen's other controls: the top-bar action opens registration, and cancel closes
		// the screen with RESULT_CANCELED.
		login.findViewById(R.id.topbar_action).performClick();
		assertEquals(RegisterActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		login.findViewById(R.id.login_cancel).performClick();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(login).getResultCode());
		assertTrue(login.isFinishing());
	}
}
