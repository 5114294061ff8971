/*
 * Robolectric tests cover the sold-notes list and the screens it leads to: paging, searches by
 * amount and by date, the detail page, cancel and refund forms, and urgent settlement. Before each
 * test the users, sales and ledger collections are reset from a new stub server's seed, because
 * the flows change balances and sale rows. Screens are opened through open(), which waits for the
 * shared loading dialog to close, and the list's contents are read from the static list the list
 * screen fills. Money checks compare the user's balance strings on the server against values that
 * follow from the seeded amounts.
 */
package com.prilalix.ls_shanghuban.soldnote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.prilalix.AppTest;
import com.prilalix.ls_shanghuban.bean.SoldNoteBean;
import com.prilalix.ls_shanghuban.main.R;
import com.prilalix.ls_shanghuban.tools.Property;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubs.server.StubServer;

/** 已售笔记：列表翻页、按日期/金额搜索、详情、撤销、退款、加急结算 */
public class SoldNoteActivityTest extends AppTest {
	/**
	 * Seeded sale numbers, one used for each flow: cancel, refund and urgent settlement.
	 */
	static final String CANCELLABLE = "S20261120100001", REFUNDABLE = "S20261125143002", URGENT = "S20261210091503";

	@Before
	public void freshState() throws Exception {
		// A new StubServer's db holds the seed data; only these three collections are replaced, so
		// changes to any other collection carry over between tests.
		JSONObject seed = new StubServer().db;
		for (String c : new String[] { "users", "sales", "ledger" }) {
			server.db.put(c, seed.getJSONArray(c));
		}
		login();
	}

	static void loaded() throws Exception {
		// Property.dialog is the shared loading dialog; a screen counts as loaded once it is no
		// longer showing.
		waitFor(() -> !Property.dialog.isShowing());
	}

