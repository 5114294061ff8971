/*
 * Drives the first-login guide end to end against the stub server from AppTest. loginWithGuide
 * writes the guide flags into the user's status record, logs in through LoginActivity and follows
 * the TutorialActivity that opens. Each test then clicks one step's label and checks three things:
 * that the label turns to 已完成, that tutorial_next becomes visible only once every step shows done,
 * and what the server record holds afterwards.
 */
package com.prilalix.ls_shanghuban.tutorial;

import static com.prilalix.ls_shanghuban.main.Steps.await;
import static com.prilalix.ls_shanghuban.main.Steps.follow;
import static com.prilalix.ls_shanghuban.main.Steps.next;
import static com.prilalix.ls_shanghuban.main.Steps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.prilalix.AppTest;
import com.prilalix.ls_shanghuban.cashaccount.AddCardNumberActivity;
import com.prilalix.ls_shanghuban.extractionpayment.ExtractionPaymentActivity;
import com.prilalix.ls_shanghuban.extractionpayment.ExtractionPaymentDetailActivity;
import com.prilalix.ls_shanghuban.login.LoginActivity;
import com.prilalix.ls_shanghuban.main.MainActivity;
import com.prilalix.ls_shanghuban.main.R;
import com.prilalix.ls_shanghuban.tools.Property;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import stubs.host.Apps;

/** 新手引导：登录后出现，三步（微卡付客户端学刷卡、添加提现卡、提现），完成或跳过后回首页 */
public class TutorialTest extends AppTest {
	/**
	 * The flags go into the stored user record before the login click, because the guide opens as
	 * part of login. 跳过标识 is reset to "0" each time because skipIsRememberedByTheServer leaves it
	 * at "1".
	 */
	static TutorialActivity loginWithGuide(String done) throws Exception {
		JSONObject status = server.find("users", "phone", PHONE).getJSONObject("status");
		status.put("跳过标识", "0").put("完成用户引导标识", done);
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.login_username)).setText(PHONE);
		((EditText) login.findViewById(R.id.login_password)).setText(PASSWORD);
		login.findViewById(R.id.login_btn).performClick();
		return follow(TutorialActivity.class);
	}

	@Test
	public void theThreeStepsThenFinish() throws Exception {
		Apps.install();
		// With "6" the add-card and withdrawal steps already read 已完成 and the next button stays
		// hidden, so only the card-learning step is left open.
		TutorialActivity guide = loginWithGuide("6");
		assertEquals("已完成", text(guide, R.id.tutorial_addbankaccount_text2));
		assertEquals("已完成", text(guide, R.id.tutorial_extractionpayment_text2));
		assertEquals(View.GONE, guide.findViewById(R.id.tutorial_next).getVisibility());
		// A step that already shows done still opens its screen when clicked.
		guide.findViewById(R.id.tutorial_addbankaccount_text2).performClick();
		assertEquals(AddCardNumberActivity.class.getName(), next().getComponent().getClassName());

		guide.findViewById(R.id.tutorial_learningcard_text2).performClick();
		Intent client = next();
		assertEquals(Apps.WEIKAFU, client.getPackage());
		// Handing the client's answer back to the guide is what marks this step done and reveals
		// tutorial_next.
		Apps.answer(guide, client);
		assertEquals("已完成", text(guide, R.id.tutorial_learningcard_text2));
		assertEquals(View.VISIBLE, guide.findViewById(R.id.tutorial_next).getVisibility());
		guide.findViewById(R.id.tutorial_next).performClick();
		follow(MainActivity.class);
		assertTrue(guide.isFinishing());
	}

	/** 第三步是练习提现：商户没有可提取货款也能完成，钱不动 */
	@Test
	public void practiceWithdrawalPassesStepThreeWithoutMovingMoney() throws Exception {
		// Available funds are set to 0.00 after login and the withdrawal rows are counted first,
		// so the 100.00 withdrawal below can be shown to change neither.
		TutorialActivity guide = loginWithGuide("4");
		JSONObject status = server.find("users", "phone", PHONE).getJSONObject("status").put("可提取货款", "0.00");
		int records = server.rows("withdrawals").length();
		guide.findViewById(R.id.tutorial_extractionpayment_text2).performClick();
		ExtractionPaymentActivity form = follow(ExtractionPaymentActivity.class);
		// Waits until the shared Property.dialog has closed, so the amount is typed only after the
		// form has finished loading.
		await(() -> !Property.dialog.isShowing());
		((EditText) form.findViewById(R.id.extractionpayment_money)).setText("100.00");
		form.findViewById(R.id.extractionpayment_next_btn).performClick();
		follow(ExtractionPaymentDetailActivity.class).findViewById(R.id.extractionpaymentdetail_sure).performClick();
		assertEquals("已完成", text(guide, R.id.tutorial_extractionpayment_text2));
		assertEquals(View.VISIBLE, guide.findViewById(R.id.tutorial_next).getVisibility());
		assertEquals("0.00", status.getString("可提取货款"));
		assertEquals(records, server.rows("withdrawals").length());
	}

	@Test
	public void skipIsRememberedByTheServer() throws Exception {
		final TutorialActivity guide = loginWithGuide("0");
		guide.findViewById(R.id.tutorial_skip).performClick();
		assertEquals("是否跳过新手引导", dialogText());
		// button1 confirms the skip. After it, both the guide and the login screen are finishing
		// and the server keeps the skip flag.
		ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
		follow(MainActivity.class);
		assertTrue(guide.isFinishing());
		assertTrue(LoginActivity.loginActivity.isFinishing());
		assertEquals("1", server.find("users", "phone", PHONE).getJSONObject("status").getString("跳过标识"));
	}
}
