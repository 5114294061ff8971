/*
 * Entry activity of the payment plugin. onCreate resets the shared plugin state, builds the page
 * controller and initialises the card-reader singleton, then parses the "request" extra.
 * startAction copies reqParam into QDPayPluginApp and Constants statics and pushes the first page
 * for the action. Pages report back through the send*Result methods, which all go through
 * sendResponse: it builds the reply JSON, releases the reader and finishes. The device-number
 * action skips pages and answers from a reader callback. The back key is passed to the top page.
 */
package com.prilalix.qdpayplugin;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

import com.prilalix.qdpayplugin.api.ClientBankCardNumberBean;
import com.prilalix.qdpayplugin.api.ClientConsumeBean;
import com.prilalix.qdpayplugin.api.ClientDeviceNumberBean;
import com.prilalix.qdpayplugin.api.ClientQueryBean;
import com.prilalix.qdpayplugin.api.ClientRepaymentBean;
import com.prilalix.qdpayplugin.api.ClientTransferBean;
import com.prilalix.qdpayplugin.database.DbAdapter;
import com.prilalix.qdpayplugin.net.repayment.QDRepaymentBean;
import com.prilalix.qdpayplugin.net.transfer.QDTransferBean;
import com.prilalix.qdpayplugin.tools.ClientReqType;
import com.prilalix.qdpayplugin.tools.Constants;
import com.prilalix.qdpayplugin.ui.QDNarViewController;
import com.prilalix.qdpayplugin.ui.QDView;
import com.prilalix.qdpayplugin.ui.listener.QDDriveListener;
import com.prilalix.qdpayplugin.ui.view.QDDrveSo;
import com.prilalix.qdpayplugin.ui.view.QDPluginBalanceView;
import com.prilalix.qdpayplugin.ui.view.QDPluginGetCardView;
import com.prilalix.qdpayplugin.ui.view.QDPluginPaymentView;
import com.prilalix.qdpayplugin.ui.view.QDPluginRealNamePaymentView;
import com.prilalix.qdpayplugin.ui.view.repayment.QDRepaymentView;
import com.prilalix.qdpayplugin.ui.view.transfer.QDTransferView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付插件入口。调用方传入 extra "request" = {action:"qd_…",reqParam:{…}}，
 * 插件结束时返回 RESULT_OK，extra "response" 为含 rescode 的JSON（1 成功）。
 */
public class QDPayPluginActivity extends Activity {

	/**
	 * Points to the most recently created instance. onDestroy checks it, so an older instance
	 * destroyed after a newer one started does not release the reader the newer one is using.
	 */
	public static QDPayPluginActivity mainActivity;

	/**
	 * Owns the page stack; the back key, getQdView and startAction all work through it.
	 */
	private QDNarViewController narViewController;

