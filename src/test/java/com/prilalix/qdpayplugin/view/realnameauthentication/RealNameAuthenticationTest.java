/*
 * Starts the plugin from TestActivity's first button, the real-name authentication action. It sets
 * a reader serial only when none is saved, plugs the reader, swipes and enters a PIN on the
 * keypad. The test then checks the stub server: the order is paid, the card balance dropped by
 * 1.00, and the success page and the response carry the same order number.
 */
package com.prilalix.qdpayplugin.view.realnameauthentication;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.prilalix.adx.o13.QDLink;
import com.prilalix.ls_shanghuban.main.R;
import com.prilalix.qdpayplugin.QDPayPluginActivity;
import com.prilalix.qdpayplugin.TestActivity;
import com.prilalix.qdpayplugin.ui.view.QDPasswordView;
import com.prilalix.qdpayplugin.ui.view.QDTransactionSuccessView;
import com.prilalix.qdpayplugin.view.PluginViewTest;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import stubs.host.Phone;

/** 实名认证（REALNAMEAUTHEN）：宿主带着会话和金额启动插件，刷卡、输密码，按服务器下的实名认证订单扣款 */
public class RealNameAuthenticationTest extends PluginViewTest {
	static final String CARD = "6222020200000000001";

	@Test
	public void swipeAndPinPayTheRealNameOrder() throws Exception {
		login();
		// Balances are compared as BigDecimal strings: "100.00" minus "1.00" gives "99.00",
		// keeping the scale the server stores.
		String before = server.find("bankCards", "cardNo", CARD).getString("balance");
		TestActivity host = Robolectric.buildActivity(TestActivity.class).setup().get();
		host.findViewById(R.id.button1).performClick();
		final QDPayPluginActivity plugin = Robolectric.buildActivity(QDPayPluginActivity.class,
				shadowOf(host).getNextStartedActivityForResult().intent).setup().get();
		// The reader-entry page appears only when no serial is saved, so the serial is typed only
		// in that case.
		if ("".equals(plugin.getLastElfinStr())) {
			((EditText) view(plugin, R.id.textView2)).setText(Phone.READER);
			view(plugin, R.id.button1).performClick();
		}
		Phone.plugReader();
		QDLink.swipe(null);
		waitFor(() -> plugin.getQdView() instanceof QDPasswordView);
		// Six keypad presses and OK send the PIN, after which the success page must show.
		for (int id : new int[] { R.id.button1, R.id.button2, R.id.button3, R.id.button4, R.id.button5, R.id.button6, R.id.button_ok }) {
			view(plugin, id).performClick();
		}
		waitFor(() -> plugin.getQdView() instanceof QDTransactionSuccessView);

		JSONObject order = server.find("pluginOrders", "cardNo", CARD);
		assertEquals("1", order.getString("status"));
		assertEquals("1.00", order.getString("amount"));
		assertEquals(new java.math.BigDecimal(before).subtract(new java.math.BigDecimal("1.00")).toPlainString(),
				server.find("bankCards", "cardNo", CARD).getString("balance"));
		assertEquals(order.getString("orderNo"), ((TextView) view(plugin, R.id.list_item_value1)).getText().toString());
		// The second success button finishes the plugin. Its response must name the same order as
		// apporderid.
		view(plugin, R.id.payplugin_transaction_success_button2).performClick();
		waitFor(() -> plugin.isFinishing());
		JSONObject response = new JSONObject(shadowOf(plugin).getResultIntent().getStringExtra("response"));
		assertEquals(1, response.getInt("rescode"));
		assertEquals(order.getString("orderNo"), response.getString("apporderid"));
	}
}
