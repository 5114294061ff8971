/*
 * First step of entering the login password: the user types it twice, and if it passes validation
 * it is passed, together with the incoming "msg" extra, to FillInformationThirdActivity. init
 * stores this instance in a static field so that a later screen can close it, and onDestroy clears
 * that field.
 */
package com.prilalix.ls_shanghuban.register;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.prilalix.ls_shanghuban.main.R;
import com.prilalix.ls_shanghuban.tools.Property;

// 完善资料2
public class FillInformationSecondActivity extends Activity implements
		OnClickListener {
	Button fillinformationsecond_back, fillinformationsecond_next_btn;// 返回键// 下一步
	EditText fillinformationsecond_password,
			fillinformationsecond_passwordsure;// 登录密码// 密码确认
	Intent intent;
	/**
	 * Set in init so AuditResultsActivity can finish this screen later; cleared in onDestroy.
	 */
	public static FillInformationSecondActivity fillInformationSecondActivity;
    String msg = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 隐藏标题栏
		setContentView(R.layout.fillinformationsecond);
		setButton();
		init();
	}

	@Override
	protected void onDestroy() {
		// The field is cleared only when it still points to this instance, so a newer instance
		// that has already taken the field keeps it when an older one is destroyed.
		if (fillInformationSecondActivity == this) {
			fillInformationSecondActivity = null;
		}
		super.onDestroy();
	}

	public void setButton() {
		fillinformationsecond_back = (Button) findViewById(R.id.fillinformationsecond_back);// 返回键
		fillinformationsecond_password = (EditText) findViewById(R.id.fillinformationsecond_password);// 登录密码
		fillinformationsecond_passwordsure = (EditText) findViewById(R.id.fillinformationsecond_passwordsure);// 密码确认
		fillinformationsecond_next_btn = (Button) findViewById(R.id.fillinformationsecond_next_btn);// 下一步

		fillinformationsecond_back.setOnClickListener(this);
		fillinformationsecond_next_btn.setOnClickListener(this);
	}

	public void init() {
		fillInformationSecondActivity = this;
		intent = getIntent();
		// msg is null if the launching intent has no such extra. It is forwarded unchanged either
		// way.
		msg = intent.getStringExtra("msg");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fillinformationsecond_back:
			finish();
			break;
		case R.id.fillinformationsecond_next_btn:
			next();
			break;
		}
	}

	/**
	 * The checks run in order and stop at the first failure with a five-second toast. The length
	 * limits are inclusive: 5 characters fail, while 6 and 32 pass, before Property.matcherPSW
	 * checks the content. A false result from Property.editTextISNull leads to the empty-field
	 * message.
	 */
	public void next() {
		if (!Property.editTextISNull(fillinformationsecond_password)) {// 登录密码不能为空，请填写后再进行操作
			Property.printToast(this, "登录密码不能为空，请填写后再进行操作", 5000);
			return;
		} else if (fillinformationsecond_password.getText().toString().length() < 6||fillinformationsecond_password.getText().toString().length() > 32) {// 您输入的登录密码须为6至32字母及数字，请确认后再进行操作
			Property.printToast(this, "您输入的登录密码须为6至32位字母及数字组合，请确认后再进行操作",5000);
			return;
		} else if (!Property.matcherPSW(fillinformationsecond_password.getText().toString())) {// 您输入的登录密码须为6至32字母及数字，请确认后再进行操作
			Property.printToast(this, "您输入的登录密码须为6至32位字母及数字组合，请确认后再进行操作",5000);
			return;
		} else if (!Property.editTextISNull(fillinformationsecond_passwordsure)) {// 确认登录密码不能为空，请填写后再进行操作
			Property.printToast(this, "确认登录密码不能为空，请填写后再进行操作", 5000);
			return;
		}else if(!fillinformationsecond_password.getText().toString().equals(fillinformationsecond_passwordsure.getText().toString())){// 您两次输入的密码不一致，请确认后再进行操作
			Property.printToast(this, "您两次输入的密码不一致，请确认后再进行操作", 5000);
			return;
		}
		else{
			// This screen is not finished, so going back from the next step returns here with the
			// entered values still in place.
			intent = new Intent(this,FillInformationThirdActivity.class);
			intent.putExtra("password",fillinformationsecond_password.getText().toString());
			intent.putExtra("msg",msg);
			startActivity(intent);	
		}
	}

}
