/*
 * Exercises the account-details menu and the screens it opens: the balance overview, income and
 * expense entries with their detail, the wealth-value list and deduction switch, and withdrawal
 * records with their detail. Each test first restores the server's users collection and logs in.
 * fromMenu() builds the menu, clicks one item, checks which screen the Intent targets and opens it
 * through open(). open() waits until the progress dialog is hidden, which is the signal that a
 * screen's data has loaded. row() and text() read rendered GridView rows.
 */
package com.prilalix.ls_shanghuban.accountdetails;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.prilalix.AppTest;
import com.prilalix.ls_shanghuban.main.MainActivity;
import com.prilalix.ls_shanghuban.main.R;
import com.prilalix.ls_shanghuban.tools.Property;
import com.prilalix.ls_shanghuban.wealthvalue.WealthValueActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

/** 账户明细：菜单、账户概览、收支明细及详情、财富值明细与抵扣开关、提现记录及详情 */
public class AccountDetailsActivityTest extends AppTest {

	@Before
	public void freshState() throws Exception {
		// Copies a freshly seeded users array into the shared server, so changes to the wealth
		// switch made by one test do not reach the next.
		server.db.put("users", new StubServer().db.getJSONArray("users"));
		login();
	}

	static <T extends Activity> T open(Class<T> screen, Intent intent) throws Exception {
		// setClass points the Intent at the requested screen, so open() accepts either a started
		// Intent or an empty one.
		T activity = Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen))
				.setup().get();
		waitFor(() -> !Property.dialog.isShowing());
		return activity;
	}

	/** 菜单的一项打开的界面 */
	static <T extends Activity> T fromMenu(int item, Class<T> screen) throws Exception {
		AccountDetailsActivity menu = Robolectric.buildActivity(AccountDetailsActivity.class).setup().get();
		menu.findViewById(item).performClick();
		Intent next = shadowOf(menu).getNextStartedActivity();
		// Fails early if the menu item started some other screen than expected.
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return open(screen, next);
	}

	static View row(Activity a, int grid, int position) {
		GridView g = (GridView) a.findViewById(grid);
		// A null convertView makes the adapter inflate a new row, which the test can read and
		// click without the grid being laid out.
		return g.getAdapter().getView(position, null, g);
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	@Test
	public void overviewShowsTheBalancesFirst() throws Exception {
		AccountOverviewDetailActivity overview = fromMenu(R.id.accountdetail_accountoverview_Re,
				AccountOverviewDetailActivity.class);
		GridView grid = (GridView) overview.findViewById(R.id.accountoverviewdetail_gridview);
		// The overview grid has 2 rows; row 0 holds the current balances.
		assertEquals(2, grid.getAdapter().getCount());
		View now = row(overview, R.id.accountoverviewdetail_gridview, 0);
		assertEquals("300.00元", text(now, R.id.accountoverviewdetail_gridview_context1));
		assertEquals("1000.00元", text(now, R.id.accountoverviewdetail_gridview_context2));
		// The fourth field shows 1300.00元, which is the sum of the 300.00元 and 1000.00元 shown
		// before it.
		assertEquals("1300.00元", text(now, R.id.accountoverviewdetail_gridview_context4));
	}

	@Test
	public void incomeAndExpenseTabsAndAnEntrysDetail() throws Exception {
		PaymentDetailsActivity list = fromMenu(R.id.accountdetail_paymentdetails_Re, PaymentDetailsActivity.class);
		// All 3 entries are listed first; the "in" tab reloads the static list with 2 entries and
		// the "out" tab with 1, and 2 + 1 = 3.
		assertEquals(3, PaymentDetailsActivity.arrayPaymentDetails.size());
		list.findViewById(R.id.paymentdetails_in).performClick();
		waitFor(() -> !Property.dialog.isShowing());
		assertEquals(2, PaymentDetailsActivity.arrayPaymentDetails.size());
		list.findViewById(R.id.paymentdetails_out).performClick();
		waitFor(() -> !Property.dialog.isShowing());
		assertEquals(1, PaymentDetailsActivity.arrayPaymentDetails.size());
		View out = row(list, R.id.paymentdetails_gridview, 0);
		assertEquals("提取货款", text(out, R.id.paymentdetails_type));
		assertEquals("300.00元", text(out, R.id.paymentdetails_amount));

		// Clicking the row starts the entry's detail screen, built on the next line from that
		// Intent.
		out.performClick();
		PaymentTwoActivity detail = open(PaymentTwoActivity.class, shadowOf(list).getNextStartedActivity());
		// The detail values are read through the decor view because text() takes a View.
		assertEquals("开户行", text(detail.getWindow().getDecorView(), R.id.paymenttwo_text1));
		assertEquals("中国建设银行", text(detail.getWindow().getDecorView(), R.id.paymenttwo_context1));
		assertEquals("6217000010000000001", text(detail.getWindow().getDecorView(), R.id.paymenttwo_context3));
	}

	@Test
	public void wealthListAndDeductionSwitch() throws Exception {
		WealthDetailActivity list = fromMenu(R.id.accountdetail_wealthdetail_Re, WealthDetailActivity.class);
		assertEquals("财富值明细", text(list.getWindow().getDecorView(), R.id.paymentdetail_title));
		// The wealth list reuses the payment-details layout, so its ids are the paymentdetails
		// ones.
		assertEquals(2, ((GridView) list.findViewById(R.id.paymentdetails_gridview)).getAdapter().getCount());
		assertEquals("20点", text(row(list, R.id.paymentdetails_gridview, 0), R.id.paymentdetails_amount));

		// 首页进入时刷新（接口 30）把状态行填进 userInfoBean；首页的财富值一栏打开财富值界面，它读 userInfoBean
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(() -> !Property.dialog.isShowing());
		home.findViewById(R.id.home_wealthvalue_re).performClick();
		WealthValueActivity wealth = open(WealthValueActivity.class, shadowOf(home).getNextStartedActivity());
		assertEquals("120点/可用120点", text(wealth.getWindow().getDecorView(), R.id.extractionpayment_context1));
		// The status object is fetched once before the toggles, so the assertions below pass only
		// if the server updates this same object in place.
		JSONObject status = server.find("users", "phone", PHONE).getJSONObject("status");
		// The first click turns deduction on (flag "1") and the second turns it off again (flag
		// "0").
		wealth.findViewById(R.id.monitored_switch).performClick();
		waitFor(() -> !Property.dialog.isShowing());
		assertEquals("财富值抵扣已开启", ShadowToast.getTextOfLatestToast());
		assertEquals("1", status.getString("财富值开关标识"));
		wealth.findViewById(R.id.monitored_switch).performClick();
		waitFor(() -> !Property.dialog.isShowing());
		assertEquals("财富值抵扣已关闭", ShadowToast.getTextOfLatestToast());
		assertEquals("0", status.getString("财富值开关标识"));
	}

	@Test
	public void withdrawalRecordsAndAFailedOnesDetail() throws Exception {
		ExtractionPaymentRecordsActivity list = fromMenu(R.id.accountdetail_extractionpaymentrecords_Re,
				ExtractionPaymentRecordsActivity.class);
		assertEquals(2, ExtractionPaymentRecordsActivity.arrayExtractionPaymentRecordsBean.size());
		// Row 0 is the failed withdrawal and row 1 the successful one.
		View failed = row(list, R.id.extractionpaymentrecords_gridview, 0);
		assertEquals("提取失败", text(failed, R.id.extractionpaymentrecords_gridview_result));
		assertEquals("提取成功", text(row(list, R.id.extractionpaymentrecords_gridview, 1),
				R.id.extractionpaymentrecords_gridview_result));

		failed.performClick();
		ExtractionPaymentRecordsDetailActivity detail = open(ExtractionPaymentRecordsDetailActivity.class,
				shadowOf(list).getNextStartedActivity());
		View screen = detail.getWindow().getDecorView();
		assertEquals("提取失败", text(screen, R.id.extractionpaymentrecordsdetail_extractioncondition_context));
		assertEquals("银行卡状态异常", text(screen, R.id.extractionpaymentrecordsdetail_error_context));
		// For a failed withdrawal the detail screen hides the arrival-time row and shows the error
		// reason.
		assertEquals(View.GONE, screen.findViewById(R.id.extractionpaymentrecordsdetail_timearrive_Re).getVisibility());
	}
}
