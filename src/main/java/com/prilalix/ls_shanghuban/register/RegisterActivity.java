/*
 * Registration entry screen with two buttons: next opens FillInformationActivity and back finishes
 * this screen. init stores the live instance in the static registerActivity field.
 */
package com.prilalix.ls_shanghuban.register;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;

import com.prilalix.ls_shanghuban.main.R;

public class RegisterActivity extends Activity implements OnClickListener {

	Button register_next,register_back;
	public static RegisterActivity registerActivity;
	Intent intent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.register);
		setButton();
		init();
	}
	
	//【2】定义按钮变量
	public void setButton(){
		register_next = (Button) findViewById(R.id.register_next);
		register_back = (Button) findViewById(R.id.register_back);
		
		register_next.setOnClickListener(this);
		register_back.setOnClickListener(this);
	}
	
	//【3】 页面的初始化操作
	public void init(){
		registerActivity = this;
	}
	//【4】点击事件的处理
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register_next:
			intent = new Intent(RegisterActivity.this, FillInformationActivity.class);
			// This screen is not finished here, so pressing back on the next screen returns to it.
			startActivity(intent);
			break;
		case R.id.register_back:
			finish();
			break;
		default:
			break;
		}
	}
}
