/*
 * Lets a logged-in user pick a mobile number and an amount, checks the input, and requests a
 * phone-charge order before opening the payment step. The number comes from typing, from the
 * system contacts picker, or from shared static state in Property that onResume reads back; typing
 * 11 characters fills the carrier field by prefix. jsonNext sends the order request on a worker
 * thread (ThreadPrice), and HandlerPrice handles the reply on the main thread, either opening
 * PhoneChargeSecondActivity, sending the user to login, or showing the server message. The user's
 * Property.userInfo fields are saved to SharedPreferences before the contacts picker opens and
 * restored after every activity result.
 */
package com.prilalix.ls_shanghuban.ServiceConvenience.phonecharge;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.prilalix.ls_shanghuban.register.PhotographActivity;
import com.prilalix.ls_shanghuban.request.MobileGenerateOrdersRequest;
import com.prilalix.ls_shanghuban.tools.Property;
import com.prilalix.qdpayplugin.QDPayPluginActivity;
import com.prilalix.ls_shanghuban.tools.EditTextPhoneNumber;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneChargeActivity extends Activity implements OnClickListener {

	/**
	 * Never set or read by the code shown here.
	 */
	ArrayAdapter<String> adapter; // 适配器

	Button phonecharge_back;
	ImageView phonecharge_mail;

	/**
	 * Stays 0 unless other code sets it; HandlerPrice scans mobleNumbers only when it is positive.
	 */
	int count;

	AutoCompleteTextView phonecharge_mail_text;
	EditText phonecharge_yys;
	ImageView phonecharge_yys_xiala;

	Button phonecharge_choiceprice_left;
	Button phonecharge_choiceprice_center_one;
	Button phonecharge_choiceprice_center_two;
	Button phonecharge_choiceprice_center_three;
	Button phonecharge_choiceprice_right;

	Button phonecharge_charge;

	RelativeLayout login_yys_center;
	RelativeLayout login_mobile_center;
	Intent intent;

	User_SqliteHelper usersql;
	/**
	 * Charge amount as a string; the default "100" matches the center_one button. It becomes
	 * group[3] of the order request and the "payMoney" extra.
	 */
	String price = "100";

	ThreadPrice threadPrice;
	/**
	 * Built with the no-argument Handler constructor while the activity is constructed on the main
	 * thread, so handleMessage runs on the UI thread and may touch views.
	 */
	HandlerPrice handlerPrice = new HandlerPrice();

	/**
	 * Index 0, 1 and 2 are written to phonecharge_yys by the prefix check in init and by
	 * RadioOnClick; the dialog lists them in this order.
	 */
	String[] yys = { "中国联通", "中国移动", "中国电信" };
	private RadioOnClick radioOnClick = new RadioOnClick(0);
	
	String yys_i = "0";
	int isgo = 0;

	/** 获取通讯录相关 */
	private String name = "";
	private String phoneno = "";
	/**
	 * Filled only when the picked contact has more than one number; RadioOnClickGame indexes into
	 * it with the chosen row.
	 */
	private String[] phoneNumber = null;
	private String contactId;

	private RadioOnClickGame radioOnClickGame = new RadioOnClickGame(0);
	String[] mobleNumbers;
	
	/**
	 * Cleared by HandlerPrice when the charged number matches an entry of mobleNumbers. It is only
	 * logged here.
	 */
	boolean isSave = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.phonecharge);

		setButton();
		init();

	}

	@Override
	public void onResume() {
		super.onResume();

		// Precedence: the number saved by jsonNext comes first, then a number chosen from contacts
		// (with "+86" removed), then the user's own number. init clears both statics in onCreate,
		// so a new screen starts with the user's own number.
		if (!Property.inputPhoneNumber.equals("")) {
			phonecharge_mail_text.setText(Property.inputPhoneNumber);
		} else {
			if (Property.ContactsPhoneNumber.equals("")) {
				phonecharge_mail_text.setText(Property.userInfo.getPhoneNumber());
			} else {
				phonecharge_mail_text.setText(Property.ContactsPhoneNumber
						.replace("+86", ""));
			}
		}
	}

	public void setButton() {

		phonecharge_back = (Button) findViewById(R.id.phonecharge_back);
		phonecharge_mail_text = (AutoCompleteTextView) findViewById(R.id.phonecharge_mail_text);
		phonecharge_mail = (ImageView) findViewById(R.id.phonecharge_mail);
		phonecharge_yys = (EditText) findViewById(R.id.phonecharge_yys);
		phonecharge_yys_xiala = (ImageView) findViewById(R.id.phonecharge_yys_xiala);

		phonecharge_choiceprice_left = (Button) findViewById(R.id.phonecharge_choiceprice_left);
		phonecharge_choiceprice_center_one = (Button) findViewById(R.id.phonecharge_choiceprice_center_one);
		phonecharge_choiceprice_center_two = (Button) findViewById(R.id.phonecharge_choiceprice_center_two);
		phonecharge_choiceprice_center_three = (Button) findViewById(R.id.phonecharge_choiceprice_center_three);
		phonecharge_choiceprice_right = (Button) findViewById(R.id.phonecharge_choiceprice_right);

		phonecharge_charge = (Button) findViewById(R.id.phonecharge_charge);

		login_yys_center = (RelativeLayout) findViewById(R.id.login_yys_center);
		login_mobile_center = (RelativeLayout) findViewById(R.id.login_mobile_center);

		login_yys_center.setOnClickListener(new RadioClickListener());
		phonecharge_back.setOnClickListener(this);
		phonecharge_mail.setOnClickListener(this);
		phonecharge_yys_xiala.setOnClickListener(new RadioClickListener());
		phonecharge_yys.setOnClickListener(new RadioClickListener());

		phonecharge_choiceprice_left.setOnClickListener(this);
		phonecharge_choiceprice_center_one.setOnClickListener(this);
		phonecharge_choiceprice_center_two.setOnClickListener(this);
		phonecharge_choiceprice_center_three.setOnClickListener(this);
		phonecharge_choiceprice_right.setOnClickListener(this);

		phonecharge_charge.setOnClickListener(this);
		login_mobile_center.setOnClickListener(this);

		
		// Attaches the shared phone-number input behaviour to the field. jsonNext and HandlerPrice
		// depend on the resulting text having separators at positions 3 and 8.
		EditTextPhoneNumber.phoneNumber(phonecharge_mail_text);

		
	}

	/**
	 * Clears numbers left over from an earlier visit before onResume reads them, then installs the
	 * carrier auto-detection.
	 */
	public void init() {
		Property.inputPhoneNumber = "";
		Property.ContactsPhoneNumber = "";

		// 检验输入的手机号 的运营商
		phonecharge_mail_text.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				// Runs only when the trimmed text is exactly 11 characters. The first three digits
				// pick the carrier, e.g. "15612345678" gives "156", which matches the first group
				// and sets yys[0]. A prefix in none of the lists leaves the field unchanged.
				if (phonecharge_mail_text.getText().toString().trim().length() == 11) {

					String mobilestr = phonecharge_mail_text.getText()
							.toString().trim().substring(0, 3);

					if (mobilestr.equals("130") || mobilestr.equals("131")
							|| mobilestr.equals("156") || mobilestr.equals("132")
							|| mobilestr.equals("155") || mobilestr.equals("185")
							|| mobilestr.equals("186")) {

						phonecharge_yys.setText(yys[0]);

					} else if (mobilestr.equals("134")
							|| mobilestr.equals("135")
							|| mobilestr.equals("136")
							|| mobilestr.equals("137")
							|| mobilestr.equals("138")
							|| mobilestr.equals("139")
							|| mobilestr.equals("147")
							|| mobilestr.equals("150")
							|| mobilestr.equals("151")
							|| mobilestr.equals("152")
							|| mobilestr.equals("157")
							|| mobilestr.equals("158")
							|| mobilestr.equals("159")
							|| mobilestr.equals("182")
							|| mobilestr.equals("187")
							|| mobilestr.equals("188")) {

						phonecharge_yys.setText(yys[1]);

					} else if (mobilestr.equals("133")
							|| mobilestr.equals("180")
							|| mobilestr.equals("153")
							|| mobilestr.equals("189")) {

						phonecharge_yys.setText(yys[2]);
					}

				}
			}

			@Override
			public void beforeTextChanged(CharSequence s /* 输入文本之前的状态 */,
					int start /* 输入框中光标的开始位置 */, int count /* 将被替换的字符个数 */,
					int after) {

			} // 这个方法在内容改变前调用

			@Override
			public void afterTextChanged(Editable s) {

			}

		});
		
	}

	/**
	 * The five amount buttons act as one radio group. Each case sets its own button to the "_down"
	 * drawable, resets the other four, and sets price to 50, 100, 200, 300 or 500.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.login_mobile_center:
			gotoContacts();
			break;
		case R.id.phonecharge_back:

			finish();
			break;

		case R.id.phonecharge_mail:

			gotoContacts();

			break;

		case R.id.phonecharge_choiceprice_left:
			phonecharge_choiceprice_left.setBackgroundResource(R.drawable.tel_charge_left_down);
			phonecharge_choiceprice_center_one.setBackgroundResource(R.drawable.tel_charge_center);
			phonecharge_choiceprice_center_two.setBackgroundResource(R.drawable.tel_charge_center);
			phonecharge_choiceprice_center_three.setBackgroundResource(R.drawable.tel_charge_center);
			phonecharge_choiceprice_right.setBackgroundResource(R.drawable.tel_charge_right);

			price = "50";
			break;

		case R.id.phonecharge_choiceprice_center_one:
			phonecharge_choiceprice_left.setBackgroundResource(R.drawable.tel_charge_left);
			phonecharge_choiceprice_center_one.setBackgroundResource(R.drawable.tel_charge_center_down);
			phonecharge_choiceprice_center_two.setBackgroundResource(R.drawable.tel_charge_center);
			phonecharge_choiceprice_center_three.setBackgroundResource(R.drawable.tel_charge_center);
			phonecharge_choiceprice_right.setBackgroundResource(R.drawable.tel_charge_right);
			price = "100";
			break;

		case R.id.phonecharge_choiceprice_center_two:
			phonecharge_choiceprice_left.setBackgroundResource(R.drawable.tel_charge_left);
			phonecharge_choiceprice_center_one.setBackgroundResource(R.drawable.tel_charge_center);
			phonecharge_choiceprice_center_two.setBackgroundResource(R.drawable.tel_charge_center_down);
			phonecharge_choiceprice_center_three.setBackgroundResource(R.drawable.tel_charge_center);
			phonecharge_choiceprice_right.setBackgroundResource(R.drawable.tel_charge_right);
			price = "200";
			break;

		case R.id.phonecharge_choiceprice_center_three:
			phonecharge_choiceprice_left.setBackgroundResource(R.drawable.tel_charge_left);
			phonecharge_choiceprice_center_one.setBackgroundResource(R.drawable.tel_charge_center);
			phonecharge_choiceprice_center_two.setBackgroundResource(R.drawable.tel_charge_center);
			phonecharge_choiceprice_center_three.setBackgroundResource(R.drawable.tel_charge_center_down);
			phonecharge_choiceprice_right.setBackgroundResource(R.drawable.tel_charge_right);
			price = "300";
			break;

		case R.id.phonecharge_choiceprice_right:
			phonecharge_choiceprice_left.setBackgroundResource(R.drawable.tel_charge_left);
			phonecharge_choiceprice_center_one.setBackgroundResource(R.drawable.tel_charge_center);
			phonecharge_choiceprice_center_two.setBackgroundResource(R.drawable.tel_charge_center);
			phonecharge_choiceprice_center_three.setBackgroundResource(R.drawable.tel_charge_center);
			phonecharge_choiceprice_right.setBackgroundResource(R.drawable.tel_charge_right_down);
			price = "500";
			break;

		case R.id.phonecharge_charge:

			jsonNext();
			break;

		}

	}
	
	/**
	 * Saves the user fields to SharedPreferences before leaving for the picker, and
	 * onActivityResult restores them afterwards. Request code 5 is the value onActivityResult
	 * checks for a contact result.
	 */
	public void gotoContacts() {
		
		SharedPreferences.Editor sharedata = PhoneChargeActivity.this
				.getSharedPreferences("data", MODE_PRIVATE).edit();
		sharedata.putString("userName", Property.userInfo.getUserName());
		sharedata.putString("email", Property.userInfo.getEmail());
		sharedata.putString("userId", Property.userInfo.getUserId());
		sharedata.putString("phoneNumber", Property.userInfo.getPhoneNumber());
		sharedata.commit();

		intent = new Intent(Intent.ACTION_PICK);
		intent.setData(Uri.parse("content://com.android.contacts/contacts"));
		startActivityForResult(intent, 5);
	}
	
	/**
	 * Checks run in a fixed order, and only the first failing one shows a toast. Photo status "0"
	 * or "-1" opens PhotographActivity. Status "10" only shows a notice. An empty number, an empty
	 * carrier, or a number that is not 11 digits once dashes are removed stops the request.
	 */
	public void jsonNext() {

		if (Property.userInfoBean.getSince_taking_pictures_ID().equals("0")
				|| Property.userInfoBean.getSince_taking_pictures_ID().equals(
						"-1")) { // 未注册拍照
			Toast.makeText(PhoneChargeActivity.this, "未注册拍照，请先进行拍照",
					Toast.LENGTH_SHORT).show();
			Intent intent = new Intent(PhoneChargeActivity.this,
					PhotographActivity.class);
			startActivity(intent);

		} else if (Property.userInfoBean.getSince_taking_pictures_ID().equals(
				"10")) { // 注册拍照审核中
			Toast.makeText(PhoneChargeActivity.this, "注册拍照审核中",
					Toast.LENGTH_SHORT).show();
		}

		else if (null == phonecharge_mail_text.getText().toString().trim()
				|| phonecharge_mail_text.getText().toString().trim()
						.equals("")) {
			Toast.makeText(PhoneChargeActivity.this, "手机号码不能为空，请填写后再进行操作。",
					Toast.LENGTH_SHORT).show();

		} else if (null == phonecharge_yys.getText().toString().trim()
				|| phonecharge_yys.getText().toString().trim().equals("")) { // 移动电信联通
			Toast.makeText(PhoneChargeActivity.this, "运营商不能为空", Toast.LENGTH_SHORT)
					.show();
		}else if (phonecharge_mail_text.getText().toString().replace("-", "").length() != 11) { //手机号不是11位
			
			Toast.makeText(PhoneChargeActivity.this, "您输入的手机号码格式有误，请确认后再次输入", Toast.LENGTH_SHORT)
			.show();
			
		}
		
		else {

			// Removes the separators by position. "138-1234-5678" gives "138" + "1234" + "5678" =
			// "13812345678". The text must be at least 13 characters long, or substring throws.
			String phoneString = phonecharge_mail_text
					.getText()
					.toString()
					.substring(0, 3)
					.concat(phonecharge_mail_text.getText().toString()
							.substring(4, 8))
					.concat(phonecharge_mail_text.getText().toString()
							.substring(9, 13));

			// Saved so onResume puts this number back when the user returns to the screen.
			Property.inputPhoneNumber = phoneString;
			
			Property.Dialog(PhoneChargeActivity.this);

			// Only slots 0 to 3 are filled (user id, access credentials, number, amount); slot 4
			// stays null.
			String[] group = new String[5];
			group[0] = Property.userInfo.getUserForId();
			group[1] = Property.userInfo.getAccessCredentials();
			group[2] = phoneString;
			group[3] = price;

			// The request JSON is built here on the main thread; only the network call runs inside
			// ThreadPrice.
			threadPrice = new ThreadPrice(
					MobileGenerateOrdersRequest
							.mobileGenerateOrdersRequest(group));
			new Thread(threadPrice).start();
			
			// Both branches call Property.dingshiqi. A timer that already exists is cancelled
			// first, so only one is left running.
			if(null != Property.timer){
				Property.timer.cancel();
				
				Property.dingshiqi(PhoneChargeActivity.this);
			}
			else{
				Property.dingshiqi(PhoneChargeActivity.this);
			}
			
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {  
        super.onActivityResult(requestCode, resultCode, data);  
        
        // Logs every result at error level, whatever the request code or result.
        Log.e("requestCode " + requestCode, "resultCode " + resultCode);  
        if (resultCode == Activity.RESULT_OK) {
        	try{

                    // Set to 0 here and never changed, so the rescode == 1 block depends on this
                    // value.
                    int rescode = 0;  
        			
                    if(rescode == 1){
                    	 try {  
                    		 String response = data.getExtras().getString("response");  
                    		 new JSONObject(response).getInt("rescode");  
                    	 }catch (JSONException e) {  
                    		 e.printStackTrace();  
                    	 }  
                    	 Toast.makeText(PhoneChargeActivity.this, "充值成功", Toast.LENGTH_SHORT).show();
                    	 
                    	 intent = new Intent(PhoneChargeActivity.this, MainActivity.class);
                    	 startActivity(intent);
                    	 finish();
         	        
                    }  
        		
        		// Contact result path: read the contact's id and name, look up its numbers, take
        		// the first one, and post message 0 so hander writes it into the field.
        		if (requestCode == 5) { // 调出系统联系人界面后返回的data 

        				Uri contactData = data.getData();
                		Cursor c = getContentResolver().query(contactData, null, null, null, null);
                		
                		if (c != null && c.moveToFirst()) {

                				name = c.getString(c.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                				contactId = c.getString(c.getColumnIndex("_id"));
                				
                				// Returning here skips the cursor closing and the message below.
                				// The SharedPreferences restore at the end of the method is
                				// skipped too.
                				if ("".equals(contactId)) {
                						return;
                				}

                				/*
                				 * 查找该联系人的phone信息  
                				 */
                				Cursor phones = getContentResolver().query(Phone.CONTENT_URI, null,  Phone.CONTACT_ID + " = ?", new String[] { contactId },   
                                        null);
                				
                				/*
                				 * 判断该联系人的电话信息是否有多个  
                				 */
                				if (phones.getCount() > 1) {

                						phoneNumber = new String[phones.getCount()];

                						for (int i = 0; i < phones.getCount(); i++) {
                								// The cursor starts before the first row, so each
                								// moveToNext advances to row i before it is read.
                								phones.moveToNext();
                								phoneNumber[i] = phones.getString(phones.getColumnIndex(Phone.NUMBER));
                						}

                						AlertDialog ad;
                						ad = new AlertDialog.Builder(PhoneChargeActivity.this)
                						.setTitle("请选择手机号")
                						.setSingleChoiceItems(phoneNumber, radioOnClickGame.getIndex(), radioOnClickGame).create();
                						ad.show(); // 显示对话框
                				}

                				// 遍历电话信息(这里只取第一个)
                				if (phones != null && phones.moveToFirst()) {
                					
                						phoneno = phones.getString(phones.getColumnIndex(Phone.NUMBER));
                						 
                						//获取的手机号码有+86的格式，截取后面的号码
                						if(phoneno.startsWith("+86")){
                							// "+8613812345678" becomes "13812345678". Spaces are
                							// removed later in hander, and dashes are not touched.
                							phoneno = phoneno.substring(3, phoneno.length());
                						}
                				}
                				
                				if (phones != null) {
                						phones.close();
                				}
                		}	
                		
                		if (c != null) {
                				c.close();
                		}
                		// Posting the message instead of setting the text here lets the text be
                		// set after this callback returns, on the main looper.
                		hander.sendEmptyMessage(0);
                		
        			}
            	}catch(Exception e){
            		e.printStackTrace();
            	}
        }
        
        // Runs for every result, including cancelled ones, and restores the values gotoContacts
        // saved. Any key that is missing becomes "".
        SharedPreferences sharedata = PhoneChargeActivity.this.getSharedPreferences("data", MODE_PRIVATE);
		Property.userInfo.setPhoneNumber(sharedata.getString("phoneNumber", ""));
		Property.userInfo.setUserName(sharedata.getString("userName", ""));
		Property.userInfo.setEmail(sharedata.getString("email", ""));
		Property.userInfo.setUserId(sharedata.getString("userId", ""));
		
    }  
	
	/**
	 * Builds the payment-plugin request from the order reply. It reads group[4] as the order id,
	 * group[2] as the amount and group[8] as the back URL, so group needs at least 9 entries. It
	 * starts the plugin with request code 0.
	 */
	public void QDPayPlugin(String[] group){

		Intent intent = new Intent(PhoneChargeActivity.this,QDPayPluginActivity.class);
		 
		String arg = "{\"appSign\":\"YOUR_APP_SIGN\","
				+ "\"appOrderid\":\""+group[4]+"\","
				+ "\"payMoney\":\""+group[2]+"\","
				+ "\"displayInfo\":[{title:\"业务类型\",content:\"手机充值\"},{title:\"金额\",content:\""+group[2]+"\"}],"
				+ "\"addInfo\":\"附加信息\","
				+ "\"payeeNo\":\"10000010006\","
				+ "\"payeeName\":\"手机充值\","
				+ "\"payeePhone\":\"payeePhone001\","
				+ "\"payeeEmail\":\"\","
				+ "\"payeeSign\":\"10000\","
				+ "\"payerNo\":\"payerNodemo\","
				+ "\"payerName\":\"\","
				+ "\"payerPhone\":\"payerPhone001\","
				+ "\"payerEmail\":\""+Property.userInfo.getAccessCredentials()+"\","
				+ "\"payerSign\":\""+Property.userInfo.getUserForId()+"\","
				+ "\"isInputMoney\":false,"
				+ "\"navBtns\":{\"rightBtn\":\"辅助工具\",\"leftBtn\":\" 账　户\"},"
				+ "\"backUrl\":\""+group[8]+"\","
				+ "\"paytype\":\"手机充值\","
				+ "\"maxMoney\":\"10000.00\","
				+ "\"bankCardUnavailableMsg\":\"该银行卡不可使用\","
				+ "\"moneyTooMuchMsg\":\"金额太大\","
				+ "\"flag\":12,"
				+ "\"eqNumberUnavailableMsg\":\"该刷卡器不可使用\"}";

		// The request object is assembled by string concatenation, not by a JSON library, and is
		// sent as the "request" extra.
		String requestStr  = "{action:\"qd_pay\",reqParam:"+arg+"}";
		intent.putExtra("request", requestStr);
		startActivityForResult(intent, 0);
	}

	/**
	 * Bound to the main Looper, so the view update and the static write below run on the UI
	 * thread.
	 */
	private Handler hander = new Handler(Looper.getMainLooper()) {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				
				// Stored so a later onResume shows this contact number in place of the user's own
				// number.
				Property.ContactsPhoneNumber = phoneno;
				phonecharge_mail_text.setText(phoneno.replace(" ", "")); // 设置到你将要显示的控件
				
				break;
			}
		}
	};
	
	class ThreadPrice implements Runnable {
		JSONObject jsonObject;

		public ThreadPrice(JSONObject jsonObject) {
			this.jsonObject = jsonObject;
		}

		@Override
		public void run() {

			// Performs the network call off the UI thread and returns a String array. Index 0 is
			// the result code and index 1 the message that the handler shows.
			String[] initResult = CustomerHttpClient
					.getResObject(47, Property.URLSTRING, jsonObject,
							PhoneChargeActivity.this, "LPOS_手机充值_生成订单");

			// The array goes back in the message Bundle under "str", which HandlerPrice reads.
			Message msg = new Message();
			Bundle b = new Bundle();
			b.putStringArray("str", initResult);
			msg.setData(b);
			handlerPrice.sendMessage(msg);

		}
	}
	
	class HandlerPrice extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle b = msg.getData();

			// Closes the progress dialog that jsonNext opened, whatever the result.
			Property.dialog.dismiss();
			
			String[] group = b.getStringArray("str");
			
			// Stops the timer that jsonNext started, now that a reply has arrived.
			if(null != Property.timer){
				Property.timer.cancel();
			}
			
			
			// "0000" moves on to PhoneChargeSecondActivity with the number, the carrier, the
			// amount and the whole reply array. "0019" shows the message and replaces this screen
			// with LoginActivity. Any other code only shows group[1].
			if (group[0].equals("0000")) {
				
				// Same position-based separator removal as in jsonNext. It reads the field again,
				// so any edit made while the request was running changes the number passed on.
				String phoneString = phonecharge_mail_text
						.getText()
						.toString()
						.substring(0, 3)
						.concat(phonecharge_mail_text.getText().toString()
								.substring(4, 8))
						.concat(phonecharge_mail_text.getText().toString()
								.substring(9, 13));
				
				// An exception here, for example mobleNumbers being null, is only printed, so the
				// screen still moves on.
				try {
					

					if(count > 0){  //判断是否联系人信息 存在输入的手机号码
						for(int i = 0; i < mobleNumbers.length; i++){
							
							if(phoneString.equals(mobleNumbers[i])){
								isSave = false;
							} 
						}
					}

					Log.e("isSave", isSave + "");
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				Intent intent = new Intent(PhoneChargeActivity.this,PhoneChargeSecondActivity.class);
				intent.putExtra("mobile", phoneString);
				intent.putExtra("yys", phonecharge_yys.getText().toString().trim());
				intent.putExtra("payMoney", price);
				intent.putExtra("group", group);
				startActivity(intent);
				
			} else if(group[0].equals("0019")){
				
				Toast.makeText(PhoneChargeActivity.this, group[1],
						Toast.LENGTH_SHORT).show();
				
				Intent intent = new Intent(PhoneChargeActivity.this, LoginActivity.class);
				startActivity(intent);
				finish();
				
			}else
				Toast.makeText(PhoneChargeActivity.this, group[1],
						Toast.LENGTH_SHORT).show();

		}
	}

	
	/**
	 * Shared by the carrier row, its arrow icon and the text field, so tapping any of them opens
	 * the same chooser.
	 */
	class RadioClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			AlertDialog ad;
			ad = new AlertDialog.Builder(PhoneChargeActivity.this)
					.setTitle("选择运营商")
					.setSingleChoiceItems(yys, radioOnClick.getIndex(),
							radioOnClick).create();
			ad.show(); // 显示对话框
		}
	}

	/**
	 * Keeps the last chosen row so the carrier dialog reopens with it checked; it starts at 0. The
	 * prefix detection in init writes the field but does not change this index.
	 */
	class RadioOnClick implements DialogInterface.OnClickListener {

		private int index;

		public RadioOnClick(int index) {
			this.index = index;
		}

		public void setIndex(int index) {
			this.index = index;
		}

		public int getIndex() {
			return index;
		}

		/**
		 * whichButton is the row tapped in the single-choice list. It is stored before the carrier
		 * name for that row is written.
		 */
		public void onClick(DialogInterface dialog, int whichButton) {

			setIndex(whichButton);
			phonecharge_yys.setText(yys[index]);
			dialog.dismiss();
		}
	}
	
	/**
	 * Same pattern as RadioOnClick, but for the list of a contact's numbers; the remembered index
	 * carries over to the next contact's dialog.
	 */
	class RadioOnClickGame implements DialogInterface.OnClickListener { // 选择号码
		
		private int index;

		public RadioOnClickGame(int index) {
			this.index = index;
		}

		public void setIndex(int index) {
			this.index = index;
		}

		public int getIndex() {
			return index;
		}

		public void onClick(DialogInterface dialog, int whichButton) {

			setIndex(whichButton);

			// Writes the raw number from the contact, so a "+86" prefix or spaces on this path
			// stay in the text.
			phonecharge_mail_text.setText(phoneNumber[index]);

			dialog.dismiss();
		}
	}
}
