/*
 * Walks the password-reset, input-check and log-out flows through activities built by Robolectric,
 * which talk to the stub server held by AppTest. Each flow is chained screen by screen. A click
 * starts an activity, and Steps.follow takes that intent from the application's queue, checks its
 * class and builds the next screen from it, so the clicks must come in the order the app starts
 * its screens. Steps.await polls by idling the main looper, which lets asynchronous requests and
 * their callbacks finish before the assertions run.
 */
package com.prilalix.ls_shanghuban.login;

import static com.prilalix.ls_shanghuban.main.Steps.await;
import static com.prilalix.ls_shanghuban.main.Steps.follow;
import static com.prilalix.ls_shanghuban.main.Steps.hook;
import static com.prilalix.ls_shanghuban.main.Steps.next;
import static com.prilalix.ls_shanghuban.main.Steps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.prilalix.AppTest;
import com.prilalix.ls_shanghuban.main.MainActivity;
import com.prilalix.ls_shanghuban.main.R;
import com.prilalix.ls_shanghuban.more.MoreActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 找回密码后用新密码登录；找回密码的输入检查；从“更多”退出登录和更换账户 */
public class AccountTest extends AppTest {
	@Test
	public void forgottenPasswordIsResetBySmsCodeThenLogsIn() throws Exception {
		FindPasswordActivity find = Robolectric.buildActivity(FindPasswordActivity.class).setup().get();
		((EditText) find.findViewById(R.id.findpassword_mobile1)).setText(PHONE);
		find.findViewById(R.id.findpassword_click_get).performClick();
		// Asks the server's sms test hook for this phone until its trimmed reply is four
		// characters long, then types that same reply as the verification code.
		await(() -> hook(server, "sms?phone=" + PHONE).length() == 4);
		((EditText) find.findViewById(R.id.findpassword_verification)).setText(hook(server, "sms?phone=" + PHONE));
		find.findViewById(R.id.findpassword_login).performClick();

		// The accepted code makes the find-password screen start ResetActivity; follow fails here
		// if any other screen with a component was started first.
		final ResetActivity reset = follow(ResetActivity.class);
		((EditText) reset.findViewById(R.id.reset_password)).setText("new456");
		((EditText) reset.findViewById(R.id.reset_password_again)).setText("new456");
		reset.findViewById(R.id.reset_next).performClick();
		// Success closes both the reset screen and the find-password screen behind it, and shows
		// the toast checked next.
		await(() -> reset.isFinishing());
		assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
		assertTrue(find.isFinishing());

		// Logging in with the new password shows the server stored it; the helper only clicks, so
		// the wait below is needed.
		final LoginActivity login = LoginActivityTest.login(PHONE, "new456");
		await(() -> login.isFinishing());
		assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
	}

	@Test
	public void forgottenPasswordChecksItsInput() throws Exception {
		FindPasswordActivity find = Robolectric.buildActivity(FindPasswordActivity.class).setup().get();
		find.findViewById(R.id.findpassword_login).performClick();
		assertEquals("手机号码不能为空，请填写后再进行操作", ShadowToast.getTextOfLatestToast());
		((EditText) find.findViewById(R.id.findpassword_mobile1)).setText("23800138000");
		// Eleven digits are not enough on their own: a number starting with 2 is still refused as
		// badly formatted.
		find.findViewById(R.id.findpassword_login).performClick();
		assertEquals("您输入的手机号码格式有误，请确认后再进行操作", ShadowToast.getTextOfLatestToast());

		Intent intent = new Intent().putExtra("mobile", PHONE);
		// ResetActivity is built directly with a mobile extra instead of through the SMS step, so
		// only its own checks run.
		ResetActivity reset = Robolectric.buildActivity(ResetActivity.class, intent).setup().get();
		((EditText) reset.findViewById(R.id.reset_password)).setText("abc12");
		// A five-character password fails the format check, while "new456" passes it and only its
		// mismatch with "new457" is reported.
		reset.findViewById(R.id.reset_next).performClick();
		assertEquals("您输入的新密码格式有误，请确认后再进行操作", ShadowToast.getTextOfLatestToast());
		((EditText) reset.findViewById(R.id.reset_password)).setText("new456");
		((EditText) reset.findViewById(R.id.reset_password_again)).setText("new457");
		reset.findViewById(R.id.reset_next).performClick();
		assertEquals("您两次输入的密码不一致，请确认后再进行操作", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void logOutKeepsTheAccountNameAndSwitchAccountClearsIt() throws Exception {
		final LoginActivity first = LoginActivityTest.login(PHONE, PASSWORD);
		await(() -> first.isFinishing());
		follow(MainActivity.class).findViewById(R.id.home_more_imgbtn).performClick();
		MoreActivity more = follow(MoreActivity.class);
		more.findViewById(R.id.more_loginout).performClick();
		assertEquals("是否退出登录", dialogText());
		ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
		LoginActivity out = follow(LoginActivity.class);
		// Logging out opens the login screen with type 1 and keeps the account name in the field;
		// switching account below leaves the field empty.
		assertEquals(1, out.getIntent().getIntExtra("type", 0));
		assertEquals(PHONE, text(out, R.id.login_username));

		// 再登录，从首页的“更多”更换账户
		final LoginActivity again = LoginActivityTest.login(PHONE, PASSWORD);
		await(() -> again.isFinishing());
		follow(MainActivity.class).findViewById(R.id.home_more_imgbtn).performClick();
		more = follow(MoreActivity.class);
		more.findViewById(R.id.more_loginxiugai).performClick();
		assertEquals("是否更换账户", dialogText());
		ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
		LoginActivity other = follow(LoginActivity.class);
		assertEquals("", text(other, R.id.login_username));
	}
}
