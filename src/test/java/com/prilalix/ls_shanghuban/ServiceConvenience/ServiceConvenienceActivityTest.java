/*
 * Checks that the convenience home screen hands transfer, repayment and balance queries to
 * QDPayPluginActivity. Each button starts the plugin for a result with a JSON "request" extra, and
 * the tests check its action and the session fields in its reqParam. A second test sets the
 * photo-review state and checks that transfer is then blocked with a toast and no plugin start.
 */
package com.prilalix.ls_shanghuban.ServiceConvenience;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.prilalix.AppTest;
import com.prilalix.ls_shanghuban.main.R;
import com.prilalix.ls_shanghuban.tools.Property;
import com.prilalix.qdpayplugin.QDPayPluginActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** 便民生活首页：转账、信用卡还款、余额查询交给支付插件 */
public class ServiceConvenienceActivityTest extends AppTest {

	/**
	 * Clicks the button and consumes the next started-for-result intent. It asserts the intent
	 * targets the plugin with the expected action, then returns the reqParam object.
	 */
	static JSONObject pluginRequest(ServiceConvenienceActivity home, int button, String action) throws Exception {
		home.findViewById(button).performClick();
		ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(QDPayPluginActivity.class.getName(), started.intent.getComponent().getClassName());
		JSONObject request = new JSONObject(started.intent.getStringExtra("request"));
		assertEquals(action, request.getString("action"));
		return request.getJSONObject("reqParam");
	}

	@Test
	public void transferRepaymentAndBalanceStartThePlugin() throws Exception {
		login();
		// The token is read from the server's users row, so the assertions compare against the
		// session that login produced.
		String token = server.find("users", "userNo", "U0001").getString("token");
		ServiceConvenienceActivity home = Robolectric.buildActivity(ServiceConvenienceActivity.class).setup().get();

		// Transfer and repayment must carry identical session fields. Each pass consumes one
		// started intent.
		for (Object[] job : new Object[][] { { R.id.serviceconvenience_transfer_imgbtn, "qd_transfer" },
				{ R.id.serviceconvenience_repayments_imgbtn, "qd_repayment" } }) {
			JSONObject req = pluginRequest(home, (Integer) job[0], (String) job[1]);
			assertEquals("U0001", req.getString("UserForID"));
			assertEquals("U0001", req.getString("appOrderid"));
			assertEquals(token, req.getString("AccessCredentials"));
			assertEquals("该刷卡器不可使用", req.getString("eqNumberUnavailableMsg"));
		}

		// The balance query puts the phone, user number and token into payee and payer fields.
		JSONObject query = pluginRequest(home, R.id.serviceconvenience_balance_imgbtn, "qd_query");
		assertEquals("查询余额", query.getString("payeeName"));
		assertEquals(PHONE, query.getString("payeePhone"));
		assertEquals("U0001", query.getString("payerSign"));
		assertEquals(token, query.getString("payerEmail"));
	}

	@Test
	public void photoUnderReviewStopsTransfer() throws Exception {
		login();
		// The user bean is static and shared across tests. The finally block puts back "1" so
		// later tests do not inherit the "10" state.
		Property.userInfoBean.setSince_taking_pictures_ID("10");
		try {
			ServiceConvenienceActivity home = Robolectric.buildActivity(ServiceConvenienceActivity.class).setup().get();
			home.findViewById(R.id.serviceconvenience_transfer_imgbtn).performClick();
			assertEquals("注册拍照审核中", ShadowToast.getTextOfLatestToast());
			// A null next intent shows that the plugin was never started.
			assertEquals(null, shadowOf(home).getNextStartedActivityForResult());
		} finally {
			Property.userInfoBean.setSince_taking_pictures_ID("1");
		}
	}
}
