/*
 * Covers paying a water bill and refusing electricity bill numbers that are empty or unknown.
 * openCity starts from a home button, checks the charge type passed on, picks the first city and
 * waits until the company section is visible. The water test then follows the bill number through
 * the server lookup and the confirm page, checks the order row and pays in the plugin. Login and a
 * fresh Property.dialog are set up before each test.
 */
package com.prilalix.ls_shanghuban.ServiceConvenience.lifepayment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.prilalix.AppTest;
import com.prilalix.ls_shanghuban.ServiceConvenience.ServiceConvenienceActivity;
import com.prilalix.ls_shanghuban.main.MainActivity;
import com.prilalix.ls_shanghuban.main.R;
import com.prilalix.ls_shanghuban.tools.Property;
import com.prilalix.qdpayplugin.PayPluginTest;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** 水电煤缴费：城市、公司、缴费单、服务器给的金额、插件付款；账单号的检查 */
public class LifePaymentTest extends AppTest {

	@Before
	public void setUp() {
		Property.dialog = null;
		login();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** 首页的缴费按钮取城市，打开缴费页并选第一个城市，等公司列表 */
	static LifePaymentActivity openCity(int button, String type) throws Exception {
		final ServiceConvenienceActivity home = Robolectric.buildActivity(ServiceConvenienceActivity.class).setup().get();
		home.findViewById(button).performClick();
		waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
		Intent intent = shadowOf(home).getNextStartedActivity();
		// The test calls pass "3" for the water button and "4" for the electricity button.
		assertEquals(type, intent.getStringExtra("liftChargeType"));
		final LifePaymentActivity form = Robolectric.buildActivity(LifePaymentActivity.class, intent).setup().get();
		form.findViewById(R.id.gastlcharge_selectcity_re).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		// The company list comes back from a background request. The section becoming visible is
		// the sign that it has loaded.
		waitFor(() -> form.findViewById(R.id.gastlcharge_all_re).getVisibility() == View.VISIBLE);
		return form;
	}

	@Test
	public void waterBillPaidInPlugin() throws Exception {
		final LifePaymentActivity form = openCity(R.id.serviceconvenience_chargewater_imgbtn, "3");
		assertEquals("水费", text(form, R.id.gastlcharge_title));
		assertEquals("上海", text(form, R.id.gastlcharge_selectcity_text));
		assertEquals("上海市自来水公司", text(form, R.id.gastlcharge_company_text));
		// 公司说明 "01=当月账单&02=历史欠费" 成了选择项，备注显示公司的说明
		assertEquals("当月账单", text(form, R.id.file_edit1));
		assertEquals(View.VISIBLE, form.findViewById(R.id.file_img_re1).getVisibility());
		assertEquals("备注：账单金额以查询结果为准\n", text(form, R.id.gastlcharge_remark_text));

		((EditText) form.findViewById(R.id.gastlcharge_text_three)).setText("1002003001");
		form.findViewById(R.id.gastlcharge_next).performClick();
		waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
		Intent next = shadowOf(form).getNextStartedActivity();
		// payAmount is passed in cents. 12345 becomes 123.45元 on the confirm page and 123.45 in
		// payMoney and the order row.
		assertEquals("12345", next.getStringExtra("payAmount"));

		final LifePaymentSecondActivity confirm = Robolectric.buildActivity(LifePaymentSecondActivity.class, next).setup().get();
		assertEquals("123.45元", text(confirm, R.id.gaschargesecond_allmoney_value));
		assertEquals("2015年05月01日", text(confirm, R.id.gaschargesecond_stardate_value));
		assertEquals("张三", text(confirm, R.id.gaschargesecond_username_value));
		// Cleared so the wait below sees only the plugin start caused by the confirm click.
		shadowOf(confirm).clearNextStartedActivities();
		confirm.findViewById(R.id.gaschargesecond_sure).performClick();
		waitFor(() -> shadowOf(confirm).peekNextStartedActivityForResult() != null);
		ShadowActivity.IntentForResult pay = shadowOf(confirm).getNextStartedActivityForResult();
		JSONObject req = new JSONObject(pay.intent.getStringExtra("request")).getJSONObject("reqParam");
		assertEquals("水电煤缴费", req.getString("paytype"));
		assertEquals("123.45", req.getString("payMoney"));
		JSONObject order = server.find("orders", "orderNo", req.getString("appOrderid"));
		// Water bills are stored as product type 7. The entered bill number is kept in bill_key.
		assertEquals("7", order.getString("productType"));
		assertEquals("1002003001", order.getString("bill_key"));
		assertEquals("123.45", order.getString("amount"));

		shadowOf(confirm).clearNextStartedActivities();
		PayPluginTest.payInPlugin(confirm, pay.intent);
		assertEquals(MainActivity.class.getName(), shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
		assertEquals("1", order.getString("status"));
	}

	@Test
	public void billNumberMissingOrUnknownIsRefused() throws Exception {
		final LifePaymentActivity form = openCity(R.id.serviceconvenience_chargeelectricity_imgbtn, "4");
		assertEquals("国网上海市电力公司", text(form, R.id.gastlcharge_company_text));
		form.findViewById(R.id.gastlcharge_next).performClick();
		// An empty bill number is refused at once with a toast, without waiting on any request.
		assertEquals("缴费单编号不能为空，请填写后再进行操作。", ShadowToast.getTextOfLatestToast());

		((EditText) form.findViewById(R.id.gastlcharge_text_three)).setText("3004005009");
		form.findViewById(R.id.gastlcharge_next).performClick();
		// An unknown bill number does reach the server, so the test waits for the refusal toast.
		// No confirm page may be opened.
		waitFor(() -> "未查询到该缴费单的欠费信息".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(null, shadowOf(form).getNextStartedActivity());
	}
}
