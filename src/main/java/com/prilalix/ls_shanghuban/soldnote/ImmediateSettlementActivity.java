/*
 * Shows the unsettled amount, expedited fee and actual settlement amount of one sold-note entry,
 * read from the static SoldNoteActivity.arrayListSoldNoteBean at the index given by the "position"
 * extra. On confirm it sends an expedited settlement request through an AsyncTask built from the
 * stored user id, credentials and the entry's transaction number. The response code then picks the
 * outcome: "0000" opens a dialog offering a return to the list or a withdrawal, "0019" sends the
 * user to login, "0005" shows the message in a dialog, and any other code shows it as a toast.
 */
package com.prilalix.ls_shanghuban.soldnote;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.prilalix.ls_shanghuban.extractionpayment.ExtractionPaymentActivity;
import com.prilalix.ls_shanghuban.login.LoginActivity;
import com.prilalix.ls_shanghuban.main.MainActivity;
import com.prilalix.ls_shanghuban.main.R;
import com.prilalix.ls_shanghuban.net.CustomerHttpClient;
import com.prilalix.ls_shanghuban.request.ImmediateSettlementRequest;
import com.prilalix.ls_shanghuban.taskcenter.TaskCenterActivity;
import com.prilalix.ls_shanghuban.tools.Property;

/**
 * 加急结算页
 */
