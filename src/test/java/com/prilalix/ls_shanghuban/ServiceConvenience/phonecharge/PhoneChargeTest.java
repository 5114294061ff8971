/*
 * Tests phone top-up from the home button. The number field starts filled and formatted, a contact
 * can be picked from the address book, and the operator label follows the number. Placing an order
 * creates an unpaid server row, then the confirm page starts the plugin with action qd_pay, and
 * after payment the app returns to MainActivity with the order marked paid. A second test checks
 * that an empty or 10-digit number is refused with a toast and no new order row. Every test logs
 * in and calls Apps.install first.
 */
package com.prilalix.ls_shanghuban.ServiceConvenience.phonecharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.prilalix.AppTest;
import com.prilalix.ls_shanghuban.ServiceConvenience.ServiceConvenienceActivity;
import com.prilalix.ls_shanghuban.main.MainActivity;
import com.prilalix.ls_shanghuban.main.R;
import com.prilalix.qdpayplugin.PayPluginTest;
import com.prilalix.qdpayplugin.QDPayPluginActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubs.host.Apps;

/** 手机充值：号码取自通讯录、运营商、面额、下单、插件付款、回首页；号码的检查 */
public class PhoneChargeTest extends AppTest {

	@Before
	public void setUp() {
		login();
		Apps.install();
	}

	static PhoneChargeActivity open() {
		ServiceConvenienceActivity home = Robolectric.buildActivity(ServiceConvenienceActivity.class).setup().get();
		home.findViewById(R.id.serviceconvenience_phonenumber_imgbtn).performClick();
		// Unlike the catalog buttons, this click starts the charge page straight away, so no wait
		// is needed.
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(PhoneChargeActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(PhoneChargeActivity.class, intent).setup().get();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void topUpContactPaidInPluginThenHome() throws Exception {
		final PhoneChargeActivity charge = open();
		// The field starts with the logged-in merchant's number, 13800138000, shown in hyphenated
		// 3-4-4 groups.
		assertEquals("138-0013-8000", text(charge, R.id.phonecharge_mail_text));
		assertEquals("中国移动", text(charge, R.id.phonecharge_yys));

		// 通讯录选人：联系人 Uri 交回，号码去掉 +86 和空格，运营商跟着号码变
		charge.findViewById(R.id.phonecharge_mail).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(charge).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		// Apps.answer returns a result for the pick intent. Idling the looper lets the page handle
		// it before the field and operator are checked.
		Apps.answer(charge, pick.intent);
		ShadowLooper.idleMainLooper();
		assertEquals("130-1234-5678", text(charge, R.id.phonecharge_mail_text));
		assertEquals("中国联通", text(charge, R.id.phonecharge_yys));

		shadowOf(charge).clearNextStartedActivities();
		// The left price button gives a 50.00 face value, which the order row charges at 49.90.
		charge.findViewById(R.id.phonecharge_choiceprice_left).performClick();
		charge.findViewById(R.id.phonecharge_charge).performClick();
		waitFor(() -> shadowOf(charge).peekNextStartedActivity() != null);
		Intent next = shadowOf(charge).getNextStartedActivity();
		assertEquals(PhoneChargeSecondActivity.class.getName(), next.getComponent().getClassName());
		// The order number travels as entry 4 of the group string-array extra.
		String orderNo = next.getStringArrayExtra("group")[4];
		JSONObject order = server.find("orders", "orderNo", orderNo);
		assertEquals("13012345678", order.getString("phone"));
		assertEquals("50.00", order.getString("faceValue"));
		assertEquals("49.90", order.getString("amount"));
		// The row exists before payment with status "0", and it is expected to read "1"
		// afterwards.
		assertEquals("0", order.getString("status"));

		PhoneChargeSecondActivity confirm = Robolectric.buildActivity(PhoneChargeSecondActivity.class, next).setup().get();
		assertEquals("13012345678", text(confirm, R.id.phone_number_value));
		assertEquals("上海", text(confirm, R.id.phone_position_value));
		assertEquals("49.90元", text(confirm, R.id.phone_charge_count_value));
		confirm.findViewById(R.id.phone_charge_pay).performClick();
		// The pay click starts the plugin directly, so the intent is read without waiting.
		ShadowActivity.IntentForResult pay = shadowOf(confirm).getNextStartedActivityForResult();
		assertEquals(QDPayPluginActivity.class.getName(), pay.intent.getComponent().getClassName());
		JSONObject request = new JSONObject(pay.intent.getStringExtra("request"));
		assertEquals("qd_pay", request.getString("action"));
		assertEquals(orderNo, request.getJSONObject("reqParam").getString("appOrderid"));
		assertEquals("49.90", request.getJSONObject("reqParam").getString("payMoney"));
		assertEquals("手机充值", request.getJSONObject("reqParam").getString("paytype"));

		shadowOf(confirm).clearNextStartedActivities();
		PayPluginTest.payInPlugin(confirm, pay.intent);
		Intent home = shadowOf(confirm).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
		// After handing off to MainActivity, the confirm page finishes itself.
		assertTrue(confirm.isFinishing());
		assertEquals("1", order.getString("status"));
		assertEquals("6222020200000000001", order.getString("cardNo"));
	}

	@Test
	public void emptyOrShortNumberIsRefusedWithoutOrder() throws Exception {
		PhoneChargeActivity charge = open();
		// The row count taken here is compared at the end to prove that no order was created.
		int orders = server.rows("orders").length();
		EditText number = (EditText) charge.findViewById(R.id.phonecharge_mail_text);

		number.setText("");
		charge.findViewById(R.id.phonecharge_charge).performClick();
		assertEquals("手机号码不能为空，请填写后再进行操作。", ShadowToast.getTextOfLatestToast());

		// Ten digits fail the format check, which uses a different toast from the empty-number
		// case.
		number.setText("1380013800");
		charge.findViewById(R.id.phonecharge_charge).performClick();
		assertEquals("您输入的手机号码格式有误，请确认后再次输入", ShadowToast.getTextOfLatestToast());

		// Idling the looper runs any queued work before the row count is compared.
		ShadowLooper.idleMainLooper();
		assertEquals(orders, server.rows("orders").length());
	}
}
