/*
 * Submits a code typed by the user. onClick rejects trimmed text that is empty or shorter than 14
 * characters; otherwise posManage puts the user id, access credentials and the code into an array
 * and starts TaskSubmitCode. The task shows Property's dialog and calls
 * CustomerHttpClient.getResObject with 46 off the UI thread. It then acts on initResult[0]: "0000"
 * toasts the reply text, "0019" moves to LoginActivity and closes MainActivity and this screen,
 * and any other code shows the reply text in a dialog.
 */
package com.prilalix.ls_shanghuban.more;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.prilalix.ls_shanghuban.login.LoginActivity;
import com.prilalix.ls_shanghuban.main.MainActivity;
import com.prilalix.ls_shanghuban.main.R;
import com.prilalix.ls_shanghuban.net.CustomerHttpClient;
import com.prilalix.ls_shanghuban.request.CodeSubmitRequest;
import com.prilalix.ls_shanghuban.tools.Property;

/**
 * 活动码提交
 *
 */
public class SubmitCodeActivity extends Activity implements OnClickListener {
	Button more_codesubmit_back;//返回
	Button more_codesubmit_btn;//提交
	EditText more_codesubmit_edit;//输入框
	TaskSubmitCode taskSubmitCode;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.more_codesubmit);
		setButton();
	}
	public void setButton(){
		more_codesubmit_back = (Button)findViewById(R.id.more_codesubmit_back);
		more_codesubmit_edit = (EditText)findViewById(R.id.more_codesubmit_edit);
		more_codesubmit_btn=(Button)findViewById(R.id.more_codesubmit_btn);
		more_codesubmit_back.setOnClickListener(this);
		more_codesubmit_btn.setOnClickListener(this);
	}
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.more_codesubmit_back:	
			finish();
			break;
		case R.id.more_codesubmit_btn:
			// Whitespace-only input trims to "" and gets the empty message, not the format one.
			// "ABC" then fails at length 3 < 14, while any code of 14 or more characters is sent.
			if(more_codesubmit_edit.getText().toString().trim().equals("")){
				Property.printToast(this, "活动码不能为空，请填写后再进行操作", 5000);
			}else if(more_codesubmit_edit.getText().toString().trim().length()<14){
				Property.printToast(this,"您输入的活动码格式有误，请确认后再进行操作" , 5000);
			}
			else{	
				// The trimmed value is passed on, so surrounding spaces never reach the request.
				posManage(more_codesubmit_edit.getText().toString().trim());			
			}
				
			break;
		default:
			break;
		}
	}
	/**
	 * posManage
	 * 提交活动码
	 */
	public void posManage(String orderCode){
		String[] codeStrings=new String[10];
		codeStrings[0]=Property.userInfo.getUserForId();
		codeStrings[1]=Property.userInfo.getAccessCredentials();
		codeStrings[2]=orderCode;
		codeStrings[3]="";
		codeStrings[4]="";
		codeStrings[5]="";
		codeStrings[6]="";
		// A new task per submission, because an AsyncTask instance cannot be executed twice.
		taskSubmitCode=new TaskSubmitCode();
		taskSubmitCode.execute(codeStrings);
	}
	class TaskSubmitCode extends AsyncTask<String, Integer, String> {
		String[] initResult;
		@Override
		protected void onPreExecute() {
			Property.Dialog(SubmitCodeActivity.this);
		}
		@Override
		protected String doInBackground(String... params) {
			initResult=CustomerHttpClient.getResObject(46, Property.URLSTRING, 
					CodeSubmitRequest.codeSubmitRequest(params), SubmitCodeActivity.this,"LPOS_注册码");
			return "1";
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
		}

		@Override
		protected void onPostExecute(String result) {

			Property.dialog.dismiss();
			if(initResult != null){
				// On success this screen stays open and only the server's text is toasted, unlike
				// the password reset, which finishes.
				if (initResult[0].equals("0000")) {
					Property.printToast(SubmitCodeActivity.this,initResult[1],5000);
				} else if(initResult[0].equals("0019")){
					Property.printToast(SubmitCodeActivity.this, 
							initResult[1], 5000);
					// Opening login and finishing both MainActivity and this screen leaves no
					// earlier screen to go back to.
					Intent intent = new Intent(SubmitCodeActivity.this,
							LoginActivity.class);
					startActivity(intent);
					if(MainActivity.mainActivity!=null)				
						MainActivity.mainActivity.finish();
					finish();					
				} else {
					Property.Dialogs(SubmitCodeActivity.this,initResult[1]);
				}
			}
					
		}
		@Override
		protected void onCancelled() {
			// Cancellation skips onPostExecute, so the dialog is dismissed here too.
			Property.dialog.dismiss();
		}
	}
}
