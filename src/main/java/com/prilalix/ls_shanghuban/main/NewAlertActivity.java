/*
 * Shows a full-screen notice whose whole layout acts as one button: a tap opens MainActivity and
 * finishes this activity, so Back does not return to the notice.
 */
package com.prilalix.ls_shanghuban.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

public class NewAlertActivity extends Activity {
	public RelativeLayout layout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_new_alert);

		layout = (RelativeLayout) findViewById(R.id.new_alert_layout);

		layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent it = new Intent(NewAlertActivity.this,
						MainActivity.class);
				startActivity(it);
				finish();
			}
		});
	}

	/**
	 * Adds the new_alert menu items and returns true so the menu is shown.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.new_alert, menu);
		return true;
	}

}
