/*
 * Shows the detail of one income or expense entry picked on an earlier screen. The intent gives an
 * index into PaymentDetailsActivity's static list, which supplies the gid and operation type.
 * These are sent with the user's id and credential through a background task. The result rows are
 * filled from the first element of PaymentTwoResolve.arrayList, with the labels chosen by
 * operation type. Status "0000" fills the screen, "0019" sends the user to login, and any other
 * status shows the server's message; refresh repeats the whole request.
 */
package com.prilalix.ls_shanghuban.accountdetails;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilalix.ls_shanghuban.login.LoginActivity;
import com.prilalix.ls_shanghuban.main.MainActivity;
import com.prilalix.ls_shanghuban.main.R;
import com.prilalix.ls_shanghuban.net.CustomerHttpClient;
import com.prilalix.ls_shanghuban.request.PaymentTwoRequest;
import com.prilalix.ls_shanghuban.resolve.PaymentTwoResolve;
import com.prilalix.ls_shanghuban.tools.Property;

public class PaymentTwoActivity extends Activity implements View.OnClickListener{
	
	Button paymenttwo_back;	//返回键
	/**
	 * Eight rows, each pairing a label view (text) with a value view (context) of the same suffix;
	 * how many are used depends on the operation type.
	 */
	RelativeLayout paymenttwo_Re,paymenttwo_Re1,paymenttwo_Re2,paymenttwo_Re3,paymenttwo_Re4,paymenttwo_Re5,paymenttwo_Re6,paymenttwo_Re7;
	TextView paymenttwo_text,paymenttwo_text1,paymenttwo_text2,paymenttwo_text3,paymenttwo_text4,paymenttwo_text5,paymenttwo_text6,paymenttwo_text7;
	TextView paymenttwo_context,paymenttwo_context1,paymenttwo_context2,paymenttwo_context3,paymenttwo_context4,paymenttwo_context5,paymenttwo_context6,paymenttwo_context7;
	Button paymenttwo_refresh;
	
	/**
	 * Index into PaymentDetailsActivity.arrayPaymentDetails; it is read once in setButton, so
	 * refresh always reloads the same entry.
	 */
	int position=0;//标识位
	/**
	 * Set in init before the task starts and read again in onPostExecute to pick the layout, so it
	 * must match the request that was sent.
	 */
	String operationtypestr="";
	
