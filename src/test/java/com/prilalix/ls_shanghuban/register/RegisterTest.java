/*
 * Walks registration from the intro screen to the limits page. Each step's activity is followed
 * from the intent the previous one started. The SMS code and the approval come through the stub's
 * hooks. The second test builds each step's screen alone and triggers one input rule per click,
 * checking the toast it raises. The full flow checks the stub's users row after the identity step,
 * after signing and after approval.
 */
package com.prilalix.ls_shanghuban.register;

import static com.prilalix.ls_shanghuban.main.Steps.await;
import static com.prilalix.ls_shanghuban.main.Steps.follow;
import static com.prilalix.ls_shanghuban.main.Steps.hook;
import static com.prilalix.ls_shanghuban.main.Steps.stroke;
import static com.prilalix.ls_shanghuban.main.Steps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.EditText;

import com.prilalix.AppTest;
import com.prilalix.ls_shanghuban.main.R;
import com.prilalix.ls_shanghuban.sign.SignActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;

/** 注册：手机号和短信验证码、登录密码、姓名和身份证号、签署协议、审核中、审核通过、额度页；各步的输入检查 */
public class RegisterTest extends AppTest {
	/**
	 * Phone number for the new account. Its users row is found by this value after the identity
	 * step.
	 */
	static final String PHONE2 = "13900001111";

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	@Test
	public void registerSignAwaitReviewThenApprovedShowsTheLimits() throws Exception {
		RegisterActivity intro = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		intro.findViewById(R.id.register_next).performClick();
		final FillInformationActivity phone = follow(FillInformationActivity.class);
		type(phone, R.id.fillinformation_username, PHONE2);
		phone.findViewById(R.id.fillinformation_getmsgcode_btn).performClick();
		// The SMS code is read back from the stub's sms hook. Polling until it is four characters
		// long waits for the request the button sent before the code is typed in.
		await(() -> hook(server, "sms?phone=" + PHONE2).length() == 4);
		type(phone, R.id.fillinformation_msgcode, hook(server, "sms?phone=" + PHONE2));
		phone.findViewById(R.id.fillinformation_next_btn).performClick();

		FillInformationSecondActivity password = follow(FillInformationSecondActivity.class);
		type(password, R.id.fillinformationsecond_password, "pass1234");
		type(password, R.id.fillinformationsecond_passwordsure, "pass1234");
		password.findViewById(R.id.fillinformationsecond_next_btn).performClick();

		FillInformationThirdActivity identity = follow(FillInformationThirdActivity.class);
		type(identity, R.id.fillinformationsecond_username, "李四");
		type(identity, R.id.fillinformationsecond_idcard, "110101199202021235");
		identity.findViewById(R.id.fillinformationsecond_next_btn).performClick();

		MakeAgreementActivity agreement = follow(MakeAgreementActivity.class);
		// The identity step has already written the name into the user row before the agreement
		// screen is used.
		JSONObject user = server.find("users", "phone", PHONE2);
		assertEquals("李四", user.getString("name"));
		// Confirming without a signature is refused. stroke draws on the pad, and OK returns to
		// the agreement, after which the same confirm goes through.
		agreement.findViewById(R.id.makeagreement_sure_btn).performClick();
		assertEquals("签名不能为空，请先签名后再进行操作", ShadowToast.getTextOfLatestToast());
		agreement.findViewById(R.id.makeagreement_signname_btn).performClick();
		SignActivity sign = follow(SignActivity.class);
		stroke(sign.findViewById(R.id.pad));
		sign.findViewById(R.id.paylugin_sign_ok_button).performClick();
		agreement.findViewById(R.id.makeagreement_sure_btn).performClick();

		final AuditResultsActivity audit = follow(AuditResultsActivity.class);
		await(() -> text(audit, R.id.auditresults_title_first).equals("您提交的信息正在审核中..."));
		// Signing and submitting leave 注册签字标识 at "10" and exactly one photos row.
		assertEquals("10", user.getJSONObject("status").getString("注册签字标识"));
		assertEquals(1, server.rows("photos").length());

		// The hook answers "1" for the approval. The refresh button then brings the success
		// dialog.
		assertEquals("1", hook(server, "review?user=" + user.getString("userNo") + "&kind=" + URLEncoder.encode("注册签字标识", "UTF-8") + "&result=1"));
		audit.findViewById(R.id.auditresults_first_btn).performClick();
		await(() -> "恭喜您注册成功".equals(dialogText()));
		// Clicking the dialog's button1 opens the limits page. The page is awaited until the
		// credit card line is filled, because the line is built from the stub config's limits
		// entry.
		ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
		final RegisterSucActivity limits = follow(RegisterSucActivity.class);
		await(() -> text(limits, R.id.tab1_txt3333).length() > 0);
		assertEquals("信用卡/贷记卡：" + server.config("limits").getString("信用卡费率"), text(limits, R.id.tab1_txt3333));
	}

	@Test
	public void eachStepChecksItsInput() throws Exception {
		FillInformationActivity phone = Robolectric.buildActivity(FillInformationActivity.class).setup().get();
		phone.findViewById(R.id.fillinformation_getmsgcode_btn).performClick();
		assertEquals("手机号码不能为空，请填写后再进行操作", ShadowToast.getTextOfLatestToast());
		// Ten digits, one short of the 11-digit number the full flow accepts, so the format toast
		// is expected.
		type(phone, R.id.fillinformation_username, "2390000111");
		phone.findViewById(R.id.fillinformation_getmsgcode_btn).performClick();
		assertEquals("您输入的手机号码格式有误，请确认后再进行操作", ShadowToast.getTextOfLatestToast());

		FillInformationSecondActivity password = Robolectric.buildActivity(FillInformationSecondActivity.class).setup().get();
		// "ab12" has four characters, below the six to 32 range the toast names.
		type(password, R.id.fillinformationsecond_password, "ab12");
		password.findViewById(R.id.fillinformationsecond_next_btn).performClick();
		assertEquals("您输入的登录密码须为6至32位字母及数字组合，请确认后再进行操作", ShadowToast.getTextOfLatestToast());
		type(password, R.id.fillinformationsecond_password, "pass1234");
		// Both entries are valid on their own but differ, which triggers the mismatch toast.
		type(password, R.id.fillinformationsecond_passwordsure, "pass4321");
		password.findViewById(R.id.fillinformationsecond_next_btn).performClick();
		assertEquals("您两次输入的密码不一致，请确认后再进行操作", ShadowToast.getTextOfLatestToast());

		FillInformationThirdActivity identity = Robolectric.buildActivity(FillInformationThirdActivity.class).setup().get();
		type(identity, R.id.fillinformationsecond_username, "王五");
		// 16 characters against the 18 the full flow accepts. assertNull confirms that no users
		// row was written under the name.
		type(identity, R.id.fillinformationsecond_idcard, "1101011992020212");
		identity.findViewById(R.id.fillinformationsecond_next_btn).performClick();
		assertEquals("您输入的身份证号码格式有误，请确认后再进行操作", ShadowToast.getTextOfLatestToast());
		assertNull(server.find("users", "name", "王五"));
	}
}
