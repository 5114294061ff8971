/*
 * Collects an upgrade code and sends it on a background task together with the saved employee
 * number and access token. It then routes the user by the first element of the returned array.
 * onCreate binds the views before init runs. The Next button calls nextBtn, which builds a
 * seven-slot parameter array and starts TaskInputUpgradeCode. The explanatory text opens
 * UpgradeCodeIntroduceActivity. The task shows Property's shared progress dialog before the
 * request and dismisses it afterwards or on cancel.
 */
package com.prilalix.ls_shanghuban.salesquery;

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
import android.widget.TextView;

import com.prilalix.ls_shanghuban.login.LoginActivity;
import com.prilalix.ls_shanghuban.main.MainActivity;
import com.prilalix.ls_shanghuban.main.R;
import com.prilalix.ls_shanghuban.net.CustomerHttpClient;
import com.prilalix.ls_shanghuban.request.InputUpgradeCodeRequest;
import com.prilalix.ls_shanghuban.tools.Property;

//输入升级码

public class InputUpgradeCodeActivity extends Activity implements View.OnClickListener{

	
	/**
	 * Upgrade code input; its text becomes param[2] of the request.
	 */
	EditText auditresultssuccess_depositcard;
	Intent intent;
	Button auditresults_second_btn;
	TextView inputupgradecode_text2;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.inputupgradecode);
		setButton();
		init();
	}

	public void setButton(){
		auditresultssuccess_depositcard=(EditText) findViewById(R.id.auditresultssuccess_depositcard);
		inputupgradecode_text2=(TextView) findViewById(R.id.inputupgradecode_text2);
		auditresults_second_btn=(Button) findViewById(R.id.auditresults_second_btn);
		auditresults_second_btn.setOnClickListener(this);
		inputupgradecode_text2.setOnClickListener(this);
	}
	
	public void init(){
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.auditresults_second_btn://下一步
			nextBtn();
			break;
		case R.id.inputupgradecode_text2://升级说明
			intent=new Intent(InputUpgradeCodeActivity.this,UpgradeCodeIntroduceActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	public void nextBtn(){
		// When Property.editTextISNull reports false for the input, a toast is shown and no
		// request is started.
		if(!Property.editTextISNull(auditresultssuccess_depositcard))
		{
			Property.printToast(InputUpgradeCodeActivity.this, "请输入升级码",5000);		
			return;
		}
		// Slots 0 to 2 carry the employee number, the token and the code, and slots 3 to 6 are
		// sent as empty strings; the array goes unchanged to
		// InputUpgradeCodeRequest.inputUpgradeCodeRequest.
		String[] param=new String[7];
		
		// Missing keys in the "datas" preferences fall back to empty strings, so the request is
		// still sent when no login values are stored.
		SharedPreferences sharedatas = getSharedPreferences("datas", MODE_PRIVATE);
		String fangwenpingzheng=sharedatas.getString("fangwenpingzheng", "");//登录成功后的访问令牌
		String yonghubianhao=sharedatas.getString("yonghubianhao", "");//工号
		Log.d("yonghubianhao", yonghubianhao);
		param[0]=yonghubianhao;
		param[1]=fangwenpingzheng;
		param[2]=auditresultssuccess_depositcard.getText().toString();
		param[3]="";
		param[4]="";
		param[5]="";
		param[6]="";
	
		// A new task is created on each click, because an AsyncTask instance can be executed only
		// once.
		taskInputUpgradeCode=new TaskInputUpgradeCode();
		taskInputUpgradeCode.execute(param);
	}

	TaskInputUpgradeCode taskInputUpgradeCode;
	class TaskInputUpgradeCode extends AsyncTask<String, Integer, String>{
		/**
		 * Written on the worker thread in doInBackground and read on the UI thread in
		 * onPostExecute, which AsyncTask runs after the background work finishes.
		 */
		String[] initResult;
		@Override
		protected void onPreExecute() {
			Property.Dialog(InputUpgradeCodeActivity.this);
		}
		
		@Override
		protected String doInBackground(String... param) {
			initResult = CustomerHttpClient.getResObject(26,Property.URLSTRING,InputUpgradeCodeRequest.inputUpgradeCodeRequest(param),InputUpgradeCodeActivity.this,"验证升级码");		
			// The returned "1" is not used; onPostExecute decides by initResult instead.
			return "1";
		}

		@Override
		protected void onProgressUpdate(Integer... values) {

		}

		@Override
		protected void onPostExecute(String result) {
			Property.dialog.dismiss();
			// A null result leaves the screen open, and only the dialog is dismissed.
			if(initResult != null){
				// For "0000", opens the detail screen, sets the lifting-line flag on the shared
				// user bean to "1" and finishes this screen so Back does not return to it.
				if(initResult[0].equals("0000"))
				{			
					intent=new Intent(InputUpgradeCodeActivity.this,InputUpgradeCodeDetailActivity.class);
					startActivity(intent);
					Property.userInfoBean.setLifting_line_identification("1");
					finish();
				}else if(initResult[0].equals("0019")){
					Property.printToast(InputUpgradeCodeActivity.this, initResult[1],5000);		
					intent=new Intent(InputUpgradeCodeActivity.this,LoginActivity.class);
					startActivity(intent);
					if(MainActivity.mainActivity!=null){
						MainActivity.mainActivity.finish();
					}
					finish();
				}else{
					// Any other code shows initResult[1] in a dialog and keeps the entered code
					// for another attempt.
					Property.Dialogs(InputUpgradeCodeActivity.this, initResult[1]);
				}
			}
			
		}
		
		@Override
		protected void onCancelled() {
			// A cancelled task skips onPostExecute, so the progress dialog has to be closed here.
			Property.dialog.dismiss();
		}
	}
}
