/*
 * Menu screen for account details: the back button and four rows share one click handler, and each
 * row opens its own detail activity.
 */
package com.prilalix.ls_shanghuban.accountdetails;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.prilalix.ls_shanghuban.main.R;

public class AccountDetailsActivity extends Activity implements View.OnClickListener{
	
	Button accountdetail_back;
	RelativeLayout accountdetail_accountoverview_Re;
	RelativeLayout accountdetail_paymentdetails_Re;
	RelativeLayout accountdetail_extractionpaymentrecords_Re;
	RelativeLayout accountdetail_wealthdetail_Re;
	
	/**
	 * Holds only the most recent navigation intent and is reassigned on each click.
	 */
	Intent intent;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.accountdetails);				
		
		setButton();
		init();
		
	}
	/**
	 * Looks up the five views from the accountdetails layout and registers this activity as their
	 * click listener; it must run after setContentView, or findViewById returns null.
	 */
	public void setButton(){		
		accountdetail_back = (Button) findViewById(com.prilalix.ls_shanghuban.main.R.id.accountdetail_back);
		accountdetail_accountoverview_Re = (RelativeLayout) findViewById(com.prilalix.ls_shanghuban.main.R.id.accountdetail_accountoverview_Re);
		accountdetail_paymentdetails_Re = (RelativeLayout) findViewById(com.prilalix.ls_shanghuban.main.R.id.accountdetail_paymentdetails_Re);
		accountdetail_extractionpaymentrecords_Re = (RelativeLayout) findViewById(com.prilalix.ls_shanghuban.main.R.id.accountdetail_extractionpaymentrecords_Re);
		accountdetail_wealthdetail_Re = (RelativeLayout) findViewById(com.prilalix.ls_shanghuban.main.R.id.accountdetail_wealthdetail_Re);
		
		accountdetail_back.setOnClickListener(this);
		accountdetail_accountoverview_Re.setOnClickListener(this);
		accountdetail_paymentdetails_Re.setOnClickListener(this);
		accountdetail_extractionpaymentrecords_Re.setOnClickListener(this);
		accountdetail_wealthdetail_Re.setOnClickListener(this);
		
	}
	public void init(){	
		
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case com.prilalix.ls_shanghuban.main.R.id.accountdetail_back:
			finish();
			break;
		case com.prilalix.ls_shanghuban.main.R.id.accountdetail_accountoverview_Re:
			intent = new Intent(this, AccountOverviewDetailActivity.class);
			this.startActivity(intent);
			break;
		case com.prilalix.ls_shanghuban.main.R.id.accountdetail_paymentdetails_Re:
			intent = new Intent(this, PaymentDetailsActivity.class);
			this.startActivity(intent);
			break;
		case com.prilalix.ls_shanghuban.main.R.id.accountdetail_extractionpaymentrecords_Re:
			intent = new Intent(this, ExtractionPaymentRecordsActivity.class);
			// The records screen is started with type 1 and an empty string under its two extras.
			intent.putExtra("tixiantype", 1);
			intent.putExtra("tixianyinhangkahao", "");
			this.startActivity(intent);
			break;
		case com.prilalix.ls_shanghuban.main.R.id.accountdetail_wealthdetail_Re:
			intent = new Intent(this, WealthDetailActivity.class);
			this.startActivity(intent);
		}
	}
	
}
