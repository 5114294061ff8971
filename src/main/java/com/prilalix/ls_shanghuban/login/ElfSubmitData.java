/*
 * Lets the user skip to the main screen, close, or open one of two follow-up screens, depending on
 * the stored user record in Property.userInfoBean. Each button gets an anonymous click listener in
 * onCreate. The record is only read, never changed here. Two buttons first test the record: if it
 * already meets that button's condition they show a toast instead of navigating, otherwise they
 * start SelectSaleTypeActivity or SingleMainActivity.
 */
package com.prilalix.ls_shanghuban.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.prilalix.ls_shanghuban.main.MainActivity;
import com.prilalix.ls_shanghuban.salesquery.SelectSaleTypeActivity;
import com.prilalix.ls_shanghuban.single.SingleMainActivity;
import com.prilalix.ls_shanghuban.tools.BaseActivity;
import com.prilalix.ls_shanghuban.tools.Property;
import com.prilalix.ls_shanghuban.main.R;

public class ElfSubmitData extends BaseActivity {
	
	/**
	 * Set to the live instance in onCreate so other classes can reach this screen statically.
	 */
	public static ElfSubmitData elfSubmitData = null;
	
	Button submitdata_jump_btn;                               	//跳过
	Button submitdata_red_tie_btn;
	Button submitdata_red_shoukuan_btn;
	Button about_us_back;										//返回
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before setContentView, because Android rejects window feature requests once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.elfsubmitdata);
		elfSubmitData = this;
		
		submitdata_jump_btn = (Button) findViewById(com.prilalix.ls_shanghuban.main.R.id.submitdata_jump_btn);
		submitdata_red_tie_btn = (Button) findViewById(com.prilalix.ls_shanghuban.main.R.id.submitdata_red_tie_btn);
		submitdata_red_shoukuan_btn = (Button) findViewById(com.prilalix.ls_shanghuban.main.R.id.submitdata_red_shoukuan_btn);
		about_us_back = (Button) findViewById(com.prilalix.ls_shanghuban.main.R.id.about_us_back);
		
		
		submitdata_jump_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(ElfSubmitData.this, MainActivity.class);
				// CLEAR_TOP removes any activities stacked above an existing MainActivity in the
				// task instead of adding a second copy, and finish() then drops this screen as
				// well.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}
		});
		
		submitdata_red_tie_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The toast is shown only when all seven flags match: the first five equal "1" and
				// the last two equal "0"; any single mismatch opens the sale type selection
				// instead.
				if(Property.userInfoBean.getLifting_line_identification().equals("1")  
						&&Property.userInfoBean.getUpload_photo_ID_necessary().equals("1")
						&&Property.userInfoBean.getEnhance_amount_signature_identification().equals("1")
						&&Property.userInfoBean.getJingYingXinXiTianXieBiaoShi().equals("1")
						&&Property.userInfoBean.getAudit_identified().equals("1")
						&&Property.userInfoBean.getXiaoJingLingLingQuBiaoShi().equals("0")
						&&Property.userInfoBean.getXiaoJingLingBangDingBiaoShi().equals("0")
						){
					
					Property.printToast(ElfSubmitData.this, "您以满足此项要求", 5000);
					
				}else {
					Intent intent = new Intent(ElfSubmitData.this, SelectSaleTypeActivity.class);
					// The key is spelled "sbumitdata" as it stands, so the receiving screen must
					// read exactly that key to see "backElf".
					intent.putExtra("sbumitdata", "backElf");
					startActivity(intent);
				}
			}
		});
		
		
		submitdata_red_shoukuan_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String weixinjineString="";
				// split takes a regular expression, where "." would match every character, so the
				// dot is first swapped for ">" and the whole-number part is kept; for example
				// "1234.56" becomes "1234>56", then "1234".
				weixinjineString=Property.userInfoBean.getWeiXinShouKuanJinE().replace(".", ">").split(">")[0];
				
				
				// With "1234" the value 1234 is at least 1000, so the toast is shown; "999" would
				// open SingleMainActivity.
				if(Integer.valueOf(weixinjineString)>=1000){
					Property.printToast(ElfSubmitData.this, "您以满足此项要求", 5000);
				}else{
					Intent intent = new Intent(ElfSubmitData.this, SingleMainActivity.class);
					startActivity(intent);
				}
			}
		});
		
		
		about_us_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				
				ElfSubmitData.this.finish();
			}
		});
	}
	
	
	
	
}
