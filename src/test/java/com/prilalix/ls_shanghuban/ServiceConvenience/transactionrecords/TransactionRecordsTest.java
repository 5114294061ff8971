/*
 * Drives the transaction-records screens under Robolectric by clicking from the home screen
 * through the convenience screen to the paid-order list, then checks paging and the detail screen
 * for each order type. open() chains three activities, building each one from the Intent that the
 * previous screen started, and returns the list once its data has arrived. detail() clicks the
 * first row of a given product type and builds the detail activity from the Intent that click
 * starts. The list's adapter and orders are static fields of QueryOrderActivity, so assertions
 * read them from the class rather than from the returned instance.
 */
package com.prilalix.ls_shanghuban.ServiceConvenience.transactionrecords;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.prilalix.AppTest;
import com.prilalix.ls_shanghuban.ServiceConvenience.ServiceConvenienceActivity;
import com.prilalix.ls_shanghuban.main.MainActivity;
import com.prilalix.ls_shanghuban.main.R;
import com.prilalix.ls_shanghuban.tools.Property;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** 交易记录：已付订单分页列出，每种订单的详情 */
public class TransactionRecordsTest extends AppTest {

	@Before
	public void setUp() {
		// Runs the base class's login() before each test, so every screen below is opened after
		// it.
		login();
	}

	/** 首页 → 便民生活 → 交易记录 */
	static QueryOrderActivity open() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.management_cash_account_imgbtn).performClick();
		// getNextStartedActivity hands over the Intent that MainActivity's click produced, so the
		// next screen is built with exactly the extras the app sent.
		ServiceConvenienceActivity home = Robolectric.buildActivity(ServiceConvenienceActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		home.findViewById(R.id.serviceconvenience_jiaoyijilu_imgbtn).performClick();
		final QueryOrderActivity list = Robolectric.buildActivity(QueryOrderActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
		// The list fills in asynchronously, so the wait ends only when the static adapter exists,
		// at least one order has arrived and the progress dialog is hidden.
		waitFor(() -> QueryOrderActivity.listItemAdapter != null && QueryOrderActivity.orderInfos.size() > 0 && !Property.dialog.isShowing());
		return list;
	}

	static String text(android.app.Activity a, int id) {
		// Throws ClassCastException if the id is not a TextView.
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void paidOrdersArePaged() throws Exception {
		final QueryOrderActivity list = open();
		// The first page holds 10 orders, and index 0 is the order created at 2015-05-12 09:00:00.
		assertEquals(10, QueryOrderActivity.listItemAdapter.getCount());
		assertEquals("2015-05-12 09:00:00", QueryOrderActivity.orderInfos.get(0).getCreateTime());

		// 滑到底：取第 2 页，共 12 条；再滑就到头了
		list.loadListener.onScrollStateChanged((AbsListView) list.findViewById(R.id.orderinfolist), AbsListView.OnScrollListener.SCROLL_STATE_FLING);
		// The fling loads page 2, which has 2 more orders: 10 + 2 = 12 rows.
		waitFor(() -> QueryOrderActivity.listItemAdapter.getCount() == 12);
		// With all 12 loaded, a second fling loads nothing and only shows the toast checked on the
		// next line.
		list.loadListener.onScrollStateChanged((AbsListView) list.findViewById(R.id.orderinfolist), AbsListView.OnScrollListener.SCROLL_STATE_FLING);
		assertEquals("已加载到最大条数", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
	}

	/** 点记录的一行，等详情页打开 */
	static OrderDetialActivity detail(final QueryOrderActivity list, String productType) throws Exception {
		ListView view = (ListView) list.findViewById(R.id.orderinfolist);
		// Takes the first order whose product type matches; an order with no match ends in the
		// AssertionError below.
		for (int i = 0; i < QueryOrderActivity.orderInfos.size(); i++) {
			if (QueryOrderActivity.orderInfos.get(i).getProductType().equals(productType)) {
				// Clears earlier starts so that the peek below sees only the activity this click
				// launches, not one left by a previous detail() call.
				shadowOf(list).clearNextStartedActivities();
				// getView with a null convertView inflates a fresh row, and the click goes to its
				// inner "orders" view, which is the view that starts the detail screen.
				QueryOrderActivity.listItemAdapter.getView(i, null, view).findViewById(R.id.orders).performClick();
				waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
				Intent intent = shadowOf(list).getNextStartedActivity();
				// The product-type code travels to the detail screen as the "orderType" extra.
				assertEquals(productType, intent.getStringExtra("orderType"));
				return Robolectric.buildActivity(OrderDetialActivity.class, intent).setup().get();
			}
		}
		throw new AssertionError("no order of type " + productType);
	}

	@Test
	public void eachOrderTypeShowsItsDetail() throws Exception {
		QueryOrderActivity list = open();

		// One list serves every lookup; each product-type code makes a different section of
		// OrderDetialActivity visible, for example "1" shows the phone block and "3" the q block.
		OrderDetialActivity phone = detail(list, "1");
		assertEquals(View.VISIBLE, phone.findViewById(R.id.phone).getVisibility());
		assertEquals("交易成功", text(phone, R.id.phone_state_value));
		assertEquals("中国移动", text(phone, R.id.phone_business_value));
		assertEquals("622202****0001", text(phone, R.id.phone_paycard_value));
		assertEquals("中国工商银行", text(phone, R.id.phone_paybank_value));

		OrderDetialActivity q = detail(list, "3");
		assertEquals(View.VISIBLE, q.findViewById(R.id.q).getVisibility());
		assertEquals("123456789", text(q, R.id.q_gamecharge_number_value));
		// Amounts come back formatted with two decimals and the 元 suffix, here 10.00元 charged and
		// 9.90元 paid.
		assertEquals("10.00元", text(q, R.id.q_gamecharge_charge_value));
		assertEquals("9.90元", text(q, R.id.q_gamecharge_chargemoney_value));

		OrderDetialActivity game = detail(list, "2");
		assertEquals(View.VISIBLE, game.findViewById(R.id.game).getVisibility());
		assertEquals("魔兽世界", text(game, R.id.game_name_value));
		assertEquals("2", text(game, R.id.game_number_value));
		assertEquals(View.VISIBLE, game.findViewById(R.id.seegamepws_btn).getVisibility());

		OrderDetialActivity transfer = detail(list, "5");
		assertEquals(View.VISIBLE, transfer.findViewById(R.id.transfer).getVisibility());
		assertEquals("李四", text(transfer, R.id.transfer_transfername_value));
		assertEquals("622260****0123", text(transfer, R.id.transfer_transfercard_value));

		OrderDetialActivity card = detail(list, "6");
		assertEquals(View.VISIBLE, card.findViewById(R.id.card).getVisibility());
		assertEquals("436742****0456", text(card, R.id.card_cardno_value));

		OrderDetialActivity life = detail(list, "7");
		assertEquals(View.VISIBLE, life.findViewById(R.id.lifepayment).getVisibility());
		assertEquals("上海市自来水公司", text(life, R.id.lifepayment_business_value));
		assertEquals("1002003000", text(life, R.id.lifepayment_billKey_value));

		OrderDetialActivity pay = detail(list, "8");
		assertEquals(View.VISIBLE, pay.findViewById(R.id.orderpay).getVisibility());
		assertEquals("BM201505080900000008", text(pay, R.id.orderpay_orderno_value));

		OrderDetialActivity auth = detail(list, "9");
		assertEquals(View.VISIBLE, auth.findViewById(R.id.relnameauth).getVisibility());
		assertEquals("实名认证收费", text(auth, R.id.relnameauth_productname_value));
	}
}
