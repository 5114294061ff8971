/*
 * Shows a grid of service buttons and routes each tap to a local screen, to QDPayPluginActivity
 * with a JSON request string, or through a background server call that must succeed before the
 * next screen opens. Transfer and repayment first check the photo registration status in
 * Property.userInfoBean. Balance, transfer and repayment first write user fields to the "data"
 * shared preferences and then start the plugin for a result. Game and utility buttons set GameType
 * or liftChargeType before starting an AsyncTask whose callbacks read that field again, so the
 * field must be set first. Server replies are string arrays: element 0 is a status code and
 * element 1 is a message.
 */
package com.prilalix.ls_shanghuban.ServiceConvenience;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import com.prilalix.ls_shanghuban.ServiceConvenience.gamecharge.GameCardActivity;
import com.prilalix.ls_shanghuban.ServiceConvenience.gamecharge.QChargeActivity;
import com.prilalix.ls_shanghuban.ServiceConvenience.lifepayment.LifePaymentActivity;
import com.prilalix.ls_shanghuban.ServiceConvenience.phonecharge.PhoneChargeActivity;
import com.prilalix.ls_shanghuban.ServiceConvenience.transactionrecords.QueryOrderActivity;
import com.prilalix.ls_shanghuban.login.LoginActivity;
import com.prilalix.ls_shanghuban.main.MainActivity;
import com.prilalix.ls_shanghuban.main.R;
import com.prilalix.ls_shanghuban.net.CustomerHttpClient;
import com.prilalix.ls_shanghuban.register.PhotographActivity;
import com.prilalix.ls_shanghuban.request.GameChargeRequest;
import com.prilalix.ls_shanghuban.request.GetLift_NEW_ChargeCityRequest;
import com.prilalix.ls_shanghuban.tools.Property;
import com.prilalix.qdpayplugin.QDPayPluginActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务便民Activity
 */
