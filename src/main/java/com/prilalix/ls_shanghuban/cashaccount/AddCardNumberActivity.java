/*
 * Lets the user enter a bank card number for withdrawals. The holder name is shown, the number is
 * checked, and a background task sends the request. On success the form panel is hidden and a
 * result panel shows the bank, card type and last four digits. The confirm button then returns to
 * the flow named by the type extra.
 */
package com.prilalix.ls_shanghuban.cashaccount;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilalix.ls_shanghuban.extractionpayment.ExtractionPaymentActivity;
import com.prilalix.ls_shanghuban.login.LoginActivity;
import com.prilalix.ls_shanghuban.main.MainActivity;
import com.prilalix.ls_shanghuban.main.R;
import com.prilalix.ls_shanghuban.net.CustomerHttpClient;
import com.prilalix.ls_shanghuban.request.AddCardNumberRequest;
import com.prilalix.ls_shanghuban.tools.FormatCardNumber;
import com.prilalix.ls_shanghuban.tools.Property;
import com.prilalix.ls_shanghuban.tutorial.TutorialActivity;

/**
 * 添加提现账户（type：0 提现账户列表，1 新手引导，2 首页提现）
 */
public class AddCardNumberActivity extends Activity implements View.OnClickListener {
	/**
	 * Both panels live in one layout; only their visibility changes when the request succeeds.
	 */
	Button addcardnumber_back, addcardnumber_next_btn, addcardnumbersuccess_sure;
	EditText addcardnumber_cardnumber;// 银行卡号
	TextView addcardnumber_text2;// 持卡人姓名
	LinearLayout addcardnumber_username_re, addcardnumbersuccess_first_re;// 添加界面// 添加成功界面
	TextView bank_name, card_type, card_num;
	Intent intent;
	/**
	 * The type extra picks where sure() goes; a missing extra means the account list.
	 */
	int type = 0;
	String tixianName;
	TaskAddCardNumber taskAddCardNumber;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.addcardnumber);
		setButton();
		init();
	}

	public void setButton() {
		addcardnumber_back = (Button) findViewById(R.id.addcardnumber_back);
		addcardnumber_next_btn = (Button) findViewById(R.id.addcardnumber_next_btn);
		addcardnumbersuccess_sure = (Button) findViewById(R.id.addcardnumbersuccess_sure);
		addcardnumber_cardnumber = (EditText) findViewById(R.id.addcardnumber_cardnumber);
		addcardnumber_text2 = (TextView) findViewById(R.id.addcardnumber_text2);
		addcardnumber_username_re = (LinearLayout) findViewById(R.id.addcardnumber_username_re);
		addcardnumbersuccess_first_re = (LinearLayout) findViewById(R.id.addcardnumbersuccess_first_re);
		bank_name = (TextView) findViewById(R.id.bank_name);
		card_type = (TextView) findViewById(R.id.card_type);
		card_num = (TextView) findViewById(R.id.card_num);
		addcardnumber_back.setOnClickListener(this);
		addcardnumber_next_btn.setOnClickListener(this);
		addcardnumbersuccess_sure.setOnClickListener(this);
	}

	public void init() {
		intent = getIntent();
		type = intent.getIntExtra("type", 0);
		// 新手引导不带持卡人姓名，用登录用户的姓名
		tixianName = intent.getStringExtra("tixianName");
		if (tixianName == null) {
			tixianName = Property.userInfo.getUserName();
		}
		addcardnumber_text2.setText(tixianName);
		// FormatCardNumber is applied to the input field, and next() strips spaces before
		// checking, so only the non-space characters count.
		FormatCardNumber.formatPin(addcardnumber_cardnumber);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.addcardnumber_back:
			finish();
			break;
		case R.id.addcardnumber_next_btn:
			next();
			break;
		case R.id.addcardnumbersuccess_sure:
			sure();
			break;
		}
	}

	public void next() {
		String cardNumber = addcardnumber_cardnumber.getText().toString().replace(" ", "");
		if (cardNumber.equals("")) {
			Property.printToast(this, "银行卡号不能为空，请填写后再进行操作", 5000);
			return;
		} else if (cardNumber.length() < 16) {
			Property.printToast(this, "您输入的银行卡号格式有误，请确认后再进行操作", 5000);
			return;
		}
		// Eight strings in fixed order: user id, access credential, card number, four empty
		// strings, and the operation name.
		String[] group = { Property.userInfo.getUserForId(),
				Property.userInfo.getAccessCredentials(), cardNumber, "", "", "", "", "提现账户_添加" };
		taskAddCardNumber = new TaskAddCardNumber();
		taskAddCardNumber.execute(group);
	}

	// 添加成功后回到来时的流程
	public void sure() {
		// Type 0 finishes any open account list and starts a fresh one; type 1 updates the
		// tutorial screen; type 2 opens the withdrawal page. Any other value only finishes this
		// screen.
		if (type == 0) {
			if (CashAccountActivity.cashAccountActivity != null) {
				CashAccountActivity.cashAccountActivity.finish();
			}
			intent = new Intent(this, CashAccountActivity.class);
			startActivity(intent);
		} else if (type == 1) {
			TutorialActivity.addbankaccountType = 1;
			if (TutorialActivity.tutorial_addbankaccount_text2 != null) {
				TutorialActivity.tutorial_addbankaccount_text2.setText("已完成");
				TutorialActivity.tutorial_addbankaccount_text2.setEnabled(false);
				// The tutorial's next button appears only once all three tutorial steps have their
				// flag set to 1.
				if (TutorialActivity.extractionpaymentType == 1 && TutorialActivity.addbankaccountType == 1
						&& TutorialActivity.learningcardType == 1) {
					TutorialActivity.tutorial_next.setVisibility(View.VISIBLE);
				}
			}
		} else if (type == 2) {
			intent = new Intent(this, ExtractionPaymentActivity.class);
			intent.putExtra("type", "0");
			startActivity(intent);
		}
		finish();
	}

	class TaskAddCardNumber extends AsyncTask<String, Integer, String> {
		String[] initResult;

		@Override
		protected void onPreExecute() {
			// Shows the shared progress dialog held in Property.dialog; onPostExecute and
			// onCancelled both dismiss it.
			Property.Dialog(AddCardNumberActivity.this);
		}

		@Override
		protected String doInBackground(String... params) {
			// The reply array is kept in a field, and onPostExecute reads that field; the "1"
			// returned below is not used.
			initResult = CustomerHttpClient.getResObject(8, Property.URLSTRING,
					AddCardNumberRequest.addCardNumberRequest(params),
					AddCardNumberActivity.this, "提现账户_添加");
			return "1";
		}

		@Override
		protected void onPostExecute(String result) {
			Property.dialog.dismiss();
			// A null reply leaves the form as it was, with the dialog already dismissed.
			if (initResult != null) {
				if (initResult[0].equals("0000")) {
					addcardnumber_username_re.setVisibility(View.GONE);
					addcardnumbersuccess_first_re.setVisibility(View.VISIBLE);
					// Element 9 holds the bank name and element 7 the card number; the card type
					// is always shown as 借记卡 (debit card).
					bank_name.setText(initResult[9]);
					card_type.setText("借记卡");
					String cardNumber = initResult[7];
					// Shows the last four characters, with Math.max guarding short values:
					// "6222021234567890" gives 7890 and "123" gives 123.
					card_num.setText("尾号：" + cardNumber.substring(Math.max(0, cardNumber.length() - 4)));
				} else if (initResult[0].equals("0019")) {
					Property.printToast(AddCardNumberActivity.this, initResult[1], 5000);
					intent = new Intent(AddCardNumberActivity.this, LoginActivity.class);
					startActivity(intent);
					if (MainActivity.mainActivity != null) {
						MainActivity.mainActivity.finish();
					}
					finish();
				} else {
					// Any other code shows the reply's message in a dialog and keeps the form open
					// for another try.
					Property.Dialogs(AddCardNumberActivity.this, initResult[1]);
				}
			}
		}

		@Override
		protected void onCancelled() {
			// Cancelling also dismisses the dialog, so it never stays on screen.
			Property.dialog.dismiss();
		}
	}
}