	static <T extends android.app.Activity> T open(Class<T> screen, Intent intent) throws Exception {
		// setClass sets the component, so both a bare intent and one taken from a started-activity
		// queue open the given screen.
		T activity = Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen))
				.setup().get();
		loaded();
		return activity;
	}

	static SoldNoteActivity list(String immediatelyMark) throws Exception {
		return open(SoldNoteActivity.class, new Intent().putExtra("immediatelyMark", immediatelyMark));
	}

	static List<String> shown() {
		List<String> numbers = new ArrayList<String>();
		// arrayListSoldNoteBean is static, so it holds whatever the most recently loaded list put
		// there.
		for (SoldNoteBean b : SoldNoteActivity.arrayListSoldNoteBean) {
			numbers.add(b.getTransactionNumber());
		}
		return numbers;
	}

	/** 点列表里交易编号为 no 的一行，打开它的详情 */
	static SoldNoteDetailActivity detail(SoldNoteActivity list, String no) throws Exception {
		GridView grid = (GridView) list.findViewById(R.id.soldnote_gridview);
		// The row is found by its index in the static list, which assumes the adapter shows rows
		// in the same order.
		grid.getAdapter().getView(shown().indexOf(no), null, grid).performClick();
		return open(SoldNoteDetailActivity.class, shadowOf(list).getNextStartedActivity());
	}

	static JSONObject sale(String no) {
		return server.find("sales", "交易编号", no);
	}

	static String balance(String key) throws Exception {
		return server.find("users", "phone", PHONE).getJSONObject("status").getString(key);
	}

	static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static CancelAndRefundActivity form(SoldNoteDetailActivity detail, String name, String phone) throws Exception {
		// The same button opens the form for a cancel or a refund, depending on the sale.
		detail.findViewById(R.id.soldnotedetail_btn1).performClick();
		CancelAndRefundActivity form = open(CancelAndRefundActivity.class, shadowOf(detail).getNextStartedActivity());
		((EditText) form.findViewById(R.id.cancelandrefund_username_edit)).setText(name);
		((EditText) form.findViewById(R.id.cancelandrefund_phonenumber_edit)).setText(phone);
		return form;
	}

	@Test
	public void listLoadsTenRowsAPageNewestFirst() throws Exception {
		JSONArray sales = server.rows("sales");
		for (int i = 1; i <= 10; i++) {
			JSONObject row = StubServer.copy(sale(CANCELLABLE));
			// Adds ten copies of the cancellable sale with new numbers, so with the three seeded
			// rows there are thirteen, three more than one page.
			sales.put(row.put("交易编号", "S2026100" + i).put("交易时间", "2026-10-0" + (i % 9 + 1) + " 08:00:00"));
		}
		SoldNoteActivity list = list("0");
		assertEquals(10, SoldNoteActivity.arrayListSoldNoteBean.size());
		// The assertions expect rows in reverse order of insertion: the last copy added comes
		// first and the first seeded sale is last, at index 12.
		assertEquals("S202610010", shown().get(0));
		GridView grid = (GridView) list.findViewById(R.id.soldnote_gridview);
		View row = grid.getAdapter().getView(0, null, grid);
		assertEquals("100.00元", ((TextView) row.findViewById(R.id.cashaccount_amount)).getText().toString());

		// Reports the last of ten rows as visible and then an idle scroll, which loads the next
		// page: 10 + 3 = 13 rows.
		list.loadListener.onScroll(grid, 0, 10, 10);
		list.loadListener.onScrollStateChanged(grid, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		loaded();
		assertEquals(13, SoldNoteActivity.arrayListSoldNoteBean.size());
		assertEquals(CANCELLABLE, shown().get(12));
	}

	@Test
	public void searchesByAmountAndByDate() throws Exception {
		SoldNoteActivity list = list("0");
		list.findViewById(R.id.soldnote_data).performClick();
		// The search button opens a chooser; button2 picks the amount search.
		ShadowDialog.getLatestDialog().findViewById(R.id.button2).performClick();
		Dialog money = ShadowDialog.getLatestDialog();
		money.findViewById(R.id.button1).performClick();
		assertEquals("请输入搜索金额", ShadowToast.getTextOfLatestToast());
		EditText amount = (EditText) money.findViewById(R.id.dialog_searchmoney);
		amount.setText("200.00");
		money.findViewById(R.id.button1).performClick();
		loaded();
		// Two seeded sales are worth 200.00, and they come back in list order.
		assertEquals(List.of(URGENT, REFUNDABLE), shown());

		list.findViewById(R.id.soldnote_data).performClick();
		// button1 on the same chooser picks the date search.
		ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
		Dialog dates = ShadowDialog.getLatestDialog();
		dates.findViewById(R.id.enterdata_btn).performClick();
		assertEquals("请选择开始日期", ShadowToast.getTextOfLatestToast());
		// The month argument is zero-based, so passing 10 makes the text show month 11.
		pick(dates, R.id.button1, 2026, 10, 20);
		pick(dates, R.id.button2, 2026, 10, 1);
		assertEquals("2026-11-20", ((TextView) dates.findViewById(R.id.startdata_text)).getText().toString());
		dates.findViewById(R.id.enterdata_btn).performClick();
		// An end date earlier than the start date is refused before any request.
		assertEquals("开始时间不能大于结束时间", ShadowToast.getTextOfLatestToast());
		pick(dates, R.id.button2, 2026, 10, 25);
		dates.findViewById(R.id.enterdata_btn).performClick();
		loaded();
		// The end day is included, so the refundable sale on that day is in the result.
		assertEquals(List.of(REFUNDABLE, CANCELLABLE), shown());
	}

	/** 日期对话框的按钮打开日期选择器，选定 year-(month+1)-day */
	static void pick(Dialog dates, int button, int year, int month, int day) {
		dates.findViewById(button).performClick();
		// Idling the main looper lets the picker dialog appear before it is read, and lets the
		// date callback update the text after confirming.
		ShadowLooper.idleMainLooper();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(year, month, day);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void detailThenCancelTheSale() throws Exception {
		SoldNoteDetailActivity detail = detail(list("0"), CANCELLABLE);
		assertEquals("中国工商银行(借记卡)", text(detail, R.id.soldnotedetail_paymentcardtype_context));
		assertEquals("100.00元", text(detail, R.id.soldnotedetail_paymentmoney_context));
		assertEquals("未结算", text(detail, R.id.soldnotedetail_settlementstatus_context));
		assertEquals("撤销交易", text(detail, R.id.soldnotedetail_btn1));

		CancelAndRefundActivity form = form(detail, "", "13900139000");
		assertEquals("交易撤销", text(form, R.id.cancelandrefund_title));
		// The login password row is hidden for a cancel; the refund form needs it.
		assertEquals(View.GONE, form.findViewById(R.id.cancelandrefund_loginpasw_re).getVisibility());
		form.findViewById(R.id.cancelandrefund_next).performClick();
		assertEquals("持卡人姓名不能为空，请确认后再操作", ShadowToast.getTextOfLatestToast());
		((EditText) form.findViewById(R.id.cancelandrefund_username_edit)).setText("李四");
		form.findViewById(R.id.cancelandrefund_next).performClick();
		loaded();

		assertEquals("撤销申请已提交", ShadowToast.getTextOfLatestToast());
		assertEquals("已撤销", sale(CANCELLABLE).getString("交易状态"));
		// Cancelling the 100.00 sale takes it out of the pending amount, which the seed makes
		// 300.00, leaving 200.00.
		assertEquals("200.00", balance("待结算货款"));
		Intent again = shadowOf(form).getNextStartedActivity();
		// The form restarts the list with mark "0".
		assertEquals("0", again.getStringExtra("immediatelyMark"));
	}

	@Test
	public void refundNeedsTheLoginPassword() throws Exception {
		SoldNoteDetailActivity detail = detail(list("0"), REFUNDABLE);
		assertEquals("已结算", text(detail, R.id.soldnotedetail_settlementstatus_context));
		CancelAndRefundActivity form = form(detail, "李四", "13900139000");
		assertEquals("退款", text(form, R.id.cancelandrefund_title));
		EditText money = (EditText) form.findViewById(R.id.cancelandrefund_money_edit);
		EditText password = (EditText) form.findViewById(R.id.cancelandrefund_loginpasw_edit);
		money.setText("50.00");
		form.findViewById(R.id.cancelandrefund_next).performClick();
		assertEquals("登录密码不能为空，请填写后再进行操作", ShadowToast.getTextOfLatestToast());

		password.setText("abc124");
		form.findViewById(R.id.cancelandrefund_next).performClick();
		loaded();
		// A wrong password is refused by the server in a dialog, and no refund amount is written.
		assertEquals("登录密码错误", dialogText());
		assertEquals("", sale(REFUNDABLE).getString("退款金额"));

		password.setText(PASSWORD);
		form.findViewById(R.id.cancelandrefund_next).performClick();
		loaded();
		assertEquals("退款申请已提交", ShadowToast.getTextOfLatestToast());
		assertEquals("50.00", sale(REFUNDABLE).getString("退款金额"));
		// The 50.00 refund comes out of the available amount, 1000.00 in the seed, leaving 950.00.
		assertEquals("950.00", balance("可提取货款"));
		// 列表重开时带着 immediatelyMark，有行时不再出错
		SoldNoteActivity again = open(SoldNoteActivity.class, shadowOf(form).getNextStartedActivity());
		assertEquals(3, SoldNoteActivity.arrayListSoldNoteBean.size());
		assertEquals("0", again.getIntent().getStringExtra("immediatelyMark"));
	}

	@Test
	public void expeditedSettlementMovesTheMoney() throws Exception {
		// With mark "1" the list shows only the sale that can be settled urgently.
		SoldNoteActivity list = list("1");
		assertEquals(List.of(URGENT), shown());
		SoldNoteDetailActivity detail = detail(list, URGENT);
		assertEquals(View.VISIBLE, detail.findViewById(R.id.soldnotedetail_btn2).getVisibility());
		detail.findViewById(R.id.soldnotedetail_btn2).performClick();
		ImmediateSettlementActivity settle = open(ImmediateSettlementActivity.class,
				shadowOf(detail).getNextStartedActivity());
		assertEquals("200.00元", text(settle, R.id.immediatesettlement_extractionmoney_context));
		assertEquals("2.00元", text(settle, R.id.immediatesettlement_extractionaccount_context));
		// The fee is taken from the amount: 200.00 - 2.00 = 198.00, whichever labels the values
		// are shown under.
		assertEquals("198.00元", text(settle, R.id.immediatesettlement_applicationtime_context));

		settle.findViewById(R.id.immediatesettlement_btn).performClick();
		loaded();
		assertEquals("加急结算成功", dialogText());
		// The net 198.00 is added to the available 1000.00, making 1198.00, and the 200.00 leaves
		// pending, making 300.00 - 200.00 = 100.00.
		assertEquals("1198.00", balance("可提取货款"));
		assertEquals("100.00", balance("待结算货款"));
		assertEquals("2", sale(URGENT).getString("结算状态"));

		((Button) ShadowDialog.getLatestDialog().findViewById(R.id.button1)).performClick();
		open(SoldNoteActivity.class, shadowOf(settle).getNextStartedActivity());
		// The list opened after settling is empty, because the only sale that could be settled
		// urgently now has settlement status "2".
		assertTrue(shown().isEmpty());
	}
}
