/*
 * Drives QDPayPluginActivity the way a host launches it: start wraps an action and its reqParam
 * JSON in the "request" extra. Each test then walks the plugin's QDView pages by resource-id name,
 * using the reader stub (QDLink, Phone) and the stub server's tables. The helpers chain in page
 * order: fill the form, pick the arrival time, type the server-issued captcha, swipe, enter the
 * PIN, click 完成, and read rescode from the result intent. Money checks compare bankCards balances
 * before and after, using exact decimal sums. @Before logs in because request parameters embed the
 * current user's id and credentials, and @After destroys the last started plugin.
 */
package com.prilalix.qdpayplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.prilalix.adx.o13.QDLink;
import com.prilalix.AppTest;
import com.prilalix.ls_shanghuban.main.Steps;
import com.prilalix.ls_shanghuban.net.CustomerHttpClient;
import com.prilalix.ls_shanghuban.request.PaypluginPromptlypayRequest;
import com.prilalix.ls_shanghuban.tools.Property;
import com.prilalix.qdpayplugin.ui.QDView;
import com.prilalix.qdpayplugin.ui.view.QDPasswordView;
import com.prilalix.qdpayplugin.ui.view.QDPluginBusinessView;
import com.prilalix.qdpayplugin.ui.view.QDTransactionSuccessView;
import com.prilalix.qdpayplugin.ui.view.QDTransactionView;
import com.prilalix.qdpayplugin.ui.view.repayment.QDRepaymentConfirmMessageView;
import com.prilalix.qdpayplugin.ui.view.transaction.QDTransactionNewView;
import com.prilalix.qdpayplugin.ui.view.transfer.QDTransferBankMessageView;
import com.prilalix.qdpayplugin.ui.view.transfer.QDTransferConfirmMessageView;
import com.prilalix.qdpayplugin.view.camera.ImproveLineView;
import com.prilalix.qdpayplugin.view.realnameauthentication.RealNameAuthenticationSuccView;
import com.prilalix.qdpayplugin.view.realnameauthentication.RealNameAuthenticationView;
import com.prilalix.qdpayplugin.view.remittanceamount.RemittanceAmountView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import stubs.host.Phone;


/** 支付插件：宿主启动的查余额、转账、还款，收款的空密码 */
public class PayPluginTest extends AppTest {
	/**
	 * CARD is the card the reader stub swipes, so its balance is the one debited. PAYEE is added
	 * below, and CREDIT comes from the seed data.
	 */
	static final String CARD = "6222020200000000001", PAYEE = "6217000010000000002", CREDIT = "4367420010000000003";

	/** 收款人的借记卡（要还款的信用卡 CREDIT 是 seed.json 的） */
	@BeforeClass
	public static void payeeCards() throws Exception {
		// Appended once per class. Tests compare balances against their own starting values, so
		// this 10.00 start is never asserted directly.
		server.rows("bankCards").put(new JSONObject().put("cardNo", PAYEE).put("pin", "111111").put("balance", "10.00")
				.put("cardType", "1").put("bankName", "中国建设银行"));
	}

	@Before
	public void session() {
		login();
	}

	/**
	 * Holds the most recently started plugin for close(). Every test here reaches start; the
	 * activity built by payInPlugin is not tracked here.
	 */
	static ActivityController<QDPayPluginActivity> plugin;

	static QDPayPluginActivity start(String action, String reqParam) {
		plugin = Robolectric.buildActivity(QDPayPluginActivity.class,
				new Intent().putExtra("request", "{action:\"" + action + "\",reqParam:" + reqParam + "}"));
		return plugin.setup().get();
	}

	/** 宿主关掉插件（释放读卡器） */
	@After
	public void close() {
		plugin.pause().stop().destroy();
	}

	static View view(View root, String name) {
		// Plugin views are found by resource name, which is resolved in the package of the view's
		// own context.
		return root.findViewById(root.getResources().getIdentifier(name, "id", root.getContext().getPackageName()));
	}

	static View top(QDPayPluginActivity a, String name) {
		// Searches only the page currently shown, so after navigation a name from an earlier page
		// is no longer found.
		return view(a.getQdView().getView(), name);
	}

	static boolean showing(QDPayPluginActivity a, Class<? extends QDView> type) {
		// Pages are told apart by the class of the current QDView; waitFor polls this to follow
		// navigation.
		return type.isInstance(a.getQdView());
	}

	static JSONObject response(Activity a) throws Exception {
		return new JSONObject(shadowOf(a).getResultIntent().getStringExtra("response"));
	}

