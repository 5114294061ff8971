/*
 * Shows one withdrawal card, chosen by the position passed from the list screen, and lets the user
 * make it the default, delete it, or open its withdrawal records. The set-default and delete
 * buttons both open a confirm dialog; type records which one was pressed. On confirm, setDefault
 * builds a request with the card number and an action label and runs an AsyncTask. On a 0000 reply
 * the task sets the static defaults flag to 1 or 2, clears the shared card list, finishes the old
 * list screen and starts a new one that loads the list again. Code 0019 sends the user to login.
 */
package com.prilalix.ls_shanghuban.cashaccount;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilalix.ls_shanghuban.accountdetails.ExtractionPaymentRecordsActivity;
import com.prilalix.ls_shanghuban.login.LoginActivity;
import com.prilalix.ls_shanghuban.main.MainActivity;
import com.prilalix.ls_shanghuban.net.CustomerHttpClient;
import com.prilalix.ls_shanghuban.request.CashaccountDefaultRequest;
import com.prilalix.ls_shanghuban.resolve.CashAccountListResolve;
import com.prilalix.ls_shanghuban.tools.FormatCardNumber;
import com.prilalix.ls_shanghuban.tools.Property;
import com.prilalix.ls_shanghuban.main.R;

/**
 * 提现账户_详情（点击提现账户列表项进入此页面）
 */
