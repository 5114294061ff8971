/*
 * Shows the categories of raise-amount material still to be handled and opens the screen for the
 * chosen one. setButton binds the rows, registers clicks and makes the three titles bold; init
 * then hides rows according to the progress stored in Property.userInfoBean. onClick sends the
 * business licence and lease agreement rows to one activity, told apart by an int type extra, and
 * the personal row to PersonalTypeActivity.
 */
package com.prilalix.ls_shanghuban.salesquery;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilalix.ls_shanghuban.main.R;
import com.prilalix.ls_shanghuban.tools.Property;

public class IncreaseAmountListActivity extends Activity implements View.OnClickListener{
	
	//back按钮
	Button back_btn;
	
	//三个分类RelativeLayout
	RelativeLayout type_businesslicense_re;
	RelativeLayout type_leaseagreement_re;
	RelativeLayout type_personal_re;
	/**
	 * Completion panel, shown only when progress is 1; it gets no click listener.
	 */
	RelativeLayout finished;
	
	int type;
	
	//title
	TextView title1,title2,title3;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.increase_amount_list);
		
		setButton();
		init();
	}
	
	public void setButton(){
		back_btn=(Button) findViewById(R.id.back_btn);
		
		type_businesslicense_re=(RelativeLayout) findViewById(R.id.type_businesslicense_re);
		type_leaseagreement_re=(RelativeLayout) findViewById(R.id.type_leaseagreement_re);
		type_personal_re=(RelativeLayout) findViewById(R.id.type_personal_re);
		finished=(RelativeLayout) findViewById(R.id.finished);
		
		back_btn.setOnClickListener(this);
		type_businesslicense_re.setOnClickListener(this);
		type_leaseagreement_re.setOnClickListener(this);
		type_personal_re.setOnClickListener(this);
		
		//三个title设置字体加粗
		title1=(TextView) findViewById(R.id.title1);
		title2=(TextView) findViewById(R.id.title2);
		title3=(TextView) findViewById(R.id.title3);
		TextPaint t1 = title1.getPaint();
		TextPaint t2 = title2.getPaint();
		TextPaint t3 = title3.getPaint();
		t1.setFakeBoldText(true);
		t2.setFakeBoldText(true);
		t3.setFakeBoldText(true);
	}
	
	public void init(){
		// Progress 1 hides all three rows and shows finished, 2 leaves only the business licence
		// row, 3 hides only the personal row, and any other number shows all three; a non-numeric
		// value makes parseInt throw NumberFormatException.
		int progress=Integer.parseInt(Property.userInfoBean.getTiEJinDu());
		if(progress==1){
			type_businesslicense_re.setVisibility(View.GONE);
			type_leaseagreement_re.setVisibility(View.GONE);
			type_personal_re.setVisibility(View.GONE);
			finished.setVisibility(View.VISIBLE);
		}
		if(progress==2){
			type_leaseagreement_re.setVisibility(View.GONE);
			type_personal_re.setVisibility(View.GONE);
		}
		if(progress==3){
			type_personal_re.setVisibility(View.GONE);
		}
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.type_businesslicense_re:
			//营业执照
			Intent intent0=new Intent(this, BusinessLicenseAndLeaseAgreementTypeActivity.class);
			// The shared target activity reads type 0 as business licence and 1 as lease
			// agreement.
			intent0.putExtra("type", 0);
			startActivity(intent0);
			break;
		case R.id.type_leaseagreement_re:
			//租赁合同
			Intent intent1=new Intent(this, BusinessLicenseAndLeaseAgreementTypeActivity.class);
			intent1.putExtra("type", 1);
			startActivity(intent1);
			break;
		case R.id.type_personal_re:
			//个人
			Intent intent2=new Intent(this, PersonalTypeActivity.class);
			startActivity(intent2);
			break;
		default:
			break;
		}

	}

}
