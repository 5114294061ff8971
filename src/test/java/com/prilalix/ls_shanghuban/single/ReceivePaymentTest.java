/*
 * Robolectric tests walk the collection flow from the amount keypad to each payment method,
 * checking both the screens and the stub server's stored rows. For card payments, helpers run in a
 * fixed order: single() confirms an amount, plugin() catches the intent for the payment plugin and
 * builds the plugin from it, swipe() connects a reader, pin() enters the PIN, and result() reads
 * what the plugin returns. The static request field is shared by these helpers and by the tests,
 * which hand the plugin's result back to the collection screen through it. WeChat and Alipay tests
 * drive their own screens, and server-side effects are checked as differences from values read
 * before paying.
 */
package com.prilalix.ls_shanghuban.single;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.prilalix.adx.o13.QDLink;
import com.prilalix.AppTest;
import com.prilalix.ls_shanghuban.main.MainActivity;
import com.prilalix.ls_shanghuban.main.R;
import com.prilalix.qdpayplugin.QDPayPluginActivity;
import com.prilalix.qdpayplugin.sign.SignActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.math.BigDecimal;
import java.net.URL;

import stubs.host.AlipayPosService;
import stubs.host.Phone;

/** 收款：金额键盘，刷卡（支付插件：密码正确、密码错误、取消），微信支付（已付、等待中），支付宝声波支付 */
public class ReceivePaymentTest extends AppTest {

	@Before
	public void session() {
		// The collection screens need a logged-in user, and the Alipay stub must be installed
		// before any screen binds to it.
		login();
		// 这部手机装有支付宝收银应用（收款方式页一打开就绑定它的服务）
		AlipayPosService.install();
	}

	/**
	 * Builds a new keypad screen and clicks one key per character; '.' goes to the decimal key and
	 * digits go through keyId.
	 */
	static SingleMainActivity keypad(String keys) {
		SingleMainActivity keypad = Robolectric.buildActivity(SingleMainActivity.class).setup().get();
		for (char k : keys.toCharArray()) {
			keypad.findViewById(k == '.' ? R.id.singlemain_dian : keyId(k)).performClick();
		}
		return keypad;
	}

	static int keyId(char k) {
		int[] ids = { R.id.singlemain_0, R.id.singlemain_1, R.id.singlemain_2, R.id.singlemain_3, R.id.singlemain_4,
				R.id.singlemain_5, R.id.singlemain_6, R.id.singlemain_7, R.id.singlemain_8, R.id.singlemain_9 };
		// k - '0' turns '0'..'9' into 0..9, so '7' picks ids[7]; any other character indexes
		// outside the array and throws.
		return ids[k - '0'];
	}