	static String balance(String card) throws Exception {
		return server.find("bankCards", "cardNo", card).getString("balance");
	}

	static String plus(String a, String b) {
		// BigDecimal keeps exact cents: plus("500.00", "-100.50") gives "399.50". Results are
		// compared as strings, so the server's balances must use the same two-decimal scale.
		return new java.math.BigDecimal(a).add(new java.math.BigDecimal(b)).toPlainString();
	}

	/** 页面上显示着的、文字为 text 的控件，点它 */
	static boolean click(View v, String text) {
		// An invisible view is skipped along with everything beneath it.
		if (v.getVisibility() != View.VISIBLE) {
			return false;
		}
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			// Buttons match here too because they are TextViews. If the click goes unhandled, the
			// parent loop moves on to later siblings.
			return v.performClick();
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			if (click(((ViewGroup) v).getChildAt(i), text)) {
				return true;
			}
		}
		return false;
	}

	/** 页面上所有文字 */
	static String texts(View v) {
		// Unlike click, this collects text from hidden views as well, one line per TextView in
		// tree order.
		StringBuilder sb = new StringBuilder(v instanceof TextView ? ((TextView) v).getText() + "\n" : "");
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			sb.append(texts(((ViewGroup) v).getChildAt(i)));
		}
		return sb.toString();
	}

	static String alertMessage() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// Returns null when there is no alert or the latest one has been dismissed, which lets
		// callers poll for a new alert.
		return d == null || !d.isShowing() ? null : shadowOf(d).getMessage().toString();
	}

	/** 转账、还款的宿主（ServiceConvenienceActivity.getCarHistory）传的参数 */
	static String transferParam() {
		// Reads the logged-in user, so it only works after session() has run; the user id doubles
		// as appOrderid.
		String user = Property.userInfo.getUserForId();
		return "{\"appSign\":\"YOUR_TRANSFER_APP_SIGN\",\"appOrderid\":\"" + user + "\",\"displayInfo\":[{title:\"\",content:\"\"}],"
				+ "\"addInfo\":\"0\",\"payeeSign\":\"YOUR_PAYEE_SIGN\",\"payeeNo\":\"YOUR_PAYEE_NO\",\"payeeName\":\"商户名称\","
				+ "\"payeePhone\":\"\",\"payeeEmail\":\"\",\"UserForID\":\"" + user + "\",\"AccessCredentials\":\""
				+ Property.userInfo.getAccessCredentials() + "\",\"maxMoney\":\"\",\"bankCardUnavailableMsg\":\"该银行卡不可使用\","
				+ "\"moneyTooMuchMsg\":\"金额太大\",\"eqNumberUnavailableMsg\":\"该刷卡器不可使用\"}";
	}

	/** 最近一笔 type 订单 */
	static JSONObject lastOrder(String type) throws Exception {
		JSONArray orders = server.rows("pluginOrders");
		// Scans from the end so the newest order of that type wins; returns null when there is
		// none.
		for (int i = orders.length() - 1; i >= 0; i--) {
			if (type.equals(orders.getJSONObject(i).getString("type"))) {
				return orders.getJSONObject(i);
			}
		}
		return null;
	}

	/** 确认页：照服务器发的图片验证码填写，确定后到刷卡页 */
	static void captcha(QDPayPluginActivity a, String type) throws Exception {
		// Polls until an order of this type exists and carries a four-character captcha; lastOrder
		// is re-read on each check.
		waitFor(() -> lastOrder(type) != null && lastOrder(type).optString("captcha").length() == 4);
		((EditText) top(a, "payplugin_transfer_edittext7")).setText(lastOrder(type).getString("captcha"));
		// The edittext7 just filled is the confirm page's captcha field. It is a different view
		// from the form's payer-name field with the same id name, because top searches only the
		// current page.
		top(a, "payplugin_transfer_confirm_button1").performClick();
		waitFor(() -> showing(a, QDPluginBusinessView.class));
	}

	/** 验证码、刷卡、输密码，结果页点完成 */
	static JSONObject captchaSwipePin(QDPayPluginActivity a, String type) throws Exception {
		captcha(a, type);
		return swipePinFinish(a, QDTransactionNewView.class);
	}

	/** 刷卡、输密码 123456，结果页点完成，返回插件交回宿主的结果 */
	static JSONObject swipePinFinish(QDPayPluginActivity a, Class<? extends QDView> resultPage) throws Exception {
		swipe(a);
		typePin(a, "123456");
		waitFor(() -> showing(a, resultPage));
		assertTrue(click(a.getQdView().getView(), "完成"));
		// The result intent is read only once the activity is finishing, after the plugin has set
		// its result.
		waitFor(() -> a.isFinishing());
		return response(a);
	}

	/** 宿主（便民服务的确认页）发出的付款请求由插件付款，结果交回宿主 */
	public static void payInPlugin(Activity host, Intent request) throws Exception {
		// Built outside plugin, so close() never tears it down.
		QDPayPluginActivity a = Robolectric.buildActivity(QDPayPluginActivity.class, request).setup().get();
		assertEquals(1, swipePinFinish(a, QDTransactionSuccessView.class).getInt("rescode"));
		// Replays the plugin's result into the host, as if the host's request with this same
		// intent had returned RESULT_OK.
		shadowOf(host).receiveResult(request, Activity.RESULT_OK, shadowOf(a).getResultIntent());
	}

	/** 小精灵编号（没用过时要输入），插上读卡器，读卡器替身刷卡后进入输入密码页面 */
	static void swipe(QDPayPluginActivity a) throws Exception {
		plugAndSwipe(a);
		waitFor(() -> showing(a, QDPasswordView.class));
	}

	static void plugAndSwipe(QDPayPluginActivity a) {
		// An empty last-elfin value means no reader number is stored yet, so Phone.READER is typed
		// into the prompt first. Once a number is stored, the prompt is not filled again.
		if ("".equals(a.getLastElfinStr())) {
			((EditText) top(a, "textView2")).setText(Phone.READER);
			top(a, "button1").performClick();
		}
		Phone.plugReader();
		QDLink.swipe(null);
	}

	/** 在密码键盘上输入并确定 */
	static void typePin(QDPayPluginActivity a, String pin) {
		for (char ch : pin.toCharArray()) {
			// Each character selects a keypad view named "button" plus that character, so pin must
			// contain digits only.
			top(a, "button" + ch).performClick();
		}
		top(a, "button_ok").performClick();
	}

	/** 商户端（SingleActivity）下的收款订单和它传给插件的参数 */
	static String payParam(String money) {
		// Only slots 0, 1, 11 and 12 are filled: user id, credentials, amount and an empty string.
		// Every other slot stays null.
		String[] p = new String[20];
		p[0] = Property.userInfo.getUserForId();
		p[1] = Property.userInfo.getAccessCredentials();
		p[11] = money;
		p[12] = "";
		// Creates the sale order on the server. r[0] must be "0000", and r[3] becomes appOrderid
		// below.
		String[] r = CustomerHttpClient.getResObject(58, Property.URLSTRING,
				PaypluginPromptlypayRequest.paypluginPromptlypayRequest(p), null, "LPOS_小精灵获取订单号");
		assertEquals("0000", r[0]);
		// payerEmail carries the credentials and payerSign the user id, the same placement the
		// balance-query parameters use.
		return "{\"appSign\":\"YOUR_APP_SIGN\",\"appOrderid\":\"" + r[3] + "\",\"payMoney\":\"" + money
				+ "\",\"displayInfo\":[{title:\"业务类型\",content:\"手机充值\"},{title:\"金额\",content:\"" + money + "\"}],"
				+ "\"addInfo\":\"附加信息\",\"payeeNo\":\"10000010006\",\"payeeName\":\"订单号付款\",\"payeePhone\":\"payeePhone001\","
				+ "\"payeeEmail\":\"\",\"payeeSign\":\"10000\",\"payerNo\":\"payerNodemo\",\"payerName\":\"\",\"payerPhone\":\"payerPhone001\","
				+ "\"payerEmail\":\"" + p[1] + "\",\"payerSign\":\"" + p[0] + "\",\"isInputMoney\":false,\"lat\":0.0,\"lon\":0.0,"
				+ "\"navBtns\":{\"rightBtn\":\"辅助工具\",\"leftBtn\":\" 账　户\"},\"backUrl\":\"回访地址\",\"paytype\":\"支付类型\","
				+ "\"maxMoney\":\"10000.00\",\"bankCardUnavailableMsg\":\"该银行卡不可使用\",\"moneyTooMuchMsg\":\"金额太大\",\"flag\":12,"
				+ "\"eqNumberUnavailableMsg\":\"该刷卡器不可使用\"}";
	}

	/** 订单号付款：输入密码后先问持卡人手机号 */
	static void confirmPhone() throws Exception {
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) view(d.getWindow().getDecorView(), "textView2")).setText("13900001111");
		// textView2 and button1 are looked up in the dialog's decor view, since top searches only
		// the plugin page.
		view(d.getWindow().getDecorView(), "button1").performClick();
	}

	@Test
	public void balanceQueryShowsAndReturnsTheCardBalance() throws Exception {
		QDPayPluginActivity a = start("qd_query", "{\"appSign\":\"YOUR_APP_SIGN\",\"appOrderid\":\"\",\"addInfo\":\"附加信息\","
				+ "\"payeeNo\":\"demo\",\"payeeName\":\"查询余额\",\"payeePhone\":\"" + PHONE + "\",\"payeeEmail\":\"\","
				+ "\"payerEmail\":\"" + Property.userInfo.getAccessCredentials() + "\",\"payerSign\":\""
				+ Property.userInfo.getUserForId() + "\",\"payeeSign\":\"10010\"}");
		swipe(a);
		typePin(a, "123456");
		waitFor(() -> showing(a, QDTransactionView.class));
		String balance = balance(CARD);
		// A stored balance of "1234.5" must appear as 余额：1,234.50 元, because %,.2f groups
		// thousands and rounds to two decimals.
		assertTrue(texts(a.getQdView().getView()).contains(String.format("余额：%,.2f 元", Double.parseDouble(balance))));
		assertTrue(click(a.getQdView().getView(), "完成"));
		JSONObject r = response(a);
		assertEquals(1, r.getInt("rescode"));
		// The response carries the balance string exactly as stored, not the formatted text.
		assertEquals(balance, r.getString("money"));
		assertEquals(CARD, r.getString("cardno"));
	}

	/** 转账表单：付款人张三转给李四，到账时间选第一种（实时到账 0.5%，服务器按金额算手续费），下一步到确认页 */
	static QDPayPluginActivity transferForm(String amount) throws Exception {
		QDPayPluginActivity a = fillTransfer("李四", PAYEE, amount);
		// For a bank the server knows, clicking edittext6 opens the arrival-time list.
		top(a, "payplugin_transfer_edittext6").performClick();
		return arrivalAndNext(a);
	}

	/** 填好转账表单（收款人、卡号、金额，付款人张三），同意协议 */
	static QDPayPluginActivity fillTransfer(String payee, String card, String amount) {
		QDPayPluginActivity a = start("qd_transfer", transferParam());
		((EditText) top(a, "payplugin_transfer_edittext1")).setText(payee);
		((EditText) top(a, "payplugin_transfer_edittext2")).setText(card);
		((EditText) top(a, "payplugin_transfer_edittext3")).setText(amount);
		((EditText) top(a, "payplugin_transfer_edittext4")).setText(PHONE);
		((EditText) top(a, "payplugin_transfer_edittext7")).setText("张三");
		((CheckBox) top(a, "payplugin_transfer_checkBox1")).setChecked(true);
		return a;
	}

	/** 到账时间选第一种，下一步到确认页 */
	static QDPayPluginActivity arrivalAndNext(QDPayPluginActivity a) throws Exception {
		// Waits for an alert that actually has a list, so item 0 is an arrival option and not some
		// other alert.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
				&& ShadowAlertDialog.getLatestAlertDialog().getListView() != null);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		top(a, "payplugin_transfer_button2").performClick();
		waitFor(() -> showing(a, QDTransferConfirmMessageView.class));
		return a;
	}

	/** 服务器不认识开户行的卡：填写收款银行后接着选到账时间，订单和收款卡带着这个银行名称 */
	@Test
	public void typedBankNameGoesOnToArrivalTimeAndIntoTheOrder() throws Exception {
		// The server has no bank for this card, so edittext6 opens the bank-name page before the
		// arrival list.
		String card = "6228480000000000019";
		QDPayPluginActivity a = fillTransfer("王五", card, "100.00");
		top(a, "payplugin_transfer_edittext6").performClick();
		waitFor(() -> showing(a, QDTransferBankMessageView.class));
		((EditText) top(a, "payplugin_bankmessage_edittext1")).setText("某某农村信用社");
		top(a, "payplugin_bankmessage_button1").performClick();
		arrivalAndNext(a);
		assertEquals("某某农村信用社", lastOrder("transfer").getString("@收款人银行名称"));
		assertEquals(1, captchaSwipePin(a, "transfer").getInt("rescode"));
		// Once the transfer succeeds, the server keeps the typed bank name on the new card.
		assertEquals("某某农村信用社", server.find("bankCards", "cardNo", card).getString("bankName"));
	}

	@Test
	public void transferMovesAmountAndFeeFromTheSwipedCardToThePayee() throws Exception {
		String payer = balance(CARD), payee = balance(PAYEE);
		JSONObject r = captchaSwipePin(transferForm("100.00"), "transfer");
		assertEquals(1, r.getInt("rescode"));
		// 100.00 plus a 0.50 fee (0.5% of 100.00) leaves the swiped card, while the payee receives
		// only the 100.00.
		assertEquals(plus(payer, "-100.50"), balance(CARD));
		assertEquals(plus(payee, "100.00"), balance(PAYEE));
		assertEquals("1", lastOrder("transfer").getString("status"));
	}

	/** 转账被刷卡验证拦下，显示着“立即绑定”的提示 */
	static QDPayPluginActivity bindAlert(String amount) throws Exception {
		QDPayPluginActivity a = transferForm(amount);
		captcha(a, "transfer");
		// Uses plugAndSwipe rather than swipe, because the check stops the flow before the PIN
		// page appears.
		plugAndSwipe(a);
		// Matching the positive button's text keeps an earlier alert that is still showing from
		// satisfying the wait.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog().isShowing() && "立即绑定".contentEquals(
				ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).getText()));
		return a;
	}

	/** 转账到刷卡验证被拦下：提示的按钮是“立即绑定”（去实名认证页）和“结束交易”；结束交易，插件返回 -1 */
	static String bindPrompt(String amount) throws Exception {
		QDPayPluginActivity a = bindAlert(amount);
		String message = alertMessage();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Also waits for the reader to stop, so the next start finds it free.
		waitFor(() -> a.isFinishing() && !QDLink.getInstance(a).isRuning());
		assertEquals(-1, response(a).getInt("rescode"));
		return message;
	}

	/** 刷卡验证按小精灵的实名认证状态回答：超过未提额的单笔转账限额（-4）、没有实名认证（-3）都请先实名认证 */
	@Test
	public void transferCheckAsksForTheRealNameWhenTheReaderNeedsIt() throws Exception {
		// 6000.00 is above the 5000.00 single-transfer limit of a reader whose limit has not been
		// raised, which gives the -4 case.
		assertEquals("单笔转账限额为5000.00元，提升额度后可以继续", bindPrompt("6000.00"));
		// The first plugin is destroyed here, before start overwrites plugin; otherwise it would
		// never be closed.
		close();
		// Blanking elfinNum unlinks the reader's real-name record. The held reference lets finally
		// restore it, since a find by elfinNum could no longer locate the record.
		JSONObject realName = server.find("realNames", "elfinNum", Phone.READER).put("elfinNum", "");
		try {
			assertEquals("该小精灵尚未实名认证，请先实名认证", bindPrompt("100.00"));
		} finally {
			realName.put("elfinNum", Phone.READER);
		}
	}

	/** 插件启动的拍照页（ImproveLineView）：拍两张照片后上传 */
	static void takeAndUpload() throws Exception {
		// follow picks up the camera activity that the plugin launched.
		ImproveLineView photos = Steps.follow(ImproveLineView.class);
		for (String id : new String[] { "improveline_btn1_re1", "improveline_btn2_re2" }) {
			view(photos.getWindow().getDecorView(), id).performClick();
			// Phone.camera must answer for each of the two photo buttons before the upload.
			assertTrue(Phone.camera(photos));
		}
		view(photos.getWindow().getDecorView(), "improveline_btn3").performClick();
		// improveline_btn3 uploads, and the page finishing marks the upload as done.
		waitFor(() -> photos.isFinishing());
	}

	/** 立即绑定：实名认证页先查身份证号格式，认证后拍照提额；驳回时重拍，运营通过后额度提升 */
	@Test
	public void bindNowVerifiesTheNameThenRaisesTheLimitByPhotos() throws Exception {
		Phone.setUp();
		QDPayPluginActivity a = bindAlert("6000.00");
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> showing(a, RealNameAuthenticationView.class));
		((EditText) top(a, "payplugin_realnameauthentication_edittext2")).setText("张三");
		((EditText) top(a, "payplugin_realnameauthentication_edittext3")).setText("1101011990");
		top(a, "payplugin_realnameauthentication_button1").performClick();
		// A ten-digit ID number fails the format check and the page stays open for correction.
		assertEquals("您输入的身份证号格式有误，请确认后再次输入！", alertMessage());
		((EditText) top(a, "payplugin_realnameauthentication_edittext3")).setText("110101199001011234");
		top(a, "payplugin_realnameauthentication_button1").performClick();
		waitFor(() -> showing(a, RealNameAuthenticationSuccView.class));

		top(a, "payplugin_realnameauthenticationsucc_button2").performClick();
		// 拍了身份证就返回：照片随页面删掉，再进来重拍
		ActivityController<ImproveLineView> left = Robolectric.buildActivity(ImproveLineView.class, Steps.next()).setup();
		view(left.get().getWindow().getDecorView(), "improveline_btn1_re1").performClick();
		assertTrue(Phone.camera(left.get()));
		// Photos are saved under DCIM/Camera/ followed by the user's phone number, with the
		// ID-card shot as a.jpg.
		File idCard = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/" + Property.userInfo.getPhoneNumber() + "/a.jpg");
		assertTrue(idCard.exists());
		view(left.get().getWindow().getDecorView(), "nav_btn_back").performClick();
		left.pause().stop().destroy();
		assertFalse(idCard.exists());
		top(a, "payplugin_realnameauthenticationsucc_button2").performClick();
		takeAndUpload();
		// After an upload the real-name record holds state "10" until a review result arrives.
		assertEquals("10", server.find("realNames", "elfinNum", Phone.READER).getString("state"));
		// The hook has the server reject the review with result -1 and a reason. Clicking
		// improveline_btn3 on the plugin page then leads to retaking and re-uploading both photos.
		Steps.hook(server, "realNameReview?elfin=" + Phone.READER + "&result=-1&reason=%E7%85%A7%E7%89%87%E4%B8%8D%E6%B8%85%E6%99%B0");
		top(a, "improveline_btn3").performClick();
		takeAndUpload();
		assertEquals("10", server.find("realNames", "elfinNum", Phone.READER).getString("state"));

		// With result 1 the review passes, and the same button now leads to the page showing the
		// raised limit.
		Steps.hook(server, "realNameReview?elfin=" + Phone.READER + "&result=1");
		top(a, "improveline_btn3").performClick();
		waitFor(() -> showing(a, RemittanceAmountView.class));
		assertEquals("额度提升成功", ((TextView) top(a, "title_text")).getText().toString());
		assertTrue(texts(a.getQdView().getView()).contains("单笔转账限额：20,000.00元"));
	}

	@Test
	public void repaymentPaysTheCreditCardFromTheSwipedCard() throws Exception {
		String payer = balance(CARD), credit = balance(CREDIT);
		QDPayPluginActivity a = start("qd_repayment", transferParam());
		((EditText) top(a, "payplugin_repayment_edittext1")).setText("李四");
		((EditText) top(a, "payplugin_repayment_edittext2")).setText("200.00");
		((EditText) top(a, "payplugin_repayment_edittext3")).setText(CREDIT);
		((EditText) top(a, "payplugin_repayment_edittext4")).setText(PHONE);
		((EditText) top(a, "payplugin_repayment_edittext7")).setText("张三");
		((CheckBox) top(a, "payplugin_transfer_checkBox1")).setChecked(true);
		// The agreement checkbox above reuses the transfer form's id. This button moves on to the
		// repayment confirm page.
		top(a, "payplugin_repayment_button2").performClick();
		waitFor(() -> showing(a, QDRepaymentConfirmMessageView.class));

		JSONObject r = captchaSwipePin(a, "payments");
		assertEquals(1, r.getInt("rescode"));
		// 200.00 plus a 1.00 fee leaves the swiped card, and the credit card gains exactly 200.00.
		assertEquals(plus(payer, "-201.00"), balance(CARD));
		assertEquals(plus(credit, "200.00"), balance(CREDIT));
	}

	@Test
	public void emptyPinIsRefusedBeforeAnyRequest() throws Exception {
		QDPayPluginActivity a = start("qd_pay", payParam("30.00"));
		swipe(a);
		// button_ok is pressed with no digits typed.
		top(a, "button_ok").performClick();
		// The phone prompt comes first even with an empty PIN, and it must be answered before the
		// refusal alert shows.
		confirmPhone();
		waitFor(() -> alertMessage() != null);
		assertEquals("银行卡密码不能为空，请填写后再进行操作", alertMessage());
		assertTrue(showing(a, QDPasswordView.class));
		assertFalse(a.isFinishing());
		// The sale order created by payParam is still at status "0", and the page remains the
		// password view.
		assertEquals("0", lastOrder("sale").getString("status"));
	}
}
