/*
 * Shows a game-card purchase summary built from the launching Intent's extras and, once the user
 * taps pay, creates an order and hands it to the QDPay plugin. The pay button first checks the
 * photo-registration state. payGameCard then shows a dialog, restarts the Property timer and runs
 * ThreadGameCard off the UI thread. Its reply comes back through HandlerGameCard, which dismisses
 * the dialog and cancels the timer. On success QDPayPlugin stores user fields in the "data"
 * preferences and starts the plugin for a result, and onActivityResult writes them back into
 * Property.userInfo and returns to MainActivity when the payment succeeded.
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

public class GameCardSecondActivity extends Activity implements View.OnClickListener{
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
	
	Button phone_charge_pay;
	Button phonecharge_back;

	Intent intent;

	
	String productName;//产品名称
	String productId;//产品编号
	String productMe;//产品面额
	String cardCount;//卡数量
    String productMoney;
    
	ThreadGameCard threadGameCard;
	
    /**
     * Created during field initialization, so the Handler binds to the thread constructing the
     * activity, the main thread; that lets handleMessage touch views and show toasts even though
     * ThreadGameCard runs elsewhere.
     */
    HandlerGameCard handlerGameCard= new HandlerGameCard();
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.phonecharge_sencond);
		
		// setButton must run before init, since init writes into the TextViews that setButton
		// looks up.
		setButton();
		init();
	}
	public void setButton(){
		phone_number = (TextView)findViewById(R.id.phone_number);
		phone_position = (TextView)findViewById(R.id.phone_position);
		
		phone_business = (TextView)findViewById(R.id.phone_business_text);
		phone_count = (TextView)findViewById(R.id.phone_count);
		
		phone_number_value = (TextView)findViewById(R.id.phone_number_value);
		phone_position_value = (TextView)findViewById(R.id.phone_position_value);
		
		phone_business_value = (TextView)findViewById(R.id.phone_business_value);
		phone_count_value = (TextView)findViewById(R.id.phone_count_value);
		
		phone_recount_value =(TextView)findViewById(R.id.phone_recount_value);
		
		phone_charge_count_value = (TextView)findViewById(R.id.phone_charge_count_value);
		
		phonecharge_back = (Button)findViewById(R.id.phonecharge_back);
		phone_charge_pay = (Button)findViewById(R.id.phone_charge_pay);
		
		phonecharge_back.setOnClickListener(this);
		phone_charge_pay.setOnClickListener(this);
	}
	
	public void init(){
		
		//设置提示文字
    	phone_number.setText("充值类型："); 
    	phone_position.setText("游戏名称："); 
    	phone_business.setText("充值面额：");
    	phone_count.setText("购买数量：");
    	
    	// All five extras are read as strings; productName, productId, productMe and cardCount are
    	// later passed unchanged into the order request.
    	intent = getIntent();
    	productName = intent.getStringExtra("ProductName");
    	productId = intent.getStringExtra("productId");
    	productMe = intent.getStringExtra("productMe");
    	cardCount = intent.getStringExtra("cardCount");
    	productMoney = intent.getStringExtra("productMoney");    
    	
    	
    	//设置充值数据
    	phone_number_value.setText(" 游戏卡密");
    	phone_position_value.setText(" " + productName);
    	
    	phone_business_value.setText(" " + productMe + " 元");
       	phone_business_value.setTextColor(Color.RED);  
       	
       	phone_count_value.setText(" " + cardCount);
       	phone_count_value.setTextColor(Color.BLACK);
       	
       	// productMoney is reformatted in place, so the two-decimal text is what both totals
       	// display; e.g. "5" becomes "5.00" and "12.5" becomes "12.50". A missing or non-numeric
       	// extra makes parseDouble throw here.
       	DecimalFormat df = new DecimalFormat("0.00");//格式化小数，不足的补0
    	Double d = Double.parseDouble(productMoney);
       	productMoney = df.format(d);
       	
       	phone_recount_value.setText(" " + productMoney + " 元");
       	phone_charge_count_value.setText(" " + productMoney + " 元");

    	
	}


	@Override
	public void onClick(View src) {
		switch (src.getId()) {
		
			case R.id.phonecharge_back:
				finish();
				break;
			
			case R.id.phone_charge_pay:
				
				// getSince_taking_pictures_ID is compared as a string; "0" and "-1" open
				// PhotographActivity, "10" only shows a toast, and any other value proceeds to
				// payGameCard.
				if(Property.userInfoBean.getSince_taking_pictures_ID().equals("0") ||Property.userInfoBean.getSince_taking_pictures_ID().equals("-1")){//没有注册拍照
					Toast.makeText(GameCardSecondActivity.this, "未注册拍照，请先进行拍照", Toast.LENGTH_SHORT).show();
					Intent intent = new Intent(GameCardSecondActivity.this, PhotographActivity.class);
		    		startActivity(intent);
				}else if(Property.userInfoBean.getSince_taking_pictures_ID().equals("10")){//等待审核	
					Toast.makeText(GameCardSecondActivity.this, "注册拍照审核中", Toast.LENGTH_SHORT).show();
				}else{//通过
					payGameCard();
				}
				

				break;

			default:
				break;

		}
	}
	
	public void payGameCard(){
		// Positional request fields: user id, access credentials, a fixed "2", the product name,
		// id, face value and card count, then three empty strings; GameChargeOrderRequest decides
		// how they map to JSON.
		String[] ts = new String[]{Property.userInfo.getUserForId(), Property.userInfo.getAccessCredentials(),"2",productName,productId, productMe,cardCount,"","","" };
		// The dialog opened here is dismissed only in HandlerGameCard once the network thread
		// reports back.
		Property.Dialog(GameCardSecondActivity.this);	
		//生成订单
		JSONObject jsonStr = GameChargeOrderRequest.gameChargeOrderRequest(ts);
		threadGameCard = new ThreadGameCard(jsonStr);
		new Thread(threadGameCard).start();
		// Both branches restart the timer through dingshiqi; a running one is cancelled first so
		// only one is active, and the handler cancels it again when the reply arrives.
		if (Property.timer!=null) {
			Property.timer.cancel();
			Property.dingshiqi(GameCardSecondActivity.this);
		}else {
			Property.dingshiqi(GameCardSecondActivity.this);
		}
	}
	
	/*
	 * 调用钱袋接口
	 */
	public void QDPayPlugin(String[] ts){
		// The user's name, email, id and phone are saved before leaving for the plugin so
		// onActivityResult can write them back into Property.userInfo afterwards.
		SharedPreferences sharedata =  getSharedPreferences("data", MODE_PRIVATE);
		SharedPreferences.Editor sharedata2 = sharedata.edit();
		sharedata2.putString("userName", Property.userInfo.getUserName());
		sharedata2.putString("email", Property.userInfo.getEmail());
		sharedata2.putString("userId", Property.userInfo.getUserId());
		sharedata2.putString("phoneNumber", Property.userInfo.getPhoneNumber());
		sharedata2.commit();
		
	    String requestStr = "";
		String payStr = "";
		String PayRequestStr = "";
		String appSign = "YOUR_APP_SIGN";
	
 		// ts is the reply array from ThreadGameCard: index 8 supplies the order id, index 3 the
 		// back URL and index 2 the amount sent to the plugin.
 		String orderId = ts[8];
 		String backurl = ts[3];
 		String paytype = "游戏充值";
 		String payMoney = ts[2];
 		String addInfo = "附加信息";
 		
 		String leftBtn = " 账　户";
 		String rightBtn = "辅助工具";
 		// displayInfo is later embedded without surrounding quotes, so it becomes a JSON array of
 		// title/content pairs inside payStr.
 		String displayInfo = "[{title:\"业务类型\",content:\""+paytype+"\"},{title:\"金额\",content:\""+payMoney+"\"}]";
 		
 		String payeeNo = "10000010006";
 		String payeeName = "游戏充值";
 		String payeePhone = "payeePhone001";
 		String payeeEmail = "";
 		String payeeSign = "10000";
 		
 		String payerNo = "payerNodemo";
 		String payerName = "";
 		String payerPhone = "payerPhone001";
 		String payerEmail = Property.userInfo.getAccessCredentials();
 		String payerSign = Property.userInfo.getUserForId();
 		boolean isInputMoney = false;
 		int flag = 12;
 		String maxMoney = "10000.00";
 		String bankCardUnavailableMsg = "该银行卡不可使用";
 		String moneyTooMuchMsg = "金额太大";
 		String eqNumberUnavailableMsg = "该刷卡器不可使用";
 		
 		// payStr is assembled by hand; isInputMoney and flag are written without quotes as a
 		// boolean and a number, every other value as a quoted string.
 		payStr = "{\"appSign\":\""+appSign+"\",\"appOrderid\":\""+orderId+"\",\"payMoney\":\""+payMoney+"\",\"displayInfo\":"+displayInfo+",\"addInfo\":\""+addInfo+"\",\"payeeNo\":\""+payeeNo+"\",\"payeeName\":\""+payeeName+"\",\"payeePhone\":\""+payeePhone+"\",\"payeeEmail\":\""+payeeEmail+"\",\"payeeSign\":\""+payeeSign+"\",\"payerNo\":\""+payerNo+"\",\"payerName\":\""+payerName+"\",\"payerPhone\":\""+payerPhone+"\",\"payerEmail\":\""+payerEmail+"\",\"payerSign\":\""+payerSign+"\",\"isInputMoney\":"+isInputMoney+",\"navBtns\":{\"rightBtn\":\""+rightBtn+"\",\"leftBtn\":\""+leftBtn+"\"},\"backUrl\":\""+backurl+"\",\"paytype\":\""+paytype+"\",\"maxMoney\":\""+maxMoney+"\",\"bankCardUnavailableMsg\":\""+bankCardUnavailableMsg+"\",\"moneyTooMuchMsg\":\""+moneyTooMuchMsg+"\",\"flag\":"+flag+",\"eqNumberUnavailableMsg\":\""+eqNumberUnavailableMsg+"\"}";
		
 		PayRequestStr = "qd_pay";
		// The outer envelope pairs the action "qd_pay" with payStr as reqParam; this string is the
		// only extra the plugin receives.
		requestStr = "{action:\""+PayRequestStr+"\",reqParam:"+payStr+"}";
		System.out.println("requestStr action:" + PayRequestStr + " orderId:" + orderId);
		
		Intent intent = new Intent(GameCardSecondActivity.this,QDPayPluginActivity.class);
		intent.putExtra("request", requestStr);
		// Request code 0 is not checked later, because onActivityResult switches on resultCode
		// alone.
		startActivityForResult(intent, 0);
	}
	
	
	/**
	 * 生成订单 handler    
	 * */
	class HandlerGameCard extends Handler{
		
	    @Override
	    public void handleMessage(android.os.Message msg) {
	    	super.handleMessage(msg);
	    	// The Bundle carries the String array under key "str", written by ThreadGameCard.run.
	    	Bundle b = msg.getData();
	    	Property.dialog.dismiss();
	    	String[] ts =  b.getStringArray("str");	 
	    	if (Property.timer!=null) {
				Property.timer.cancel();
			}
			// ts[0] is the status code and ts[1] the message shown in toasts; "0000" continues to
			// payment, "0019" opens LoginActivity and finishes this screen, and any other code
			// only shows a toast.
			if (ts[0].equals("0000")) {//正常
				QDPayPlugin(ts);
			}else if (ts[0].equals("0019")) {//未登录
				Toast.makeText(GameCardSecondActivity.this, ts[1], Toast.LENGTH_SHORT).show();
				intent = new Intent(GameCardSecondActivity.this,
						LoginActivity.class);
				startActivity(intent);
				finish();
			}else{//其他
				Toast.makeText(GameCardSecondActivity.this, ts[1], Toast.LENGTH_SHORT).show();
			}
	    }
	}

	/**
	 * 生成订单Thread
	 * */
	class ThreadGameCard implements Runnable{
		/**
		 * The order request, built on the UI thread in payGameCard before this runnable starts.
		 */
		JSONObject jsonObject;
		public ThreadGameCard(JSONObject jsonObject1) {
			jsonObject = jsonObject1;
		}
		public void run() {
			String[] ts= null;
			// Blocking network call; 51 and the label string are passed through to
			// CustomerHttpClient, and its reply array is forwarded without inspection.
			ts = CustomerHttpClient.getResObject(
					51,
					Property.URLSTRING, jsonObject, GameCardSecondActivity.this,"LPOS_游戏充值_生成订单");

			// Results reach the UI only through handlerGameCard; nothing in run touches views.
			Message msg = new Message();
	        Bundle b = new Bundle();
	        b.putStringArray("str",ts);
	        msg.setData(b);
			handlerGameCard.sendMessage(msg);
		}
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK is handled; any other result leaves this screen open and
		// Property.userInfo untouched.
		switch (resultCode) {
		case RESULT_OK:
			Bundle bundle = data.getExtras();
			String responseStr = bundle.getString("response");
			// rescode starts at 0, so a response that fails to parse counts as unsuccessful and
			// the screen stays open.
			int rescode=0;
			try {
				rescode = new JSONObject(responseStr).getInt("rescode");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if(rescode == 1) {//表示支付成功
				intent = new Intent(GameCardSecondActivity.this, MainActivity.class);
				// CLEAR_TOP makes the return to MainActivity remove the activities stacked above
				// an existing instance.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}
			// Runs after the success branch as well, since finish does not end this method; the
			// fields saved in QDPayPlugin are restored, defaulting to empty strings when a key is
			// absent.
			SharedPreferences sharedata =  getSharedPreferences("data", MODE_PRIVATE);
			Property.userInfo.setPhoneNumber(sharedata.getString("phoneNumber", "")); 
			Property.userInfo.setUserName(sharedata.getString("userName", "")); 
			Property.userInfo.setEmail(sharedata.getString("email", "")); 
			Property.userInfo.setUserId(sharedata.getString("userId", "")); 
			break;
		}
	}	
	

}
