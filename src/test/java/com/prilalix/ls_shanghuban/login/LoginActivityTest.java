/*
 * Checks the login screen against the stub server: a wrong password, empty fields, and a
 * successful login. A successful login opens the home screen, stores the user number and token in
 * the "datas" preferences, and remembers the account for the next login screen. The static login
 * helper is shared with AccountTest.
 */
package com.prilalix.ls_shanghuban.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import com.prilalix.AppTest;
import com.prilalix.ls_shanghuban.main.MainActivity;
import com.prilalix.ls_shanghuban.main.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;


/** 登录：密码错误、空输入、记住账户名 */
public class LoginActivityTest extends AppTest {
	/**
	 * Builds a fresh login screen, types both fields and clicks login, then returns at once;
	 * callers wait for the outcome themselves.
	 */
	static LoginActivity login(String account, String password) {
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.login_username)).setText(account);
		((EditText) activity.findViewById(R.id.login_password)).setText(password);
		activity.findViewById(R.id.login_btn).performClick();
		return activity;
	}

	@Test
	public void wrongPasswordShowsServerMessageAndStays() throws Exception {
		final LoginActivity activity = login(PHONE, "abc124");

		waitFor(() -> dialogText() != null);
		assertEquals("账户名或密码错误", dialogText());
		assertFalse(activity.isFinishing());
		// A failed login starts no screen and leaves no user number stored.
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals("", activity.getSharedPreferences("datas", 0).getString("yonghubianhao", ""));
	}

	@Test
	public void emptyAccountOrPasswordIsRefusedBeforeAnyRequest() throws Exception {
		// Each empty field is reported by toast before anything is sent; the account is checked
		// first, then the password.
		login("", "abc123");
		assertEquals("账户名不能为空，请填写后再进行操作", ShadowToast.getTextOfLatestToast());
		login(PHONE, "");
		assertEquals("登录密码不能为空，请填写后再进行操作", ShadowToast.getTextOfLatestToast());

		// 每个请求都先弹出进度框：没有对话框就是没有发出请求
		ShadowLooper.idleMainLooper();
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void loginOpensHomeAndIsRememberedNextTime() throws Exception {
		final LoginActivity activity = login(PHONE, "abc123");

		waitFor(() -> activity.isFinishing());
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertNotNull(next);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("U0001", activity.getSharedPreferences("datas", 0).getString("yonghubianhao", ""));
		assertEquals(server.find("users", "phone", PHONE).getString("token"),
				activity.getSharedPreferences("datas", 0).getString("fangwenpingzheng", ""));

		// A second login screen refills the account field and offers exactly that one remembered
		// account in its suggestions.
		LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
		AutoCompleteTextView account = (AutoCompleteTextView) again.findViewById(R.id.login_username);
		assertEquals(PHONE, account.getText().toString());
		assertEquals(1, account.getAdapter().getCount());
		assertEquals(PHONE, account.getAdapter().getItem(0));
	}
}
