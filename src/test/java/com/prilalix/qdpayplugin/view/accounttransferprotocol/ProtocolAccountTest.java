/*
 * Exercises the protocol account pages of the plugin, reached from qd_transfer, against the stub
 * server's rows. setUp empties protocolAccounts and logs in, so session() has credentials.
 * openProtocolAccounts then lands on the notice page when no account exists. The first test adds a
 * payer card with three photos taken in a separate camera activity and a login password. The
 * second seeds an account, approves it through a stub endpoint and adds a payee.
 */
package com.prilalix.qdpayplugin.view.accounttransferprotocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.prilalix.ls_shanghuban.main.R;
import com.prilalix.qdpayplugin.QDPayPluginActivity;
import com.prilalix.qdpayplugin.ui.QDView;
import com.prilalix.qdpayplugin.view.PluginViewTest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

import stubs.host.Phone;

/** 协议账户：查询、添加付款卡（三张照片 + 登录密码）、审核状态、列表、添加收款人 */
public class ProtocolAccountTest extends PluginViewTest {
	static final String PAYER = "6222020200000000001", PAYEE = "6222020200000000002";

	@Before
	public void setUp() {
		// With no stored accounts the entry page is the notice page. The first test relies on
		// this, and the second test's seeded row changes it to the list.
		server.db.remove("protocolAccounts");
		login();
	}

	/** 宿主以 qd_transfer 启动插件，再从“更多”进入协议账户 */
	static QDPayPluginActivity openProtocolAccounts() throws Exception {
		// session() reads the logged-in user, so login() in setUp must run before this.
		final QDPayPluginActivity plugin = plugin("qd_transfer", "appSign:\"t\"," + session());
		final QDView transfer = plugin.getQdView();
		transfer.narViewController.getButtonR().performClick();
		// Item 1 of the menu from the right nav button is the protocol account entry. waitFor ends
		// once the plugin has swapped its current view.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		waitFor(() -> plugin.getQdView() != transfer);
		return plugin;
	}

	@Test
	public void addPayerCardWithPhotosAndPasswordThenReviewPending() throws Exception {
		final QDPayPluginActivity plugin = openProtocolAccounts();
		assertTrue(plugin.getQdView() instanceof AddAccountTransferProtocolNoticeView);
		view(plugin, R.id.addaccounttransfernotice_btn).performClick();
		view(plugin, R.id.button1).performClick();
		assertEquals(AddPpaymentCardView.class, plugin.getQdView().getClass());
		((EditText) view(plugin, R.id.payplugin_transfer_edittext2)).setText(PAYER);
		((EditText) view(plugin, R.id.payplugin_transfer_edittext1)).setText("张三");
		((EditText) view(plugin, R.id.payplugin_transfer_edittext21)).setText(PAYEE);
		((EditText) view(plugin, R.id.payplugin_transfer_edittext11)).setText("李四");
		view(plugin, R.id.improveline_btn3).performClick();

		// The photo page runs as its own activity. The test builds it by hand from the intent the
		// plugin started.
		Intent next = shadowOf(plugin).getNextStartedActivity();
		assertEquals(AddPaymentCardCameraView.class.getName(), next.getComponent().getClassName());
		// 拍了身份证就返回：照片随页面删掉
		ActivityController<AddPaymentCardCameraView> left = Robolectric.buildActivity(AddPaymentCardCameraView.class, next).setup();
		left.get().findViewById(R.id.improveline_btn1_re1).performClick();
		assertTrue(Phone.camera(left.get()));
		File idCard = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/a.jpg");
		assertTrue(idCard.exists());
		left.get().findViewById(R.id.nav_btn_back).performClick();
		left.pause().stop().destroy();
		// Destroying the page after taking only one photo deletes that photo file.
		assertFalse(idCard.exists());

		// A second, fresh instance from the same intent takes the three photos that are uploaded.
		final AddPaymentCardCameraView camera = Robolectric.buildActivity(AddPaymentCardCameraView.class, next).setup().get();

		for (int id : new int[] { R.id.improveline_btn1_re1, R.id.improveline_btn2_re2, R.id.improveline_btn2_re3 }) {
			camera.findViewById(id).performClick();
			assertTrue(Phone.camera(camera));
		}
		camera.findViewById(R.id.improveline_btn3).performClick();
		waitFor(() -> camera.isFinishing());
		// Only one upload row is expected, because the abandoned first page never uploaded.
		JSONObject photos = server.rows("protocolPhotos").getJSONObject(0);
		assertEquals(PAYER, photos.getString("card"));
		assertEquals(3, photos.getJSONObject("photos").length());

		assertTrue(plugin.getQdView() instanceof AddPaymentCardConfirmView);
		view(plugin, R.id.addpaymentcardconfirm_btn3).performClick();
		// A wrong login password first, which must give the "登录密码错误" alert. The next attempt uses
		// the right PASSWORD.
		dialog(R.id.textView2, "abc124");
		waitFor(() -> "登录密码错误".equals(alertText()));
		view(plugin, R.id.addpaymentcardconfirm_btn3).performClick();
		dialog(R.id.textView2, PASSWORD);
		waitFor(() -> plugin.getQdView() instanceof AccountTransferProtocolSuccView);
		JSONObject account = server.find("protocolAccounts", "payerCard", PAYER);
		// A newly submitted account is stored with state "0017" and carries the payee typed on the
		// card page.
		assertEquals("0017", account.getString("state"));
		assertEquals(PAYEE, account.getJSONArray("payees").getJSONObject(0).getString("收款卡号"));

		view(plugin, R.id.payplugin_realnameauthenticationsucc_button2).performClick();
		waitFor(() -> "协议账户资料审核中!".equals(((TextView) view(plugin, R.id.textview1)).getText().toString()));
	}

