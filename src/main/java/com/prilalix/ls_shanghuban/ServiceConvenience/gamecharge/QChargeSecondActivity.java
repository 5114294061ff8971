/*
 * Shows the confirmation page for a Q-coin direct top-up and carries it through order creation and
 * payment. onCreate binds the views and fills them from the intent extras sent by the selection
 * page. Pressing pay checks the user's photo status in Property.userInfoBean. If that passes,
 * payGameCard shows a dialog, starts ThreadGameCard on a background thread and restarts the shared
 * Property.timer. The thread posts the server result to HandlerGameCard, which closes the dialog
 * and timer and, on code 0000, launches QDPayPluginActivity; onActivityResult then reads the
 * plugin's rescode and restores user fields that were saved to SharedPreferences before the
 * launch.
 */
package com.prilalix.ls_shanghuban.ServiceConvenience.gamecharge;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prilalix.ls_shanghuban.login.LoginActivity;
import com.prilalix.ls_shanghuban.main.MainActivity;
import com.prilalix.ls_shanghuban.main.R;
import com.prilalix.ls_shanghuban.net.CustomerHttpClient;
import com.prilalix.ls_shanghuban.register.PhotographActivity;
import com.prilalix.ls_shanghuban.request.GameChargeOrderRequest;
import com.prilalix.ls_shanghuban.tools.Property;
import com.prilalix.qdpayplugin.QDPayPluginActivity;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Q币直充第二个页面实现类
 */
public class QChargeSecondActivity extends Activity implements View.OnClickListener {
	/**
	 * Holds the incoming intent in init and is later reused for the navigation intents to
	 * MainActivity and LoginActivity.
	 */
	Intent intent;

	ImageView dottedline3_img;
	RelativeLayout phone_money_rel;
	TextView phone_number;
	TextView phone_position;
	TextView phone_business;
	TextView phone_count;

	TextView phone_number_value;
	TextView phone_position_value;
	TextView phone_business_value;
	TextView phone_count_value;
	TextView phone_recount_value;
	TextView phone_charge_count_value;
	Button phonecharge_back;
	Button phone_charge_pay;

	/**
	 * Filled from the intent extras in init; productMoney is rewritten there to a two-decimal
	 * string.
	 */
	String productName;
	String productId;
	String productNumber;
	String productMe;
	String productMoney;

	/**
	 * 生成充值订单的操作效果实现对象
	 */
	ThreadGameCard threadGameCard;
	/**
	 * 生成充值订单操作执行完毕后的结果实现对象
	 */
	HandlerGameCard handlerGameCard = new HandlerGameCard();

	/*
	 * (non-Javadoc)
	 *
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.phonecharge_sencond);
		setButton();
		init();
	}

	/**
	 * 这是初始化控件的实现方法
	 */
	public void setButton() {
		phone_money_rel = (RelativeLayout) findViewById(R.id.phone_money);
		// The amount row and its dotted divider in this layout are hidden because this page does
		// not use them.
		phone_money_rel.setVisibility(View.GONE);
		dottedline3_img = (ImageView) findViewById(R.id.dottedline3);
		dottedline3_img.setVisibility(View.GONE);

		phone_number = (TextView) findViewById(R.id.phone_number);
		phone_position = (TextView) findViewById(R.id.phone_position);
		phone_business = (TextView) findViewById(R.id.phone_business_text);
		phone_count = (TextView) findViewById(R.id.phone_count);

		phone_number_value = (TextView) findViewById(R.id.phone_number_value);
		phone_position_value = (TextView) findViewById(R.id.phone_position_value);
		phone_business_value = (TextView) findViewById(R.id.phone_business_value);
		phone_count_value = (TextView) findViewById(R.id.phone_count_value);
		phone_recount_value = (TextView) findViewById(R.id.phone_recount_value);
		phone_charge_count_value = (TextView) findViewById(R.id.phone_charge_count_value);

		phonecharge_back = (Button) findViewById(R.id.phonecharge_back);
		phone_charge_pay = (Button) findViewById(R.id.phone_charge_pay);

		phonecharge_back.setOnClickListener(this);
		phone_charge_pay.setOnClickListener(this);
	}

