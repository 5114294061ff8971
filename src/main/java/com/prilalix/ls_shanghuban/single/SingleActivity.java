/*
 * Payment-method screen for one charge: it takes the amount and a to_prilalix value from the
 * launching Intent, shows the amount, and on a tap checks the user's review status in Property and
 * the amount before routing. Card payment first fetches an order number on a background AsyncTask,
 * then opens QDPayPluginActivity with a request string built by userGuide from that order and the
 * user's data. The plugin's reply decides whether to jump back to MainActivity. WeChat payment
 * passes amount, to_prilalix and a subject to WeiXinPayActivity.
 */
package com.prilalix.ls_shanghuban.single;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alipay.mspos.MsPosService;
import com.prilalix.ls_shanghuban.login.LoginActivity;
import com.prilalix.ls_shanghuban.main.MainActivity;
import com.prilalix.ls_shanghuban.main.R;
import com.prilalix.ls_shanghuban.net.CustomerHttpClient;
import com.prilalix.ls_shanghuban.register.PhotographActivity;
import com.prilalix.ls_shanghuban.request.PaypluginPromptlypayRequest;
import com.prilalix.ls_shanghuban.tools.FormatMoney;
import com.prilalix.ls_shanghuban.tools.Property;
import com.prilalix.qdpayplugin.QDPayPluginActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 单笔收款页面（总页面）
 */
