/*
 * Shows the sharefriend layout without a title bar; its only behaviour is that the
 * sharefriend_back button closes the screen through finish, and any other view id falls to the
 * default branch and is ignored.
 */
package com.prilalix.ls_shanghuban.more;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;

import com.prilalix.ls_shanghuban.main.R;

public class ShareFriendActivity extends Activity implements OnClickListener {
	
	Button sharefriend_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sharefriend);
		setButton();
	}
	public void setButton(){
		sharefriend_back = (Button)findViewById(R.id.sharefriend_back);
		
		sharefriend_back.setOnClickListener(this);
	}
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sharefriend_back:	
			finish();
			break;
		default:
			break;
		}
		
	}
}
