/*
 * Screen for choosing which photo to submit, a business licence or a lease agreement, each opening
 * its own photographing screen. onCreate binds the views and listeners, then init records this
 * instance in the static field. When Property.userInfoBean reports "2" for the photo flag, init
 * also hides the lease agreement row and its text, so only the licence option stays.
 */
package com.prilalix.ls_shanghuban.salesquery;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilalix.ls_shanghuban.main.R;
import com.prilalix.ls_shanghuban.tools.BaseActivity;
import com.prilalix.ls_shanghuban.tools.Property;

/**
 * 选择照片界面
 */

public class SelectPictureActivity extends BaseActivity implements
		android.view.View.OnClickListener {
	/**
	 * Set in init, not in onCreate directly. It is never cleared in this class, so it keeps the
	 * most recently initialised instance.
	 */
	public static SelectPictureActivity selectPictureActivity;

	Button selectpicture_back;
	RelativeLayout selectpicture_businesslicence_re;
	RelativeLayout selectpicture_leaseagreement_re;
	Intent intent;
	TextView selectpicture_text;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.selectpicture);

		setButton();
		init();
	}

	public void setButton() {
		selectpicture_back = (Button) findViewById(R.id.selectpicture_back);
		selectpicture_businesslicence_re = (RelativeLayout) findViewById(R.id.selectpicture_businesslicence_re);
		selectpicture_leaseagreement_re = (RelativeLayout) findViewById(R.id.selectpicture_leaseagreement_re);
		selectpicture_text = (TextView) findViewById(R.id.selectpicture_text);

		selectpicture_back.setOnClickListener(this);
		selectpicture_businesslicence_re.setOnClickListener(this);
		selectpicture_leaseagreement_re.setOnClickListener(this);

	}

	public void init() {
		selectPictureActivity = this;
		// Any value other than "2", including "1" or "-1", leaves both rows visible.
		if (Property.userInfoBean.getUpload_photo_ID_necessary().equals("2")) {
			selectpicture_leaseagreement_re.setVisibility(View.GONE);
			selectpicture_text.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.selectpicture_back:
			// Only finishes this screen, returning to whatever screen started it.
			finish();
			break;
		case R.id.selectpicture_businesslicence_re:
			intent = new Intent(this, AmountPhotographActivity.class);
			startActivity(intent);
			break;
		case R.id.selectpicture_leaseagreement_re:
			intent = new Intent(this, LeaseAgreementPhotographActivity.class);
			startActivity(intent);
			break;
		}

	}

}
