/*
 * Collects the user's real name and ID-card number, checks them, and submits a registration
 * request along with the password and msg extras from the previous screen. next() runs the checks
 * in a fixed order and stops at the first failure, showing its message as a toast. Only when every
 * check passes does it fill a parameter array and start TaskRegister. That task shows a progress
 * dialog and calls CustomerHttpClient on a worker thread. On a "0000" result it stores the
 * returned credentials in Property.userInfo and in the "datas" preferences, then opens
 * MakeAgreementActivity with type 0.
 */
package com.prilalix.ls_shanghuban.register;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.prilalix.ls_shanghuban.main.R;
import com.prilalix.ls_shanghuban.net.CustomerHttpClient;
import com.prilalix.ls_shanghuban.request.RegisterRequest;
import com.prilalix.ls_shanghuban.tools.Property;

public class FillInformationThirdActivity extends Activity implements View.OnClickListener {
	Button fillinformationsecond_back;
	EditText fillinformationsecond_username;
	EditText fillinformationsecond_idcard;
	Button fillinformationsecond_next_btn;
	Intent intent;
	TaskRegister taskRegister;
	int type=0;
	/**
	 * Set in onCreate and cleared in onDestroy only while it still points at that instance, so
	 * destroying an older instance does not wipe a newer one's reference.
	 */
	public static	FillInformationThirdActivity fillInformationThirdActivity;
	
	/**
	 * Matches one or more Latin letters, the two middle-dot characters, or CJK ideographs
	 * U+4E00–U+9FA5; an empty string, digits or spaces make the match fail.
	 */
	String namePattern = "^[A-Za-z·•\\u4e00-\\u9fa5]+$";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fillinformationthird);
		fillInformationThirdActivity=this;
		setButton();
		init();
		
	}
	@Override
	protected void onDestroy() {
		if (fillInformationThirdActivity == this) {
			fillInformationThirdActivity = null;
		}
		super.onDestroy();
	}
	public void setButton()
	{
		fillinformationsecond_back=(Button)findViewById(R.id.fillinformationsecond_back);
		fillinformationsecond_username=(EditText)findViewById(R.id.fillinformationsecond_username);
		fillinformationsecond_idcard=(EditText)findViewById(R.id.fillinformationsecond_idcard);
		fillinformationsecond_next_btn=(Button)findViewById(R.id.fillinformationsecond_next_btn);
		
		fillinformationsecond_back.setOnClickListener(this);
		fillinformationsecond_next_btn.setOnClickListener(this);
		
	}
	String password="";
	String msg="";
	public void init()
	{
		intent=getIntent();
		// Either extra is null if the starting intent omitted it, and it is placed into the
		// request unchanged.
		password=intent.getStringExtra("password");
		msg=intent.getStringExtra("msg");
	}
	@Override
	public void onClick(View arg0) {
		
		switch (arg0.getId()) {
		case R.id.fillinformationsecond_back:
			finish();
			break;
		case R.id.fillinformationsecond_next_btn:
			next();
			break;
		default:
			break;
		}
	}
	
	public void next()
	{
		// A false result from Property.editTextISNull is treated as an empty field.
		if (!Property.editTextISNull(fillinformationsecond_username)) {
			Property.printToast(this, "真实姓名不能为空，请填写后再进行操作", 5000);
		}else if(!fillinformationsecond_username.getText().toString().matches(namePattern)){
			Property.printToast(this, "您输入的真实姓名格式有误，请确认后再进行操作", 5000);	
		}else if (!Property.editTextISNull(fillinformationsecond_idcard)) {
			Property.printToast(this, "身份证号码不能为空，请填写后再进行操作", 5000);
		}
			else 
			if(
					!(fillinformationsecond_idcard.getText().toString().length()==15)
					&&
					!(fillinformationsecond_idcard.getText().toString().length()==18)
		){
			// Reached for any length other than 15 or 18, for example 17 characters; the
			// characters themselves are not inspected.
			Property.printToast(this, "您输入的身份证号码格式有误，请确认后再进行操作", 5000);	
		}else{
			// Slots 0–8 are set explicitly, and slots 9–14 stay null when the array is handed to
			// RegisterRequest.regisgerRequest.
			String[] objects=new String[15];
			objects[0]=Property.UserMobile;
			objects[1]=password;
			objects[2]=fillinformationsecond_username.getText().toString();
			objects[3]=fillinformationsecond_idcard.getText().toString();
			objects[4]=msg;
			objects[5]=Property.qudao;
			objects[6]="";
			objects[7]="";
			objects[8]="";
			taskRegister=new TaskRegister();
			taskRegister.execute(objects);
		}
		
	}
	
	
	class TaskRegister extends AsyncTask<String, Integer, String>
	{
		String[] initResult;

		@Override
		protected void onPreExecute() {
			// Shows the shared progress dialog that onPostExecute and onCancelled later dismiss
			// through Property.dialog.
			Property.Dialog(FillInformationThirdActivity.this);
		}

		@Override
		protected String doInBackground(String... params) {
			// Runs off the UI thread and keeps the response in initResult for onPostExecute; the
			// returned "1" is never read there.
			initResult=CustomerHttpClient.getResObject(2, Property.URLSTRING, RegisterRequest.regisgerRequest(params), 
					FillInformationThirdActivity.this, "LPOS_注册");
			return "1";
		}

		@Override
		protected void onPostExecute(String result) {
			Property.dialog.dismiss();
			// With a null response the dialog closes and the user stays on this screen with no
			// message.
			if(initResult!=null){
				if(initResult[0].equals("0000")){
					// On success, index 5 holds the access credentials and index 2 the user id;
					// both are persisted so MakeAgreementActivity can read them back from "datas".
					Property.userInfo.setAccessCredentials(initResult[5]);
					Property.userInfo.setUserForId(initResult[2]);
					SharedPreferences sharedata = getSharedPreferences("datas",MODE_PRIVATE); 
					SharedPreferences.Editor editor = sharedata.edit();
					editor.putString("fangwenpingzheng", Property.userInfo.getAccessCredentials());
					editor.putString("yonghubianhao", Property.userInfo.getUserForId());
					Log.d("2222222222222222222222222", Property.userInfo.getUserForId());
					editor.commit();
					intent=new Intent(FillInformationThirdActivity.this, MakeAgreementActivity.class);
					intent.putExtra("username", fillinformationsecond_username.getText().toString());
					intent.putExtra("type", 0);
					startActivity(intent);
				}else if(initResult[0].equals("0002")){
					Property.Dialogs(FillInformationThirdActivity.this, initResult[1]);
				}else{
					Property.Dialogs(FillInformationThirdActivity.this, initResult[1]);	
				}
			}
			
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
		
		}

		@Override
		protected void onCancelled() {
			Property.dialog.dismiss();
		}
		
	}
	
	
	
}