public class CashAccountDetailActivity extends Activity implements
		View.OnClickListener {
	Button cashaccountdetail_back, cashaccountdetail_btn1,
			cashaccountdetail_btn2, cashaccountdetail_btn3;
	ImageView cashaccountdetail_logo_img;
	TextView cashaccountdetail_logo_text, cashaccountdetail_cardnumber_text,
			cashaccountdetail_username_text;
	Dialog dialog;
	TaskCashAccount taskCashAccount;
	Intent intent;
	/**
	 * position indexes CashAccountListResolve.arrayList; type is 0 for set-default and 1 for
	 * delete, and is read again on the background thread and in onPostExecute.
	 */
	int position = 0, type = 0,tixiantype=0;
	//标志提现账户是更改默认还是删除
	public static int defaults=0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.cashaccountdetail);

		setButton();
		init();
	}

	// 按钮定义
	public void setButton() {
		cashaccountdetail_back = (Button) findViewById(com.prilalix.ls_shanghuban.main.R.id.cashaccountdetail_back);
		cashaccountdetail_logo_img = (ImageView) findViewById(com.prilalix.ls_shanghuban.main.R.id.cashaccountdetail_logo_img);
		cashaccountdetail_logo_text = (TextView) findViewById(com.prilalix.ls_shanghuban.main.R.id.cashaccountdetail_logo_text);
		cashaccountdetail_cardnumber_text = (TextView) findViewById(com.prilalix.ls_shanghuban.main.R.id.cashaccountdetail_cardnumber_text);
		cashaccountdetail_username_text = (TextView) findViewById(com.prilalix.ls_shanghuban.main.R.id.cashaccountdetail_username_text);
		cashaccountdetail_btn1 = (Button) findViewById(com.prilalix.ls_shanghuban.main.R.id.cashaccountdetail_btn1);
		cashaccountdetail_btn2 = (Button) findViewById(com.prilalix.ls_shanghuban.main.R.id.cashaccountdetail_btn2);
		cashaccountdetail_btn3 = (Button) findViewById(com.prilalix.ls_shanghuban.main.R.id.cashaccountdetail_btn3);

		cashaccountdetail_back.setOnClickListener(this);
		cashaccountdetail_btn1.setOnClickListener(this);
		cashaccountdetail_btn2.setOnClickListener(this);
		cashaccountdetail_btn3.setOnClickListener(this);
	}

	// 初始化
	public void init() {
		intent = getIntent();
		// Falls back to 0 when the extra is missing; the index must be valid in the static list,
		// which must still be filled from the list screen.
		position = intent.getIntExtra("position", 0);
		Property.contantLog("33333333333333333", CashAccountListResolve.arrayList.size()+"");
		cashaccountdetail_logo_text
				.setText(CashAccountListResolve.arrayList.get(position)
						.getBankName());
		cashaccountdetail_cardnumber_text
				.setText(FormatCardNumber.formatNumber(CashAccountListResolve.arrayList
						.get(position).getCardNumber()));
		cashaccountdetail_username_text
				.setText(CashAccountListResolve.arrayList.get(position)
						.getUserName());

		
		// A card whose priority is already "0" is the default, so the set-default button is hidden
		// for it.
		if (CashAccountListResolve.arrayList.get(position).getPriority().equals("0")) {
	
			cashaccountdetail_btn1.setVisibility(View.GONE);
		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case com.prilalix.ls_shanghuban.main.R.id.cashaccountdetail_back:
			finish();
			break;
		case com.prilalix.ls_shanghuban.main.R.id.cashaccountdetail_btn1:
			// 设置为默认提现卡
			type = 0;
			Dialog("是否要设置为默认提现卡");
			break;
		case com.prilalix.ls_shanghuban.main.R.id.cashaccountdetail_btn2:
			// 删除该银行卡
			type = 1;
			Dialog("是否要删除该银行卡");
			break;
		case com.prilalix.ls_shanghuban.main.R.id.cashaccountdetail_btn3:
			// 跳转到该卡的提现记录界面
			intent = new Intent(CashAccountDetailActivity.this,
					ExtractionPaymentRecordsActivity.class);
			// Sends tixiantype 0 and this card's full number so the records screen can show only
			// this card's withdrawals.
			intent.putExtra("tixiantype", 0);
			intent.putExtra("tixianyinhangkahao", CashAccountListResolve.arrayList
					.get(position).getCardNumber());
			
			CashAccountDetailActivity.this.startActivity(intent);
			break;

		default:
			break;
		}
	}

	/**
	 * Used for both actions; set-default and delete requests differ only in the label placed in
	 * slot 7, chosen from type.
	 */
	public void setDefault() {
		// Eight request fields: user id, access credentials, this card's number, four empty
		// strings and the action label filled in below.
		String[] Strarg = { Property.userInfo.getUserForId(),
				Property.userInfo.getAccessCredentials(),
				CashAccountListResolve.arrayList.get(position).getCardNumber(),
				"", "", "", "", "" };
		if (type == 0) {
			Strarg[7] = "提现账户_默认";
		} else {
			Strarg[7] = "提现账户_删除";
		}
		taskCashAccount = new TaskCashAccount();
		taskCashAccount.execute(Strarg);
	}

	// 确认更改默认或删除提现账户的对话框
	public void Dialog(String str) {
		View v = getLayoutInflater().inflate(R.layout.alert_dialog,
				null);
		dialog = new Dialog(CashAccountDetailActivity.this, com.prilalix.ls_shanghuban.main.R.style.dialog);
		dialog.setContentView(v);
		dialog.show();
		// Back presses and outside touches cannot close the dialog, so the user has to press one
		// of its two buttons.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		TextView tishi = (TextView) v.findViewById(com.prilalix.ls_shanghuban.main.R.id.textView2);
		Button banklist_button1 = (Button) v.findViewById(com.prilalix.ls_shanghuban.main.R.id.button1);
		Button banklist_button2 = (Button) v.findViewById(com.prilalix.ls_shanghuban.main.R.id.button2);
		tishi.setText(str);

		// Confirm closes the dialog and calls setDefault for either type; the type set in onClick
		// decides which action is sent.
		banklist_button1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				if (type == 0) {
					// 设置为默认
					setDefault();
				} else {
					// 删除该银行卡
					setDefault();
				}
			}
		});
		// Cancel only closes the dialog; type keeps its last value but nothing is sent.
		banklist_button2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});
	}

	// 新建网络请求线程内部类
	class TaskCashAccount extends AsyncTask<String, Integer, String> {
		/**
		 * Reply fields from getResObject: slot 0 is the reply code, slot 1 the message shown on
		 * failure.
		 */
		String[] initResult;

		@Override
		protected void onPreExecute() {
			Property.Dialog(CashAccountDetailActivity.this);
		}

		@Override
		protected String doInBackground(String... param) {
			// Both branches build the same request from param; only the label passed to
			// getResObject follows type.
			if (type == 0) {
				initResult = CustomerHttpClient.getResObject(7,
						Property.URLSTRING,
						CashaccountDefaultRequest
								.cashaccountDefaultRequest(param),
						CashAccountDetailActivity.this, "提现账户_默认");
			} else {
				initResult = CustomerHttpClient.getResObject(7,
						Property.URLSTRING,
						CashaccountDefaultRequest
								.cashaccountDefaultRequest(param),
						CashAccountDetailActivity.this, "提现账户_删除");
			}
			return "1";

		}

		protected void onProgressUpdate(Integer... progress) {
		}

		@Override
		protected void onPostExecute(String result) {
			Property.dialog.dismiss();
			if (initResult != null) {
				// 响应码:非0000错误
				if (initResult[0].equals("0000")) {
					if (type == 0) {
						// 默认
						if(CashAccountActivity.cashAccountActivity!=null){
							CashAccountActivity.cashAccountActivity.finish();
						}
						// defaults records which action succeeded: 1 after set-default, 2 after
						// delete.
						defaults=1;
						CashAccountListResolve.arrayList=null;
						intent = new Intent(CashAccountDetailActivity.this,
								CashAccountActivity.class);
						
						CashAccountDetailActivity.this.startActivity(intent);
						finish();
					} else{
						defaults=2;
						if(CashAccountActivity.cashAccountActivity!=null){
							CashAccountActivity.cashAccountActivity.finish();
						}
						CashAccountListResolve.arrayList=null;
						intent = new Intent(CashAccountDetailActivity.this,
								CashAccountActivity.class);
						
						CashAccountDetailActivity.this.startActivity(intent);
						finish();
					}
				} else if (initResult[0].equals("0019")) {
					Property.printToast(CashAccountDetailActivity.this,
							initResult[1], 5000);
					intent = new Intent(CashAccountDetailActivity.this,
							LoginActivity.class);
					startActivity(intent);
					// The same 0019 handling as on the list screen: open login, finish the main
					// screen if it still exists, then finish this one.
					if (MainActivity.mainActivity!=null) {
						MainActivity.mainActivity.finish();
					}
					finish();
				} else {
					// Other reply codes show the server message and leave the card details open.
					Property.Dialogs(CashAccountDetailActivity.this,
							initResult[1]);
				}

			}
		}

		@Override
		protected void onCancelled() {
			// onPostExecute does not run after cancellation, so the progress dialog is closed
			// here.
			Property.dialog.dismiss();
		}
	}
}
