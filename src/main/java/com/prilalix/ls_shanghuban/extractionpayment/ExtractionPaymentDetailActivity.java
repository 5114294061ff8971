/*
 * Shows the details of one withdrawal request, taken from a string array in the launching Intent,
 * and closes when the confirm button is tapped. onCreate binds the views in setButton before init
 * fills them, so init relies on those fields already being set. When started with type 1,
 * confirming also marks the tutorial withdrawal step done on TutorialActivity's static views and
 * flag before finishing.
 */
package com.prilalix.ls_shanghuban.extractionpayment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.prilalix.ls_shanghuban.main.R;
import com.prilalix.ls_shanghuban.tutorial.TutorialActivity;

/**
 * 任务提现详细界面
 */
public class ExtractionPaymentDetailActivity extends Activity implements View.OnClickListener{
	
	TextView extractionpaymentdetail_extractionmoney_context,extractionpaymentdetail_extractionaccount_context,extractionpaymentdetail_applicationtime_context,
	extractionpaymentdetail_extractioncondition_context,extractionpaymentdetail_timearrive_context;
	Button extractionpaymentdetail_sure;
	int type = 0;
	Intent intent;
	String[] resultGroup;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.extractionpaymentdetail);
		setButton();
		init();
		
	}

     public void setButton(){
    	 
    	 extractionpaymentdetail_extractionmoney_context = (TextView)findViewById(R.id.extractionpaymentdetail_extractionmoney_context);
    	 extractionpaymentdetail_extractionaccount_context = (TextView)findViewById(R.id.extractionpaymentdetail_extractionaccount_context);
    	 extractionpaymentdetail_applicationtime_context = (TextView)findViewById(R.id.extractionpaymentdetail_applicationtime_context);
    	 extractionpaymentdetail_extractioncondition_context = (TextView)findViewById(R.id.extractionpaymentdetail_extractioncondition_context);
    	 extractionpaymentdetail_timearrive_context = (TextView)findViewById(R.id.extractionpaymentdetail_timearrive_context);
    	 
    	 extractionpaymentdetail_sure = (Button)findViewById(R.id.extractionpaymentdetail_sure);
    	 extractionpaymentdetail_sure.setOnClickListener(this);
    	 
     }
     
     public void init(){

    	 intent = getIntent();
    	 // resultGroup must hold at least 15 entries, because init reads indices 8, 10, 11, 12 and
    	 // 14. A missing extra or a shorter array throws here as soon as the screen opens.
    	 resultGroup = intent.getStringArrayExtra("initResult");
    	 type = intent.getIntExtra("type", 0);
    	 
    	 extractionpaymentdetail_extractionmoney_context.setText(resultGroup[10]+"元");
    	 // The account line puts the last four characters of entry 14 in brackets after entry 12,
    	 // so entry 14 must be at least four characters long; "ABCD5678" shows as "(5678)".
    	 extractionpaymentdetail_extractionaccount_context.setText(resultGroup[12]+
    			 "("+resultGroup[14].substring((resultGroup[14].length()-4),resultGroup[14].length())+")");
    	 extractionpaymentdetail_applicationtime_context.setText(resultGroup[8]);
    	 extractionpaymentdetail_extractioncondition_context.setText("正在提取");
    	 extractionpaymentdetail_timearrive_context.setText(resultGroup[11]);
    	
     }

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.extractionpaymentdetail_sure://退出
			 // type defaults to 0, so only a caller that passes type 1 reaches the tutorial
			 // branch; ExtractionPaymentPhotographActivity passes 0.
			 if(type == 1){
				 TutorialActivity.tutorial_extractionpayment_text2.setText("已完成");
				 TutorialActivity.tutorial_extractionpayment_text2.setEnabled(false);
				 
					 TutorialActivity.extractionpaymentType = 1;
				
				 // The next button becomes visible only if the bank-account and learning-card
				 // flags are also already 1; otherwise its visibility is left unchanged.
				 if(TutorialActivity.extractionpaymentType == 1 && TutorialActivity.addbankaccountType == 1 && TutorialActivity.learningcardType == 1){
					 TutorialActivity.tutorial_next.setVisibility(View.VISIBLE);
				 }
			 }
			finish();
			break;
		}
	}

}