	/** 键盘上确认金额，打开选择支付方式的页面 */
	static SingleActivity single(String keys) {
		SingleMainActivity keypad = keypad(keys);
		keypad.findViewById(R.id.single_sure_btn).performClick();
		Intent next = shadowOf(keypad).getNextStartedActivity();
		// Checks the started class before building it, so a wrong screen fails here and not later
		// with a confusing error.
		assertEquals(SingleActivity.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(SingleActivity.class, next).setup().get();
	}

	static String get(String path) throws Exception {
		// Plain HTTP GET to the stub server; the whole body is read as UTF-8 and trimmed, so a
		// reply with a trailing newline still compares equal to "ok".
		InputStream in = new URL(server.url() + path).openStream();
		String text = new String(in.readAllBytes(), "UTF-8").trim();
		in.close();
		return text;
	}

	static JSONObject sale(String orderNo) throws Exception {
		JSONArray sales = server.rows("sales");
		// Linear scan over every stored sale; returns the first row whose number matches, or null
		// when none does.
		for (int i = 0; i < sales.length(); i++) {
			if (orderNo.equals(sales.getJSONObject(i).getString("交易编号"))) {
				return sales.getJSONObject(i);
			}
		}
		return null;
	}

	static String pending() throws Exception {
		// The pending amount is kept as a string; tests turn it into BigDecimal to check the
		// change.
		return server.find("users", "phone", PHONE).getJSONObject("status").getString("待结算货款");
	}

	static final String CARD = "6222020200000000001";

	/** 收款页面打开插件的 Intent */
	static Intent request;

	/** 选刷卡支付：下单后打开支付插件，按宿主的方式从收款页面发出的 Intent 建起插件 */
	static QDPayPluginActivity plugin(SingleActivity single) throws Exception {
		// Clicking card pay places an order first, so the plugin intent is started later, not
		// during this call.
		single.findViewById(R.id.card_pay).performClick();
		final ShadowActivity shadow = shadowOf(single);
		// Cleared before waiting so a value left over from an earlier test cannot end the wait
		// early.
		request = null;
		waitFor(() -> {
			// Drains the started-for-result queue and keeps only the intent aimed at the plugin;
			// intents for any other screen are dropped.
			for (ShadowActivity.IntentForResult r; request == null && (r = shadow.getNextStartedActivityForResult()) != null;) {
				request = QDPayPluginActivity.class.getName().equals(r.intent.getComponent().getClassName()) ? r.intent : null;
			}
			return request != null;
		});
		// The request extra must describe a qd_pay action, checked by the start of its string.
		assertTrue(request.getStringExtra("request").startsWith("{action:\"qd_pay\""));
		return Robolectric.buildActivity(QDPayPluginActivity.class, request).setup().get();
	}

	/** 插入刷卡器，刷卡后等密码键盘 */
	static void swipe(final QDPayPluginActivity plugin) throws Exception {
		Phone.plugReader();
		QDLink.swipe(null);
		// 第一次用这个刷卡器：先输入它的编号
		((EditText) plugin.findViewById(com.prilalix.qdpayplugin.R.id.textView2)).setText(Phone.READER);
		plugin.findViewById(com.prilalix.qdpayplugin.R.id.button1).performClick();
		// The PIN keypad exists once button_ok can be found.
		waitFor(() -> plugin.findViewById(com.prilalix.qdpayplugin.R.id.button_ok) != null);
	}

	/** 页面上显示着这段文字的控件，没有为 null */
	static View text(View view, String text) {
		// A hidden view hides its whole subtree, so nothing under it can match.
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		// Needs an exact match of the whole text, not a substring.
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		// The instanceof test in the loop condition makes leaf views skip the loop; children are
		// searched depth-first and the first match wins.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = text(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** 在插件的密码键盘上输入密码，持卡人手机号一步跳过 */
	static void pin(QDPayPluginActivity plugin, String pin) throws Exception {
		int[] keys = { com.prilalix.qdpayplugin.R.id.button0, com.prilalix.qdpayplugin.R.id.button1,
				com.prilalix.qdpayplugin.R.id.button2, com.prilalix.qdpayplugin.R.id.button3,
				com.prilalix.qdpayplugin.R.id.button4, com.prilalix.qdpayplugin.R.id.button5,
				com.prilalix.qdpayplugin.R.id.button6, com.prilalix.qdpayplugin.R.id.button7,
				com.prilalix.qdpayplugin.R.id.button8, com.prilalix.qdpayplugin.R.id.button9 };
		for (char c : pin.toCharArray()) {
			// c - '0' picks the key for each digit, as keyId does for the app keypad.
			plugin.findViewById(keys[c - '0']).performClick();
		}
		plugin.findViewById(com.prilalix.qdpayplugin.R.id.button_ok).performClick();
		// After OK the plugin shows a dialog asking for the cardholder's phone; the wait ends once
		// that dialog is showing with its textView1, and button2 then skips the step.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(com.prilalix.qdpayplugin.R.id.textView1) != null);
		ShadowDialog.getLatestDialog().findViewById(com.prilalix.qdpayplugin.R.id.button2).performClick();
	}

	/** 插件结束时交回宿主的结果 */
	static Intent result(final QDPayPluginActivity plugin) throws Exception {
		// The plugin finishes with RESULT_OK on success, failure and cancel alike; the outcome is
		// carried by rescode inside the response.
		waitFor(() -> plugin.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(plugin).getResultCode());
		return shadowOf(plugin).getResultIntent();
	}

	static int rescode(Intent result) throws Exception {
		// The tests expect 1 for a paid card, -1 for a wrong PIN and -5 for a cancel.
		return new JSONObject(result.getStringExtra("response")).getInt("rescode");
	}

	@Test
	public void cardPaymentWithTheRightPinIsSoldAndGoesHome() throws Exception {
		// Values read before paying, so the asserts below compare the change rather than fixed
		// totals.
		String before = pending();
		String balance = server.find("bankCards", "cardNo", CARD).getString("balance");
		SingleActivity single = single("12.5");
		final QDPayPluginActivity plugin = plugin(single);
		// 插件给付款人看的金额就是收款金额
		JSONObject shown = new JSONObject(request.getStringExtra("request")).getJSONObject("reqParam");
		// The second displayInfo entry carries the amount exactly as typed, "12.5", before it is
		// stored with two decimals.
		assertEquals("12.5", shown.getJSONArray("displayInfo").getJSONObject(1).getString("content"));
		swipe(plugin);
		pin(plugin, "123456");

		// 成功页：持卡人签名，上传签名后插件返回 1
		waitFor(() -> plugin.findViewById(com.prilalix.qdpayplugin.R.id.payplugin_transaction_success_button2) != null);
		plugin.findViewById(com.prilalix.qdpayplugin.R.id.payplugin_transaction_success_button2).performClick();
		Intent signIntent = shadowOf(plugin).getNextStartedActivity();
		assertEquals(SignActivity.class.getName(), signIntent.getComponent().getClassName());
		SignActivity sign = Robolectric.buildActivity(SignActivity.class, signIntent).setup().get();
		View pad = sign.findViewById(com.prilalix.qdpayplugin.R.id.pad);
		// One down-move-up stroke with a shared down time, so the pad has a signature to upload.
		long t = SystemClock.uptimeMillis();
		pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 60, 40, 0));
		pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 90, 50, 0));
		sign.findViewById(com.prilalix.qdpayplugin.R.id.paylugin_sign_ok_button).performClick();
		assertTrue(sign.isFinishing());
		plugin.findViewById(com.prilalix.qdpayplugin.R.id.payplugin_transation_success_textView_2).performClick();
		Intent result = result(plugin);
		assertEquals(1, rescode(result));

		JSONArray orders = server.rows("pluginOrders");
		// The newest plugin order is the last row, so it belongs to this test.
		JSONObject order = orders.getJSONObject(orders.length() - 1);
		assertEquals(order.getString("orderNo"), new JSONObject(result.getStringExtra("response")).getString("apporderid"));
		assertEquals("1", order.getString("status"));
		assertTrue(order.getString("sign").length() > 0);

		// Hands the plugin's result back as the collection screen's activity result; a paid result
		// sends it home and finishes it.
		shadowOf(single).receiveResult(request, Activity.RESULT_OK, result);
		Intent home = shadowOf(single).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
		assertTrue(single.isFinishing());

		JSONObject sale = sale(order.getString("orderNo"));
		assertEquals("12.50", sale.getString("付款金额"));
		assertEquals(CARD, sale.getString("付款卡号"));
		// BigDecimal keeps two decimals, e.g. 100.00 - 12.50 = 87.50, and toPlainString avoids
		// exponent form, so the string matches the stored balance.
		assertEquals(new BigDecimal(balance).subtract(new BigDecimal("12.50")).toPlainString(),
				server.find("bankCards", "cardNo", CARD).getString("balance"));
		assertEquals(new BigDecimal(before).add(new BigDecimal("12.50")).toPlainString(), pending());
	}

	@Test
	public void wrongPinShowsTheFailurePageAndNothingIsPaid() throws Exception {
		String balance = server.find("bankCards", "cardNo", CARD).getString("balance");
		int sales = server.rows("sales").length();
		SingleActivity single = single("20");
		final QDPayPluginActivity plugin = plugin(single);
		swipe(plugin);
		pin(plugin, "654321");

		final View root = plugin.getWindow().getDecorView();
		// The failure page is found by its visible texts, since the test looks it up by text and
		// not by id.
		waitFor(() -> text(root, "交易失败") != null && text(root, "完成") != null);
		text(root, "完成").performClick();
		Intent result = result(plugin);
		assertEquals(-1, rescode(result));
		// A failed result leaves the collection screen open so payment can be tried again.
		shadowOf(single).receiveResult(request, Activity.RESULT_OK, result);
		assertFalse(single.isFinishing());

		JSONArray orders = server.rows("pluginOrders");
		// The order stays at status "0", and neither the card balance nor the number of sales
		// changes.
		assertEquals("0", orders.getJSONObject(orders.length() - 1).getString("status"));
		assertEquals(balance, server.find("bankCards", "cardNo", CARD).getString("balance"));
		assertEquals(sales, server.rows("sales").length());
	}

	@Test
	public void cancelInThePluginReturnsToTheApp() throws Exception {
		SingleActivity single = single("5");
		QDPayPluginActivity plugin = plugin(single);
		// Back on the plugin's first screen cancels the payment and returns rescode -5.
		plugin.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Intent result = result(plugin);
		assertEquals(-5, rescode(result));
		shadowOf(single).receiveResult(request, Activity.RESULT_OK, result);
		assertFalse(single.isFinishing());
		JSONArray orders = server.rows("pluginOrders");
		assertEquals("0", orders.getJSONObject(orders.length() - 1).getString("status"));
	}

	@Test
	public void emptyAmountIsRefusedOnTheKeypad() {
		SingleMainActivity keypad = keypad("");
		keypad.findViewById(R.id.single_sure_btn).performClick();
		// An empty amount is refused with a toast and no screen is started.
		assertEquals("金额不能为空，请确认后再进行操作", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(keypad).getNextStartedActivity());

		// 一个小数点、两位小数，首位不能是 0
		keypad = keypad("012.345.");
		// Tracing "012.345.": the leading 0 is dropped, 1 and 2 give 12, '.' adds the point, 3 and
		// 4 fill both decimals, 5 and the second '.' are ignored, so the field shows 12.34 after
		// the yen sign.
		assertEquals("\u00a512.34", ((EditText) keypad.findViewById(R.id.singlemain_money)).getText().toString());
	}

	/** 打开微信支付页面，等它下单并显示二维码，返回订单 */
	static JSONObject weixinOrder(WeiXinPayActivity pay) throws Exception {
		final ImageView image = (ImageView) pay.findViewById(R.id.more_weixinpay_image);
		// The QR image appears only after the order is placed, so once it is set the newest
		// weixinOrders row is this screen's order.
		waitFor(() -> image.getDrawable() != null);
		JSONArray orders = server.rows("weixinOrders");
		return orders.getJSONObject(orders.length() - 1);
	}

	@Test
	public void weixinPayPaidRecordsTheSaleAndGoesHome() throws Exception {
		String before = pending();
		SingleActivity single = single("12.5");
		single.findViewById(R.id.weixin_pay).performClick();
		Intent started = shadowOf(single).getNextStartedActivity();
		assertEquals(WeiXinPayActivity.class.getName(), started.getComponent().getClassName());
		WeiXinPayActivity pay = Robolectric.buildActivity(WeiXinPayActivity.class, started).setup().get();
		JSONObject order = weixinOrder(pay);
		// Typed "12.5" is stored as "12.50".
		assertEquals("12.50", order.getString("amount"));
		// 二维码带签名，不带签名用的应用 key
		Bitmap qr = ((BitmapDrawable) ((ImageView) pay.findViewById(R.id.more_weixinpay_image)).getDrawable()).getBitmap();
		int[] pixels = new int[qr.getWidth() * qr.getHeight()];
		qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
		// Reads the shown bitmap's pixels and decodes them with ZXing to check the text the QR
		// code carries.
		String code = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
		assertTrue(code.startsWith("weixin://wxpay/bizpayurl?sign="));
		assertFalse(code.contains("appkey"));


		// The stub server's pay endpoint marks the order paid and answers "ok"; the screen then
		// shows the success dialog on its own.
		assertEquals("ok", get("/stub/pay?order=" + order.getString("orderNo")));
		waitFor(() -> "支付成功".equals(dialogText()));
		assertEquals("支付成功", ((TextView) pay.findViewById(R.id.more_weixinpay_status)).getText().toString());
		// Confirming the dialog opens the main screen and finishes both the WeChat screen and the
		// collection screen.
		ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
		assertTrue(pay.isFinishing());
		assertTrue(single.isFinishing());

		JSONObject sale = sale(order.getString("orderNo"));
		assertEquals("12.50", sale.getString("付款金额"));
		assertEquals("微信支付", sale.getString("支付类型"));
		assertEquals(new BigDecimal(before).add(new BigDecimal("12.50")).toPlainString(), pending());
		assertEquals("12.50", server.find("users", "phone", PHONE).getJSONObject("status").getString("微信收款金额"));
		// Paying also adds a ledger row keyed by the order number.
		assertNotNull(server.find("ledger", "交易号", order.getString("orderNo")));
	}

	@Test
	public void weixinPayStillPendingKeepsWaiting() throws Exception {
		// The extras are built by hand, so this screen is opened without going through the keypad.
		Intent intent = new Intent().putExtra("money", "3.00").putExtra("to_prilalix", 0).putExtra("subject", "亮刷收单");
		ActivityController<WeiXinPayActivity> controller = Robolectric.buildActivity(WeiXinPayActivity.class, intent)
				.setup();
		WeiXinPayActivity pay = controller.get();
		JSONObject order = weixinOrder(pay);
		final TextView status = (TextView) pay.findViewById(R.id.more_weixinpay_status);
		// The status reaches the waiting text with no dialog; the order stays "0" and no sale is
		// recorded.
		waitFor(() -> "等待支付".equals(status.getText().toString()));
		assertNull(dialogText());
		assertEquals("0", order.getString("status"));
		assertNull(sale(order.getString("orderNo")));
		// Runs the rest of the lifecycle so the still-waiting screen is torn down before the next
		// test.
		controller.pause().stop().destroy();
	}

	@Test
	public void alipayTradeCreatedAndCancelled() throws Exception {
		Intent intent = new Intent().putExtra("money", "8.00").putExtra("subject", "订单号付款");
		Robolectric.buildActivity(SingleActivity.class, intent).setup();
		AliPosMSPosActivity ali = Robolectric.buildActivity(AliPosMSPosActivity.class, intent).setup().get();
		final TextView text = (TextView) ali.findViewById(R.id.aliposmspos_text);

		// The first click creates one trade in the Alipay stub and reports success by label and
		// toast.
		ali.findViewById(R.id.aliposmspos_btn).performClick();
		waitFor(() -> "交易成功".equals(text.getText().toString()));
		assertEquals(1, AlipayPosService.trades.size());
		assertEquals("交易成功", ShadowToast.getTextOfLatestToast());

		// A second click on the same button cancels that trade, empties the stub's list and clears
		// the label, leaving the screen open.
		ali.findViewById(R.id.aliposmspos_btn).performClick();
		waitFor(() -> "".equals(text.getText().toString()));
		assertTrue(AlipayPosService.trades.isEmpty());
		assertFalse(ali.isFinishing());
	}
}
