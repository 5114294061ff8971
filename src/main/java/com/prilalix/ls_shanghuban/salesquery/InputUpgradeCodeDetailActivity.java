/*
 * Shows the debit-card and credit-card monthly sales quotas from the shared user bean, each
 * followed by "元", and offers a single confirm button. init fills both texts and then calls the
 * inherited delUploadPhotoData. Confirming reopens MainActivity and finishes this screen.
 */
package com.prilalix.ls_shanghuban.salesquery;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.prilalix.ls_shanghuban.main.MainActivity;
import com.prilalix.ls_shanghuban.main.R;
import com.prilalix.ls_shanghuban.tools.BaseActivity;
import com.prilalix.ls_shanghuban.tools.Property;

//输入升级码详情

public class InputUpgradeCodeDetailActivity extends BaseActivity implements View.OnClickListener{

	TextView inputupgradecodedetail_jiejika_context;
	TextView inputupgradecodedetail_credit_context;
	Button inputupgradecodedetail_sure;
	Intent intent;//为了跳转
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.inputupgradecodedetail);
		setButton();
		init();
	}

	public void setButton(){
		inputupgradecodedetail_jiejika_context=(TextView) findViewById(R.id.inputupgradecodedetail_jiejika_context);
		inputupgradecodedetail_credit_context=(TextView) findViewById(R.id.inputupgradecodedetail_credit_context);
		inputupgradecodedetail_sure=(Button) findViewById(R.id.inputupgradecodedetail_sure);
		
		inputupgradecodedetail_sure.setOnClickListener(this);
	}
	
	public void init(){
		// The quotas are read once, when the screen is created, so later changes to the bean are
		// not reflected here.
		inputupgradecodedetail_jiejika_context.setText(Property.userInfoBean.getSavingscardmonthlysalesquota()+"元");
		inputupgradecodedetail_credit_context.setText(Property.userInfoBean.getCreditcardmonthlysalesquota()+"元");
		
		// Runs only after both texts are set, on every creation of this screen.
		delUploadPhotoData();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.inputupgradecodedetail_sure://确定
			
			// Finishing right after startActivity removes this screen from the back stack, so Back
			// from the home screen does not return to it.
			intent=new Intent(InputUpgradeCodeDetailActivity.this,MainActivity.class);//跳回首页
			startActivity(intent);
			finish();
			break;

		default:
			break;
		}
	}
	
	
}
