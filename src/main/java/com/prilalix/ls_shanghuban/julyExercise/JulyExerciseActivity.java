/*
 * Shows a guide screen for an activity, putting the "activityTime" string from the launching
 * intent into the second text view. It offers two buttons, and each one closes this screen: skip
 * opens MainActivity and register opens ElfGainActivity. onCreate must set the layout before
 * setButton looks up the views.
 */
package com.prilalix.ls_shanghuban.julyExercise;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.prilalix.ls_shanghuban.login.ElfGainActivity;
import com.prilalix.ls_shanghuban.main.MainActivity;
import com.prilalix.ls_shanghuban.main.R;

public class JulyExerciseActivity extends Activity implements OnClickListener {

	Intent intent;
	Button julyexercise_register_btn;
	Button julyexercise_skip_btn;
	TextView julyexercise_text2;
	
	Intent resIntent;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.julyexercise);
		// setButton must run after setContentView, because it finds its views in the inflated
		// layout and also reads the launching intent.
		setButton();
		init();
	}
	
	
	//活动引导页按钮
	public void setButton()
	{
		
		julyexercise_register_btn = (Button) findViewById(R.id.julyexercise_register_btn);
		julyexercise_skip_btn = (Button) findViewById(R.id.julyexercise_skip_btn);
		julyexercise_text2 = (TextView) findViewById(R.id.julyexercise_text2);
		
		resIntent = getIntent();
		
		 // The shown text comes from the caller, so this key must match the one the launching code
		 // puts into the intent extras.
		 String activityTime = resIntent.getExtras().getString("activityTime");
		 
		 julyexercise_text2.setText(activityTime);
		julyexercise_register_btn.setOnClickListener(this);
		julyexercise_skip_btn.setOnClickListener(this);
		
	}
	
	public void init()
	{
	}
	
	//活动引导页按钮监听
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.julyexercise_skip_btn:
				intent = new Intent(JulyExerciseActivity.this, MainActivity.class);
				startActivity(intent);
				// Calling finish() after startActivity removes this guide from the back stack, so
				// pressing Back on the next screen does not return here.
				finish();
				break;
			case R.id.julyexercise_register_btn:
				intent = new Intent(JulyExerciseActivity.this, ElfGainActivity.class);
				startActivity(intent);
				finish();
				break;
		}
	}
}