	@Test
	public void approvedAccountIsListedAndTakesAPayee() throws Exception {
		// Seeds an already submitted account directly in the server's rows, with one payee.
		server.rows("protocolAccounts").put(new JSONObject().put("userNo", "U0001").put("name", "安卓")
				.put("payerCard", "6222020200000000009").put("payerName", "张三").put("bankName", "中国工商银行")
				.put("cardType", "1").put("state", "0017").put("reason", "").put("submitted", "2015-06-01 10:00:00")
				.put("approved", "").put("monthLimit", "50000.00")
				.put("payees", new JSONArray().put(new JSONObject().put("收款卡号", PAYEE).put("收款人姓名", "李四"))));
		// The GET is made only for its effect on the server. The stream is closed unread, with
		// result=1 approving the seeded card.
		InputStream in = new URL(server.url() + "/stub/protocolReview?card=6222020200000000009&result=1").openStream();
		in.close();

		final QDPayPluginActivity plugin = openProtocolAccounts();
		assertTrue(plugin.getQdView() instanceof AccountTransferProtocolListView);
		GridView list = (GridView) view(plugin, R.id.accounttransferprotocollist_gridview);
		int at = 0;
		// Scans the adapter for the seeded card, since other rows may come first.
		while (!"6222020200000000009".equals(((QueryProtocolAccountsStateBean) list.getAdapter().getItem(at)).getFukuankahao())) {
			at++;
		}
		// The row's view comes from the adapter itself, as a real tap on a grid cell would supply
		// one.
		list.performItemClick(list.getAdapter().getView(at, null, list), at, at);
		waitFor(() -> plugin.getQdView() instanceof AccountTransferProtocolTransferView);
		assertEquals(3, ((GridView) view(plugin, R.id.accounttransferprotocoltransfer_gridview)).getAdapter().getCount());

		plugin.getQdView().narViewController.getButtonR().performClick();
		// Item 0 opens the payee dialog. Its name field is textView2, and dialog() fills the card
		// field textView3 and presses button1. A password dialog follows.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Dialog payee = ShadowDialog.getLatestDialog();
		((EditText) payee.findViewById(R.id.textView2)).setText("王五");
		dialog(R.id.textView3, "6222020200000000003");
		dialog(R.id.textView2, PASSWORD);
		final JSONArray payees = server.find("protocolAccounts", "payerCard", "6222020200000000009").getJSONArray("payees");
		// Waits until the server's record for the seeded card holds a second payee.
		waitFor(() -> payees.length() == 2);
		assertEquals("王五", payees.getJSONObject(1).getString("收款人姓名"));
	}
}
