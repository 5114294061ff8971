/*
 * Lets a signed-in user change their password. onClick sends the back button to finish and the
 * next button to resetNext, which checks the old, new and confirmation fields in a fixed order and
 * stops with a toast at the first failure. Only when every check passes does it put the user's id,
 * phone number and access credentials from Property.userInfo, plus the three typed passwords, into
 * a string array. It then runs TaskMoreResetPassword on that array. The task shows Property's
 * dialog, calls CustomerHttpClient.getResObject with 22 on a background thread, and acts on the
 * reply's first element.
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
import com.prilalix.ls_shanghuban.request.MoreResetPasswordRequest;
import com.prilalix.ls_shanghuban.tools.Property;

@SuppressWarnings("unused")
public class MoreResetPasswordActivity extends Activity implements OnClickListener {
	
	Button moreresetpassword_back,moreresetpassword_next;
	EditText moreresetpassword_oldpassword_edit,moreresetpassword_password_edit,moreresetpassword_surepassword_edit;
	TaskMoreResetPassword taskMoreResetPassword;
	Intent intent;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws when the
		// feature is requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.moreresetpassword);
		// setButton has to follow setContentView, because findViewById returns null until the
		// layout is inflated.
		setButton();
		init();
	}

	public void setButton(){
		moreresetpassword_back = (Button)findViewById(R.id.moreresetpassword_back);
		moreresetpassword_oldpassword_edit = (EditText)findViewById(R.id.moreresetpassword_oldpassword_edit);
		moreresetpassword_password_edit = (EditText)findViewById(R.id.moreresetpassword_password_edit);
		moreresetpassword_surepassword_edit = (EditText)findViewById(R.id.moreresetpassword_surepassword_edit);
		moreresetpassword_next = (Button)findViewById(R.id.moreresetpassword_next);
	
		moreresetpassword_back.setOnClickListener(this);
		moreresetpassword_next.setOnClickListener(this);
	}
    public void init(){
    
    
    }
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.moreresetpassword_back:
			finish();
			break;
		case R.id.moreresetpassword_next:
			resetNext();
			break;


		default:
			break;
		}
		
	}
	public void resetNext(){
		// Each field gets the same three checks: empty, then length, then matcherPSW. For example,
		// an old password of "12345" passes the first check, fails at length 5 < 6, and never
		// reaches matcherPSW.
		if (!Property.editTextISNull(moreresetpassword_oldpassword_edit)) {
			Property.printToast(this,"原密码不能为空，请确认后再进行操作",5000);
		}else if (moreresetpassword_oldpassword_edit.getText().toString().trim().length()<6) {
			Property.printToast(this,"您输入的原密码格式有误，请确认后再进行操作",5000);
		}else if (!Property.matcherPSW(moreresetpassword_oldpassword_edit.getText().toString().trim())) {
			Property.printToast(this,"您输入的原密码格式有误，请确认后再进行操作",5000);
		}else if (!Property.editTextISNull(moreresetpassword_password_edit)) {
			Property.printToast(this,"新密码不能为空，请确认后再进行操作",5000);
		}else if (moreresetpassword_password_edit.getText().toString().trim().length()<6) {
			Property.printToast(this,"您输入的新密码格式有误，请确认后再进行操作",5000);
		}else if (!Property.matcherPSW(moreresetpassword_password_edit.getText().toString().trim())) {
			Property.printToast(this,"您输入的新密码格式有误，请确认后再进行操作",5000);
		}else if (!Property.editTextISNull(moreresetpassword_surepassword_edit)) {
			Property.printToast(this,"再次确认新密码不能为空，请确认后再进行操作",5000);
		}else if (moreresetpassword_surepassword_edit.getText().toString().trim().length()<6) {
			Property.printToast(this,"您输入的确认新密码格式有误，请确认后再进行操作",5000);
		}else if (!Property.matcherPSW(moreresetpassword_surepassword_edit.getText().toString().trim())) {
			Property.printToast(this,"您输入的确认新密码格式有误，请确认后再进行操作",5000);
		} else if (!moreresetpassword_password_edit.getText().toString().trim().equals(moreresetpassword_surepassword_edit.getText().toString().trim())) {
			Property.printToast(this,"您两次输入的密码不一致，请确认后再进行操作",5000);
		} else {
			String[] moreResetPasswordString=new String[12];
			moreResetPasswordString[0]=Property.userInfo.getUserForId();
			moreResetPasswordString[1]=Property.userInfo.getPhoneNumber();					
			moreResetPasswordString[2]=Property.userInfo.getAccessCredentials();
			// The passwords are stored as typed, without the trim used by the checks above.
			moreResetPasswordString[3]=moreresetpassword_oldpassword_edit.getText().toString();
			moreResetPasswordString[4]=moreresetpassword_password_edit.getText().toString();
			moreResetPasswordString[5]=moreresetpassword_surepassword_edit.getText().toString();
			moreResetPasswordString[6]="";
			moreResetPasswordString[7]="";
			moreResetPasswordString[8]="";
			moreResetPasswordString[9]="";
			// A fresh task is created on every submit, because an AsyncTask instance can be
			// executed only once.
			taskMoreResetPassword = new TaskMoreResetPassword();
			taskMoreResetPassword.execute(moreResetPasswordString);
		}
			
	}

	
	 /**
	  * The server reply travels in initResult, set by doInBackground, and the returned "1" is
	  * ignored by onPostExecute.
	  */
	 class TaskMoreResetPassword extends AsyncTask<String, Integer, String> {
		 String[] initResult;
		@Override
		protected void onPreExecute() {
			Property.Dialog(MoreResetPasswordActivity.this);
		}
		@Override
		protected String doInBackground(String... params) {
			// Runs off the UI thread. AsyncTask calls onPostExecute only after this returns, so
			// initResult is set by the time the UI thread reads it.
			initResult=CustomerHttpClient.getResObject(22, Property.URLSTRING, 
					MoreResetPasswordRequest.moreResetPasswordRequest(params),MoreResetPasswordActivity.this,"重置密码");
			return "1";
		}
		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
		}
		@Override
		protected void onPostExecute(String result) {
			// Dismissed before any branch, so the progress dialog closes whatever the reply is,
			// including a null one.
			Property.dialog.dismiss();
			// A null reply produces no message and leaves the screen open.
			if(initResult != null){
				if (initResult[0].equals("0000")) {
					Property.printToast(MoreResetPasswordActivity.this, "重置成功", 5000);
					finish();
				}
				else if (initResult[0].equals("0019")) {
					Property.printToast(MoreResetPasswordActivity.this,
							initResult[1],5000);
					// On "0019" the server's message is shown, LoginActivity is started, and the
					// static MainActivity instance (when set) and this screen are finished, so
					// Back cannot return to them.
					intent = new Intent(MoreResetPasswordActivity.this, LoginActivity.class);
					startActivity(intent);
					if(MainActivity.mainActivity!=null)				
							MainActivity.mainActivity.finish();
					finish();
                }	
				else {
					// Any other code shows initResult[1] in a dialog and keeps the form open for
					// another try.
					Property.Dialogs(MoreResetPasswordActivity.this, initResult[1]);
				}
			}
		}
		@Override
		protected void onCancelled() {
			// Cancelling must also dismiss the dialog, since onPostExecute is not called for a
			// cancelled task.
			Property.dialog.dismiss();
		}
	}

	 

}
