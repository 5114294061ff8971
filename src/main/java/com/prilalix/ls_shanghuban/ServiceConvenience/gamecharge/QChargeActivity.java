/*
 * Lets the user pick a charge denomination from a dialog, enter an account number twice, and move
 * on to a second screen with the chosen product and number. At startup it reads the stored number
 * history from the local database and offers up to three rows, read from the end of the cursor
 * backwards, as autocomplete suggestions. The denomination dialog's listener writes the chosen
 * product's id, name and amount into activity fields, which the next-step intent and the order
 * request read later, so a denomination must be picked first. A separate path builds an order
 * request on a worker thread and passes the server reply to a handler on the main thread. On
 * success the handler launches the payment plugin activity, and that activity's result restores
 * user fields that were saved to shared preferences before launch.
 */
package com.prilalix.ls_shanghuban.ServiceConvenience.gamecharge;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.prilalix.ls_shanghuban.database.User_SqliteHelper;
import com.prilalix.ls_shanghuban.login.LoginActivity;
import com.prilalix.ls_shanghuban.main.MainActivity;
import com.prilalix.ls_shanghuban.main.R;
import com.prilalix.ls_shanghuban.net.CustomerHttpClient;
import com.prilalix.ls_shanghuban.request.GameChargeOrderRequest;
import com.prilalix.ls_shanghuban.resolve.QGameStrategyResolve;
import com.prilalix.ls_shanghuban.tools.Property;
import com.prilalix.qdpayplugin.QDPayPluginActivity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class QChargeActivity extends Activity implements View.OnClickListener {

	Button qcharge_back;
	RelativeLayout qcharge_selectmoney;
	EditText qcharge_money_text;
	AutoCompleteTextView qcharge_number_text,qcharge_number_again_text;
	Button qcharge_sure;
	ImageView qcharge_money;
	ArrayAdapter<String> adapter;
	

	
	/**
	 * Starts with row 0 checked; each pick updates the index, so the dialog reopens with the last
	 * choice checked.
	 */
	private RadioOnClickMoney radioOnClickMoney = new RadioOnClickMoney(0);
	String[] moneyInfo_list;//显示面额列表
	Intent intent; //用于activity跳转
	
	
	ThreadGameCard threadGameCard;
	String ProductName;//订单产品名
	String ProductId;//产品编号
	User_SqliteHelper usersql;
	/**
	 * qqNumbers holds at most three history entries and stays null when the table is empty, so
	 * readers check count, the total row count, before touching it.
	 */
	String[] qqNumbers;
	int count;
	boolean isSave = true;   //判断是否保存QQ号码
	ArrayList<String> savedNumbers = new ArrayList<String>(); //本页已保存的QQ号码
	
	String ProductMoney;//产品金额
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.qcharge);
		setButton();
		init();
	}
	
	public void setButton() {
		qcharge_number_text = (AutoCompleteTextView)findViewById(R.id.qcharge_number_text);
		try {
			usersql = new User_SqliteHelper(QChargeActivity.this, "shanghuban",null, 2);
			Cursor myCursor = usersql.query("qqnumber");
			count = myCursor.getCount();
			Log.e("count", ""+count);
			if (count > 0) {
				// All three branches fill the array from the last cursor row backwards: with five
				// rows, positions 4, 3 and 2 become entries 0, 1 and 2.
				if (count == 1) {
					qqNumbers = new String[count];
					myCursor.moveToPosition(count-1);
					qqNumbers[0] = myCursor.getString(0);
				}else if (count == 2) {
					qqNumbers = new String[count];
					myCursor.moveToPosition(count-1);
					qqNumbers[0] = myCursor.getString(0);
					
					myCursor.moveToPosition(count-2);
					qqNumbers[1] = myCursor.getString(0);
					
				}else{
					qqNumbers = new String[3];
					for (int i = 0; i < 3; i++) {
						myCursor.moveToPosition(count-i-1);
						qqNumbers[i] = myCursor.getString(0);
						Log.e("qqNumberList","a" + qqNumbers[i]);
					}
				}
				
				// This one adapter is also given to the confirmation field below, so both fields
				// suggest the same numbers.
				adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, qqNumbers);
				qcharge_number_text.setAdapter(adapter);
			}
			
			myCursor.close();
			usersql.close();
		} catch (Exception e) {
			e.printStackTrace();
			String sql = "delete from qqnumber";
			usersql.delete(sql);
		}
		qcharge_back = (Button) findViewById(R.id.qcharge_back);
		qcharge_selectmoney = (RelativeLayout) findViewById(R.id.qcharge_selectmoney);
		qcharge_money_text = (EditText) findViewById(R.id.qcharge_money_text);
		qcharge_number_again_text = (AutoCompleteTextView) findViewById(R.id.qcharge_number_again_text);
		// With no history, adapter is still null here, so neither field gets suggestions.
		qcharge_number_again_text.setAdapter(adapter);
		qcharge_sure = (Button) findViewById(R.id.qcharge_sure);
		qcharge_money = (ImageView) findViewById(R.id.qcharge_money);
		// Typing is blocked and the field is disabled, so its text only changes through the
		// denomination dialog.
		qcharge_money_text.setInputType(InputType.TYPE_NULL);
		qcharge_money_text.setEnabled(false);
		
		qcharge_back.setOnClickListener(this);
		qcharge_selectmoney.setOnClickListener(this);
		qcharge_sure.setOnClickListener(this);
		qcharge_money.setOnClickListener(this);
	}
	
	public void init() {
		// Copies the display labels in list order, so row i of the dialog matches moneyInfo.get(i)
		// in the listener.
		moneyInfo_list = new String[QGameStrategyResolve.moneyInfo.size()];
		for (int i = 0; i < QGameStrategyResolve.moneyInfo.size(); i++) {
			moneyInfo_list[i] = QGameStrategyResolve.moneyInfo.get(i).getProductMe();
		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.qcharge_back:
			finish();
			break;
		// The row and the icon open the same single-choice dialog, preselecting the last picked
		// index.
		case R.id.qcharge_selectmoney:
			AlertDialog ad = new AlertDialog.Builder(QChargeActivity.this).setTitle("请选择面额").setSingleChoiceItems(moneyInfo_list, radioOnClickMoney.getIndex(), radioOnClickMoney).create();
			ad.show();
			break;
		case R.id.qcharge_money:
			AlertDialog ad1 = new AlertDialog.Builder(QChargeActivity.this).setTitle("请选择面额").setSingleChoiceItems(moneyInfo_list, radioOnClickMoney.getIndex(), radioOnClickMoney).create();
			ad1.show();
			break;
		case R.id.qcharge_sure:
			qharge_next();
			break;

		default:
			break;
		}
	}
	
