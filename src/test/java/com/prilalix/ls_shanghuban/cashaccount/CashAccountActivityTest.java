/*
 * Covers the withdrawal-account screens: the card list, a card's detail, setting a default card,
 * deleting a card and adding one. Each test restores the server's cashAccounts collection and logs
 * in. detail() opens a fresh list and clicks one row; confirm() presses a detail button, accepts
 * the confirmation dialog, waits for the server's reply and returns the Intent that reopens the
 * list. Tests then check both the server rows and the list built from that Intent.
 */
package com.prilalix.ls_shanghuban.cashaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.prilalix.AppTest;
import com.prilalix.ls_shanghuban.main.R;
import com.prilalix.ls_shanghuban.tools.Property;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

/** 提现账户：列表、详情、设为默认、删除、添加银行卡 */
public class CashAccountActivityTest extends AppTest {

	@Before
	public void freshState() throws Exception {
		// Reseeds only cashAccounts, so a set-default, delete or add in one test does not leave
		// the next with changed cards.
		server.db.put("cashAccounts", new StubServer().db.getJSONArray("cashAccounts"));
		login();
	}

	static <T extends Activity> T open(Class<T> screen, Intent intent) throws Exception {
		// setClass retargets the Intent, so open() works with both started Intents and new
		// Intent().
		T activity = Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen))
				.setup().get();
		waitFor(() -> !Property.dialog.isShowing());
		return activity;
	}

	static View row(CashAccountActivity list, int position) {
		GridView grid = (GridView) list.findViewById(R.id.cashaccount_gridview);
		return grid.getAdapter().getView(position, null, grid);
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** 列表里第 position 张卡的详情 */
	static CashAccountDetailActivity detail(int position) throws Exception {
		// Each call builds its own list, so earlier clicks leave no started Intent behind.
		CashAccountActivity list = open(CashAccountActivity.class, new Intent());
		row(list, position).performClick();
		return open(CashAccountDetailActivity.class, shadowOf(list).getNextStartedActivity());
	}

	/** 详情上的按钮，再在确认框里点确定；答复后重开的列表 */
	static Intent confirm(CashAccountDetailActivity detail, int button) throws Exception {
		detail.findViewById(button).performClick();
		// button1 is the confirm button of the latest dialog; the wait after it covers the server
		// call it makes.
		ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
		waitFor(() -> !Property.dialog.isShowing());
		// Null if the confirmation led to no new screen.
		return shadowOf(detail).getNextStartedActivity();
	}

	@Test
	public void listAndDetail() throws Exception {
		CashAccountActivity list = open(CashAccountActivity.class, new Intent());
		assertEquals(2, ((GridView) list.findViewById(R.id.cashaccount_gridview)).getAdapter().getCount());
		View first = row(list, 0);
		assertEquals("中国建设银行", text(first, R.id.bank_name));
		assertEquals("尾号：0001", text(first, R.id.card_num));
		// Only the default card shows card_moren: here the first of the 2 cards.
		assertEquals(View.VISIBLE, first.findViewById(R.id.card_moren).getVisibility());
		assertEquals(View.GONE, row(list, 1).findViewById(R.id.card_moren).getVisibility());

		CashAccountDetailActivity detail = detail(0);
		View screen = detail.getWindow().getDecorView();
		assertEquals("中国建设银行", text(screen, R.id.cashaccountdetail_logo_text));
		assertEquals("张三", text(screen, R.id.cashaccountdetail_username_text));
		// The set-default button is hidden on the card that is already the default.
		assertEquals(View.GONE, screen.findViewById(R.id.cashaccountdetail_btn1).getVisibility());
	}

	@Test
	public void setTheSecondCardAsDefault() throws Exception {
		Intent next = confirm(detail(1), R.id.cashaccountdetail_btn1);
		assertEquals(CashAccountActivity.class.getName(), next.getComponent().getClassName());
		// In this data priority "0" marks the default card, so the two cards swap from C0001 to
		// C0002.
		assertEquals("0", server.find("cashAccounts", "Gid", "C0002").getString("优先级"));
		assertEquals("1", server.find("cashAccounts", "Gid", "C0001").getString("优先级"));
		CashAccountActivity list = open(CashAccountActivity.class, next);
		// The list keeps C0002 at row 1 and moves the default mark there, so row order does not
		// follow priority.
		assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.card_moren).getVisibility());
	}

	@Test
	public void deleteACard() throws Exception {
		Intent next = confirm(detail(1), R.id.cashaccountdetail_btn2);
		assertEquals(CashAccountActivity.class.getName(), next.getComponent().getClassName());
		// find returns null once the row is gone from the server.
		assertNull(server.find("cashAccounts", "Gid", "C0002"));
		CashAccountActivity list = open(CashAccountActivity.class, next);
		assertEquals(1, ((GridView) list.findViewById(R.id.cashaccount_gridview)).getAdapter().getCount());
	}

	@Test
	public void addACard() throws Exception {
		CashAccountActivity list = open(CashAccountActivity.class, new Intent());
		list.findViewById(R.id.cashaccount_add_btn).performClick();
		AddCardNumberActivity add = open(AddCardNumberActivity.class, shadowOf(list).getNextStartedActivity());
		assertEquals("张三", ((TextView) add.findViewById(R.id.addcardnumber_text2)).getText().toString());
		EditText number = (EditText) add.findViewById(R.id.addcardnumber_cardnumber);
		number.setText("622202020000");
		// A 12-digit number is refused locally with a toast and no server call.
		add.findViewById(R.id.addcardnumber_next_btn).performClick();
		assertEquals("您输入的银行卡号格式有误，请确认后再进行操作", ShadowToast.getTextOfLatestToast());

		number.setText("6222020200000000099");
		add.findViewById(R.id.addcardnumber_next_btn).performClick();
		waitFor(() -> !Property.dialog.isShowing());
		// The 19-digit number is accepted; the success view shows the bank and the last four
		// digits, 0099.
		assertEquals("中国工商银行", ((TextView) add.findViewById(R.id.bank_name)).getText().toString());
		assertEquals("尾号：0099", ((TextView) add.findViewById(R.id.card_num)).getText().toString());
		// A new card gets priority "1", so it is not made the default.
		assertEquals("1", server.find("cashAccounts", "银行卡号", "6222020200000000099").getString("优先级"));

		add.findViewById(R.id.addcardnumbersuccess_sure).performClick();
		CashAccountActivity again = open(CashAccountActivity.class, shadowOf(add).getNextStartedActivity());
		// 2 seeded cards plus the new one give 3 rows.
		assertEquals(3, ((GridView) again.findViewById(R.id.cashaccount_gridview)).getAdapter().getCount());
	}
}
