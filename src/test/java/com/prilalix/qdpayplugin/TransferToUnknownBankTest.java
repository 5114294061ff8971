package com.prilalix.qdpayplugin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;
import android.widget.EditText;

import com.prilalix.AppTest;
import com.prilalix.qdpayplugin.ui.view.transfer.QDTransferBankMessageView;
import com.prilalix.qdpayplugin.ui.view.transfer.QDTransferConfirmMessageView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** 转账到服务器不认识开户行的卡：填写收款银行后接着选到账时间，订单和收款卡带着这个银行名称 */
public class TransferToUnknownBankTest extends AppTest {
	static final String PAYEE = "6228480000000000019";

	@After
	public void close() {
		PayPluginTest.plugin.pause().stop().destroy();
	}

	@Test
	public void typedBankNameGoesOnToArrivalTimeAndIntoTheOrder() throws Exception {
		login();
		QDPayPluginActivity a = PayPluginTest.start("qd_transfer", PayPluginTest.transferParam());
		((EditText) PayPluginTest.top(a, "payplugin_transfer_edittext1")).setText("王五");
		((EditText) PayPluginTest.top(a, "payplugin_transfer_edittext2")).setText(PAYEE);
		((EditText) PayPluginTest.top(a, "payplugin_transfer_edittext3")).setText("100.00");
		((EditText) PayPluginTest.top(a, "payplugin_transfer_edittext4")).setText(PHONE);
		((EditText) PayPluginTest.top(a, "payplugin_transfer_edittext7")).setText("张三");
		((CheckBox) PayPluginTest.top(a, "payplugin_transfer_checkBox1")).setChecked(true);
		PayPluginTest.top(a, "payplugin_transfer_edittext6").performClick();
		waitFor(() -> PayPluginTest.showing(a, QDTransferBankMessageView.class));
		((EditText) PayPluginTest.top(a, "payplugin_bankmessage_edittext1")).setText("某某农村信用社");
		PayPluginTest.top(a, "payplugin_bankmessage_button1").performClick();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		PayPluginTest.top(a, "payplugin_transfer_button2").performClick();
		waitFor(() -> PayPluginTest.showing(a, QDTransferConfirmMessageView.class));
		assertEquals("某某农村信用社", PayPluginTest.lastOrder("transfer").getString("@收款人银行名称"));

		assertEquals(1, PayPluginTest.captchaSwipePin(a, "transfer").getInt("rescode"));
		assertEquals("某某农村信用社", server.find("bankCards", "cardNo", PAYEE).getString("bankName"));
	}
}
