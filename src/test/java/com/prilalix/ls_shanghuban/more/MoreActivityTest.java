/*
 * Tests the More screen and the pages it opens, after the inherited login. Screens are reached
 * through more() and open(), which click a view and build whatever that click started, so each
 * test begins from a freshly built home screen. Tests that change the stub server's data, such as
 * the user's password or the version config, put the old values back before they end.
 */
package com.prilalix.ls_shanghuban.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.prilalix.AppTest;
import com.prilalix.ls_shanghuban.main.MainActivity;
import com.prilalix.ls_shanghuban.main.R;
import com.prilalix.ls_shanghuban.net.CustomerHttpClient;
import com.prilalix.ls_shanghuban.request.InitialiseRequest;
import com.prilalix.ls_shanghuban.salesquery.UpgradeCodeIntroduceActivity;
import com.prilalix.ls_shanghuban.tools.Property;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import stubs.server.StubServer;

/** 更多：修改密码、常见问题、客服电话、版本更新、活动码 */
public class MoreActivityTest extends AppTest {
	@Before
	public void logIn() {
		login();
	}

	/** 更多页只由首页的“更多”按钮打开 */
	static MoreActivity more() {
		return open(Robolectric.buildActivity(MainActivity.class).setup().get(), R.id.home_more_imgbtn, MoreActivity.class);
	}