	Intent intent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);  
		setContentView(R.layout.paymenttwo);
		
		//加载界面控件
		setButton();
		
		//加载数据
		init();
	}
	
	/**
	 * 设置界面控件引用
	 */
	public void setButton(){
		intent=getIntent();
		// With no "position" extra this falls back to 0, the first entry of the list.
		position=intent.getIntExtra("position", 0);
		paymenttwo_back=(Button) findViewById(R.id.paymenttwo_back);		//返回键
		paymenttwo_back.setOnClickListener(this);
		
		paymenttwo_refresh=(Button) findViewById(R.id.paymenttwo_refresh);		//刷新键
		paymenttwo_refresh.setOnClickListener(this);
		
		paymenttwo_Re=(RelativeLayout) findViewById(R.id.paymenttwo_Re);
		paymenttwo_Re1=(RelativeLayout) findViewById(R.id.paymenttwo_Re1);
		paymenttwo_Re2=(RelativeLayout) findViewById(R.id.paymenttwo_Re2);
		paymenttwo_Re3=(RelativeLayout) findViewById(R.id.paymenttwo_Re3);
		paymenttwo_Re4=(RelativeLayout) findViewById(R.id.paymenttwo_Re4);
		paymenttwo_Re5=(RelativeLayout) findViewById(R.id.paymenttwo_Re5);
		paymenttwo_Re6=(RelativeLayout) findViewById(R.id.paymenttwo_Re6);
		paymenttwo_Re7=(RelativeLayout) findViewById(R.id.paymenttwo_Re7);
		
		paymenttwo_text=(TextView) findViewById(R.id.paymenttwo_text);
		paymenttwo_text1=(TextView) findViewById(R.id.paymenttwo_text1);
		paymenttwo_text2=(TextView) findViewById(R.id.paymenttwo_text2);
		paymenttwo_text3=(TextView) findViewById(R.id.paymenttwo_text3);
		paymenttwo_text4=(TextView) findViewById(R.id.paymenttwo_text4);
		paymenttwo_text5=(TextView) findViewById(R.id.paymenttwo_text5);
		paymenttwo_text6=(TextView) findViewById(R.id.paymenttwo_text6);
		paymenttwo_text7=(TextView) findViewById(R.id.paymenttwo_text7);
		
		paymenttwo_context=(TextView) findViewById(R.id.paymenttwo_context);
		paymenttwo_context1=(TextView) findViewById(R.id.paymenttwo_context1);
		paymenttwo_context2=(TextView) findViewById(R.id.paymenttwo_context2);
		paymenttwo_context3=(TextView) findViewById(R.id.paymenttwo_context3);
		paymenttwo_context4=(TextView) findViewById(R.id.paymenttwo_context4);
		paymenttwo_context5=(TextView) findViewById(R.id.paymenttwo_context5);
		paymenttwo_context6=(TextView) findViewById(R.id.paymenttwo_context6);
		paymenttwo_context7=(TextView) findViewById(R.id.paymenttwo_context7);
		
	}
	
	TaskPaymentTwo taskPaymentTwo;//声明一个PaymentTwo任务
	/**
	 * 加载PaymentTwo串
	 */
	public void init(){
		// Both values come from the static list in PaymentDetailsActivity at the index passed in
		// the intent; a list lost with the app's process closes the screen.
		if (PaymentDetailsActivity.arrayPaymentDetails == null
				|| position >= PaymentDetailsActivity.arrayPaymentDetails.size()) {
			finish();
			return;
		}
		// Both values are read from the same list element, so the gid and operation type always
		// describe one entry.
		String gidstr=PaymentDetailsActivity.arrayPaymentDetails.get(position).getGid();
		operationtypestr=PaymentDetailsActivity.arrayPaymentDetails.get(position).getOperationType();
		
		// Slots 0 to 3 carry the user id, credential, gid and type; 4 to 7 are sent as empty
		// strings to PaymentTwoRequest.paymentTwoRequest.
		String requestParam[]=new String[10];
		requestParam[0]= Property.userInfo.getUserForId();	//用户标识
		requestParam[1]= Property.userInfo.getAccessCredentials();	//访问凭证
		requestParam[2]= gidstr;	//gid
		requestParam[3]= operationtypestr;	//交易类型
		requestParam[4]= "";
		requestParam[5]= "";
		requestParam[6]= "";
		requestParam[7]= "";
		// A fresh task is built on every call because an AsyncTask instance can be executed only
		// once, and refresh calls init again.
		taskPaymentTwo=new TaskPaymentTwo();//创建PaymentTwo线程
		taskPaymentTwo.execute(requestParam);//启动PaymentTwo线程
	}
	
	@Override
	public void onClick(View v) {//监听函数
		
		// Back closes the screen; refresh re-runs init, which checks the list again and may close
		// the screen if the entry is gone.
		switch(v.getId()){
		
			case R.id.paymenttwo_back:
				
				finish();
				break;
				
			case R.id.paymenttwo_refresh:
				
				
				init();
				break;
		}
	}
	/**
	 * 收支明细详情任务
	 *
	 */
	class TaskPaymentTwo extends AsyncTask<String, Integer, String> {
		
		/**
		 * Filled by doInBackground: element 0 is a status code and element 1 a message; if
		 * getResObject returns null, onPostExecute only dismisses the loading dialog.
		 */
		String initResult[];
		@Override
		protected String doInBackground(String... params) {//post传送数据
			
			// Runs off the main thread with request code 36, the URL from Property, the body built
			// from params, this activity and a label string.
			initResult=CustomerHttpClient.getResObject(36,//请求收支明细详情
					Property.URLSTRING, PaymentTwoRequest.paymentTwoRequest(params),PaymentTwoActivity.this,"商户_收支明细详情POS");
			
			// The return value is not used; onPostExecute reads the initResult field instead.
			return "1";
		}
		@Override
		protected void onProgressUpdate(Integer... values) {
			
		}
		@Override
		protected void onPreExecute() {//显示加载对话框
			
			// Both onPostExecute and onCancelled dismiss Property.dialog, so the loading dialog
			// opened here is closed on either path.
			Property.Dialog(PaymentTwoActivity.this);
			
		}
		@Override
		protected void onPostExecute(String result) {//在执行在doPost后，更新UI
			Property.dialog.dismiss();
			
			if (initResult!=null) {
				// "0000" is the success code; only then are the rows filled from
				// PaymentTwoResolve.arrayList.
				if (initResult[0].equals("0000")) {
					
					// This type uses six rows and hides rows 6 and 7; the other two branches never
					// make those rows visible again.
					if (operationtypestr.equals("货款代销")) {
						
						paymenttwo_Re6.setVisibility(View.GONE);
						paymenttwo_Re7.setVisibility(View.GONE);
						
						//标识名称
						paymenttwo_text.setText("开始时间");
						paymenttwo_text1.setText("结束时间");
						paymenttwo_text2.setText("交易金额");
						paymenttwo_text3.setText("结算金额");
						paymenttwo_text4.setText("记录时间");
						paymenttwo_text5.setText("结算次数");
						
						// Every value comes from element 0 of PaymentTwoResolve.arrayList; amount
						// fields get "元" appended, for example 100 becomes "100元".
						paymenttwo_context.setText(PaymentTwoResolve.arrayList.get(0).get开始时间());
						paymenttwo_context1.setText(PaymentTwoResolve.arrayList.get(0).get结束时间());
						paymenttwo_context2.setText(PaymentTwoResolve.arrayList.get(0).get交易金额()+"元");
						paymenttwo_context3.setText(PaymentTwoResolve.arrayList.get(0).get结算金额()+"元");
						paymenttwo_context4.setText(PaymentTwoResolve.arrayList.get(0).get记录时间());
						paymenttwo_context5.setText(PaymentTwoResolve.arrayList.get(0).get结算次数());
						
					}else if (operationtypestr.equals("提取货款")) {
						
						//标识名称
						paymenttwo_text.setText("开户名称");
						paymenttwo_text1.setText("开户行");
						paymenttwo_text2.setText("提取金额");
						paymenttwo_text3.setText("提取银行账号");
						paymenttwo_text4.setText("卡别");
						paymenttwo_text5.setText("提取状态");
						paymenttwo_text6.setText("提取申请时间");
						paymenttwo_text7.setText("提取到账时间");
						
						// This type uses all eight rows, with only the withdrawn amount shown in
						// 元.
						paymenttwo_context.setText(PaymentTwoResolve.arrayList.get(0).get开户名称());
						paymenttwo_context1.setText(PaymentTwoResolve.arrayList.get(0).get开户行());
						paymenttwo_context2.setText(PaymentTwoResolve.arrayList.get(0).get提取金额()+"元");
						paymenttwo_context3.setText(PaymentTwoResolve.arrayList.get(0).get提取银行账号());
						paymenttwo_context4.setText(PaymentTwoResolve.arrayList.get(0).get卡别());
						paymenttwo_context5.setText(PaymentTwoResolve.arrayList.get(0).get提取状态());
						paymenttwo_context6.setText(PaymentTwoResolve.arrayList.get(0).get提取申请时间());
						paymenttwo_context7.setText(PaymentTwoResolve.arrayList.get(0).get提取到账时间());
						
					}else{
						
						//标识名称
						paymenttwo_text.setText("交易号");
						paymenttwo_text1.setText("金额");
						paymenttwo_text2.setText("银行卡号");
						paymenttwo_text3.setText("卡别");
						paymenttwo_text4.setText("交易状态");
						paymenttwo_text5.setText("交易手续费");
						paymenttwo_text6.setText("结算金额");
						paymenttwo_text7.setText("交易时间");
						
						// Any other operation type, including an empty one, falls through to this
						// eight-row layout with three amounts in 元.
						paymenttwo_context.setText(PaymentTwoResolve.arrayList.get(0).get交易号());
						paymenttwo_context1.setText(PaymentTwoResolve.arrayList.get(0).get金额()+"元");
						paymenttwo_context2.setText(PaymentTwoResolve.arrayList.get(0).get银行卡号());
						paymenttwo_context3.setText(PaymentTwoResolve.arrayList.get(0).get卡别());
						paymenttwo_context4.setText(PaymentTwoResolve.arrayList.get(0).get交易状态());
						paymenttwo_context5.setText(PaymentTwoResolve.arrayList.get(0).get交易手续费()+"元");
						paymenttwo_context6.setText(PaymentTwoResolve.arrayList.get(0).get结算金额()+"元");
						paymenttwo_context7.setText(PaymentTwoResolve.arrayList.get(0).get交易时间());
						
					}
					
				}else if(initResult[0].equals("0019")){//重新登陆
					
					// Shows the server's message for 5000 before opening the login screen.
					Property.printToast(PaymentTwoActivity.this, initResult[1], 5000);	
					intent=new Intent(PaymentTwoActivity.this,LoginActivity.class);
					startActivity(intent);
					// The main screen is closed through its static reference when it is set, then
					// this screen closes as well.
					if (MainActivity.mainActivity!=null) {
						MainActivity.mainActivity.finish();
					}
					finish();
				}else{
					
					// Any other status shows the server's message in a dialog and leaves the rows
					// as they were.
					Property.Dialogs(PaymentTwoActivity.this, initResult[1]);
				}
			}
		}
		@Override
		protected void onCancelled() {
			
			// Android does not call onPostExecute after a cancel, so the loading dialog must be
			// dismissed here.
			Property.dialog.dismiss();
		}
	}

}
