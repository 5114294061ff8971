/*
 * Shows a fixed withdrawal explanation layout with a back button that finishes the activity; init
 * holds no logic.
 */
package com.prilalix.ls_shanghuban.extractionpayment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.prilalix.ls_shanghuban.main.R;

//提现说明
public class ExtractionPaymentTixianExplainActivity extends Activity implements View.OnClickListener{
	
	Button extractionpaymenttixianexplain_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.extractionpaymenttixianexplain);
		setButton();
		init();
		
	}

     public void setButton(){

    	 extractionpaymenttixianexplain_back = (Button)findViewById(R.id.extractionpaymenttixianexplain_back);
    	 extractionpaymenttixianexplain_back.setOnClickListener(this);
    	 
     }
     
     public void init(){

    	 
     }

	@Override
	public void onClick(View v) {
		// The back button is the only view registered with this listener, and its case simply
		// finishes the activity to return to the previous screen.
		switch(v.getId()){
		case R.id.extractionpaymenttixianexplain_back://返回
			finish();
			break;
		}
	}

}
