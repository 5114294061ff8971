/*
 * Shows a purchase page. Its back button closes the page, and its text link opens a fixed store
 * address in an external browser through an ACTION_VIEW intent.
 */
package com.prilalix.ls_shanghuban.more;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.prilalix.ls_shanghuban.main.R;

public class BuyPOSActivity extends Activity implements OnClickListener{

	Button buypos_back;
	TextView buypos_text1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); 	
		setContentView(R.layout.buypos);
		setButton();
		// init has no body, so all setup happens in setButton.
		init();
	}	

	public void setButton(){
		buypos_back = (Button)findViewById(com.prilalix.ls_shanghuban.main.R.id.buypos_back);
		buypos_text1 = (TextView)findViewById(com.prilalix.ls_shanghuban.main.R.id.buypos_text1);
		
		buypos_back.setOnClickListener(this);
		buypos_text1.setOnClickListener(this);
	}
	
	public void init(){
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case com.prilalix.ls_shanghuban.main.R.id.buypos_back:
			finish();
			break;
		case com.prilalix.ls_shanghuban.main.R.id.buypos_text1:
			//浏览器
			Uri uri = Uri.parse("http://store.example"); 
			// startActivity throws ActivityNotFoundException if no installed app can handle this
			// view intent.
			Intent it = new Intent(Intent.ACTION_VIEW, uri); 
			startActivity(it); 
			break;
		}
	}
	
	
}
