/*
 * Drives Q-coin top-up and game-card purchase end to end. Each test fetches the catalog from a
 * home button, triggers the form's validation toasts, picks items from list dialogs, places the
 * order from the confirm page, pays in the plugin and lands back on MainActivity. The server's
 * order row is checked against what the plugin was asked to charge. The card test then opens the
 * transaction records to read back the card keys of the order just paid. Login and a fresh
 * Property.dialog are set up before every test.
 */
package com.prilalix.ls_shanghuban.ServiceConvenience.gamecharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.prilalix.AppTest;
import com.prilalix.ls_shanghuban.ServiceConvenience.ServiceConvenienceActivity;
import com.prilalix.ls_shanghuban.ServiceConvenience.transactionrecords.OrderDetialActivity;
import com.prilalix.ls_shanghuban.ServiceConvenience.transactionrecords.QueryOrderActivity;
import com.prilalix.ls_shanghuban.database.User_SqliteHelper;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Q币直充和游戏点卡：目录、选择、下单、插件付款、回首页；付过的点卡在交易记录里看卡密 */
public class GameChargeTest extends AppTest {

	@Before
	public void setUp() {
		// catalog asserts on Property.dialog. Clearing it first means the dialog checked is one
		// created in this test.
		Property.dialog = null;
		login();
	}

	/** 首页按钮取目录，打开下一屏；进度框关掉 */
	static Intent catalog(int button) throws Exception {
		final ServiceConvenienceActivity home = Robolectric.buildActivity(ServiceConvenienceActivity.class).setup().get();
		home.findViewById(button).performClick();
		// The catalog fetch runs in the background, so the main looper is pumped until an activity
		// start shows up. peek leaves the intent in place for the get below.
		waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
		assertTrue(!Property.dialog.isShowing());
		return shadowOf(home).getNextStartedActivity();
	}

