/*
 * Shows the free card-reader offer and routes the user to one of two forms. The red button opens
 * ElfGainActivity only when Property.userInfoBean passes all seven flag checks and the integer
 * part of getWeiXinShouKuanJinE() is at least 1000; otherwise it opens ElfSubmitData, as the
 * yellow button always does. The instance is published in a static field so ElfGainActivity can
 * finish it. The Back key and the skip dialog both return to MainActivity with CLEAR_TOP.
 */
package com.prilalix.ls_shanghuban.login;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilalix.ls_shanghuban.main.MainActivity;
import com.prilalix.ls_shanghuban.tools.BaseActivity;
import com.prilalix.ls_shanghuban.tools.Property;
import com.prilalix.ls_shanghuban.main.R;

public class ElfGivingActivity extends BaseActivity {

	Intent intent;
	Button about_us_back;
	Button givingelf_jump_btn, givingelf_red_btn, givingelf_yellow_btn;
	RelativeLayout login_title;
	String isView;
	
	public static ElfGivingActivity  elfGivingActivity;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.givingelf);
		// Published so ElfGainActivity can finish this screen once the delivery details have been
		// submitted.
		elfGivingActivity = this;
		isView ="gone";
		
		givingelf_jump_btn = (Button) findViewById(com.prilalix.ls_shanghuban.main.R.id.givingelf_jump_btn);
		givingelf_red_btn = (Button) findViewById(com.prilalix.ls_shanghuban.main.R.id.givingelf_red_btn);
		givingelf_yellow_btn = (Button) findViewById(com.prilalix.ls_shanghuban.main.R.id.givingelf_yellow_btn);

		login_title = (RelativeLayout) findViewById(com.prilalix.ls_shanghuban.main.R.id.login_title);
		about_us_back = (Button) findViewById(com.prilalix.ls_shanghuban.main.R.id.about_us_back);

		Intent in = getIntent();

		// This overwrites the "gone" default; a missing extra gives null, which the check below
		// handles. Only the value "visible" shows the title bar and hides the skip button; any
		// other value keeps the layout defaults.
		isView = in.getStringExtra("isview");

		if ( isView !=null && isView.equals("visible")) {

			login_title.setVisibility(View.VISIBLE);
			givingelf_jump_btn.setVisibility(View.GONE);
			
		} 

		about_us_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				finish();
			}
		});

		givingelf_jump_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The resulting dialog shows only an OK button, and pressing it leaves for the
				// main screen.
				Dialog("      跳过后，可在“更多”栏目进入“免费领取手机刷卡器”界面");
			}
		});
		
		givingelf_red_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// The integer part is taken by turning "." into ">" and splitting on it, because
				// split takes a regex in which "." would match every character. For example,
				// "1500.75" becomes "1500>75", then "1500", which passes the 1000 check; "999.99"
				// gives 999 and fails.
				String weixinjineString = Property.userInfoBean.getWeiXinShouKuanJinE().replace(".", ">").split(">")[0];
				int weixinjine = Integer.valueOf(weixinjineString);
				
				// Five flags must equal "1" and two must equal "0"; any mismatch, or an amount
				// below 1000, sends the user to ElfSubmitData instead.
				if(Property.userInfoBean.getLifting_line_identification().equals("1") && 
						Property.userInfoBean.getUpload_photo_ID_necessary().equals("1") &&
						Property.userInfoBean.getEnhance_amount_signature_identification().equals("1") &&
						Property.userInfoBean.getJingYingXinXiTianXieBiaoShi().equals("1") &&
						Property.userInfoBean.getAudit_identified().equals("1") && 
						Property.userInfoBean.getXiaoJingLingLingQuBiaoShi().equals("0") &&
						Property.userInfoBean.getXiaoJingLingBangDingBiaoShi().equals("0") && weixinjine >= 1000){
					 Intent intent = new Intent(ElfGivingActivity.this, ElfGainActivity.class);
					 startActivity(intent);
				}else{
					Intent intent = new Intent(ElfGivingActivity.this,ElfSubmitData.class);
					startActivity(intent);
				}
				
			}
		});

		givingelf_yellow_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ElfGivingActivity.this,ElfSubmitData.class);
				startActivity(intent);

			}
		});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is replaced: instead of returning to the previous screen, it opens MainActivity
		// with CLEAR_TOP and finishes this screen. Returning true skips the default Back handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(this, MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			ElfGivingActivity.this.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	Dialog dialog;
	public void Dialog(String message)
	{
		View v = getLayoutInflater().inflate(
				R.layout.alert_dialog, null);
		dialog = new Dialog(
				ElfGivingActivity.this,
				com.prilalix.ls_shanghuban.main.R.style.dialog);
		dialog.setContentView(v);
		dialog.show();
		
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		
		TextView textView2 = (TextView) v
				.findViewById(com.prilalix.ls_shanghuban.main.R.id.textView2);
		Button button1 = (Button) v
				.findViewById(com.prilalix.ls_shanghuban.main.R.id.button1);
		Button button2 = (Button) v
				.findViewById(com.prilalix.ls_shanghuban.main.R.id.button2);
		// Only the OK button is shown in this dialog.
		button2.setVisibility(View.GONE);
		
		textView2.setText(message);
		button1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// OK clears everything above MainActivity in the task and finishes this screen.
				Intent intent = new Intent(ElfGivingActivity.this,MainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
				
				
			}
		});
		
		button2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}
	
	
}
