/*
 * Shows a confirmation screen for a water, electricity or gas bill payment, filled from the Intent
 * extras of the previous screen, then creates an order on the server and hands payment to the
 * QDPay plugin. onCreate binds the views in setButton, and init reads the extras into fields and
 * formats the dates and amounts. The confirm button checks the user's photo-registration state,
 * and gasChargeSecondNext then builds the request array and runs ThreadGasChargeSecond off the
 * main thread. HandlerGasChargeSecond gets the reply on the main thread and, on "0000", calls
 * QDPayPlugin, whose result comes back in onActivityResult. The static Property.userInfo,
 * Property.dialog and Property.timer are shared across these steps.
 */
package com.prilalix.ls_shanghuban.ServiceConvenience.lifepayment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prilalix.ls_shanghuban.login.LoginActivity;
import com.prilalix.ls_shanghuban.main.MainActivity;
import com.prilalix.ls_shanghuban.main.R;
import com.prilalix.ls_shanghuban.net.CustomerHttpClient;
import com.prilalix.ls_shanghuban.register.PhotographActivity;
import com.prilalix.ls_shanghuban.request.GetLift_NEW_ChargeCreateOrderRequest;
import com.prilalix.ls_shanghuban.tools.Property;
import com.prilalix.qdpayplugin.QDPayPluginActivity;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class LifePaymentSecondActivity extends Activity implements
		View.OnClickListener {

	/**
	 * Reused for the navigation Intents started from onActivityResult and the handler; it is not
	 * the Intent that opened this activity.
	 */
	Intent intent;
	Button gaschargesecond_back, gaschargesecond_sure;
	TextView gaschargesecond_file1, gaschargesecond_file1_value;
	RelativeLayout gaschargesecond_file1_re, gascharge_enddate;
	TextView gaschargesecond_type_value, gaschargesecond_address_value,
			gaschargesecond_unit_value, gaschargesecond_billkey_value,
			gaschargesecond_username_value, gaschargesecond_stardate_value,
			gaschargesecond_enddate_value, gaschargesecond_yue_value,
			gaschargesecond_money_value, gaschargesecond_allmoney_value;
	RelativeLayout phone_money, phone_remoney;
	/**
	 * Filled once in init from the extras. balanceStr and payAmountStr are then overwritten with
	 * grouped yuan text, which gasChargeSecondNext and QDPayPlugin later strip of commas.
	 */
	String chargestyleStr, cityStr, unitStr, contractNoStr, customerNameStr,
			balanceStr, payAmountStr, beginDateStr, endDateStr, productIdStr,
			ressign, billKey, cityCode, restimestamp, remark, filed1, filed2,
			filed4, gasCompanyCode, gasCompanyName, liftChargeType, file_edit1,
			file_edit1_value, totalNum;
	/**
	 * Array passed in under the "group" extra; gasChargeSecondNext reads indexes 4, 5 and 6, so it
	 * needs at least seven entries.
	 */
	String[] resultGroup;
	boolean isFiled1Desc;
	/**
	 * Created during instance construction on the main thread, so the no-argument Handler binds to
	 * the main looper and handleMessage can touch views.
	 */
	HandlerGasChargeSecond handlerGasChargeSecond = new HandlerGasChargeSecond();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.left_new_payment_sencond);

		// Views must be bound before init, because init writes to them straight away.
		setButton();
		init();
	}

	public void setButton() {
		
		gaschargesecond_type_value = (TextView) findViewById(R.id.gaschargesecond_type_value);
		gaschargesecond_address_value = (TextView) findViewById(R.id.gaschargesecond_address_value);
		gaschargesecond_unit_value = (TextView) findViewById(R.id.gaschargesecond_unit_value);
		gaschargesecond_billkey_value = (TextView) findViewById(R.id.gaschargesecond_billkey_value);
		gaschargesecond_username_value = (TextView) findViewById(R.id.gaschargesecond_username_value);
		gaschargesecond_stardate_value = (TextView) findViewById(R.id.gaschargesecond_stardate_value);
		gaschargesecond_enddate_value = (TextView) findViewById(R.id.gaschargesecond_enddate_value);
		gaschargesecond_yue_value = (TextView) findViewById(R.id.gaschargesecond_yue_value);
		gaschargesecond_money_value = (TextView) findViewById(R.id.gaschargesecond_money_value);
		gaschargesecond_allmoney_value = (TextView) findViewById(R.id.gaschargesecond_allmoney_value);

		gaschargesecond_file1_re = (RelativeLayout) findViewById(R.id.gaschargesecond_file1_re);
		gaschargesecond_file1 = (TextView) findViewById(R.id.gaschargesecond_file1);
		gaschargesecond_file1_value = (TextView) findViewById(R.id.gaschargesecond_file1_value);

		phone_money = (RelativeLayout) findViewById(R.id.phone_money);
		phone_remoney = (RelativeLayout) findViewById(R.id.phone_remoney);
		gascharge_enddate = (RelativeLayout) findViewById(R.id.gascharge_enddate);
		gaschargesecond_sure = (Button) findViewById(R.id.gaschargesecond_sure);
		gaschargesecond_sure.setOnClickListener(this);
		gaschargesecond_back = (Button) findViewById(R.id.gaschargesecond_back);
		gaschargesecond_back.setOnClickListener(this);
	}

	public void init() {

		chargestyleStr = getIntent().getStringExtra("chargestyle");
		cityStr = getIntent().getStringExtra("city");
		unitStr = getIntent().getStringExtra("unit");
		contractNoStr = getIntent().getStringExtra("contractNo");
		customerNameStr = getIntent().getStringExtra("customerName");
		balanceStr = getIntent().getStringExtra("balance");
		payAmountStr = getIntent().getStringExtra("payAmount");
		beginDateStr = getIntent().getStringExtra("beginDate");
		endDateStr = getIntent().getStringExtra("endDate");
		productIdStr = getIntent().getStringExtra("productId");
		ressign = getIntent().getStringExtra("ressign");
		billKey = getIntent().getStringExtra("billKey");
		cityCode = getIntent().getStringExtra("cityCode");
		restimestamp = getIntent().getStringExtra("restimestamp");
		remark = getIntent().getStringExtra("remark");
		filed1 = getIntent().getStringExtra("filed1");
		filed2 = getIntent().getStringExtra("filed2");
		filed4 = getIntent().getStringExtra("filed4");
		gasCompanyCode = getIntent().getStringExtra("gasCompanyCode");
		gasCompanyName = getIntent().getStringExtra("gasCompanyName");
		liftChargeType = getIntent().getStringExtra("liftChargeType");
		isFiled1Desc = getIntent().getBooleanExtra("isFiled1Desc", false);
		file_edit1 = getIntent().getStringExtra("file_edit1");
		file_edit1_value = getIntent().getStringExtra("file_edit1_value");

		// The extra field row is shown only when the flag is set and both label and value are
		// non-empty. Otherwise the whole row is hidden.
		if (isFiled1Desc && !file_edit1.equals("") && !file_edit1_value.equals("")) {
			gaschargesecond_file1_re.setVisibility(View.VISIBLE);
			// Drops the first three characters of the label before adding the full-width colon, so
			// a label shorter than three characters makes substring throw.
			file_edit1 = file_edit1.substring(3, file_edit1.length());
			gaschargesecond_file1.setText(file_edit1 + "：");
			gaschargesecond_file1_value.setText(file_edit1_value);
		} else {
			gaschargesecond_file1_re.setVisibility(View.GONE);
		}

		resultGroup = getIntent().getStringArrayExtra("group");
		gaschargesecond_billkey_value.setText(billKey);
		gaschargesecond_type_value.setText(chargestyleStr);
		gaschargesecond_address_value.setText(cityStr);
		gaschargesecond_unit_value.setText(unitStr);
		// An empty customer name hides both the name value and the phone_money row rather than
		// showing a blank line.
		if (!customerNameStr.equals("")) {
			phone_money.setVisibility(View.VISIBLE);
			gaschargesecond_username_value.setVisibility(View.VISIBLE);
			gaschargesecond_username_value.setText(customerNameStr);
		} else {
			phone_money.setVisibility(View.GONE);
			gaschargesecond_username_value.setVisibility(View.GONE);
		}

		if (!beginDateStr.equals("")) {
			phone_remoney.setVisibility(View.VISIBLE);
			gaschargesecond_stardate_value.setVisibility(View.VISIBLE);
			// Expects a compact yyyyMMdd-style string. Characters 0–3, 4–5 and the rest are each
			// followed by 年, 月 and 日, so input shorter than six characters throws.
			String beginDateStr1 = beginDateStr.substring(0, 4) + "年"
					+ beginDateStr.substring(4, 6) + "月"
					+ beginDateStr.substring(6, beginDateStr.length()) + "日";
			gaschargesecond_stardate_value.setText(beginDateStr1);
		} else {
			// The "--" text is set but the view is hidden right after, so it only shows if
			// something later makes the view visible again.
			gaschargesecond_stardate_value.setText("--");
			phone_remoney.setVisibility(View.GONE);
			gaschargesecond_stardate_value.setVisibility(View.GONE);
		}

		if (!endDateStr.equals("")) {
			gascharge_enddate.setVisibility(View.VISIBLE);
			gaschargesecond_enddate_value.setVisibility(View.VISIBLE);
			String endDateStr1 = endDateStr.substring(0, 4) + "年"
					+ endDateStr.substring(4, 6) + "月"
					+ endDateStr.substring(6, endDateStr.length()) + "日";
			gaschargesecond_enddate_value.setText(endDateStr1);
		} else {
			gaschargesecond_enddate_value.setText("--");
			gascharge_enddate.setVisibility(View.GONE);
			gaschargesecond_enddate_value.setVisibility(View.GONE);
		}

		// After this both fields hold yuan text such as "1,234.56" rather than fen. The total
		// shows the same amount as the payment, with nothing added.
		balanceStr = yuanTool(balanceStr);
		payAmountStr = yuanTool(payAmountStr);
		gaschargesecond_yue_value.setText(balanceStr + "元");
		gaschargesecond_money_value.setText(payAmountStr + "元");
		gaschargesecond_allmoney_value.setText(payAmountStr + "元");

	}

	/**
	 * Converts an amount in fen to a yuan string: "123456" becomes 1234.56, shown as "1,234.56"
	 * with comma grouping and a point decimal mark, and "5" becomes "0.05". "0" and "" return "0.00" without
	 * parsing. fen must not be null, and non-numeric text throws NumberFormatException.
	 */
	public String yuanTool(String fen) {
		String balanceInt = "0.00";
		if (!fen.equals("0") && !fen.equals("")) {
			Double balanceDou = (Double.valueOf(fen)) / 100;
			NumberFormat formatGas = NumberFormat.getInstance(Locale.US);
			formatGas.setMinimumFractionDigits(2);
			balanceInt = formatGas.format(balanceDou);
		}

		return balanceInt;
	}

	/**
	 * Formats a decimal string with exactly two fraction digits and no grouping, so "3.1" gives
	 * "3.10". Non-numeric input throws NumberFormatException.
	 */
	public String dec(String s) {
		DecimalFormat df = new DecimalFormat("0.00");// 格式化小数
		Double d = Double.parseDouble(s);
		return df.format(d);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.gaschargesecond_back:
			finish();
			break;
		case R.id.gaschargesecond_sure:
			// A photo-registration state of "0" or "-1" sends the user to take photos, and "10"
			// only shows an under-review toast. Any other value goes on to create the order.
			if (Property.userInfoBean.getSince_taking_pictures_ID().equals("0")
					|| Property.userInfoBean.getSince_taking_pictures_ID()
							.equals("-1")) {
				Toast.makeText(LifePaymentSecondActivity.this, "未注册拍照，请先进行拍照",
						Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(LifePaymentSecondActivity.this,
						PhotographActivity.class);
				startActivity(intent);
			} else if (Property.userInfoBean.getSince_taking_pictures_ID()
					.equals("10")) {
				Toast.makeText(LifePaymentSecondActivity.this, "注册拍照审核中",
						Toast.LENGTH_SHORT).show();
			} else {
				gasChargeSecondNext();
			}
			break;
		}
	}

	/**
	 * 水电煤缴费生成订单
	 */
	public void gasChargeSecondNext() {
		String ui_name = Property.userInfo.getUserForId();
		String si_password = Property.userInfo.getAccessCredentials();

		String liftChargeTypeChina = ""; // 生活缴费类型

		// Maps the liftChargeType extra to a six-digit type code. "3", "4" and "1" each have their
		// own code, and every other value, including an empty one, falls to "000104".
		if (liftChargeType.equals("3")) {
			liftChargeTypeChina = "000101";
		} else if (liftChargeType.equals("4")) {
			liftChargeTypeChina = "000102";
		} else if (liftChargeType.equals("1")) {
			liftChargeTypeChina = "000103";
		} else {
			liftChargeTypeChina = "000104";
		}

		// Slots 25–29 are never filled and stay null, and slots 11 and 13 are sent as empty
		// strings.
		String[] group = new String[30];
		group[0] = ui_name;
		group[1] = si_password;
		group[2] = liftChargeTypeChina;// 生活缴费类型
		// Strips the grouping commas that yuanTool added, so "1,234.56" is sent as "1234.56".
		// Amounts are sent in yuan, not fen.
		group[3] = payAmountStr.replace(",", "");// 缴费金额
		group[4] = cityCode;// 缴费的地市编码
		group[5] = cityStr;// 所属地市名称
		group[6] = gasCompanyCode;// 燃气公司编码
		group[7] = gasCompanyName;// 燃气公司名称
		group[8] = billKey;// 缴费号码
		group[9] = filed1;
		group[10] = filed2;
		group[11] = "";
		group[12] = filed4;
		group[13] = "";
		group[14] = ressign;// res签名信息
		group[15] = restimestamp;// res时间戳
		group[16] = resultGroup[5];
		group[17] = resultGroup[4];
		group[18] = resultGroup[6];
		group[19] = contractNoStr;// 合同编号
		group[20] = customerNameStr;// 客户名称
		group[21] = balanceStr.replace(",", "");// 账户余额
		group[22] = beginDateStr;
		group[23] = endDateStr;
		group[24] = productIdStr;// 产品id

		// The progress dialog opens before the worker starts. HandlerGasChargeSecond dismisses it
		// when the reply arrives.
		Property.Dialog(LifePaymentSecondActivity.this);
		threadGasChargeSecond = new ThreadGasChargeSecond(
				GetLift_NEW_ChargeCreateOrderRequest
						.getLiftChargeCreateOrderRequest(group));

		new Thread(threadGasChargeSecond).start();
		// Both branches call dingshiqi. An existing timer is cancelled first, so only one is ever
		// left running.
		if (Property.timer != null) {
			Property.timer.cancel();
			Property.dingshiqi(LifePaymentSecondActivity.this);
		} else {
			Property.dingshiqi(LifePaymentSecondActivity.this);
		}
	}

	public void QDPayPlugin(String[] group) {
		// The user's name, email, id and phone are written to the private "data" preferences
		// before the plugin starts. onActivityResult reads them back into Property.userInfo.
		SharedPreferences mySharedPreferences = getSharedPreferences("data",
				Activity.MODE_PRIVATE);
		SharedPreferences.Editor sharedata = mySharedPreferences.edit();

		sharedata.putString("userName", Property.userInfo.getUserName());
		sharedata.putString("email", Property.userInfo.getEmail());
		sharedata.putString("userId", Property.userInfo.getUserId());
		sharedata.putString("phoneNumber", Property.userInfo.getPhoneNumber());
		sharedata.commit();
		Intent intent = new Intent(LifePaymentSecondActivity.this,
				QDPayPluginActivity.class);
		// The request text is built by hand. Each dynamic value goes through JSONObject.quote,
		// which escapes it and wraps it in quotes. group here is the server reply: group[2] is
		// sent as appOrderid and group[4] as backUrl.
		String arg = "{\"appSign\":\"YOUR_APP_SIGN\","
				+ "\"appOrderid\":"
				+ JSONObject.quote(group[2])
				+ ","
				+ "\"payMoney\":"
				+ JSONObject.quote(payAmountStr.replace(",", ""))
				+ ","
				+ "\"displayInfo\":[{title:\"业务类型\",content:\"水电煤缴费\"},{title:\"金额\",content:"
				+ JSONObject.quote(payAmountStr.replace(",", ""))
				+ "}],"
				+ "\"addInfo\":\"附加信息\","
				+ "\"payeeNo\":\"10000010006\","
				+ "\"payeeName\":\"水电煤缴费\","
				+ "\"payeePhone\":\"payeePhone001\","
				+ "\"payeeEmail\":\"\","
				+ "\"payeeSign\":\"10000\","
				+ "\"payerNo\":\"payerNodemo\","
				+ "\"payerName\":\"\","
				+ "\"payerPhone\":\"payerPhone001\","
				+ "\"payerEmail\":"
				+ JSONObject.quote(Property.userInfo.getAccessCredentials())
				+ ","
				+ "\"payerSign\":"
				+ JSONObject.quote(Property.userInfo.getUserForId())
				+ ","
				+ "\"isInputMoney\":false,"
				+ "\"navBtns\":{\"rightBtn\":\"辅助工具\",\"leftBtn\":\" 账　户\"},"
				+ "\"backUrl\":"
				+ JSONObject.quote(group[4])
				+ ","
				+ "\"paytype\":\"水电煤缴费\","
				+ "\"maxMoney\":\"10000.00\","
				+ "\"bankCardUnavailableMsg\":\"该银行卡不可使用\","
				+ "\"moneyTooMuchMsg\":\"金额太大\","
				+ "\"flag\":12,"
				+ "\"eqNumberUnavailableMsg\":\"该小精灵不可使用\"}";
		// Wraps the parameters under action "qd_pay". The request code 0 is not checked later,
		// because onActivityResult switches only on resultCode.
		String requestStr = "{action:\"qd_pay\",reqParam:" + arg + "}";
		intent.putExtra("request", requestStr);
		startActivityForResult(intent, 0);
	}

	/**
	 * 接收钱袋返回数据
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
		case Activity.RESULT_OK:
			// Assumes data and its extras are present on RESULT_OK.
			String respose = data.getExtras().getString("response");
			int rescode = 0;
			// If the response is not valid JSON or has no rescode, the exception is only logged
			// and rescode stays 0, so the payment is treated as not successful.
			try {
				JSONObject json = new JSONObject(respose);
				rescode = json.getInt("rescode");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// rescode 1 clears the stack back to MainActivity and closes this screen. Any other
			// code leaves the user here so they can retry.
			if (rescode == 1) {// 交易成功
				intent = new Intent(LifePaymentSecondActivity.this,
						MainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}
			// Runs on every RESULT_OK, whether or not the payment succeeded, and restores the
			// fields saved in QDPayPlugin. A missing key becomes "".
			SharedPreferences mySharedPreferences = getSharedPreferences(
					"data", Activity.MODE_PRIVATE);

			Property.userInfo.setPhoneNumber(mySharedPreferences.getString(
					"phoneNumber", ""));
			Property.userInfo.setUserName(mySharedPreferences.getString(
					"userName", ""));
			Property.userInfo
					.setEmail(mySharedPreferences.getString("email", ""));
			Property.userInfo.setUserId(mySharedPreferences.getString("userId",
					""));
			break;
		// Cancelling does nothing. Any other result code also falls through the switch without
		// action.
		case Activity.RESULT_CANCELED:
			break;
		}
	}

	/**
	 * Holds the most recent worker. Each confirm creates a new one, and nothing stops two requests
	 * running if the button is pressed twice.
	 */
	ThreadGasChargeSecond threadGasChargeSecond;

	/**
	 * 水电煤缴费生成订单
	 */
	class ThreadGasChargeSecond implements Runnable {

		JSONObject jsonObject;

		public ThreadGasChargeSecond(JSONObject jsonObject) {
			this.jsonObject = jsonObject;

		}

		/**
		 * Blocking network call on the worker thread, using request type 55 and the shared URL.
		 * The reply array goes back through a Bundle because views may only be changed on the main
		 * thread.
		 */
		public void run() {
			String[] initResult = CustomerHttpClient.getResObject(55,
					Property.URLSTRING, jsonObject,
					LifePaymentSecondActivity.this, "LPOS_水电煤缴费_生成订单");
			Message msg = new Message();
			Bundle b = new Bundle();// 存放数据
			b.putStringArray("str", initResult);
			msg.setData(b);
			handlerGasChargeSecond.sendMessage(msg);
		}
	}

	class HandlerGasChargeSecond extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle b = msg.getData();
			// The dialog and the timer are cleared before the reply is examined, so they end on
			// every outcome.
			Property.dialog.dismiss();
			String[] group = b.getStringArray("str");
			if (Property.timer != null) {
				Property.timer.cancel();
			}
			// "0000" means the order was created and goes on to payment. "0019" shows the server
			// message and sends the user to log in again. Any other code only shows group[1], so
			// the reply must hold at least two entries.
			if (group[0].equals("0000")) {
				QDPayPlugin(group);
			} else if (group[0].equals("0019")) {
				Toast.makeText(LifePaymentSecondActivity.this, group[1],
						Toast.LENGTH_SHORT).show();
				intent = new Intent(LifePaymentSecondActivity.this,
						LoginActivity.class);
				startActivity(intent);
				finish();
			} else {
				Toast.makeText(LifePaymentSecondActivity.this, group[1],
						Toast.LENGTH_SHORT).show();
			}
		}
	}

}