	static void choose(Activity a, int row, int item) {
		a.findViewById(row).performClick();
		// Opens the row's choice dialog and clicks the item at the given index in the latest alert
		// dialog.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** 确认页下单，插件按订单付款，成功回首页；返回订单 */
	static JSONObject payOnConfirm(final Activity confirm, String paytype) throws Exception {
		// Clearing first lets the wait below see only intents caused by this click.
		shadowOf(confirm).clearNextStartedActivities();
		confirm.findViewById(R.id.phone_charge_pay).performClick();
		waitFor(() -> shadowOf(confirm).peekNextStartedActivityForResult() != null);
		ShadowActivity.IntentForResult pay = shadowOf(confirm).getNextStartedActivityForResult();
		JSONObject req = new JSONObject(pay.intent.getStringExtra("request")).getJSONObject("reqParam");
		assertEquals(paytype, req.getString("paytype"));
		// The order row is found by the plugin's appOrderid. Its amount must match both payMoney
		// and the second displayInfo entry.
		JSONObject order = server.find("orders", "orderNo", req.getString("appOrderid"));
		assertEquals(order.getString("amount"), req.getString("payMoney"));
		assertEquals(order.getString("amount"), req.getJSONArray("displayInfo").getJSONObject(1).getString("content"));
		// Cleared again so that the next started intent after payment is the return to
		// MainActivity.
		shadowOf(confirm).clearNextStartedActivities();
		PayPluginTest.payInPlugin(confirm, pay.intent);
		assertEquals(MainActivity.class.getName(), shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
		// The row fetched before payment is expected to read status "1" once the plugin has paid.
		assertEquals("1", order.getString("status"));
		return order;
	}

	@Test
	public void qCoinTopUp() throws Exception {
		Intent intent = catalog(R.id.serviceconvenience_qpay_imgbtn);
		assertEquals(QChargeActivity.class.getName(), intent.getComponent().getClassName());
		QChargeActivity form = Robolectric.buildActivity(QChargeActivity.class, intent).setup().get();

		form.findViewById(R.id.qcharge_sure).performClick();
		// Submitting with no denomination is refused with a toast before any other check.
		assertEquals("充值面额未选择，请选择后再进行操作。", ShadowToast.getTextOfLatestToast());
		// Item 1 of the denomination dialog is 30.00.
		choose(form, R.id.qcharge_selectmoney, 1);
		assertEquals("30.00", text(form, R.id.qcharge_money_text));
		((EditText) form.findViewById(R.id.qcharge_number_text)).setText("123456789");
		((EditText) form.findViewById(R.id.qcharge_number_again_text)).setText("123456788");
		form.findViewById(R.id.qcharge_sure).performClick();
		// Mismatched account entries are refused. The second entry is then corrected before
		// submitting again.
		assertEquals("两次输入的账号不一致，请确认后再进行操作。", ShadowToast.getTextOfLatestToast());
		((EditText) form.findViewById(R.id.qcharge_number_again_text)).setText("123456789");
		form.findViewById(R.id.qcharge_sure).performClick();

		Intent next = shadowOf(form).getNextStartedActivity();
		QChargeSecondActivity confirm = Robolectric.buildActivity(QChargeSecondActivity.class, next).setup().get();
		assertEquals(" 123456789", text(confirm, R.id.phone_position_value));
		// The confirm page charges 29.70 for a 30.00 face value, which is 99 percent. The order
		// row's amount must be 29.70 as well.
		assertEquals(" 29.70 元", text(confirm, R.id.phone_charge_count_value));
		JSONObject order = payOnConfirm(confirm, "游戏充值");
		assertEquals("3", order.getString("productType"));
		assertEquals("123456789", order.getString("gameAccount"));
		assertEquals("29.70", order.getString("amount"));

		// 同一页再充一个新号码，两个号码都记进历史
		((EditText) form.findViewById(R.id.qcharge_number_text)).setText("987654321");
		((EditText) form.findViewById(R.id.qcharge_number_again_text)).setText("987654321");
		// A second top-up from the same form with a new account leaves two rows in the qqnumber
		// history table.
		form.findViewById(R.id.qcharge_sure).performClick();
		assertEquals(2, new User_SqliteHelper(form, "shanghuban", null, 2).query("qqnumber").getCount());
	}

	@Test
	public void gameCardPurchase() throws Exception {
		Intent intent = catalog(R.id.serviceconvenience_gamecenter_imgbtn);
		assertEquals(GameCardActivity.class.getName(), intent.getComponent().getClassName());
		GameCardActivity form = Robolectric.buildActivity(GameCardActivity.class, intent).setup().get();

		form.findViewById(R.id.gamecharge_sure).performClick();
		assertEquals("游戏未选择，请选择游戏后再进行操作。", ShadowToast.getTextOfLatestToast());
		// Game item 0, money item 1 and quantity item 1 are picked. The resulting face value of
		// 120.00 is twice the 60 price, so quantity item 1 means two cards.
		choose(form, R.id.gamecard_selectgame, 0);
		assertEquals("魔兽世界", text(form, R.id.gamecard_game_text));
		choose(form, R.id.gamecharge_selectmoney, 1);
		assertEquals("60", text(form, R.id.gamecard_money_text));
		choose(form, R.id.gamecharge_selectnumber, 1);
		form.findViewById(R.id.gamecharge_sure).performClick();

		Intent next = shadowOf(form).getNextStartedActivity();
		// 114.0 is 95 percent of the 120.00 face value. The confirm page shows it with two
		// decimals.
		assertEquals("114.0", next.getStringExtra("productMoney"));
		GameCardSecondActivity confirm = Robolectric.buildActivity(GameCardSecondActivity.class, next).setup().get();
		assertEquals(" 114.00 元", text(confirm, R.id.phone_charge_count_value));
		JSONObject order = payOnConfirm(confirm, "游戏充值");
		assertEquals("2", order.getString("productType"));
		assertEquals("120.00", order.getString("faceMoney"));

		// 交易记录里这笔已付的点卡的详情带两张卡的卡密
		final QueryOrderActivity records = Robolectric.buildActivity(QueryOrderActivity.class).setup().get();
		final ListView list = (ListView) records.findViewById(R.id.orderinfolist);
		// The records list loads in the background, so the test waits until the adapter has at
		// least one row. The paid order must be the first row.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		assertEquals(order.getString("orderNo"), QueryOrderActivity.orderInfos.get(0).getTradeId());
		// getView builds the first row so its orders view can be clicked, which opens the detail
		// page.
		list.getAdapter().getView(0, null, list).findViewById(R.id.orders).performClick();
		waitFor(() -> shadowOf(records).peekNextStartedActivity() != null);
		OrderDetialActivity detail = Robolectric.buildActivity(OrderDetialActivity.class, shadowOf(records).getNextStartedActivity()).setup().get();
		assertEquals("交易成功", text(detail, R.id.game_state_value));
		detail.findViewById(R.id.seegamepws_btn).performClick();
		// The card-key dialog lists one entry per card, two here. The second row must show the
		// cardKey of the order's second card.
		ListView pws = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.orderinfo_detail_gamepwslist);
		assertEquals(2, pws.getAdapter().getCount());
		View second = pws.getAdapter().getView(1, null, pws);
		assertEquals(order.getJSONArray("cards").getJSONObject(1).getString("cardKey"),
				((TextView) second.findViewById(R.id.gamepws_carpws_value)).getText().toString());
	}
}
