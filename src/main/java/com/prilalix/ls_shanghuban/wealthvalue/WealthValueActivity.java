/*
 * Shows the user's wealth value and lets them switch wealth-value deduction on or off through a
 * custom switch. The values and the on/off flag are read from and written back to the shared
 * Property.userInfoBean. A switch change or tap calls next(), which builds the request array and
 * runs TaskWealthValue off the main thread. On a "0000" reply, onPostExecute flips the stored flag
 * and switchStatus together. A "0019" reply sends the user back to login.
 */
package com.prilalix.ls_shanghuban.wealthvalue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilalix.ls_shanghuban.accountdetails.WealthDetailActivity;
import com.prilalix.ls_shanghuban.login.LoginActivity;
import com.prilalix.ls_shanghuban.main.MainActivity;
import com.prilalix.ls_shanghuban.main.R;
import com.prilalix.ls_shanghuban.net.CustomerHttpClient;
import com.prilalix.ls_shanghuban.request.WealthValueRequest;
import com.prilalix.ls_shanghuban.tools.Property;
import com.prilalix.ls_shanghuban.tools.Switch;
import com.prilalix.ls_shanghuban.tools.Switch.OnChangedListener;

public class WealthValueActivity extends Activity implements OnClickListener {
	Intent intent;
	Button wealthvalue_back;/*返回按钮*/
	TextView extractionpayment_context1;/*财富值*/
	LinearLayout accountdetail_wealthdetail_lin;/*财富值明细*/
	TaskWealthValue taskWealthValue;
	Switch mySwitch;
	/**
	 * Holds the on/off state last confirmed by the server; it starts from the user bean and is
	 * updated only after a successful reply.
	 */
	boolean switchStatus=false;
	Dialog dialog;
	TextView wealthvalue_marked;
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.wealthvalue);
		setButton();
		init();
	}

	/*
	 * 绑定控件
	 */
	public void setButton() {
		wealthvalue_back = (Button) findViewById(R.id.wealthvalue_back);
		extractionpayment_context1 = (TextView) findViewById(R.id.extractionpayment_context1);
		wealthvalue_marked =(TextView) findViewById(R.id.wealthvalue_marked);
		wealthvalue_back.setOnClickListener(this);
		accountdetail_wealthdetail_lin = (LinearLayout) findViewById(R.id.accountdetail_wealthdetail_lin);
		accountdetail_wealthdetail_lin.setOnClickListener(this);
	}

	
	/**
	 * 描述：初始化
	 */
	public void init(){
		// Builds text such as "120点/可用80点" from the total and available values held in the shared
		// user bean.
		extractionpayment_context1.setText(
				Property.userInfoBean.getWealthValue()+"点/可用"
				+Property.userInfoBean.getKeyongwealthValue()
				+"点");
		// The hint line is shown only when the bean holds a non-empty hint; otherwise the layout's
		// own visibility is kept.
		if(!Property.userInfoBean.get财富值提示语().equals("")){
			wealthvalue_marked.setVisibility(View.VISIBLE);
			wealthvalue_marked.setText(Property.userInfoBean.get财富值提示语());
		}
		mySwitch=(Switch) findViewById(R.id.monitored_switch);
		mySwitch.setOnClickListener(this);
		// "0" means deduction is off and any other value means on, so the switch and switchStatus
		// start from the stored flag.
		if(Property.userInfoBean.getWealth_value_identification().equals("0")){
			mySwitch.setChecked(false);
			switchStatus=false;
		}else{
			mySwitch.setChecked(true);
			switchStatus=true;
		}
		mySwitch.setOnChangedListener(new OnChangedListener() {

			@Override
			public void OnChanged(Switch wiperSwitch, boolean checkState) {
				Log.e("OnChanged", "checkState"+checkState);
				// A request is sent only when the new switch state differs from the last confirmed
				// one, so resetting the switch to the same state does nothing.
				if(switchStatus!=checkState)
					next();
				
			}
		});
	}
	
	/*
	 * 监听点击
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.wealthvalue_back:
			finish();
			
			break;
		case R.id.accountdetail_wealthdetail_lin:
			intent = new Intent(this, WealthDetailActivity.class);
			startActivity(intent);
			break;
		case R.id.monitored_switch:
			next();
			break;
		default:
			break;
		}

	}
	
	/**
	 * 描述：开启/关闭财富值
	 */
	public void next(){
			// Slot 0 is the merchant id, slot 1 the credential and slot 2 the requested state, the
			// opposite of the stored flag ("0" becomes "1"); the last four slots are sent empty.
			String[] infs = new String[7];
			infs[0] = Property.userInfo.getUserForId();//商户id
			infs[1] = Property.userInfo.getAccessCredentials();//凭证
			if(Property.userInfoBean.getWealth_value_identification().equals("0")){
				infs[2] = "1";
			}else{
				infs[2] = "0";
			}
			infs[3] = "";
			infs[4] = "";
			infs[5] = "";
			infs[6] = "";
			taskWealthValue = new TaskWealthValue();
			taskWealthValue.execute(infs);
	}

	/**
	 * Builds a non-cancellable confirmation dialog whose question follows the stored flag; button1
	 * sends the toggle request and closes it, button2 only closes it.
	 */
	public void Dialog() {
		View v = getLayoutInflater().inflate(
				R.layout.alert_dialog, null);
		dialog = new Dialog(this, R.style.dialog);
		dialog.setContentView(v);
		dialog.show();
		dialog.setCancelable(false); //设置为false该dialog不可被用户取消。
		dialog.setCanceledOnTouchOutside(false);//触摸区域之外，无效。
		TextView textView2 = (TextView) v
				.findViewById(R.id.textView2);
		Button button1 = (Button) v
				.findViewById(R.id.button1);
		Button button2 = (Button) v
				.findViewById(R.id.button2);
		if(Property.userInfoBean.getWealth_value_identification().equals("0")){
			textView2.setText("是否开启财富值抵扣");
		}else{
			textView2.setText("是否关闭财富值抵扣");
		}
		button1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				next();
				dialog.dismiss();
			}
		});
		button2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

	}
	/**
	 * 描述：开启/关闭财富值
	 */
	class TaskWealthValue extends AsyncTask<String, Integer, String> {
		/**
		 * Filled in the background and read on the UI thread: element 0 is the status code and
		 * element 1 the server message; if it stays null, onPostExecute only closes the loading
		 * dialog.
		 */
		String[] initResult;
		@Override
		protected void onPreExecute() {
			Property.Dialog(WealthValueActivity.this);
		}

		@Override
		protected String doInBackground(String... params) {
			initResult = CustomerHttpClient.getResObject(17,
					Property.URLSTRING, WealthValueRequest.wealthValueRequest(params),
					WealthValueActivity.this, "财富值开关");
			// The returned string is not read by onPostExecute; the outcome is carried only by
			// initResult.
			return "1";
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
		}

		@Override
		protected void onPostExecute(String result) {
			// The loading dialog shown in onPreExecute is closed first, whatever the reply.
			Property.dialog.dismiss();
			if (initResult != null) {
				if (initResult[0].equals("0000")) {/*执行成功*/
					// On success the stored flag is flipped to match the server, and switchStatus
					// follows it, so the next switch change is compared against the new state.
					if(Property.userInfoBean.getWealth_value_identification().equals("0")){
						
						Property.userInfoBean.setWealth_value_identification("1");
						Property.printToast(WealthValueActivity.this ,"财富值抵扣已开启",5000);
						switchStatus=true;
					}else{
						Property.userInfoBean.setWealth_value_identification("0");
						Property.printToast(WealthValueActivity.this ,"财富值抵扣已关闭",5000);
						switchStatus=false;
					}
					
				} else if (initResult[0].equals("0019")) {/*重新登录*/
					// A "0019" reply shows the server message, opens the login screen, and
					// finishes both the main activity (when its static reference is set) and this
					// one.
					Property.printToast(WealthValueActivity.this ,initResult[1],
							5000);
					intent = new Intent(WealthValueActivity.this,
							LoginActivity.class);
					startActivity(intent);
					if (MainActivity.mainActivity != null) {
						MainActivity.mainActivity.finish();
						
					}
					finish();
				} else {
					// Any other code shows the server message in a dialog and leaves the flag and
					// switchStatus unchanged.
					Property.Dialogs(WealthValueActivity.this, initResult[1]);
				}
			}

		}

		@Override
		protected void onCancelled() {
			// Cancelling the task also closes the loading dialog opened in onPreExecute.
			Property.dialog.dismiss();
		}

	}
}