public class SingleActivity extends Activity implements View.OnClickListener {
	/**
	 * Holds the most recently created instance; onCreate assigns it and this class never resets
	 * it.
	 */
	public static SingleActivity singleActivity;
	LinearLayout card_pay;
	LinearLayout weixin_pay;
	LinearLayout alipay_btn;
	TaskPaypluginPromptlypay taskPaypluginPromptlypay;
	Button single_back;
	EditText extractionpayment_money;
	/**
	 * Amount text from the "money" extra; commas are stripped wherever it is sent or turned into a
	 * number.
	 */
	String money = "";
	/**
	 * Defaults to 0 when the extra is absent; sent in slot 12 of the order request and passed on
	 * to WeiXinPayActivity.
	 */
	int to_prilalix;
	/**
	 * Shared by several navigation paths below, so each one overwrites it before use.
	 */
	Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.single);

		singleActivity = this;

		money = getIntent().getStringExtra("money");
		to_prilalix = getIntent().getIntExtra("to_prilalix", 0);
		setButton();
		init();

	}

	/**
	 * 控件实例化
	 */
	public void setButton() {
		// Binds the POS service as soon as views are set up, before any payment button can be
		// pressed.
		MsPosService.getInstance().bindService(this);
		single_back = (Button) findViewById(R.id.single_back);
		card_pay = (LinearLayout) findViewById(R.id.card_pay);
		weixin_pay = (LinearLayout) findViewById(R.id.weixin_pay);

		extractionpayment_money = (EditText) findViewById(R.id.extractionpayment_money);
		single_back.setOnClickListener(this);
		card_pay.setOnClickListener(this);
		weixin_pay.setOnClickListener(this);

		// The amount prompt is written only for a non-empty amount; FormatMoney then applies its
		// own formatting to the same field.
		if (!money.equals("")) {
			extractionpayment_money.setText("您输入的金额是:" + money + "元");
		}

		FormatMoney.formatMoney(extractionpayment_money);
	}

	/**
	 * 数据初始化
	 */
	public void init() {

	}

	public void onClick(View v) {
		// Card maps to type 0 and WeChat to type 2 in next().
		switch (v.getId()) {
		case R.id.single_back:// 返回
			this.finish();
			break;
		case R.id.card_pay:// 刷卡支付
			next(0);
			break;
		case R.id.weixin_pay:// 微信支付
			next(2);
			break;
		default:
			break;
		}
	}

	/**
	 * 判断金额是否为空，为空提示输入金额，否则进行下步操作
	 */
	public void next(int type) {
		// Checks run in order and the first match wins: "0" and "-1" send the user to
		// PhotographActivity, "10" only shows a toast, and only another status reaches the amount
		// checks.
		if (Property.userInfoBean.getSince_taking_pictures_ID().equals("0")) {
			Property.printToast(SingleActivity.this, "请先完善个人信息后，再进行收单操作。", 3000);
			Intent intent = new Intent(SingleActivity.this,
					PhotographActivity.class);
			startActivity(intent);
		} else if (Property.userInfoBean.getSince_taking_pictures_ID().equals(
				"-1")) {
			Property.printToast(SingleActivity.this, "您提交的个人信息审核不通过，请再次完善个人信息。", 3000);
			Intent intent = new Intent(SingleActivity.this,
					PhotographActivity.class);
			startActivity(intent);
		} else if (Property.userInfoBean.getSince_taking_pictures_ID().equals(
				"10")) {
			Property.printToast(SingleActivity.this, "您提交的个人信息正在审核中，请稍后再支付。",
					3000);
		} else if (!Property.editTextISNull(extractionpayment_money)) {// 为空
			Property.printToast(SingleActivity.this, "金额不能为空，请确认后再进行操作",
					5000);
		} else if (money.equals("0") || money.equals("0.0")
				|| money.equals("0.00")) {
			Property.printToast(SingleActivity.this, "您输入的金额有误，请确认后再进行操作",
					5000);
		} else if (Double
				.valueOf(Property.StrToDouble(money).replace(",", "")) < 0.02) {
			Toast.makeText(SingleActivity.this, "您输入的金额不能小于0.02，请确认后再次输入",
					5000).show();
		}

		else {// 不为空

			if (type == 0) {

				// Positions are fixed: 0 is the user id, 1 the credentials, 11 the comma-free
				// amount and 12 to_prilalix. All other slots stay null.
				String[] group = new String[20];
				group[0] = Property.userInfo.getUserForId();
				group[1] = Property.userInfo.getAccessCredentials();
				group[11] = money.replace(",", "");
				group[12] = String.valueOf(to_prilalix);
				// A fresh task is created for each tap because an AsyncTask instance can be
				// executed only once.
				taskPaypluginPromptlypay = new TaskPaypluginPromptlypay();
				taskPaypluginPromptlypay.execute(group);

			} else if (type == 1) {
				intent = new Intent(SingleActivity.this,
						AliPosMSPosActivity.class);
				intent.putExtra("money", money);
				intent.putExtra("subject", "订单号付款");
				startActivity(intent);
			} else {
				intent = new Intent(SingleActivity.this,
						WeiXinPayActivity.class);
				intent.putExtra("money", money);
				intent.putExtra("to_prilalix", to_prilalix);
				intent.putExtra("subject", "亮刷收单");
				startActivity(intent);
			}
		}
	}

	/**
	 * Requests an order number off the UI thread and, on success, starts the pay plugin with it.
	 */
	class TaskPaypluginPromptlypay extends AsyncTask<String, Integer, String> {

		/**
		 * Filled in the background and read in onPostExecute: index 0 is the status code, 1 the
		 * message, 3 the order id used by userGuide.
		 */
		String initResult[];

		protected void onPreExecute() {
			// Shows Property's shared progress dialog, which onPostExecute or onCancelled
			// dismisses.
			Property.Dialog(SingleActivity.this);
		}

		protected String doInBackground(String... params) {
			// The number, URL and label are passed through to CustomerHttpClient unchanged; the
			// request body is built from the group slots filled in next().
			initResult = CustomerHttpClient.getResObject(58, Property.URLSTRING,
					PaypluginPromptlypayRequest
							.paypluginPromptlypayRequest(params),
					SingleActivity.this, "LPOS_小精灵获取订单号");
			// The return value is a constant; the real outcome travels through initResult.
			return "1";
		}

		protected void onProgressUpdate(Integer... progress) {
		}

		protected void onPostExecute(String result) {
			Property.dialog.dismiss();
			// A null result only dismisses the dialog, with no message shown.
			if (initResult != null) {
				if (initResult[0].equals("0000")) {
					Intent intent = new Intent(SingleActivity.this,
							QDPayPluginActivity.class);

					// Wraps the plugin parameters as {action:"qd_pay",reqParam:...}, with unquoted
					// outer keys.
					String arg = userGuide(initResult);
					String requestStr = "{action:" + "\"qd_pay\"" + ",reqParam:"
							+ arg + "}";

					intent.putExtra("request", requestStr);

					// Request code 0; onActivityResult does not check the request code.
					startActivityForResult(intent, 0);

				} else if (initResult[0].equals("0019")) {
					Property.printToast(SingleActivity.this, initResult[1],
							5000);
					intent = new Intent(SingleActivity.this, LoginActivity.class);
					startActivity(intent);
					if (MainActivity.mainActivity != null) {
						MainActivity.mainActivity.finish();
					}
					SingleActivity.this.finish();
				} else {

					// Any other status shows the server message from initResult[1] in a dialog.
					Property.Dialogs(SingleActivity.this, initResult[1]);
				}

			}
		}

		// 当线程任务被取消时怎调用的方法
		protected void onCancelled() {
			Property.dialog.dismiss();
		}

	}

	/****************************
	 * 
	 * 生成支付插件的请求串，描述支付类型、金额等等。
	 * */
	private String userGuide(String[] restult) {
		// Builds the plugin parameter string from restult[3] as the order id and the comma-free
		// amount (e.g. "1,234.50" becomes "1234.50") in both payMoney and displayInfo; payerEmail
		// carries the access credentials, payerSign the user id, and lat/lon are written as bare
		// numbers.
		String arg = "{\"appSign\":\"YOUR_APP_SIGN\",\"appOrderid\":\""
				+ restult[3]
				+ "\",\"payMoney\":\""
				+ money.replace(",", "")
				+ "\",\"displayInfo\":[{title:\"业务类型\",content:\"手机充值\"},"
				+ "{title:\"金额\",content:\"" + money.replace(",", "") + "\"}],\"addInfo\":\"附加信息\",\"payeeNo\":\"10000010006\",\"payeeName\":\"订单号付款\",\"payeePhone\":\"payeePhone001\","
				+ "\"payeeEmail\":\"\",\"payeeSign\":\"10000\","
				+ "\"payerNo\":\"payerNodemo\",\"payerName\":\"\",\"payerPhone\":\"payerPhone001\","
				+ "\"payerEmail\":\""
				+ Property.userInfo.getAccessCredentials()
				+ "\",\"payerSign\":\""
				+ Property.userInfo.getUserForId()
				+ "\",\"isInputMoney\":false,\"lat\":"
				+ Property.lat
				+ ",\"lon\":"
				+ Property.lon
				+ ",\"navBtns\":{\"rightBtn\":\"辅助工具\",\"leftBtn\":\" 账　户\"},\"backUrl\":\"回访地址\",\"paytype\":\"支付类型\",\"maxMoney\":\"10000.00\","
				+ "\"bankCardUnavailableMsg\":\"该银行卡不可使用\",\"moneyTooMuchMsg\":\"金额太大\",\"flag\":12,\"eqNumberUnavailableMsg\":\"该刷卡器不可使用\"}";
		return arg;
	}

	/**************************************
	 * 支付插件，支付，回来后处理业务数据。
	 * */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			 Intent data) {
		 // Only RESULT_OK is handled; any other result leaves this screen open.
		 switch (resultCode) {
		 case Activity.RESULT_OK:
			 String	fromPlugin = data.getExtras().getString("response");

			 // Starts at 0 so a reply that fails to parse leads to no navigation.
			 int rescode = 0;
			try {
				rescode = new JSONObject(fromPlugin).getInt("rescode");
			} catch (JSONException e) {
				e.printStackTrace();
				
			}

			 if(rescode == 1){//付款成功
				 intent  = new Intent(this, MainActivity.class);
				 // CLEAR_TOP brings an existing MainActivity forward and closes the activities
				 // above it, and finish() then removes this screen as well.
				 intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				 startActivity(intent);
				 finish();
			 }

			 break;
		 default:
			 break;
		 }
	}
}