/**
 * Checks run in order and stop at the first failure: amount chosen, number present with at least 5
 * characters, confirmation likewise, then both equal; for example 12345 and 12346 pass the length
 * checks but fail the equality check.
 */
public void qharge_next() {
//如果用户没有选择面额，则出现弹框提示用户选择面额
	if (qcharge_money_text.getText().toString() == null || qcharge_money_text.getText().toString().equals("")) {
		Toast.makeText(QChargeActivity.this, "充值面额未选择，请选择后再进行操作。", Toast.LENGTH_SHORT).show();
	}
//如果用户没有填写QQ号码，则出现弹框提示用户输入QQ号码
	else if(qcharge_number_text.getText().toString() == null || qcharge_number_text.getText().toString().equals("")) {
		Toast.makeText(QChargeActivity.this, "充值账号不能为空，请填写后再进行操作。", Toast.LENGTH_SHORT).show();
	}
//如果用户输入的QQ号码少于5位，则出现弹框提示用户账号格式有误
	else if(qcharge_number_text.getText().toString().length() < 5 ){
			Toast.makeText(QChargeActivity.this, "您输入的充值账号格式有误，请确认后再次输入。", Toast.LENGTH_SHORT).show();
	}
//如果用户没有填写确认充值账号，则出现弹框提示用户输入确认充值账号
	else if(qcharge_number_again_text.getText().toString() == null || qcharge_number_again_text.getText().toString().equals("")) {
		Toast.makeText(QChargeActivity.this, "确认充值账号不能为空，请填写后再进行操作。", Toast.LENGTH_SHORT).show();
	}
//如果用户输入的确认QQ号码少于5位，则出现弹框提示用户确认账号格式有误
	else if(qcharge_number_again_text.getText().toString().length() < 5 ){
			Toast.makeText(QChargeActivity.this, "您输入的确认充值账号格式有误，请确认后再次输入。", Toast.LENGTH_SHORT).show();
	}
//如果两次输入的QQ号码不一致，则出现弹框提示用户确认QQ号码
	else if(!qcharge_number_text.getText().toString().equals(qcharge_number_again_text.getText().toString())) {
			Toast.makeText(QChargeActivity.this, "两次输入的账号不一致，请确认后再进行操作。", Toast.LENGTH_SHORT).show();
	}else{
			//判断是否有新号码
			try {
				String qqNumber  = qcharge_number_text.getText().toString(); 
				// isSave starts true only if this number was not inserted earlier on this screen,
				// and is cleared if it matches any loaded history entry; the count check keeps the
				// null array from being read.
				isSave = !savedNumbers.contains(qqNumber);
				if (count > 0) {
					for (int i = 0; i < qqNumbers.length; i++) {
						if (qqNumber.equals(qqNumbers[i])) {
							isSave = false;
						}
					}
				}
				Log.e("isSave", "" + isSave);
				// isSave is set again before each check, so every number not found in the history
				// or among the numbers saved on this screen is inserted once.
				if (isSave) {
					isSave = false;
					// The number is quoted and escaped by sqlEscapeString before it goes into the
					// insert statement.
					String sql = "insert into qqnumber values(" + DatabaseUtils.sqlEscapeString(qqNumber) + ")";
					usersql.insert(sql);
					savedNumbers.add(qqNumber);
				}
			} catch (Exception e) {
				e.printStackTrace();
				String sql = "delete from qqnumber";
				usersql.delete(sql);
			}
			
			// ProductId, ProductName and ProductMoney come from the last dialog pick; the earlier
			// amount check ensures a pick happened.
			intent = new Intent(QChargeActivity.this, QChargeSecondActivity.class);
			intent.putExtra("productId", ProductId);
			intent.putExtra("productName", ProductName);
			intent.putExtra("productNumber", qcharge_number_text.getText().toString());
			intent.putExtra("productMe", qcharge_money_text.getText().toString());
			intent.putExtra("productMoney", ProductMoney);
			startActivity(intent);
		}
	}
	
	
   
