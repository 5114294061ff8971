/*
 * Shows an about page without a title bar. Its phone line is filled from the shared
 * Property.userInfoBean and its version text is fixed. A click on the back button closes the page,
 * and a click on the phone line opens Property.callDialog.
 */
package com.prilalix.ls_shanghuban.more;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.prilalix.ls_shanghuban.tools.Property;
import com.prilalix.ls_shanghuban.main.R;

public class AboutUsActivity extends Activity implements OnClickListener{

	TextView about_version;
	TextView about_text_text1;
	Button about_us_back;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, because Android rejects a feature
		// request once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 	
		setContentView(R.layout.aboutus);
		setButton();
	}

	/**
	 * Views are looked up with ids from com.prilalix.ls_shanghuban.main.R, while the layout comes
	 * from the plugin R, so the inflated layout must contain these ids or the listener calls below
	 * throw.
	 */
	public void setButton(){
		about_version = (TextView)findViewById(com.prilalix.ls_shanghuban.main.R.id.about_version);
		about_text_text1 = (TextView)findViewById(com.prilalix.ls_shanghuban.main.R.id.about_text_text1);
		about_us_back = (Button)findViewById(com.prilalix.ls_shanghuban.main.R.id.about_us_back);
		about_us_back.setOnClickListener(this);
		about_text_text1.setOnClickListener(this);
		// Property.userInfoBean has to be set before this screen opens, or this line throws a
		// NullPointerException.
		about_text_text1.setText("客服电话："+Property.userInfoBean.get客服电话());
		// The version shown is a fixed literal, so it does not follow the installed package
		// version.
		about_version.setText("0.2.3");
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case com.prilalix.ls_shanghuban.main.R.id.about_us_back:
			finish();
			break;
		case com.prilalix.ls_shanghuban.main.R.id.about_text_text1:
			// A tap on the service phone text hands this activity to Property.callDialog as its
			// context.
			Property.callDialog(this);
			break;
		}
	}
}
