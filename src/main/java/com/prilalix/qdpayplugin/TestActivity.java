/*
 * Lets a user fire test requests at QDPayPluginActivity and shows the JSON reply in a dialog. Each
 * button's listener builds a request string of the shape {action:"…",reqParam:{…}} and passes it
 * as the "request" extra through startActivityForResult with code 0. onActivityResult reads the
 * "response" extra and checks that it parses as JSON. It then posts the response to the
 * main-looper handler as message 1, and the handler passes it to showDialog.
 */
package com.prilalix.qdpayplugin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import com.prilalix.ls_shanghuban.tools.Property;

import org.json.JSONObject;

public class TestActivity extends Activity {

	private static final String TAG = "QDDemoActivity";

	/**
	 * Bound to the main looper, so handleMessage runs on the UI thread where dialogs may be
	 * created. Only what == 1 is acted on; other codes are dropped, and for code 1 msg.obj must be
	 * non-null because toString is called on it.
	 */
	private Handler hander = new Handler(Looper.getMainLooper()) {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				showDialog("中间件回调客户端", msg.obj.toString());
				break;
			}
		}
	};
	private Button button11;
	private Button qd_installApp;
	private Button qd_pay;
	private Button qd_query;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.testactivity);
		System.out.println(">>>>onCreate>>>");
		// init must follow setContentView, because findViewById searches the layout inflated
		// there; called earlier, it would return null and setOnClickListener would throw.
		init();
	}

	private void init() {
		button11 = (Button) findViewById(R.id.button11);
		qd_installApp = (Button) findViewById(R.id.button1);
		qd_pay = (Button) findViewById(R.id.button2);
		qd_query = (Button) findViewById(R.id.button3);
		// Buttons 1, 2 and 3 use the named inner listener classes at the end of the file, while
		// buttons 8, 9, 10 and 11 get anonymous listeners below.
		qd_installApp.setOnClickListener(new QDInstatllAppListener());
		qd_pay.setOnClickListener(new QDPayListener());
		qd_query.setOnClickListener(new QDqueryListener());
		Button repayment = (Button) findViewById(R.id.button9);
		repayment.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				Intent intent = new Intent(TestActivity.this,
						QDPayPluginActivity.class);
				// payeePhone, payeeEmail and maxMoney are concatenated from "", so they are sent
				// as empty strings rather than being omitted.
				String arg = "{\"appSign\":\""
						+ "YOUR_APP_SIGN"
						+ "\",\"appOrderid\":\""
						+ "qd130523092624000007"
						+ "\",\"displayInfo\":[{title:\"\",content:\"\"}],"
						+ "\"addInfo\":\"" + "附加信息"
						+ "\",\"payeeSign\":\"" + "YOUR_PAYEE_SIGN"
						+ "\",\"payeeNo\":\"" + "10000010003"
						+ "\",\"payeeName\":\"" + "商户名称" + "\",\"payeePhone\":\"" + ""
						+ "\",\"payeeEmail\":\"" + ""
						+ "\",\"maxMoney\":\"" + ""
						+ "\",\"bankCardUnavailableMsg\":\"" + "该银行卡不可使用" + "\","
						+ "\"moneyTooMuchMsg\":\"" + "金额太大" + "\","
						+ "\"eqNumberUnavailableMsg\":\"" + "该小精灵不可使用" + "\"}";
				String requestStr = "{action:\"" + "qd_repayment"
						+ "\",reqParam:" + arg + "}";
				System.out.println("requestStr:" + requestStr);
				intent.putExtra("request", requestStr);
				// Every button uses request code 0, so onActivityResult cannot tell which action a
				// reply belongs to and treats them all alike.
				startActivityForResult(intent, 0);
			}
		});
		Button transfer = (Button) findViewById(R.id.button8);
		transfer.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				Intent intent = new Intent(TestActivity.this,
						QDPayPluginActivity.class);
				// Same fields as the repayment request plus UserForID and AccessCredentials.
				String arg = "{\"appSign\":\""
						+ "YOUR_APP_SIGN"
						+ "\",\"appOrderid\":\""
						+ "qd130523092624000007"
						+ "\",\"displayInfo\":[{title:\"\",content:\"\"}],"
						+ "\"addInfo\":\"" + "附加信息"
						+ "\",\"payeeSign\":\"" + "YOUR_PAYEE_SIGN"
						+ "\",\"payeeNo\":\"" + "10000010003"
						+ "\",\"payeeName\":\"" + "商户名称" + "\",\"payeePhone\":\"" + ""
						+ "\",\"payeeEmail\":\"" + ""
						+ "\",\"UserForID\":\"" + "qd130523093012000008"
						+ "\",\"AccessCredentials\":\"" + "YOUR_ACCESS_CREDENTIALS"
						+ "\",\"maxMoney\":\"" + ""
						+ "\",\"bankCardUnavailableMsg\":\"" + "该银行卡不可使用" + "\","
						+ "\"moneyTooMuchMsg\":\"" + "金额太大" + "\","
						+ "\"eqNumberUnavailableMsg\":\"" + "该小精灵不可使用" + "\"}";
				String requestStr = "{action:\"" + "qd_transfer"
						+ "\",reqParam:" + arg + "}";
				System.out.println("requestStr:" + requestStr);
				intent.putExtra("request", requestStr);
				startActivityForResult(intent, 0);
			}
		});
		Button cardno = (Button) findViewById(R.id.button10);
		cardno.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				Intent intent = new Intent(TestActivity.this,
						QDPayPluginActivity.class);
				// The card-number and device-number lookup sends appSign only.
				String arg = "{\"appSign\":\"" + "YOUR_APP_SIGN" + "\"}";
				String requestStr = "{action:\"" + "qd_getCardNoAndEQDeviceNo"
						+ "\",reqParam:" + arg + "}";
				System.out.println("requestStr:" + requestStr);
				intent.putExtra("request", requestStr);
				startActivityForResult(intent, 0);
			}
		});
		button11.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent intent = new Intent(
						TestActivity.this,
						QDPayPluginActivity.class);
				String arg = "{\"appSign\":\"" + "YOUR_APP_SIGN" + "\"}";
				String requestStr = "{action:\"" + "qd_devicenumber"
						+ "\",reqParam:" + arg + "}";
				System.out.println("requestStr:" + requestStr);
				intent.putExtra("request", requestStr);
				startActivityForResult(intent, 0);
			}
		});
	}

	protected void onDestroy() {

		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// If the started activity finishes without setting a result, data is null, so
		// data.getExtras throws inside the try. The catch only prints the trace, and no dialog
		// appears.
		System.out.println("onActivityResult:" + data);
		super.onActivityResult(requestCode, resultCode, data);
		try {
			Bundle extras = data.getExtras();
			String response = extras.getString("response");
			// only valid JSON responses are shown
			new JSONObject(response);
			Message msg = new Message();
			// what = 1 is the only code the handler acts on, and obj carries the raw response text
			// that the dialog shows verbatim.
			msg.what = 1;
			msg.obj = response;
			hander.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The dialog has a title and message but no buttons, so it is closed only by cancelling it
	 * (back key or touch outside).
	 */
	private void showDialog(String title, String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(msg);
		builder.setTitle(title);
		builder.create().show();
	}

	class QDInstatllAppListener implements View.OnClickListener {

		public void onClick(View v) {

			Intent intent = new Intent(
					TestActivity.this,
					QDPayPluginActivity.class);
			// REALNAMEAUTHEN sends a fixed payMoney of "1.00". payerEmail takes
			// Property.userInfo's access credentials and payerSign its user id, so userInfo must
			// be set before the click or the call throws.
			String arg = "{\"appSign\":\"" + "YOUR_APP_SIGN" + "\",\"payMoney\":\"" + "1.00" + "\",\"payerEmail\":\"" + Property.userInfo.getAccessCredentials() + "\",\"payerSign\":\"" + Property.userInfo.getUserForId() + "\"}";
			String requestStr = "{action:\"" + "REALNAMEAUTHEN"
					+ "\",reqParam:" + arg + "}";
			// Unlike most listeners, this one prints only the action name, so the credential
			// values in arg are not written to stdout.
			System.out.println("requestStr action:REALNAMEAUTHEN");
			intent.putExtra("request", requestStr);
			startActivityForResult(intent, 0);
		}
	}

	class QDPayListener implements View.OnClickListener {
		
		public void onClick(View v) {

			Intent intent = new Intent(TestActivity.this, QDPayPluginActivity.class);
			// Numbers are turned into text by concatenation: 12345678 becomes "12345678" and 100
			// becomes "100" inside quotes. isInputMoney (false) and flag (12) are appended without
			// quotes, so they arrive as a JSON boolean and a JSON number.
			String arg = "{\"appSign\":\"" + "YOUR_APP_SIGN" + "\",\"appOrderid\":\"" + 12345678
					+ "\",\"payMoney\":\"" + 100
					+ "\",\"displayInfo\":[{title:\"" + "业务类型" + "\",content:\"" + "手机充值" + "\"},{title:\"" + "金额"
					+ "\",content:\"" + "50.00" + "\"}],\"addInfo\":\"" + "附加信息"
					+ "\",\"payeeNo\":\"" + "10000010003"
					+ "\",\"payeeName\":\"" + "Q币直充" + "\",\"payeePhone\":\"" + "payeePhone001"
					+ "\",\"payeeEmail\":\"" + ""
					+ "\",\"payeeSign\":\"" + "10000"
					+ "\",\"payerNo\":\"" + "payerNodemo" + "\",\"payerName\":\"" + ""
					+ "\",\"payerPhone\":\"" + "payerPhone001" + "\",\"payerEmail\":\""
					+ Property.userInfo.getAccessCredentials() + "\",\"payerSign\":\"" + Property.userInfo.getUserForId()
					+ "\",\"isInputMoney\":" + false
					+ ",\"navBtns\":{\"rightBtn\":\"" + "辅助工具" + "\",\"leftBtn\":\"" + " 账　户" + "\"}"
					+ ",\"backUrl\":\"" + ""
					+ "\",\"paytype\":\"" + "游戏充值"
					+ "\",\"maxMoney\":\"" + "10000.00" + "\"" + ",\"bankCardUnavailableMsg\":\""
					+ "该银行卡不可使用" + "\",\"moneyTooMuchMsg\":\"" + "金额太大"
					+ "\",\"flag\":" + 12
					+ ",\"eqNumberUnavailableMsg\":\"" + "该刷卡器不可使用" + "\"}";
			String requestStr = "{action:\"" + "qd_pay" + "\",reqParam:" + arg + "}";
			System.out.println("requestStr action:qd_pay");
			intent.putExtra("request", requestStr);
			startActivityForResult(intent, 0);
		}
	}

	class QDqueryListener implements View.OnClickListener {

		public void onClick(View v) {

			Intent intent = new Intent(TestActivity.this, QDPayPluginActivity.class);
			// The query uses its own appSign and an empty appOrderid, and carries payee fields but
			// no payer fields.
			String arg = "{\"appSign\":\"YOUR_QUERY_APP_SIGN" +
					"\",\"appOrderid\":\""
					+ "" + "\",\"addInfo\":\"" + "附加信息"
					+ "\",\"payeeNo\":\"" + "demo"
					+ "\",\"payeeName\":\"" + "名字" + "\",\"payeePhone\":\"" + ""
					+ "\",\"payeeEmail\":\"" + ""
					+ "\",\"payeeSign\":\"" + "10010" + "\"}";
			String requestStr = "{action:\"" + "qd_query" + "\",reqParam:" + arg + "}";
			System.out.println("requestStr:" + requestStr);
			intent.putExtra("request", requestStr);
			startActivityForResult(intent, 0);
		}
	}
}
