/*
 * Offers seven document categories to photograph. Each tapped row maps to a type code from 0 to 6
 * and a display title, which goPhoto passes to PersonalTypePhotographActivity as the "type" and
 * "titleName" extras. init hides the top section when the user bean's progress value equals 4. The
 * back button just finishes the activity.
 */
package com.prilalix.ls_shanghuban.salesquery;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.prilalix.ls_shanghuban.main.R;
import com.prilalix.ls_shanghuban.tools.Property;

public class PersonalTypeActivity extends Activity implements View.OnClickListener{
	Button back_btn;
	/**
	 * Last chosen category code, from 0 (credit card front) to 6 (bank loan proof); the photo
	 * screen receives it as an int extra.
	 */
	int type;
	RelativeLayout main_top,main_bottom,credit_card,  driving_card,work_card,vip_credit_card,  house_owner_card,credit_report,  loan_agreement;
	
	String photoPre;
	String titleName;//标题名称
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.personal_type);
		setButton();
		init();
		
	}

	public void setButton() {
		main_top=(RelativeLayout) findViewById(R.id.main_top);
		main_bottom=(RelativeLayout) findViewById(R.id.main_bottom);
		credit_card=(RelativeLayout) findViewById(R.id.credit_card);
		driving_card=(RelativeLayout) findViewById(R.id.driving_card);
		work_card=(RelativeLayout) findViewById(R.id.work_card);
		vip_credit_card=(RelativeLayout) findViewById(R.id.vip_credit_card);
		house_owner_card=(RelativeLayout) findViewById(R.id.house_owner_card);
		credit_report=(RelativeLayout) findViewById(R.id.credit_report);
		loan_agreement=(RelativeLayout) findViewById(R.id.loan_agreement);
		back_btn=(Button) findViewById(R.id.back_btn);
		
		back_btn.setOnClickListener(this);
		credit_card.setOnClickListener(this);
		driving_card.setOnClickListener(this);
		work_card.setOnClickListener(this);
		vip_credit_card.setOnClickListener(this);
		house_owner_card.setOnClickListener(this);
		credit_report.setOnClickListener(this);
		loan_agreement.setOnClickListener(this);
	}
	
	public void init(){
		// getTiEJinDu must hold a decimal integer string, or parseInt throws NumberFormatException
		// and onCreate stops. Only the value 4 hides main_top, and main_bottom is never hidden
		// here.
		if(Integer.parseInt(Property.userInfoBean.getTiEJinDu())==4){//隐藏上半部分
			main_top.setVisibility(View.GONE);
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		// The bracketed count in each title is the number of photos for that category: 1 for the
		// credit card, driving licence and platinum card, and 3 for the work pass, property,
		// credit report and loan proof.
		case R.id.credit_card:
			type=0;
			titleName="信用卡正面照【1张】";
			goPhoto(type,titleName);
			break;
		case R.id.driving_card:
			type=1;
			titleName="拍摄资产证明_汽车行驶证【1张】";
			goPhoto(type,titleName);
			break;
		case R.id.work_card:
			type=2;
			titleName="工作证件照【3张】";
			goPhoto(type,titleName);
			break;
		case R.id.vip_credit_card:
			type=3;
			titleName="白金卡正面照【1张】";
			goPhoto(type,titleName);
			break;
		case R.id.house_owner_card:
			type=4;
			titleName="房产证件照【3张】";
			goPhoto(type,titleName);
			break;
		case R.id.credit_report:
			type=5;
			titleName="央行信用报告照【3张】";
			goPhoto(type,titleName);
			break;
		case R.id.loan_agreement:
			type=6;
			titleName="银行贷款证明照【3张】";
			goPhoto(type,titleName);
			break;
		default:
			break;
		}	
	}
	
	/**
	 * Takes type and title as parameters, so the extras always match the row that was just tapped;
	 * the extras are named "type" and "titleName".
	 */
	public void goPhoto(int type,String titleName){
		Intent intent=new Intent(PersonalTypeActivity.this,PersonalTypePhotographActivity.class);
		intent.putExtra("type", type);
		intent.putExtra("titleName", titleName);
		startActivity(intent);
		
	}
	
	
	
}