	/**
	 * 这是初始化数据的实现方法
	 */
	public void init() {

		// The layout's labels are overwritten here with top-up-specific text before the values are
		// filled in.
		phone_number.setText("充值类型：");// 充值类型
		phone_position.setText("充值账号：");// 充值账号
		phone_business.setText("充值面额：");// 充值面额
		phone_count.setText("购买数量：");// 购买数量

		// 从充值选择页面传递过来的值：充值名称-充值id-充值号码
		intent = getIntent();
		productName = intent.getStringExtra("productName");// 充值名称
		productId = intent.getStringExtra("productId");// 充值id
		productNumber = intent.getStringExtra("productNumber");// 充值号码
		productMe = intent.getStringExtra("productMe");
		productMoney = intent.getStringExtra("productMoney");

		phone_number_value.setText(" Q币直充");// 充值类型的值
		phone_position_value.setText(" " + productNumber);// 充值账号的值
		phone_business_value.setText(" " + productMe + " 元");// 充值面额的值
		phone_business_value.setTextColor(Color.RED);
		phone_count_value.setTextColor(Color.BLACK);
		// For example "100" becomes "100.00" and "9.5" becomes "9.50"; the same formatted value
		// fills both the payable and the total rows.
		DecimalFormat df = new DecimalFormat("0.00");
		Double d = Double.parseDouble(productMoney);
		productMoney = df.format(d);
		phone_recount_value.setText(" " + productMoney + " 元");// 购买数量的值= productMoney
		phone_charge_count_value.setText(" " + productMoney + " 元");// 预计购买数量的值= productMoney
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// 返回上个界面
			case R.id.phonecharge_back:
				this.finish();
				break;
			// 调用收银台进行支付
			case R.id.phone_charge_pay:

				// 判断用户是否拍照 0是未拍照 -1是没有上传照片的标记 10是已拍照还没有审核
				if (Property.userInfoBean.getSince_taking_pictures_ID().equals("0")
						|| Property.userInfoBean.getSince_taking_pictures_ID().equals("-1")) {
					Toast.makeText(this, "未注册拍照，请先进行拍照", Toast.LENGTH_SHORT).show();
					Intent intent = new Intent(QChargeSecondActivity.this, PhotographActivity.class);
					startActivity(intent);
				} else if (Property.userInfoBean.getSince_taking_pictures_ID().equals("10")) {
					Toast.makeText(this, "注册拍照审核中", Toast.LENGTH_SHORT).show();
				} else {

					// Any photo status other than "0", "-1" or "10" counts as ready and goes on to
					// create the order.
					payGameCard();

				}
				break;
			default:
				break;
		}
	}

	/**
	 * 在这里执行生成订单的操作
	 */
	public void payGameCard() {

		// Ten positional fields for GameChargeOrderRequest: user id, access credentials, "1",
		// product name, product id, face value, "1", account number and two empty strings.
		final String[] group = {Property.userInfo.getUserForId(), Property.userInfo.getAccessCredentials(), "1",
				productName, productId, productMe, "1", productNumber, "", ""};

		// The dialog is shown before the thread starts, so it is already up when HandlerGameCard
		// dismisses it.
		Property.Dialog(QChargeSecondActivity.this);// 对话框置于页面前端

		threadGameCard = new ThreadGameCard(GameChargeOrderRequest.gameChargeOrderRequest(group));
		new Thread(threadGameCard).start();

		if (Property.timer != null) {// 使定时器在执行前清零(即只会执行一个定时器线程)
			Property.timer.cancel();
			Property.dingshiqi(QChargeSecondActivity.this);
		} else {
			Property.dingshiqi(QChargeSecondActivity.this);
		}
	}

	/**
	 * 调用支付插件
	 *
	 * @param group
	 */
	public void QDPayPlugin(String group[]) {

		// The user's name, email, id and phone number are saved before the plugin opens;
		// onActivityResult reads them back into Property.userInfo after it returns.
		SharedPreferences.Editor sharedata = getSharedPreferences("data", MODE_PRIVATE).edit();
		sharedata.putString("userName", Property.userInfo.getUserName());
		sharedata.putString("email", Property.userInfo.getEmail());
		sharedata.putString("userId", Property.userInfo.getUserId());
		sharedata.putString("phoneNumber", Property.userInfo.getPhoneNumber());
		sharedata.commit();

		Intent intent = new Intent(QChargeSecondActivity.this, QDPayPluginActivity.class);

		// Built from the order reply: group[8] becomes the order id, group[2] both the charged
		// amount and the displayed amount, and group[3] the back URL, while payerEmail and
		// payerSign carry the access credentials and the user id.
		String arg = "{"
				+ "\"appSign\":\"YOUR_APP_SIGN\","
				+ "\"appOrderid\":\""
				+ group[8]
				+ "\","
				+ "\"payMoney\":\""
				+ group[2]
				// 交易的支付费用
				+ "\","
				+ "\"displayInfo\":[{title:\"业务类型\",content:\"游戏充值\"},{title:\"金额\",content:\""
				+ group[2] + "\"}],"
				+ "\"addInfo\":\"附加信息\","
				+ "\"payeeNo\":\"10000010006\","
				+ "\"payeeName\":\"Q币直充\","
				+ "\"payeePhone\":\"payeePhone001\","
				+ "\"payeeEmail\":\"\","
				+ "\"payeeSign\":\"10000\","
				+ "\"payerNo\":\"payerNodemo\","
				+ "\"payerName\":\"\","
				+ "\"payerPhone\":\"payerPhone001\","
				+ "\"payerEmail\":\""
				+ Property.userInfo.getAccessCredentials()
				+ "\","
				+ "\"payerSign\":\""
				+ Property.userInfo.getUserForId()
				+ "\","
				+ "\"isInputMoney\":false,"
				+ "\"navBtns\":{\"rightBtn\":\"辅助工具\",\"leftBtn\":\" 账\u3000户\"},"
				+ "\"backUrl\":\""
				+ group[3]
				+ "\","
				+ "\"paytype\":\"游戏充值\"," // 交易名称
				+ "\"maxMoney\":\"10000.00\","
				+ "\"bankCardUnavailableMsg\":\"该银行卡不可使用\"," + "\"moneyTooMuchMsg\":\"金额太大\","
				+ "\"flag\":12," + "\"eqNumberUnavailableMsg\":\"该刷卡器不可使用\"" + "}";

		// The parameters are wrapped under action "qd_pay" and passed to the plugin as the
		// "request" extra.
		String requestStr = "{action:\"qd_pay\",reqParam:" + arg + "}";

		intent.putExtra("request", requestStr);
		// Request code 0 is not checked in onActivityResult, which switches only on resultCode.
		startActivityForResult(intent, 0);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only RESULT_OK is handled; a cancelled or other result leaves the page as it is.
		switch (resultCode) {
			case RESULT_OK:
				Bundle bundle = data.getExtras();
				String response = bundle.getString("response");

				// If the response cannot be parsed, rescode stays 0 and no navigation happens.
				int rescode = 0;
				try {
					JSONObject jsonobj = new JSONObject(response);
					rescode = jsonobj.getInt("rescode");
				} catch (JSONException e) {
					e.printStackTrace();
				}

				// On rescode 1 the app returns to MainActivity with FLAG_ACTIVITY_CLEAR_TOP, which
				// removes the activities above it, and this page closes.
				if (rescode == 1) {
					intent = new Intent(QChargeSecondActivity.this, MainActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					finish();
				}
				// Runs whether or not the payment succeeded, restoring the four user fields saved
				// in QDPayPlugin; a missing key becomes an empty string.
				SharedPreferences sharedata = getSharedPreferences("data", MODE_PRIVATE);

				Property.userInfo.setPhoneNumber(sharedata.getString("phoneNumber", ""));
				Property.userInfo.setUserName(sharedata.getString("userName", ""));
				Property.userInfo.setEmail(sharedata.getString("email", ""));
				Property.userInfo.setUserId(sharedata.getString("userId", ""));

				break;
		}

	}

	/**
	 * 生成订单操作执行完毕后的结果实现类
	 */
	class HandlerGameCard extends Handler {

		/*
		 * (non-Javadoc)
		 *
		 * @see
		 * android.os.Handler#handleMessage(android.os.Message)
		 */
		@Override
		public void handleMessage(Message msg) {
			// The handler is created as a field of the activity, so it is bound to the main
			// thread's looper and this method runs on the UI thread, where dialogs, toasts and
			// activity starts are allowed.
			super.handleMessage(msg);
			Bundle b = msg.getData();
			Property.dialog.dismiss(); // 执行完毕后取消对话框
			// group is the String[] returned by CustomerHttpClient.getResObject: element 0 is the
			// result code and element 1 the message shown on failure.
			String[] group = b.getStringArray("str");
			if (Property.timer != null) {// 判断定时器是否存在，如果存在则置零
				Property.timer.cancel();
			}

			if (group[0].equals("0000")) {// 如果生成充值订单成功后进行支付
				QDPayPlugin(group);// 调用支付插件
			} else if (group[0].equals("0019")) {
				Toast.makeText(QChargeSecondActivity.this, group[1], Toast.LENGTH_SHORT).show();

				intent = new Intent(QChargeSecondActivity.this, LoginActivity.class);
				startActivity(intent);
				finish();
			} else {
				Toast.makeText(QChargeSecondActivity.this, group[1], Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * 生成订单操作效果类
	 */
	class ThreadGameCard implements Runnable {
		/**
		 * The request JSON is built on the UI thread in payGameCard and only sent from run.
		 */
		JSONObject jsonObject;

		public ThreadGameCard(JSONObject jsonObject) {
			this.jsonObject = jsonObject;
		}

		@Override
		public void run() {

			// The network call runs off the UI thread, and its result array is packed under the
			// key "str", which is the key handleMessage reads.
			String[] initResult = CustomerHttpClient.getResObject(51, Property.URLSTRING, jsonObject,
					QChargeSecondActivity.this, "LPOS_游戏充值_生成订单`");

			Message msg = new Message();
			Bundle b = new Bundle();
			b.putStringArray("str", initResult);
			msg.setData(b);
			handlerGameCard.sendMessage(msg);

		}
	}
}