	/** 本次交易金额 **/
	private String thisPayAmount = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mainActivity = this;
		// Clears the static progress-dialog reference, so a new session does not reuse a dialog
		// from an earlier activity.
		QDView.progressDialog = null;
		// 每次调用都是一次新的会话，清空上次留下的状态
		QDPayPluginApp.app.cleanApp();
		narViewController = new QDNarViewController(this);
		setContentView(narViewController.getView());
		// The reader is initialised before any page is pushed.
		QDDrveSo.getInstance(this).initADX();
		try {
			// Input that is not valid JSON, or that has no "action", throws JSONException and ends
			// the plugin with rescode -1. A missing reqParam becomes an empty object, so every
			// optString below returns "".
			JSONObject request = new JSONObject(getIntent().getStringExtra("request"));
			JSONObject reqParam = request.optJSONObject("reqParam");
			startAction(request.getString("action"), reqParam == null ? new JSONObject() : reqParam);
		} catch (JSONException e) {
			e.printStackTrace();
			// Failure reply with an empty amount and order id.
			sendPayResult(-1, "请求参数错误", "", "");
		}
	}

	/**
	 * 按action填写请求参数并显示第一个页面
	 */
	private void startAction(String action, JSONObject p) {
		QDPayPluginApp app = QDPayPluginApp.app;
		// appSign and the limit messages are stored for every action before the branching.
		app.setAppSign(p.optString("appSign"));
		try {
			// optString gives "" when the key is absent, and parsing "" throws, so a missing or
			// non-numeric maxMoney becomes 0; "500.5" becomes 500.5f.
			app.setMaxMoney(Float.parseFloat(p.optString("maxMoney")));
		} catch (NumberFormatException e) {
			app.setMaxMoney(0);
		}
		app.setMoneyTooMuchMsg(p.optString("moneyTooMuchMsg"));
		app.setBankCardUnavailableMsg(p.optString("bankCardUnavailableMsg"));
		app.setEqNumberUnavailableMsg(p.optString("eqNumberUnavailableMsg"));
		// has() keeps the previous coordinates when the caller omits them, instead of overwriting
		// them with "".
		if (p.has("lat")) {
			Constants.Latitude = p.optString("lat");
		}
		if (p.has("lon")) {
			Constants.Longitude = p.optString("lon");
		}

		QDView first;
		if ("qd_pay".equals(action)) {
			app.setClientReqType(ClientReqType.PAY);
			ClientConsumeBean bean = new ClientConsumeBean();
			bean.setAppSign(p.optString("appSign"));
			bean.setAppOrderid(p.optString("appOrderid"));
			bean.setDisplayInfo(p.opt("displayInfo"));
			bean.setAddInfo(p.optString("addInfo"));
			bean.setPayeeNo(p.optString("payeeNo"));
			bean.setPayeeName(p.optString("payeeName"));
			bean.setPayeePhone(p.optString("payeePhone"));
			bean.setPayeeEmail(p.optString("payeeEmail"));
			bean.setPayeeSign(p.optString("payeeSign"));
			bean.setPayerNo(p.optString("payerNo"));
			bean.setPayerName(p.optString("payerName"));
			bean.setPayerPhone(p.optString("payerPhone"));
			bean.setPayerEmail(p.optString("payerEmail"));
			bean.setPayerSign(p.optString("payerSign"));
			bean.setBackurl(p.optString("backUrl"));
			app.setClientConsumeBean(bean);
			// 付款人的用户编号、访问凭证放在payerSign、payerEmail中
			Constants.UserForID = p.optString("payerSign");
			Constants.AccessCredentials = p.optString("payerEmail");
			Constants.payMoney = p.optString("payMoney");
			Constants.merchant_serial_number = p.optString("appOrderid");
			Constants.bussName = p.optString("payeeName");
			// bussOrder is only overwritten when payeeNo is non-empty; otherwise the earlier value
			// is kept.
			if (!"".equals(p.optString("payeeNo"))) {
				Constants.bussOrder = p.optString("payeeNo");
			}
			Constants.saleType = p.optString("paytype");
			Constants.saleBackUrl = p.optString("backUrl");
			// Kept so pages can read the amount through getThisPayAmount.
			thisPayAmount = Constants.payMoney;
			first = new QDPluginPaymentView(this, narViewController);
		} else if ("qd_query".equals(action)) {
			app.setClientReqType(ClientReqType.QUERY);
			ClientQueryBean bean = new ClientQueryBean();
			bean.setAppSign(p.optString("appSign"));
			bean.setDisplayInfo(p.opt("displayInfo"));
			bean.setAddInfo(p.optString("addInfo"));
			bean.setPayeeno(p.optString("payeeNo"));
			bean.setPayeename(p.optString("payeeName"));
			bean.setPayeephone(p.optString("payeePhone"));
			bean.setPayeeemail(p.optString("payeeEmail"));
			bean.setPayeesign(p.optString("payeeSign"));
			// Both reply fields are set to "" explicitly.
			bean.setFanhuibeizhu2("");
			bean.setFanhuibeizhu3("");
			app.setClientQueryBean(bean);
			Constants.UserForID = p.optString("payerSign");
			Constants.AccessCredentials = p.optString("payerEmail");
			first = new QDPluginBalanceView(this, narViewController);
		} else if ("qd_transfer".equals(action) || "qd_repayment".equals(action)) {
			// Transfer and repayment share one filling path. The cast below holds because the
			// repayment branch built the bean as a ClientRepaymentBean.
			boolean transfer = "qd_transfer".equals(action);
			app.setClientReqType(transfer ? ClientReqType.TRANSFER : ClientReqType.REPAYMENT);
			ClientTransferBean bean = transfer ? new ClientTransferBean() : new ClientRepaymentBean();
			bean.setAppSign(p.optString("appSign"));
			bean.setAppOrderid(p.optString("appOrderid"));
			bean.setDisplayInfo(p.opt("displayInfo"));
			bean.setAddInfo(p.optString("addInfo"));
			bean.setBackUrl(p.optString("backUrl"));
			bean.setPayeeNo(p.optString("payeeNo"));
			bean.setPayeeSign(p.optString("payeeSign"));
			// payeeName is stored as the agent name for these two actions.
			bean.setAgentName(p.optString("payeeName"));
			if (transfer) {
				app.setClientTransferBean(bean);
			} else {
				app.setClientRepaymentBean((ClientRepaymentBean) bean);
			}
			// These actions take credentials from keys named UserForID and AccessCredentials, not
			// from payerSign and payerEmail.
			Constants.UserForID = p.optString("UserForID");
			Constants.AccessCredentials = p.optString("AccessCredentials");
			first = transfer ? new QDTransferView(this, narViewController) : new QDRepaymentView(this, narViewController);
		} else if ("qd_getCardNoAndEQDeviceNo".equals(action)) {
			app.setClientReqType(ClientReqType.BANKCARDNUMBER);
			ClientBankCardNumberBean bean = new ClientBankCardNumberBean();
			bean.setAppSign(p.optString("appSign"));
			app.setClientBankCardNumberBean(bean);
			first = new QDPluginGetCardView(this, narViewController);
		} else if ("qd_devicenumber".equals(action)) {
			app.setClientReqType(ClientReqType.DEVICENUMBER);
			ClientDeviceNumberBean bean = new ClientDeviceNumberBean();
			bean.setAppSign(p.optString("appSign"));
			app.setClientDeviceNumberBean(bean);
			// Returns before pushViewController; the result comes later from the reader callback
			// in readDeviceNumber.
			readDeviceNumber();
			return;
		} else if ("REALNAMEAUTHEN".equals(action)) {
			app.setClientReqType(ClientReqType.REALNAMEAUTHEN);
			// 与收款一样：用户编号、访问凭证在payerSign、payerEmail中，金额在payMoney中
			Constants.UserForID = p.optString("payerSign");
			Constants.AccessCredentials = p.optString("payerEmail");
			thisPayAmount = p.optString("payMoney");
			// No client bean is built for this action; only the credentials and amount are set.
			first = new QDPluginRealNamePaymentView(this, narViewController);
		} else {
			// An unknown action ends the plugin immediately with -1 and the action name in the
			// message.
			sendPayResult(-1, "不支持的请求：" + action, "", "");
			return;
		}
		// Reached by every branch that shows a page, so the first page is pushed exactly once.
		narViewController.pushViewController(first);
	}

	/**
	 * 读小精灵的设备号（仅双向设备支持），读到后返回
	 */
	private void readDeviceNumber() {
		final QDDrveSo drveSo = QDDrveSo.getInstance(this);
		// Replaces the reader's listener. Only the serial-number callback is used; the other three
		// callbacks are left empty.
		drveSo.setDriveListener(new QDDriveListener() {
			@Override
			public void setSerialNumber(final String serialNumber) {
				// The callback may arrive on another thread. The reply is built on the UI thread
				// because sendResponse finishes the activity.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// A null or empty serial is a failure (rescode -1). A null serial still
						// appears as devicenumber "" because sendResponse turns nulls into "".
						boolean ok = serialNumber != null && !"".equals(serialNumber);
						sendResponse(null, "rescode", ok ? 1 : -1, "resmsg", ok ? "成功" : "获取设备号失败",
								"devicenumber", serialNumber);
					}
				});
			}

			@Override
			public void setTrackData(String trackData, int status) {
			}

			@Override
			public void setSwipeData(String cardNumber, String serialNumber, String deviceType,
					String publicKey, String privateKey, String trackData) {
			}

			@Override
			public void sendMessage(int code) {
			}
		});
		// Reading the device number runs on its own thread so the UI thread is not blocked.
		new Thread() {
			public void run() {
				try {
					drveSo.getDeviceNumber();
				} catch (Exception e) {
					e.printStackTrace();
					// An exception is reported as an empty serial through the reader's listener,
					// so the caller still gets a -1 reply.
					drveSo.getDriveListener().setSerialNumber("");
				}
			}
		}.start();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes to the top page's onBack; with an empty stack the default key handling
		// applies.
		if (keyCode == KeyEvent.KEYCODE_BACK && !narViewController.getVcStack().isEmpty()) {
			narViewController.getVcStack().peek().onBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only the current instance releases the reader.
		if (mainActivity == this && QDDrveSo.instance != null) {
			QDDrveSo.instance.onDestroy();
		}
	}

	/**
	 * 当前显示的页面
	 */
	public QDView getQdView() {
		if (narViewController.getVcStack().isEmpty()) {
			// An empty stack yields a new, unpushed QDView, so callers never get null.
			return new QDView(this, narViewController);
		}
		return narViewController.getVcStack().peek();
	}

	public String getThisPayAmount() {
		return thisPayAmount;
	}

	public void setThisPayAmount(String thisPayAmount) {
		this.thisPayAmount = thisPayAmount;
	}

	public SharedPreferences getSharedPer() {
		return getSharedPreferences(Constants.SHARED_NAME, MODE_PRIVATE);
	}

	/**
	 * 上次使用的小精灵编号，没有时为""
	 */
	public String getLastElfinStr() {
		// Read from the preferences file named by Constants.SHARED_NAME under the key "usedElfin".
		return getSharedPer().getString("usedElfin", "");
	}

	public DbAdapter getDbAdapter() {
		return QDPayPluginApp.app.getDbAdapter();
	}

	public void sendPayResult(int rescode, String resmsg, String payMoney, String appOrderid) {
		sendResponse(null, "rescode", rescode, "resmsg", resmsg, "paymoney", payMoney,
				"apporderid", appOrderid);
	}

	public void sendQueryResult(int rescode, String resmsg, String money, String cardNo) {
		sendResponse(null, "rescode", rescode, "resmsg", resmsg, "money", money, "cardno", cardNo);
	}

	public void sendSkydownloadResult(int rescode, String resmsg, String cardNo) {
		sendResponse(null, "rescode", rescode, "resmsg", resmsg, "cardno", cardNo);
	}

	public void sendTransferResult(String rescode, String resmsg, String payerCardNo, String payeeCardNo,
			String payeeName, String transferMoney, String payMoney, String fee, String appOrderid,
			String backUrl) {
		// rescode arrives as a string: "1" becomes 1, and any non-numeric value becomes -1.
		sendResponse(null, "rescode", toInt(rescode), "resmsg", resmsg, "payercardno", payerCardNo,
				"payeecardno", payeeCardNo, "payeename", payeeName, "transfermoney", transferMoney,
				"paymoney", payMoney, "fee", fee, "apporderid", appOrderid, "backurl", backUrl);
	}

	public void sendRepayMentResult(String rescode, String resmsg, String payerCardNo, String payeeCardNo,
			String payeeName, String transferMoney, String payMoney, String fee, String appOrderid,
			String backUrl) {
		// Repayment reports with exactly the same keys as transfer.
		sendTransferResult(rescode, resmsg, payerCardNo, payeeCardNo, payeeName, transferMoney, payMoney,
				fee, appOrderid, backUrl);
	}

	public void sendTransferResultV2(String rescode, String resmsg, QDTransferBean bean) {
		// The bean's server JSON is the base, and rescode and resmsg are written over any keys
		// with the same names.
		sendResponse(bean == null ? null : bean.getServerJSON(), "rescode", toInt(rescode), "resmsg", resmsg);
	}

	public void sendRepayMentResultV2(String rescode, String resmsg, QDRepaymentBean bean) {
		sendResponse(bean == null ? null : bean.getServerJSON(), "rescode", toInt(rescode), "resmsg", resmsg);
	}

	private static int toInt(String rescode) {
		try {
			return Integer.parseInt(rescode);
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	/**
	 * 把结果（base的各项加上键值对）作为"response"返回给调用方，释放小精灵并结束插件
	 */
	private void sendResponse(JSONObject base, Object... keyValues) {
		JSONObject json = new JSONObject();
		try {
			if (base != null) {
				// Copied through toString, so the puts below do not modify the caller's object.
				json = new JSONObject(base.toString());
			}
			// Arguments alternate key, value, and each key must be a String. A null value is
			// stored as "", so the key is always present; sendPayResult(-1, "x", null, null) gives
			// paymoney "" and apporderid "".
			for (int i = 0; i < keyValues.length; i += 2) {
				json.put((String) keyValues[i], keyValues[i + 1] == null ? "" : keyValues[i + 1]);
			}
		} catch (JSONException e) {
			// A JSON error is only logged, and whatever was put so far is still returned.
			e.printStackTrace();
		}
		// The reader is released before finishing, whatever the result.
		if (QDDrveSo.instance != null) {
			QDDrveSo.instance.onDestroy();
		}
		Intent intent = new Intent();
		intent.putExtra("response", json.toString());
		// RESULT_OK is used for failures too; the outcome is carried in rescode.
		setResult(RESULT_OK, intent);
		finish();
	}
}