public class ImmediateSettlementActivity extends Activity implements
		OnClickListener {
	// 定义控件
	Button immediatesettlement_back; // 返回
	// 未结算金额
	TextView immediatesettlement_extractionmoney_context;
	// 加急手续费
	TextView immediatesettlement_extractionaccount_context;
	// 实际结算金额
	TextView immediatesettlement_applicationtime_context;
	Button immediatesettlement_btn; // 确认加急结算按钮

	Intent intent;
	// 定义任务
	TaskImmediateSettlement taskImmediateSettlement;

	Dialog dialog;

	/**
	 * Index into SoldNoteActivity.arrayListSoldNoteBean; it falls back to 0 when the caller sends
	 * no "position" extra.
	 */
	int position;

	/**
	 * Handed back unchanged to the new SoldNoteActivity when the user picks "返回列表" after success.
	 */
	String immediatelyMark;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.immediatesettlement);
		// setButton must run before init, because init writes into the text views that setButton
		// looks up.
		setButton();
		init();
	}

	// 实例化方法
	public void setButton() {
		immediatesettlement_back = (Button) findViewById(R.id.immediatesettlement_back);
		immediatesettlement_extractionmoney_context = (TextView) findViewById(R.id.immediatesettlement_extractionmoney_context);
		immediatesettlement_extractionaccount_context = (TextView) findViewById(R.id.immediatesettlement_extractionaccount_context);
		immediatesettlement_applicationtime_context = (TextView) findViewById(R.id.immediatesettlement_applicationtime_context);

		immediatesettlement_btn = (Button) findViewById(R.id.immediatesettlement_btn);
		immediatesettlement_back.setOnClickListener(this);
		immediatesettlement_btn.setOnClickListener(this);
	}

	public void init() {
		intent = getIntent();
		// The list lookups below need position to be a valid index into the static list, or get
		// throws IndexOutOfBoundsException.
		position = intent.getIntExtra("position", 0);
		immediatelyMark = intent.getStringExtra("immediatelyMark");
		immediatesettlement_extractionmoney_context.setText(SoldNoteActivity.arrayListSoldNoteBean
				.get(position).getSettlementNotAmount() + "元");
		immediatesettlement_extractionaccount_context.setText(SoldNoteActivity.arrayListSoldNoteBean
				.get(position).get加急手续费() + "元");
		immediatesettlement_applicationtime_context.setText(SoldNoteActivity.arrayListSoldNoteBean
				.get(position).get实际结算金额() + "元");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.immediatesettlement_back: {
			finish();
		}
			break;
		case R.id.immediatesettlement_btn: {
			// 确认加急结算
			String[] params = new String[8];
			// Request order: 0 user id, 1 access credentials, 2 transaction number, 3 to 6 empty
			// strings; ImmediateSettlementRequest reads them by position.
			params[0] = Property.userInfo.getUserForId();
			params[1] = Property.userInfo.getAccessCredentials();
			params[2] = SoldNoteActivity.arrayListSoldNoteBean.get(position)
					.getTransactionNumber();
			params[3] = "";
			params[4] = "";
			params[5] = "";
			params[6] = "";

			// A new task is built on every click, because an AsyncTask instance can be executed
			// only once.
			taskImmediateSettlement = new TaskImmediateSettlement();
			taskImmediateSettlement.execute(params);
		}
			break;
		default:
			break;
		}
	}

	// 结果提示对话框，str 为 "success" 时显示成功选项，否则显示 str 信息
	public void Dialog(String str) {
		View view = this.getLayoutInflater().inflate(
				R.layout.alert_dialog,
				null);
		dialog = new Dialog(this, R.style.dialog);
		dialog.setContentView(view);
		dialog.show();
		// Not cancelable, so the dialog closes only through its own buttons.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		TextView textView2 = (TextView) view.findViewById(R.id.textView2);
		Button button1 = (Button) view.findViewById(R.id.button1);
		Button button2 = (Button) view.findViewById(R.id.button2);
		if (str.equals("success")) {
			button1.setText("返回列表");
			button2.setText("提现");
			textView2.setText("加急结算成功");

			button1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					// The earlier list and detail screens are finished before a new list is
					// started, so the back stack does not hold both the old and the new list.
					if (SoldNoteActivity.soldNoteActivity != null) {
						SoldNoteActivity.soldNoteActivity.finish();
					}
					if (SoldNoteDetailActivity.soldNoteDetailActivity != null) {
						SoldNoteDetailActivity.soldNoteDetailActivity.finish();
					}
					intent = new Intent(ImmediateSettlementActivity.this,
							SoldNoteActivity.class);
					intent.putExtra("immediatelyMark", immediatelyMark);
					ImmediateSettlementActivity.this.startActivity(intent);
					finish();
				}
			});

			button2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					if (SoldNoteActivity.soldNoteActivity != null) {
						SoldNoteActivity.soldNoteActivity.finish();
					}
					if (SoldNoteDetailActivity.soldNoteDetailActivity != null) {
						SoldNoteDetailActivity.soldNoteDetailActivity.finish();
					}
					// The unfinished-task count is compared as a string; any value other than "0",
					// including an empty one, leads to the task center instead of the withdrawal
					// page.
					if (!Property.userInfoBean.getUnfinishedTaskNum().equals(
							"0")) {
						Toast.makeText(ImmediateSettlementActivity.this,
								"您还有未完成的任务，请先完成任务再提现！", Toast.LENGTH_SHORT)
								.show();
						intent = new Intent(ImmediateSettlementActivity.this,
								TaskCenterActivity.class);
						ImmediateSettlementActivity.this.startActivity(intent);
					} else {
						intent = new Intent(ImmediateSettlementActivity.this,
								ExtractionPaymentActivity.class);
						ImmediateSettlementActivity.this.startActivity(intent);
					}

					finish();
				}
			});
		} else {
			button1.setText("确定");
			button2.setVisibility(View.GONE);
			textView2.setText(str);
			button1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
		}

	}

	// 确认加急结算
	class TaskImmediateSettlement extends AsyncTask<String, Integer, String> {
		/**
		 * Response fields written in doInBackground and read in onPostExecute: index 0 is the
		 * result code and index 1 the message.
		 */
		String[] initResult;

		@Override
		protected void onPreExecute() {
			// Pairs with the Property.dialog.dismiss() call at the start of onPostExecute.
			Property.Dialog(ImmediateSettlementActivity.this);
		}

		@Override
		protected String doInBackground(String... params) {
			// Runs off the UI thread, so the response is only stored here and handled later in
			// onPostExecute on the UI thread.
			initResult = CustomerHttpClient.getResObject(60,
					Property.URLSTRING,
					ImmediateSettlementRequest.immediateSettlementRequest(params),
					ImmediateSettlementActivity.this, "LPOS_加急结算");
			return "1";
		}

		@Override
		protected void onProgressUpdate(Integer... values) {

		}

		@Override
		protected void onCancelled() {
		}

		@Override
		protected void onPostExecute(String result) {
			Property.dialog.dismiss();
			// With a null response, the only effect is dismissing the dialog; no message is shown.
			if (initResult != null) {
				if (initResult[0].equals("0000")) {
					Dialog("success");
				} else if (initResult[0].equals("0019")) {
					// 需要重新登录
					Property.printToast(ImmediateSettlementActivity.this,
							initResult[1], 5000);
					// On "0019" the login screen is started and both MainActivity and this screen
					// are finished, so back cannot return to them.
					intent = new Intent(ImmediateSettlementActivity.this,
							LoginActivity.class);
					ImmediateSettlementActivity.this.startActivity(intent);
					if (MainActivity.mainActivity != null) {
						MainActivity.mainActivity.finish();
					}
					finish();
				} else if (initResult[0].equals("0005")) {
					// A "0005" message is shown in the modal dialog, which has a single "确定"
					// button; every other code is only toasted for 5000.
					Dialog(initResult[1]);
				} else {
					Property.printToast(ImmediateSettlementActivity.this,
							initResult[1], 5000);
				}
			}
		}
	}
}
