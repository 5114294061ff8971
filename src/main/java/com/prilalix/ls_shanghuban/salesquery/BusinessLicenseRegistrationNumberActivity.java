/*
 * Asks for a business licence registration number and, once it is non-empty and at least five
 * characters after trimming, opens PhotoUploadQueueActivity with that number and the uploadtype
 * received from the starting intent. onCreate binds the views in setButton and then lets init read
 * the extra; onClick routes the back and submit buttons, and next runs the checks and the
 * navigation.
 */
package com.prilalix.ls_shanghuban.salesquery;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.prilalix.ls_shanghuban.tools.Property;
import com.prilalix.ls_shanghuban.main.R;

/**
 * 营业执照注册号
 * 
 */
public class BusinessLicenseRegistrationNumberActivity extends Activity implements
		View.OnClickListener {

	/**
	 * Assigned the newest instance in onCreate.
	 */
	public static BusinessLicenseRegistrationNumberActivity businessLicenseRegistrationNumberActivity;
	Button businesslicenseregistrationnumber_back, businesslicenseregistrationnumber_btn;
	EditText businesslicenseregistrationnumber_edit;
	Intent intent;
	String uploadtype = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);    
		setContentView(R.layout.businesslicenseregistrationnumber);
		businessLicenseRegistrationNumberActivity = this;
		setButton();
		init();
	}

	/**设置基本控件*/
	public void setButton() {
		businesslicenseregistrationnumber_back = (Button) findViewById(com.prilalix.ls_shanghuban.main.R.id.businesslicenseregistrationnumber_back);
		businesslicenseregistrationnumber_edit = (EditText) findViewById(com.prilalix.ls_shanghuban.main.R.id.businesslicenseregistrationnumber_edit);
		businesslicenseregistrationnumber_btn = (Button) findViewById(com.prilalix.ls_shanghuban.main.R.id.businesslicenseregistrationnumber_btn);
		businesslicenseregistrationnumber_back.setOnClickListener(this);
		businesslicenseregistrationnumber_btn.setOnClickListener(this);
	}
	
	/**初始化*/
	public void init() {
		intent = getIntent();
		// getStringExtra returns null when the extra is absent, which replaces the "" default, and
		// next passes that null on unchanged.
		uploadtype = intent.getStringExtra("uploadtype");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case com.prilalix.ls_shanghuban.main.R.id.businesslicenseregistrationnumber_back:
			finish();
			break;
		case com.prilalix.ls_shanghuban.main.R.id.businesslicenseregistrationnumber_btn:
			next();
			break;
		default:
			break;
		}
	}
	
	
	public void next(){
		// The empty check comes first, so a blank field gets the entry prompt rather than the
		// format message.
		if (!Property.editTextISNull(businesslicenseregistrationnumber_edit)) {
			Property.printToast(this, "请输入营业执照注册号", 5000);
		}else if(businesslicenseregistrationnumber_edit.getText().toString().trim().length() < 5){
			Property.printToast(this, "营业执照注册号输入有误", 5000);
		}else{
			intent = new Intent(this , PhotoUploadQueueActivity.class);
			// The number is forwarded untrimmed, so any surrounding spaces reach the next screen.
			intent.putExtra("businesslicenseregistrationnumber", businesslicenseregistrationnumber_edit.getText().toString());
			intent.putExtra("uploadtype",uploadtype);
			startActivity(intent);
		}
	}
}