//Handler异步加载游戏充值
	HandlerGameCard handlerGameCard = new HandlerGameCard() ;
	/**
	 * Runs on the main thread; it dismisses the progress dialog and cancels the timer that
	 * payGameCard started, then branches on element 0 of the reply: 0000 opens the payment plugin,
	 * 0019 shows element 1, opens login and finishes this screen, any other code only shows
	 * element 1.
	 */
	class HandlerGameCard extends Handler{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle b = msg.getData();
			Property.dialog.dismiss();
			String[] group = b.getStringArray("str");
			if (Property.timer != null) {
				Property.timer.cancel();
			}
			if (group[0].equals("0000")) {
				QDPayPlugin(group);
			} 
			else if (group[0].equals("0019")) {
				Toast.makeText(QChargeActivity.this, group[1], Toast.LENGTH_SHORT).show();
				intent = new Intent(QChargeActivity.this,LoginActivity.class);
				startActivity(intent);
				QChargeActivity.this.finish();
			}
			else {
				Toast.makeText(QChargeActivity.this, group[1], Toast.LENGTH_SHORT).show();
			}
		}
		
	}
	
	
//Thread异步加载游戏充值
	class ThreadGameCard implements Runnable {
		JSONObject jsonObject;
		public ThreadGameCard(JSONObject jsonObject) {
			this.jsonObject = jsonObject;
		}
		
		@Override
		public void run() {
			// The blocking call runs on this worker thread, and the result goes to the handler so
			// that views are only touched on the main thread.
			String[] initResult = CustomerHttpClient.getResObject(51, Property.URLSTRING, jsonObject, QChargeActivity.this,"游戏充值_生成订单");
			Message msg = new Message();
			Bundle b = new Bundle();
			b.putStringArray("str", initResult);
			msg.setData(b);
			handlerGameCard.sendMessage(msg);
		}
	}
	
	public void payGameCard() {
		// Ten request values in a fixed order: user id, credentials, "1", product name, product
		// id, amount label, "1", account number and two empty strings.
		String[] str = new String[] {Property.userInfo.getUserForId(), Property.userInfo.getAccessCredentials(), "1",ProductName, ProductId,qcharge_money_text.getText().toString(),"1",qcharge_number_text.getText().toString(),"" ,""};
		// The progress dialog shown here is dismissed by the handler; both timer branches call
		// dingshiqi, the first after cancelling the running timer.
		Property.Dialog(QChargeActivity.this);
		threadGameCard = new ThreadGameCard(GameChargeOrderRequest.gameChargeOrderRequest(str));
		new Thread(threadGameCard).start();
		if (Property.timer != null) {
			Property.timer.cancel();
			Property.dingshiqi(QChargeActivity.this);
		}
		else{
			Property.dingshiqi(QChargeActivity.this);

		}
	}
	
	/**
	 * str is the server reply array; str[8] becomes the order id, str[2] the amount and str[3] the
	 * back URL. User fields are saved first so onActivityResult can read them back.
	 */
	public void QDPayPlugin(String[] str) {
		//保存用户数据
		SharedPreferences.Editor editor = getSharedPreferences("data",MODE_PRIVATE).edit();
		editor.putString("userName", Property.userInfo.getUserName());
		editor.putString("email", Property.userInfo.getEmail());
		editor.putString("userId", Property.userInfo.getUserId());
		editor.putString("phoneNumber", Property.userInfo.getPhoneNumber());
		editor.commit();
		Intent intent = new Intent(QChargeActivity.this,QDPayPluginActivity.class);

		//构造Json格式数据
		String reqParam = "{\"appSign\":\"YOUR_APP_SIGN\",\"appOrderid\":\"" + str[8] +"\",\"payMoney\":\"" + str[2] + "\"," +
				"\"displayInfo\":[{title:\"业务类型\",content:\"游戏充值\"},{title:\"金额\",content:\"" + str[2] + "\"}],\"addInfo\":\"附加信息\"," +
				"\"payeeNo\":\"10000010006\",\"payeeName\":\"游戏充值\",\"payeePhone\":\"payeePhone001\",\"payeeEmail\":\"\",\"payeeSign\":\"10000\"," +
				"\"payerNo\":\"payerNodemo\",\"payerName\":\"\",\"payerPhone\":\"payerPhone001\",\"payerEmail\":\""+ Property.userInfo.getAccessCredentials() + "\"," +
				"\"payerSign\":\"" + Property.userInfo.getUserForId() + "\",\"isInputMoney\":false," +
				"\"navBtns\":{\"rightBtn\":\"辅助工具\",\"leftBtn\":\" 账　户\"},\"backUrl\":\"" + str[3]+ "\",\"paytype\":\"Q币直充\"," +
				"\"maxMoney\":\"10000.00\",\"bankCardUnavailableMsg\":\"该银行卡不可使用\",\"moneyTooMuchMsg\":\"金额太大\",\"flag\":12,\"eqNumberUnavailableMsg\":\"该刷卡器不可使用\"}";
		// The plugin gets one string extra that wraps the request under an action key; its result
		// comes back through onActivityResult with request code 0.
		String str1 = "{action:\"qd_pay\",reqParam:" + reqParam + "}";
		intent.putExtra("request", str1);
		startActivityForResult(intent, 0);
	}

	/**
	 * Keeps the last picked row and, on a pick, copies that product's data into the activity
	 * fields.
	 */
	class RadioOnClickMoney implements DialogInterface.OnClickListener {
		private int index;
		
		public RadioOnClickMoney(int index) {
			this.index = index;
		}
		
		public void setIndex(int index) {
			this.index = index;
		}
		
		public int getIndex(){
			return index;
		}
		
		@Override
		public void onClick(DialogInterface dialog, int whichButton) {
			// For a single-choice list whichButton is the tapped row index, which picks both the
			// label and the product at the same position in moneyInfo.
			setIndex(whichButton);
			qcharge_money_text.setText(moneyInfo_list[index]);
			ProductId = QGameStrategyResolve.moneyInfo.get(index).getProductId();
			ProductMoney = QGameStrategyResolve.moneyInfo.get(index).getProductMoney();
			ProductName = QGameStrategyResolve.moneyInfo.get(index).getProductName();
			dialog.dismiss();
			}
		}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
		// -1 is Activity.RESULT_OK; every other result code is ignored.
		case -1:
			int rescode = 0;
			String response = data.getExtras().getString("response");

			try {
				// If the response is not valid JSON or has no rescode, rescode stays 0 and this
				// screen stays open.
				rescode = new JSONObject(response).getInt("rescode");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Only rescode 1 returns to the main screen; the user fields below are restored in
			// either case.
			if (rescode == 1) {
				intent = new Intent(QChargeActivity.this, MainActivity.class);
				startActivity(intent);
				this.finish();
			}

			// Restores the values saved in QDPayPlugin, using empty strings for any missing key.
			SharedPreferences preferences = getSharedPreferences("data", MODE_PRIVATE);
			Property.userInfo.setPhoneNumber(preferences.getString(
					"phoneNumber", ""));
			Property.userInfo.setUserName(preferences.getString(
					"userName", ""));
			Property.userInfo.setEmail(preferences.getString("email", ""));
			Property.userInfo.setUserId(preferences.getString("userId", ""));
			break;

		default:
			break;
		}
	}
}
