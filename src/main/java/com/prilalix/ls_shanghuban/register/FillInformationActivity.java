/*
 * First registration step: the user enters a phone number and a verification code. The two request
 * buttons ask GetMessageCode for a code for "register", with message type 0 for SMS and 1 for
 * voice, after checkMobile passes. The next button checks the number and a four-character code,
 * then TaskVerificationMsg sends them with interface number 41. On "0000", the shared countdown is
 * stopped, both buttons are reset, the number is stored in Property.UserMobile, and
 * FillInformationSecondActivity opens with the code.
 */
package com.prilalix.ls_shanghuban.register;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.prilalix.ls_shanghuban.main.R;
import com.prilalix.ls_shanghuban.net.CustomerHttpClient;
import com.prilalix.ls_shanghuban.request.VerificationMsgRequest;
import com.prilalix.ls_shanghuban.tools.EditTextPhoneNumber;
import com.prilalix.ls_shanghuban.tools.GetMessageCode;
import com.prilalix.ls_shanghuban.tools.Property;

// 完善资料1：手机号和验证码
public class FillInformationActivity extends Activity implements OnClickListener {
	Button fillinformation_back, fillinformation_next_btn;// 返回键// 下一步
	Button fillinformation_getmsgcode_btn, fillinformation_getmsgcode_btn2;// 获取短信验证码// 获取语音验证码
	EditText fillinformation_username, fillinformation_msgcode;// 手机号// 验证码
	Intent intent;
	String mobileNumberString;
	TaskVerificationMsg taskVerificationMsg;
	/**
	 * Set in init, so it points at the most recently created instance.
	 */
	public static FillInformationActivity fillInformationActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 隐藏标题栏
		setContentView(R.layout.fillinformation);
		setButton();
		init();
	}

	public void setButton() {
		fillinformation_back = (Button) findViewById(R.id.fillinformation_back);
		fillinformation_next_btn = (Button) findViewById(R.id.fillinformation_next_btn);
		fillinformation_getmsgcode_btn = (Button) findViewById(R.id.fillinformation_getmsgcode_btn);
		fillinformation_getmsgcode_btn2 = (Button) findViewById(R.id.fillinformation_getmsgcode_btn2);
		fillinformation_username = (EditText) findViewById(R.id.fillinformation_username);
		fillinformation_msgcode = (EditText) findViewById(R.id.fillinformation_msgcode);

		fillinformation_back.setOnClickListener(this);
		fillinformation_next_btn.setOnClickListener(this);
		fillinformation_getmsgcode_btn.setOnClickListener(this);
		fillinformation_getmsgcode_btn2.setOnClickListener(this);
	}

	public void init() {
		fillInformationActivity = this;
		// The field is formatted by EditTextPhoneNumber. checkMobile removes "-" before it checks
		// the number, so dashed input is accepted.
		EditTextPhoneNumber.phoneNumber(fillinformation_username);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fillinformation_back:
			finish();
			break;
		case R.id.fillinformation_getmsgcode_btn:
			if (checkMobile()) {
				GetMessageCode msmCode = new GetMessageCode(this, fillinformation_getmsgcode_btn, mobileNumberString, "register");
				msmCode.setMsgType(0);
				msmCode.getMessageCode();
			}
			break;
		case R.id.fillinformation_getmsgcode_btn2:
			if (checkMobile()) {
				GetMessageCode msmCode = new GetMessageCode(this, fillinformation_getmsgcode_btn2, mobileNumberString, "register");
				msmCode.setMsgType(1);
				msmCode.getMessageCode();
			}
			break;
		case R.id.fillinformation_next_btn:
			next();
			break;
		}
	}

	public boolean checkMobile() {
		if (!Property.editTextISNull(fillinformation_username)) {
			Property.printToast(this, "手机号码不能为空，请填写后再进行操作", 5000);
			return false;
		}
		// Dashes are removed and the result is trimmed. For example, "138-1234-5678" becomes
		// "13812345678".
		mobileNumberString = fillinformation_username.getText().toString().replace("-", "").trim();
		// The number must start with "1" and have exactly 11 characters. "13812345678" passes.
		// "23812345678" and "1381234567" are both rejected.
		if (!mobileNumberString.substring(0, 1).equals("1") || mobileNumberString.length() != 11) {
			Property.printToast(this, "您输入的手机号码格式有误，请确认后再进行操作", 5000);
			return false;
		}
		return true;
	}

	public void next() {
		// checkMobile also refreshes mobileNumberString, which goes into slot 0 of the request
		// group.
		if (!checkMobile()) {
			return;
		} else if (!Property.editTextISNull(fillinformation_msgcode)) {
			Property.printToast(this, "验证码不能为空，请填写后再进行操作", 5000);
			return;
		} else if (fillinformation_msgcode.getText().toString().trim().length() != 4) {
			Property.printToast(this, "您输入的短信验证码格式有误，请确认后再进行操作", 5000);
			return;
		}
		// Slot 0 holds the phone number, slot 1 "register" and slot 2 the code, with four empty
		// slots after. onPostExecute reads slots 0 and 2 back.
		String[] group = { mobileNumberString, "register",
				fillinformation_msgcode.getText().toString().trim(), "", "", "", "" };
		taskVerificationMsg = new TaskVerificationMsg();
		taskVerificationMsg.execute(group);
	}

	// 短信验证码_验证
	class TaskVerificationMsg extends AsyncTask<String, Integer, String> {
		String[] initResult;
		String[] group;

		@Override
		protected void onPreExecute() {
			Property.Dialog(FillInformationActivity.this);
		}

		@Override
		protected String doInBackground(String... params) {
			// The parameters are kept so onPostExecute can reach the verified number and code on
			// the UI thread.
			group = params;
			initResult = CustomerHttpClient.getResObject(41, Property.URLSTRING,
					VerificationMsgRequest.verificationMsgRequest(params),
					FillInformationActivity.this, "短信验证码_验证");
			return "1";
		}

		@Override
		protected void onPostExecute(String result) {
			Property.dialog.dismiss();
			// A null result means the reply could not be parsed, and nothing is shown. A network
			// failure gives code "9999" and a message, so the error dialog appears.
			if (initResult != null) {
				if (initResult[0].equals("0000")) {
					// The countdown timer is static in GetMessageCode. It could have been started
					// by either button, so both buttons get back their labels and are enabled
					// again.
					if (GetMessageCode.mac_timer != null) {
						GetMessageCode.mac_timer.cancel();
						fillinformation_getmsgcode_btn.setEnabled(true);
						fillinformation_getmsgcode_btn.setText("获取短信验证码");
						fillinformation_getmsgcode_btn2.setEnabled(true);
						fillinformation_getmsgcode_btn2.setText("获取语音验证码");
					}
					Property.UserMobile = group[0];
					intent = new Intent(FillInformationActivity.this, FillInformationSecondActivity.class);
					intent.putExtra("msg", group[2]);
					startActivity(intent);
				} else {
					Property.Dialogs(FillInformationActivity.this, initResult[1]);
				}
			}
		}

		@Override
		protected void onCancelled() {
			Property.dialog.dismiss();
		}
	}
}
