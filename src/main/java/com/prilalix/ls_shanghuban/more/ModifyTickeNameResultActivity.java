/*
 * Shows the review state of a ticket name change fetched through ModifyTickeNameResult. onCreate
 * binds the views, starts the request and registers the callback that reads the reply. In the
 * reply, index 6 picks the state and index 7 or 8 fills the second title. The whole reply is kept
 * in resultString for later clicks. The modifytickename_btn1 button reruns the same request, and
 * modifytickename_btn2 opens ModifyTickeNameActivity with index 10 and closes this screen.
 */
package com.prilalix.ls_shanghuban.more;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilalix.ls_shanghuban.main.R;
import com.prilalix.ls_shanghuban.tools.BaseActivity;
import com.prilalix.ls_shanghuban.tools.Property;

public class ModifyTickeNameResultActivity extends BaseActivity implements
		View.OnClickListener {

	Button modifyticketname_back, modifytickename_btn1, modifytickename_btn2;
	ImageView modifytickenameresult_image;
	TextView modifytickenameresults_title_first,
			modifytickenameresult_title_second, textView2;
	Dialog dialog;
	ModifyTickeNameResult modifyTickeNameResult;
	String[] resultString;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.modifytickenameresult);
		setButton();
		modifyTickeNameResult = new ModifyTickeNameResult(
				ModifyTickeNameResultActivity.this);
		// The request can start before the callback is registered, because onComplete only runs
		// from onPostExecute, which the main thread reaches after onCreate returns.
		modifyTickeNameResult.next();
		modifyTickeNameResult
				.setBackInModifyTickeNameResult(new ModifyTickeNameResult.InModifyTickeNameResult() {

					@Override
					public void onComplete(String[] resultstring) {
						// Kept so that the modifytickename_btn2 click can read index 10 after this
						// callback has returned.
						resultString = resultstring;
						// For "0", the second title is hidden, textView2 is shown and btn2 is
						// hidden, while btn1 keeps whatever visibility the layout or an earlier
						// reply gave it. Any status other than "0", "-1" or "1" leaves every view
						// unchanged.
						if (resultstring[6].equals("0")) {
							modifytickenameresults_title_first.setText("审核中");
							modifytickenameresult_title_second
									.setVisibility(View.GONE);
							textView2.setVisibility(View.VISIBLE);
							modifytickename_btn2.setVisibility(View.GONE);
							modifytickenameresult_image
									.setBackgroundResource(R.drawable.auditresultsing);
						} else if (resultstring[6].equals("-1")) {
							// For "-1", index 7 follows the reason label, and btn2 becomes the
							// only action button.
							modifytickenameresults_title_first.setText("审核失败");
							modifytickenameresult_title_second
									.setText("失败原因：" + resultstring[7]);
							modifytickenameresult_title_second
									.setVisibility(View.VISIBLE);
							modifytickename_btn1.setVisibility(View.GONE);
							modifytickename_btn2.setText("修改小票名称");
							modifytickename_btn2.setVisibility(View.VISIBLE);
							textView2.setVisibility(View.VISIBLE);
							modifytickenameresult_image
									.setBackgroundResource(R.drawable.auditresultserror);
						} else if (resultstring[6].equals("1")) {
							// For "1", index 8 follows the time label, and textView2 is hidden.
							modifytickenameresults_title_first.setText("审核成功");
							modifytickenameresult_title_second
									.setText("审核时间：" + resultstring[8]);
							modifytickenameresult_title_second
									.setVisibility(View.VISIBLE);
							modifytickename_btn1.setVisibility(View.GONE);
							modifytickename_btn2.setVisibility(View.VISIBLE);
							modifytickename_btn2.setText("修改小票名称");
							textView2.setVisibility(View.GONE);
							modifytickenameresult_image
									.setBackgroundResource(R.drawable.auditresultssuccrss);
						}
					}
				});
	}

	public void setButton() {
		modifyticketname_back = (Button) findViewById(R.id.modifyticketname_back);
		modifytickename_btn1 = (Button) findViewById(R.id.modifytickename_btn1);
		modifytickename_btn2 = (Button) findViewById(R.id.modifytickename_btn2);
		modifytickenameresult_image = (ImageView) findViewById(R.id.modifytickenameresult_image);
		modifytickenameresults_title_first = (TextView) findViewById(R.id.modifytickenameresults_title_first);
		modifytickenameresult_title_second = (TextView) findViewById(R.id.modifytickenameresult_title_second);
		textView2 = (TextView) findViewById(R.id.textView2);
		modifyticketname_back.setOnClickListener(this);
		modifytickename_btn1.setOnClickListener(this);
		modifytickename_btn2.setOnClickListener(this);
		textView2.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.modifyticketname_back:
			finish();
			break;
		case R.id.textView2:
			Property.callDialog(ModifyTickeNameResultActivity.this);
			break;
		case R.id.modifytickename_btn1:
			// Reruns the request through the same ModifyTickeNameResult; the callback set in
			// onCreate stays registered, so the new reply redraws the same views.
			modifyTickeNameResult.next();

			break;
		case R.id.modifytickename_btn2:
			Intent intent = new Intent(ModifyTickeNameResultActivity.this,
					ModifyTickeNameActivity.class);
			// resultString is filled by onComplete, and its index 10 is passed on under the key
			// shown.
			intent.putExtra("新小票名称", resultString[10]);
			startActivity(intent);
			// Finishing removes this screen from the back stack, so leaving
			// ModifyTickeNameActivity does not return to the old result.
			finish();
			break;
		}

	}
}