	/** Taps a view of from and opens the screen it started, which must be cls. */
	static <T extends Activity> T open(Activity from, int id, Class<T> cls) {
		// getNextStartedActivity removes the intent from the queue, so it must be the first one
		// started since the last read.
		from.findViewById(id).performClick();
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(cls, next).setup().get();
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/**
	 * Fills the three password fields and submits without waiting; callers wait for the outcome
	 * themselves.
	 */
	static MoreResetPasswordActivity changePassword(String old, String pwd, String confirm) {
		MoreResetPasswordActivity a = open(more(), R.id.more_password_re, MoreResetPasswordActivity.class);
		type(a, R.id.moreresetpassword_oldpassword_edit, old);
		type(a, R.id.moreresetpassword_password_edit, pwd);
		type(a, R.id.moreresetpassword_surepassword_edit, confirm);
		a.findViewById(R.id.moreresetpassword_next).performClick();
		return a;
	}

	@Test
	public void changePasswordWithTheRightOldPassword() throws Exception {
		final MoreResetPasswordActivity a = changePassword(PASSWORD, "abc1234", "abc1234");
		waitFor(() -> a.isFinishing());
		assertEquals("重置成功", ShadowToast.getTextOfLatestToast());
		JSONObject user = server.find("users", "phone", PHONE);
		// The server stores the new password as its md5 hash. The next line restores the hash of
		// PASSWORD so the user can still log in with it.
		assertEquals(StubServer.md5("abc1234"), user.getString("password"));
		user.put("password", StubServer.md5(PASSWORD));
	}

	@Test
	public void wrongOldPasswordAndMismatchAreRefused() throws Exception {
		// The screen itself catches the mismatch with a toast, and no dialog appears.
		changePassword(PASSWORD, "abc1234", "abc1235");
		assertEquals("您两次输入的密码不一致，请确认后再进行操作", ShadowToast.getTextOfLatestToast());
		assertNull(dialogText());

		// The server refuses a wrong old password in a dialog; the screen stays open and the
		// stored hash is unchanged.
		final MoreResetPasswordActivity a = changePassword("abc999", "abc1234", "abc1234");
		waitFor(() -> dialogText() != null);
		assertEquals("原密码错误", dialogText());
		assertFalse(a.isFinishing());
		assertEquals(StubServer.md5(PASSWORD), server.find("users", "phone", PHONE).getString("password"));
	}

	@Test
	public void commonQuestionsAndUpgradeCodePagesLoadTheirUrls() {
		// The init request is sent directly first and must answer "0000" in its first slot. The
		// More pages then load pages under the stub server's /web/ path, with JavaScript on for
		// the question page.
		String[] init = CustomerHttpClient.getResObject(27, Property.URLSTRING,
				InitialiseRequest.initialiseRequest(new String[] { "", Property.qudao, "", "", null }), null, "初始化");
		assertEquals("0000", init[0]);
		CommonQuestionActivity q = open(more(), R.id.more_question_re, CommonQuestionActivity.class);
		WebView web = (WebView) q.findViewById(R.id.commonquestion_webview);
		assertEquals(server.url() + "/web/question.html", shadowOf(web).getLastLoadedUrl());
		assertTrue(web.getSettings().getJavaScriptEnabled());

		UpgradeCodeIntroduceActivity u = Robolectric.buildActivity(UpgradeCodeIntroduceActivity.class).setup().get();
		assertEquals(server.url() + "/web/upgrade_code.html",
				shadowOf((WebView) u.findViewById(R.id.upgradecodeintroduce_webview)).getLastLoadedUrl());
	}

	@Test
	public void contactCustomerServiceOpensTheDialer() {
		// The service number is set in Property.userInfoBean before the More screen is built.
		// Confirming the dialog then starts ACTION_DIAL with a tel: URI of that number.
		Property.userInfoBean.set客服电话("4000000000");
		MoreActivity a = more();
		a.findViewById(R.id.more_contactcustomer_re).performClick();
		assertEquals("是否拨打客服电话：4000000000", dialogText());
		ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
		Intent dial = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:4000000000", dial.getDataString());
	}

	@Test
	public void versionCheckUpToDate() throws Exception {
		more().findViewById(R.id.more_versionupdate_re).performClick();
		waitFor(() -> "您当前是最新版本".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void newerVersionIsOfferedAndItsDownloadChecked() throws Exception {
		// The version config gets a version name other than Dps.0.2.3 and a description, so the
		// check offers an update. The finally block restores the name and empties the description
		// whatever happens. Mounted external storage lets the download write its file.
		JSONObject version = server.config("version");
		version.put("@返回版本名", "Dps.0.2.4").put("@描述", "修复了已知问题");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		try {
			MoreActivity a = more();
			a.findViewById(R.id.more_versionupdate_re).performClick();
			waitFor(() -> ShadowDialog.getLatestDialog() != null
					&& ShadowDialog.getLatestDialog().findViewById(R.id.text1) != null);
			assertEquals("修复了已知问题",
					((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text1)).getText().toString());
			ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
			// 下载的包不是按本应用签名的：校验失败，包被删掉，不安装
			waitFor(() -> "安装包校验失败".equals(ShadowToast.getTextOfLatestToast()));
			// After the failed check no package file is left in external storage, and no install
			// screen is started.
			assertFalse(new File(Environment.getExternalStorageDirectory(), "Oem_shanghuban.apk").exists());
			assertNull(shadowOf(a).getNextStartedActivity());

			// 服务器没有这个包：下载失败，进度对话框关掉
			server.hook("apk", null);
			a.findViewById(R.id.more_versionupdate_re).performClick();
			waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.button1) != null);
			ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
			// After confirming, the latest dialog is the download progress dialog, which closes
			// when the download fails.
			final Dialog download = ShadowDialog.getLatestDialog();
			waitFor(() -> !download.isShowing());
			assertNull(shadowOf(a).getNextStartedActivity());

		} finally {
			version.put("@返回版本名", "Dps.0.2.3").put("@描述", "");
		}
	}

	@Test
	public void activationCodeValidInvalidAndEmpty() throws Exception {
		final SubmitCodeActivity a = open(more(), R.id.more_codesubmit_re, SubmitCodeActivity.class);
		a.findViewById(R.id.more_codesubmit_btn).performClick();
		assertEquals("活动码不能为空，请填写后再进行操作", ShadowToast.getTextOfLatestToast());

		// An unknown code is refused by dialog. A known code with spaces around it is accepted and
		// bound to U0001 on the server.
		type(a, R.id.more_codesubmit_edit, "LS209901019999");
		a.findViewById(R.id.more_codesubmit_btn).performClick();
		waitFor(() -> dialogText() != null);
		assertEquals("活动码无效，请确认后再输入", dialogText());

		type(a, R.id.more_codesubmit_edit, " LS201505010001 ");
		a.findViewById(R.id.more_codesubmit_btn).performClick();
		waitFor(() -> "活动码提交成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("U0001", server.find("activationCodes", "code", "LS201505010001").getString("userNo"));
	}
}