public class ServiceConvenienceActivity extends Activity implements
		View.OnClickListener {
	Button serviceconvenience_back;
	ImageButton serviceconvenience_transfer_imgbtn,
			serviceconvenience_repayments_imgbtn,
			serviceconvenience_balance_imgbtn,
			serviceconvenience_phonenumber_imgbtn,
			serviceconvenience_gamecenter_imgbtn,
			serviceconvenience_qpay_imgbtn,
			serviceconvenience_chargewater_imgbtn,
			serviceconvenience_gascosts_imgbtn,
			serviceconvenience_chargeelectricity_imgbtn,
			serviceconvenience_jiaoyijilu_imgbtn;
	/**
	 * Each button tap creates a new task instance, because an AsyncTask can only be executed once.
	 */
	TasksdmCityMsg tasksdmCityMsg;
	TaskGameCharge taskGameCharge; // 游戏充值

	/**
	 * Shared by onClick and both tasks' onPostExecute; the transfer and repayment branches and the
	 * plugin methods use their own local Intent instead.
	 */
	Intent intent;

	/**
	 * Set in onClick just before getsdmCityMsg, and read later in TasksdmCityMsg.onPostExecute, so
	 * the extra carries the value of the most recent tap.
	 */
	String liftChargeType; // 生活缴费 1.燃气 3.自来水 4.电力
	/**
	 * Read both in getGameCharge and inside TaskGameCharge on the background thread and on the UI
	 * thread, so it must be set before the task runs.
	 */
	String GameType; // 游戏充值 1. 发送Q币 2.发送游戏点卡

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView; Android rejects window feature requests made after the
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.serviceconvenience);
		// Needs the layout from setContentView, because findViewById only finds views in the
		// inflated content.
		setButton();
		init();
	}

	/**
	 * Looks up each button and registers this activity as its listener, so every tap lands in
	 * onClick's switch on the view id.
	 */
	public void setButton() {
		serviceconvenience_back = (Button) findViewById(R.id.serviceconvenience_back);
		serviceconvenience_transfer_imgbtn = (ImageButton) findViewById(R.id.serviceconvenience_transfer_imgbtn);
		serviceconvenience_repayments_imgbtn = (ImageButton) findViewById(R.id.serviceconvenience_repayments_imgbtn);
		serviceconvenience_balance_imgbtn = (ImageButton) findViewById(R.id.serviceconvenience_balance_imgbtn);
		serviceconvenience_phonenumber_imgbtn = (ImageButton) findViewById(R.id.serviceconvenience_phonenumber_imgbtn);
		serviceconvenience_gamecenter_imgbtn = (ImageButton) findViewById(R.id.serviceconvenience_gamecenter_imgbtn);
		serviceconvenience_qpay_imgbtn = (ImageButton) findViewById(R.id.serviceconvenience_qpay_imgbtn);
		serviceconvenience_chargewater_imgbtn = (ImageButton) findViewById(R.id.serviceconvenience_chargewater_imgbtn);
		serviceconvenience_gascosts_imgbtn = (ImageButton) findViewById(R.id.serviceconvenience_gascosts_imgbtn);
		serviceconvenience_chargeelectricity_imgbtn = (ImageButton) findViewById(R.id.serviceconvenience_chargeelectricity_imgbtn);
		serviceconvenience_jiaoyijilu_imgbtn = (ImageButton) findViewById(R.id.serviceconvenience_jiaoyijilu_imgbtn);

		serviceconvenience_back.setOnClickListener(this);
		serviceconvenience_transfer_imgbtn.setOnClickListener(this);
		serviceconvenience_repayments_imgbtn.setOnClickListener(this);
		serviceconvenience_balance_imgbtn.setOnClickListener(this);
		serviceconvenience_phonenumber_imgbtn.setOnClickListener(this);
		serviceconvenience_gamecenter_imgbtn.setOnClickListener(this);
		serviceconvenience_qpay_imgbtn.setOnClickListener(this);
		serviceconvenience_chargewater_imgbtn.setOnClickListener(this);
		serviceconvenience_gascosts_imgbtn.setOnClickListener(this);
		serviceconvenience_chargeelectricity_imgbtn.setOnClickListener(this);
		serviceconvenience_jiaoyijilu_imgbtn.setOnClickListener(this);
	}

	public void init() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.serviceconvenience_back:
			finish();
			break;
		// Photo status "0" or "-1" opens PhotographActivity, "10" only shows an under-review
		// toast, and any other value proceeds to getCarHistory with type "5".
		case R.id.serviceconvenience_transfer_imgbtn:
			// 转账
			if (Property.userInfoBean.getSince_taking_pictures_ID()
					.equals("0")
					|| Property.userInfoBean.getSince_taking_pictures_ID()
							.equals("-1")) {
				Toast.makeText(this, "未注册拍照，请先进行拍照", Toast.LENGTH_SHORT)
						.show();
				Intent intent = new Intent(this, PhotographActivity.class);
				startActivity(intent);
			} else {
				if (Property.userInfoBean.getSince_taking_pictures_ID().equals(
						"10")) {
					Toast.makeText(this, "注册拍照审核中", Toast.LENGTH_SHORT).show();
				} else {
					getCarHistory("5");

				}

			}
			break;
		// Same status gate as transfer, but a passing status calls getCarHistory with type "6".
		case R.id.serviceconvenience_repayments_imgbtn:
			// 还款
			if (Property.userInfoBean.getSince_taking_pictures_ID()
					.equals("0")
					|| Property.userInfoBean.getSince_taking_pictures_ID()
							.equals("-1")) {
				Toast.makeText(this, "未注册拍照，请先进行拍照", Toast.LENGTH_SHORT)
						.show();
				Intent intent = new Intent(this, PhotographActivity.class);
				startActivity(intent);
			} else {
				if (Property.userInfoBean.getSince_taking_pictures_ID().equals(
						"10")) {
					Toast.makeText(this, "注册拍照审核中", Toast.LENGTH_SHORT).show();
				} else {
					getCarHistory("6");

				}

			}
			break;
		case R.id.serviceconvenience_balance_imgbtn:
			// 余额查询
			Balance_Inquiry();

			break;
		case R.id.serviceconvenience_phonenumber_imgbtn:
			// 手机号码充值
			intent = new Intent(this, PhoneChargeActivity.class);
			startActivity(intent);
			break;
		case R.id.serviceconvenience_gamecenter_imgbtn:
			// 游戏点卡充值
			GameType = "2";
			getGameCharge();
			break;
		case R.id.serviceconvenience_qpay_imgbtn:
			// Q币充值
			GameType = "1";
			getGameCharge();
			break;
		case R.id.serviceconvenience_chargewater_imgbtn:
			// 水费缴纳
			liftChargeType = "3";
			getsdmCityMsg("000101");
			break;
		case R.id.serviceconvenience_gascosts_imgbtn:
			// 燃气费
			liftChargeType = "1";
			getsdmCityMsg("000103");
			break;
		case R.id.serviceconvenience_chargeelectricity_imgbtn:
			// 电费缴纳
			liftChargeType = "4";
			getsdmCityMsg("000102");
			break;
		case R.id.serviceconvenience_jiaoyijilu_imgbtn:
			// 交易记录
			intent = new Intent(this, QueryOrderActivity.class);
			startActivity(intent);
			break;
		}
	}

	class TaskGameCharge extends AsyncTask<String, Integer, String> {
		/**
		 * Filled in doInBackground and read in onPostExecute. The String returned by
		 * doInBackground is a constant "1" that is not used.
		 */
		String[] initResult;

		/**
		 * 执行后台耗时操作前被调用
		 */
		@Override
		protected void onPreExecute() {

			// The dialog is kept in Property.dialog, so onPostExecute and onCancelled can dismiss
			// it through that same static field.
			Property.Dialog(ServiceConvenienceActivity.this);
		}

		/**
		 * 执行后台耗时操作
		 */
		@Override
		protected String doInBackground(String... params) {

			// Request id 49 is used when GameType is "1", and 50 in every other case; both send
			// the same parameters built by GameChargeRequest.
			if (GameType.equals("1")) {
				initResult = CustomerHttpClient.getResObject(49,
						Property.URLSTRING,
						GameChargeRequest.gameChargeRequest(params),
						ServiceConvenienceActivity.this, "游戏充值_获取列表");
			} else {
				initResult = CustomerHttpClient.getResObject(50,
						Property.URLSTRING,
						GameChargeRequest.gameChargeRequest(params),
						ServiceConvenienceActivity.this, "游戏充值_获取列表");
			}

			return "1";
		}

		/**
		 * 当执行 publishProgress 时被调用
		 */
		@Override
		protected void onProgressUpdate(Integer... progresses) {
		}

		/**
		 * 执行完后台耗时操作后
		 */
		@Override
		protected void onPostExecute(String result) {
			// Dismissed before any branch runs, so the dialog closes on every outcome, including a
			// null result where nothing else happens.
			Property.dialog.dismiss();
			if (initResult != null) {
				if (initResult[0].equals("0000")) {
					if (GameType.equals("1")) {
						intent = new Intent(ServiceConvenienceActivity.this,
								QChargeActivity.class);
						startActivity(intent);
					} else {
						intent = new Intent(ServiceConvenienceActivity.this,
								GameCardActivity.class);
						startActivity(intent);
					}

				} else if (initResult[0].equals("0019")) {
					Property.printToast(ServiceConvenienceActivity.this,
							initResult[1], 5000);
					intent = new Intent(ServiceConvenienceActivity.this,
							LoginActivity.class);
					startActivity(intent);
					if (MainActivity.mainActivity != null) {
						MainActivity.mainActivity.finish();
					}
					ServiceConvenienceActivity.this.finish();
				} else {

					// Any status other than "0000" or "0019" shows element 1 in a dialog and stays
					// on this screen.
					Property.Dialogs(ServiceConvenienceActivity.this,
							initResult[1]);
				}
			}
		}

		/**
		 * 任务被取消时被调用
		 */
		@Override
		protected void onCancelled() {
			Property.dialog.dismiss();
		}
	}

	/**
	 * Builds the task parameters: element 0 is the user id, element 1 is the access credentials,
	 * and element 2 is the game type mapped to "2" or "1".
	 */
	public void getGameCharge() {
		Property.Dialog(ServiceConvenienceActivity.this);
		String[] group = new String[4];
		group[0] = Property.userInfo.getUserForId(); // 用户标识
		group[1] = Property.userInfo.getAccessCredentials(); // 通行证
		if (GameType.equals("2")) {
			group[2] = "2";
		} else {
			group[2] = "1";
		}

		taskGameCharge = new TaskGameCharge();
		taskGameCharge.execute(group);
	}

	/**
	 * 余额查询
	 */
	public void Balance_Inquiry() {
		// save data to sharedpreference
		SharedPreferences.Editor sharedata = getSharedPreferences("data", MODE_PRIVATE)
				.edit();
		// commit writes synchronously, so these fields are stored before the plugin activity is
		// started below.
		sharedata.putString("userName", Property.userInfo.getUserName());
		sharedata.putString("email", Property.userInfo.getEmail());
		sharedata.putString("userId", Property.userInfo.getUserId());
		sharedata.putString("phoneNumber", Property.userInfo.getPhoneNumber());
		sharedata.commit();

		Intent intent = new Intent(this, QDPayPluginActivity.class);
		// Field values are concatenated in as they stand. The phone number fills payeePhone, the
		// access credentials fill payerEmail, and the user id fills payerSign.
		String arg = "{\"appSign\":\"YOUR_APP_SIGN\","
				+ "\"appOrderid\":\"\"," + "\"addInfo\":\"附加信息\","
				+ "\"payeeNo\":\"demo\"," + "\"payeeName\":\"查询余额\","
				+ "\"payeePhone\":\"" + Property.userInfo.getPhoneNumber()
				+ "\"," + "\"payeeEmail\":\"\","
				+ "\"payerEmail\":\"" + Property.userInfo.getAccessCredentials()
				+ "\"," + "\"payerSign\":\"" + Property.userInfo.getUserForId()
				+ "\"," + "\"payeeSign\":\"10010\"" + "}";

		// The request wraps arg under action "qd_query" and is passed in the "request" extra with
		// request code 0; the reply arrives in onActivityResult.
		String requestStr = "{action:\"qd_query\",reqParam:" + arg + "}";
		intent.putExtra("request", requestStr);
		startActivityForResult(intent, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Branches on resultCode rather than requestCode, so replies to balance, transfer and
		// repayment, which all use request code 0, are handled the same way.
		switch (resultCode) {
		case Activity.RESULT_OK:
			// On RESULT_OK, reads the "response" extra and parses its "rescode". A JSONException
			// is caught and printed, so malformed responses do not crash the screen.
			String response = data.getExtras().getString("response");
			try {
				new JSONObject(response).getInt("rescode");
			} catch (JSONException e) {
				e.printStackTrace();
			}

			break;
		case Activity.RESULT_CANCELED:
			break;
		}
	}

	/**
	 * 转账/还款
	 * 
	 * @param type
	 *            5表示转账 6表示还款
	 */
	public void getCarHistory(String type) {
		// save data to sharedpreference
		SharedPreferences.Editor sharedata = getSharedPreferences("data", MODE_PRIVATE)
				.edit();
		// Writes the same four preference entries as Balance_Inquiry before the plugin starts.
		sharedata.putString("userName", Property.userInfo.getUserName());
		sharedata.putString("email", Property.userInfo.getEmail());
		sharedata.putString("userId", Property.userInfo.getUserId());
		sharedata.putString("phoneNumber", Property.userInfo.getPhoneNumber());
		sharedata.commit();
		Intent intent = new Intent(this, QDPayPluginActivity.class);
		// Unlike the balance request, the user id fills both appOrderid and UserForID, and the
		// access credentials get their own AccessCredentials field.
		String arg = "{\"appSign\":\"YOUR_TRANSFER_APP_SIGN\","
						+ "\"appOrderid\":\""
						+ Property.userInfo.getUserForId()
						+ "\","
						+ "\"displayInfo\":[{title:\"\",content:\"\"}],"
						+ "\"addInfo\":\"0\","
						+ "\"payeeSign\":\"YOUR_PAYEE_SIGN\","
						+ "\"payeeNo\":\"YOUR_PAYEE_NO\","
						+ "\"payeeName\":\"商户名称\","
						+ "\"payeePhone\":\"\","
						+ "\"payeeEmail\":\"\","
						+ "\"UserForID\":\""
						+ Property.userInfo.getUserForId()
						+ "\","
						+ "\"AccessCredentials\":\""
						+ Property.userInfo.getAccessCredentials()
						+ "\","
						+ "\"maxMoney\":\"\","
						+ "\"bankCardUnavailableMsg\":\"该银行卡不可使用\","
						+ "\"moneyTooMuchMsg\":\"金额太大\","
						+ "\"eqNumberUnavailableMsg\":\"该刷卡器不可使用\"}";
		String requestStr = "";
		// Only "5" gives qd_transfer; any other type, including "6", gives qd_repayment.
		if (type.equals("5")) {
			requestStr = "{action:\"qd_transfer\",reqParam:" + arg + "}";
		} else {

			requestStr = "{action:\"qd_repayment\",reqParam:" + arg + "}";
		}
		intent.putExtra("request", requestStr);
		startActivityForResult(intent, 0);
	}

	/**
	 * 获取城市信息
	 */
	class TasksdmCityMsg extends AsyncTask<String, Integer, String> {
		/**
		 * Fetches city data for a utility product using request id 52, and stores the reply here
		 * for onPostExecute.
		 */
		String[] initResult;

		/**
		 * 执行后台耗时操作前被调用
		 */
		@Override
		protected void onPreExecute() {
			Property.Dialog(ServiceConvenienceActivity.this);
		}

		/**
		 * 执行后台耗时操作
		 */
		@Override
		protected String doInBackground(String... params) {
			// 耗时操作，返回结果
			initResult = CustomerHttpClient.getResObject(52,
					Property.URLSTRING,
					GetLift_NEW_ChargeCityRequest
							.getLiftChargeCityRequest(params),
					ServiceConvenienceActivity.this, "水电煤缴费_城市");
			return "1";
		}

		/**
		 * 当执行 publishProgress 时被调用
		 */
		@Override
		protected void onProgressUpdate(Integer... progresses) {
		}

		/**
		 * 执行完后台耗时操作后
		 */
		@Override
		protected void onPostExecute(String result) {
			Property.dialog.dismiss();// 结束对话框
			if (initResult != null) {
				// On "0000", opens LifePaymentActivity with liftChargeType as an extra. "0019" and
				// the other codes are handled as in TaskGameCharge.
				if (initResult[0].equals("0000")) {
					intent = new Intent(ServiceConvenienceActivity.this,
							LifePaymentActivity.class);
					intent.putExtra("liftChargeType", liftChargeType);
					startActivity(intent);
				} else if (initResult[0].equals("0019")) {
					Property.printToast(ServiceConvenienceActivity.this,
							initResult[1], 5000);
					intent = new Intent(ServiceConvenienceActivity.this,
							LoginActivity.class);
					startActivity(intent);
					if (MainActivity.mainActivity != null) {
						MainActivity.mainActivity.finish();
					}
					ServiceConvenienceActivity.this.finish();
				} else {
					Property.Dialogs(ServiceConvenienceActivity.this,
							initResult[1]);
				}
			}
		}

		/**
		 * 任务被取消时被调用
		 */
		@Override
		protected void onCancelled() {
			Property.dialog.dismiss();
		}
	}

	/**
	 * Parameters: element 0 is the API label, element 1 is the product code from onClick, element
	 * 2 is the user id, and element 3 is the access credentials.
	 */
	public void getsdmCityMsg(String type) {
		String[] group = new String[5];
		group[0] = "水电煤缴费_城市"; // APi的编号
		group[1] = type;
		group[2] = Property.userInfo.getUserForId(); // 用户标识
		group[3] = Property.userInfo.getAccessCredentials(); // 通行证

		tasksdmCityMsg = new TasksdmCityMsg();
		tasksdmCityMsg.execute(group);

	}
}
