/*
 * Swipe page for real-name payment. Construction starts a new GUID, sets the global IsSale flag,
 * and makes sure the app holds a ClientConsumeBean carrying the app sign. When a card is read, its
 * data is kept in fields and an AsyncTask asks the server for an order, with the caller's amount
 * in slot 11 of the request array. On code "0000" the order id and returned amount are stored and
 * the inherited flow opens the password page; otherwise an alert is shown and driver status is
 * requested again so the user can swipe again.
 */
package com.prilalix.qdpayplugin.ui.view;

import android.os.AsyncTask;
import android.view.View;

import com.prilalix.qdpayplugin.QDPayPluginActivity;
import com.prilalix.qdpayplugin.api.ClientConsumeBean;
import com.prilalix.qdpayplugin.net.newnet.CustomerHttpClient;
import com.prilalix.qdpayplugin.net.newnet.Property;
import com.prilalix.qdpayplugin.net.pay.PaypluginPromptlypayRequest;
import com.prilalix.qdpayplugin.tools.Constants;
import com.prilalix.qdpayplugin.ui.QDNarViewController;

/**
 * 实名认证消费（611）：刷卡后向服务器取实名认证订单号和金额（接口4），再进入输入密码页面消费
 */
public class QDPluginRealNamePaymentView extends QDPluginBusinessView {

	private String cardNum = "";
	private String elfinNum = "";
	private String deviceType = "";
	private String trackData = "";
	private String publicKey = "";
	private String privateKey = "";
	private ClientConsumeBean clientConsumeBean;

	public QDPluginRealNamePaymentView(QDPayPluginActivity mainActivity, QDNarViewController narViewController) {
		super(mainActivity, narViewController);
		qdApp().setGuid(Constants.createUUID());
		// 消费和订单状态查询按“实名认证”处理
		Constants.IsSale = 1;
		clientConsumeBean = qdApp().getClientConsumeBean();
		// An existing bean from the app is reused, keeping fields set earlier; a new one is
		// registered so that later steps see the same object.
		if (clientConsumeBean == null) {
			clientConsumeBean = new ClientConsumeBean();
			clientConsumeBean.setAppSign(qdApp().getAppSign());
			qdApp().setClientConsumeBean(clientConsumeBean);
		}
	}

	@Override
	public void onShow() {
		narViewController.getButtonR().setVisibility(View.INVISIBLE);
		super.onShow();
	}

	@Override
	public void onBack() {
		QDDrveSo.getInstance(mainActivity).onDestroy();
		mainActivity.sendPayResult(-5, "返回，取消支付", "", "");
	}

	@Override
	public void setAllData(String cardNum, String elfinNum, String deviceType, String publicKey, String privateKey,
			String trackData) {
		this.cardNum = cardNum;
		this.elfinNum = elfinNum;
		this.deviceType = deviceType;
		this.trackData = trackData;
		this.publicKey = publicKey;
		this.privateKey = privateKey;
		// 付款金额为调用方传入的实名认证金额
		String[] group = new String[20];
		group[11] = mainActivity.getThisPayAmount();
		new TaskRealNameOrder().execute(group);
	}

	/**
	 * 取实名认证订单号：[3]订单号 [7]消费金额
	 */
	class TaskRealNameOrder extends AsyncTask<String, Integer, String> {
		/**
		 * Filled on the background thread and read in onPostExecute; the string returned by
		 * doInBackground plays no part in the outcome.
		 */
		String[] initResult;

		@Override
		protected void onPreExecute() {
			showProgressDialog();
		}

		@Override
		protected String doInBackground(String... params) {
			initResult = CustomerHttpClient.getResObject(Property.PayPluginPromptlypay,
					"https://oem.pay-gateway.example/entry.php", PaypluginPromptlypayRequest.paypluginPromptlypayRequest(params),
					mainActivity, "LPOS_小精灵获取订单号", Constants.bussOrder);
			return "1";
		}

		@Override
		protected void onPostExecute(String result) {
			closeProgressDialog();
			// A null result or code "9999" is shown as a timeout. Both failure branches request
			// driver status again, so swiping can resume.
			if (initResult == null || "9999".equals(initResult[0])) {
				alert("网络连接超时", null);
				QDDrveSo.getInstance(mainActivity).getAdxStatus();
			} else if ("0000".equals(initResult[0])) {
				clientConsumeBean.setAppOrderid(initResult[3]);
				mainActivity.setThisPayAmount(initResult[7]);
				// Calls the base setAllData with the saved card fields, because this class's own
				// override would start the order request again.
				QDPluginRealNamePaymentView.super.setAllData(cardNum, elfinNum, deviceType, publicKey, privateKey, trackData);
			} else {
				alert(initResult[1], null);
				QDDrveSo.getInstance(mainActivity).getAdxStatus();
			}
		}
	}
}
