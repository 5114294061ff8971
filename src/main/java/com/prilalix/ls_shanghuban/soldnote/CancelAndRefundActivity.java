/*
 * Shows one sold-order record, taken from SoldNoteActivity's shared list, and lets the merchant
 * submit either a transaction cancellation or a refund for it. onCreate binds the views in
 * setButton, then init reads the intent extras and fills the read-only fields; type "1" hides the
 * password and amount rows and selects cancellation. The next button routes to nextCheXiao or
 * nextTuiKuan, which check the inputs in a fixed order, build a positional string array and start
 * an AsyncTask. Each task sends the request off the UI thread, then reopens the record list, sends
 * the user to login, or shows the server message.
 */
package com.prilalix.ls_shanghuban.soldnote;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilalix.ls_shanghuban.login.LoginActivity;
import com.prilalix.ls_shanghuban.main.MainActivity;
import com.prilalix.ls_shanghuban.net.CustomerHttpClient;
import com.prilalix.ls_shanghuban.request.DrawBackRequest;
import com.prilalix.ls_shanghuban.request.TransactionCancelledRequest;
import com.prilalix.ls_shanghuban.tools.EditTextPhoneNumber;
import com.prilalix.ls_shanghuban.tools.FormatMoney;
import com.prilalix.ls_shanghuban.tools.Property;
import com.prilalix.ls_shanghuban.main.R;

/**
 * @category 订单付款_订单详情_交易撤销/退款
 * 
 */
public class CancelAndRefundActivity extends Activity implements View.OnClickListener {
	Intent intent;
	/**
	 * Index into SoldNoteActivity.arrayListSoldNoteBean, read once in init and reused by both
	 * submit methods; it is 0 when the extra is absent, and the shared list must still hold this
	 * index when next is tapped.
	 */
	int position = 0;
	/**
	 * Only carried through: init reads it and both tasks put it on the intent that reopens
	 * SoldNoteActivity after success.
	 */
	String immediatelyMark;// 跳转回交易记录页面时传回的标记
	String type = "";// 1是交易撤销，其他是退款
	/**
	 * Displayed with a "元" suffix, or as "--" when the extra is null or empty.
	 */
	String weijiesuan = "";// 未结算
	TextView cancelandrefund_title;
	TextView cancelandrefund_transactionnumber_context;// 交易编号的值
	TextView cancelandrefund_cardtype_context;// 付款银行卡的值
	TextView cancelandrefund_cardnumber_context;// 付款卡号的值
	TextView cancelandrefund_paymoney_context;// 付款金额的值
	EditText cancelandrefund_username_edit;// 持卡人姓名
	EditText cancelandrefund_phonenumber_edit;// 持卡人手机号码
	Button cancelandrefund_back;// 返回
	Button cancelandrefund_next;// 下一步
	RelativeLayout cancelandrefund_loginpasw_re;// 登录密码
	RelativeLayout cancelandrefund_phonenumber_re;// 持卡人手机号码
	RelativeLayout cancelandrefund_money_re;// 退款金额
	EditText cancelandrefund_loginpasw_edit;// 登录密码
	EditText cancelandrefund_money_edit;// 退款金额
	TextView notsettled_paymoney_context;// 未结算金额
	TextView canmentionnow_paymoney_context;// 可提现金额
	/**
	 * Accepts one or more Latin letters, CJK ideographs in the given range, or the two dot
	 * characters; digits and spaces fail, so "AB C" is rejected.
	 */
	String namePattern = "^[A-Za-z\u4E00-\u9FA5\u00B7\u2022]+$";
	// 交易撤销接口请求
	TaskCheXiao taskCheXiao;
	/**
	 * A new task is created for every tap that passes validation, because an AsyncTask instance
	 * can be executed only once.
	 */
	TaskTuiKuan taskTuiKuan;

	/**
	 * 交易撤销：校验输入后提交撤销请求
	 */
	public void nextCheXiao() {
		// 判断姓名是否为空
		if (!Property.editTextISNull(cancelandrefund_username_edit)) {
			// editTextISNull is negated, so a false result lands here; since the checks form one
			// else-if chain, only the first failing field's message is shown.
			Property.printToast(CancelAndRefundActivity.this,
					"持卡人姓名不能为空，请确认后再操作", 5000);
		}
		// 持卡人姓名和格式是否正确
		else if (!cancelandrefund_username_edit.getText().toString()
				.matches(namePattern)) {
			Property.printToast(CancelAndRefundActivity.this,
					"您输入的持卡人姓名格式有误，请确认后再进行操作", 5000);
		}
		// 判断持卡人手机号码是否为空
		else if (!Property.editTextISNull(cancelandrefund_phonenumber_edit)) {
			Property.printToast(CancelAndRefundActivity.this,
					"持卡人手机号码不能为空，请确认后再进行操作", 5000);
		}
		// 判断手机号码长度正确
		else if (cancelandrefund_phonenumber_edit.getText().toString().trim()
				.length() != 13) {
			// The length counts the text as displayed, including separators that are stripped
			// later, e.g. "138-1234-5678" is 13 characters and becomes 11 digits.
			Property.printToast(CancelAndRefundActivity.this,
					"您输入的手机号码格式有误，请确认后再进行操作", 5000);
		}
		// 判断第一位是否是1，是否是手机号
		else if (!cancelandrefund_phonenumber_edit.getText().toString()
				.substring(0, 1).equals("1")) {
			// Reached only when the trimmed text has 13 characters, so the untrimmed text is
			// non-empty and substring(0, 1) cannot throw; a leading space fails this test.
			Property.printToast(CancelAndRefundActivity.this,
					"您输入的手机号码格式有误，请确认后再进行操作", 5000);
		} else {
			// TransactionCancelledRequest reads the parameters by position, so the order of slots
			// matters; slots 5 to 8 are sent blank and slot 9 is left null.
			String[] info = new String[10];
			// 请求参数赋值
			info[0] = Property.userInfo.getUserForId();// 商户编号
			info[1] = Property.userInfo.getAccessCredentials(); // 访问凭证
			info[2] = SoldNoteActivity.arrayListSoldNoteBean.get(position)
					.getTransactionNumber();// 交易编号
			info[3] = cancelandrefund_username_edit.getText().toString();// 持卡人姓名
			// Removing "-" turns "138-1234-5678" into "13812345678" before sending.
			info[4] = cancelandrefund_phonenumber_edit.getText()
					.toString().replace("-", "");// 持卡人手机号码
			info[5] = "";
			info[6] = "";
			info[7] = "";
			info[8] = "";
			// 执行交易撤销接口请求
			taskCheXiao = new TaskCheXiao();
			taskCheXiao.execute(info);
		}
	}

	// 退款：校验输入后提交退款请求
	public void nextTuiKuan() {
		// 判断姓名是否为空
		if (!Property.editTextISNull(cancelandrefund_username_edit)) {
			Property.printToast(CancelAndRefundActivity.this,
					"持卡人姓名不能为空，请确认后再操作", 5000);
		}
		// 持卡人姓名和格式是否正确
		else if (!cancelandrefund_username_edit.getText().toString()
				.matches(namePattern)) {
			Property.printToast(CancelAndRefundActivity.this,
					"您输入的持卡人姓名格式有误，请确认后再进行操作", 5000);
		}
		// 判断持卡人手机号码是否为空
		else if (!Property.editTextISNull(cancelandrefund_phonenumber_edit)) {
			Property.printToast(CancelAndRefundActivity.this,
					"持卡人手机号码不能为空，请确认后再进行操作", 5000);
		}
		// 判断手机号码长度正确
		else if (cancelandrefund_phonenumber_edit.getText().toString().trim()
				.length() != 13) {
			Property.printToast(CancelAndRefundActivity.this,
					"您输入的手机号码格式有误，请确认后再进行操作", 5000);
		}
		// 判断第一位是否是1，是否是手机号
		else if (!cancelandrefund_phonenumber_edit.getText().toString()
				.substring(0, 1).equals("1")) {
			Property.printToast(CancelAndRefundActivity.this,
					"您输入的手机号码格式有误，请确认后再进行操作", 5000);
		}
		// 判断登录密码不能为空
		else if (!Property.editTextISNull(cancelandrefund_loginpasw_edit)) {
			// The login password is only checked for being non-empty here; its correctness is left
			// to the server.
			Property.printToast(CancelAndRefundActivity.this, "登录密码不能为空，请填写后再进行操作",
					5000);
		}
		// 判断金额不能为空
		else if (!Property.editTextISNull(cancelandrefund_money_edit)) {
			Property.printToast(CancelAndRefundActivity.this,
					"退款金额不能为空，请确认后再进行操作", 5000);
		}
		// 判断金额不是0
		else if (cancelandrefund_money_edit.getText().toString().equals("0")
				|| cancelandrefund_money_edit.getText().toString()
						.equals("0.0")
				|| cancelandrefund_money_edit.getText().toString()
						.equals("0.00")) {
			// Only the exact strings "0", "0.0" and "0.00" are rejected; any other spelling of
			// zero passes this check.
			Property.printToast(CancelAndRefundActivity.this,
					"您输入的金额有误，请确认后再进行操作", 5000);
		} else {
			String[] info = new String[12];
			// 请求退款参数赋值
			SharedPreferences SP = getSharedPreferences("datas", MODE_PRIVATE);
			String USERFORID = SP.getString("yonghubianhao", "");// 获取存储在本地的商户编号
			String ACCESSCREDENTIALS = SP.getString(
					"fangwenpingzheng", "");// 访问凭证

			info[0] = USERFORID;// 商户编号
			info[1] = ACCESSCREDENTIALS;// 访问凭证
			info[2] = SoldNoteActivity.arrayListSoldNoteBean.get(position)
					.getTransactionNumber();// 交易编号
			info[3] = cancelandrefund_username_edit.getText().toString();// 持卡人姓名
			info[4] = cancelandrefund_phonenumber_edit.getText().toString()
					.replace("-", "");// 持卡人手机号码
			info[5] = cancelandrefund_money_edit.getText().toString();// 退款金额
			info[6] = "";
			info[7] = "";
			info[8] = "";
			info[9] = "";
			// Slots 10 and 11 follow the blank slots 6 to 9 because DrawBackRequest reads the
			// array by position.
			info[10] = Property.userInfo.getPhoneNumber();// 账户名
			info[11] = cancelandrefund_loginpasw_edit.getText().toString();// 登录密码
			Log.e("账户名", "账户名" + Property.userInfo.getPhoneNumber());
			taskTuiKuan = new TaskTuiKuan();
			taskTuiKuan.execute(info);
		}
	}

	// 生命周期方法------------------------------------------------------------------------------------------------------
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去掉Activity的标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.cancelandrefund);
		// setButton must run before init, since init writes into the views looked up there.
		setButton();
		init();
	}

	public void setButton() {
		cancelandrefund_loginpasw_edit = (EditText) findViewById(com.prilalix.ls_shanghuban.main.R.id.cancelandrefund_loginpasw_edit);
		notsettled_paymoney_context = (TextView) findViewById(com.prilalix.ls_shanghuban.main.R.id.notsettled_paymoney_context);
		canmentionnow_paymoney_context = (TextView) findViewById(com.prilalix.ls_shanghuban.main.R.id.canmentionnow_paymoney_context);
		cancelandrefund_back = (Button) findViewById(com.prilalix.ls_shanghuban.main.R.id.cancelandrefund_back);
		cancelandrefund_title = (TextView) findViewById(com.prilalix.ls_shanghuban.main.R.id.cancelandrefund_title);
		cancelandrefund_transactionnumber_context = (TextView) findViewById(com.prilalix.ls_shanghuban.main.R.id.cancelandrefund_transactionnumber_context);
		cancelandrefund_cardtype_context = (TextView) findViewById(com.prilalix.ls_shanghuban.main.R.id.cancelandrefund_cardtype_context);
		cancelandrefund_cardnumber_context = (TextView) findViewById(com.prilalix.ls_shanghuban.main.R.id.cancelandrefund_cardnumber_context);
		cancelandrefund_paymoney_context = (TextView) findViewById(com.prilalix.ls_shanghuban.main.R.id.cancelandrefund_paymoney_context);
		cancelandrefund_username_edit = (EditText) findViewById(com.prilalix.ls_shanghuban.main.R.id.cancelandrefund_username_edit);
		cancelandrefund_phonenumber_edit = (EditText) findViewById(com.prilalix.ls_shanghuban.main.R.id.cancelandrefund_phonenumber_edit);
		cancelandrefund_money_edit = (EditText) findViewById(com.prilalix.ls_shanghuban.main.R.id.cancelandrefund_money_edit);
		cancelandrefund_next = (Button) findViewById(com.prilalix.ls_shanghuban.main.R.id.cancelandrefund_next);
		cancelandrefund_loginpasw_re = (RelativeLayout) findViewById(com.prilalix.ls_shanghuban.main.R.id.cancelandrefund_loginpasw_re);
		cancelandrefund_phonenumber_re = (RelativeLayout) findViewById(com.prilalix.ls_shanghuban.main.R.id.cancelandrefund_phonenumber_re);
		cancelandrefund_money_re = (RelativeLayout) findViewById(com.prilalix.ls_shanghuban.main.R.id.cancelandrefund_money_re);
		// Both buttons share this activity as listener; onClick tells them apart by view id.
		cancelandrefund_back.setOnClickListener(this);
		cancelandrefund_next.setOnClickListener(this);
		// 手机号码输入格式
		EditTextPhoneNumber
				.phoneNumber(cancelandrefund_phonenumber_edit);
		// 退款金额输入格式的设置
		FormatMoney.formatMoney(cancelandrefund_money_edit);
	}

	public void init() {
		intent = getIntent();
		position = intent.getIntExtra("position", 0);
		immediatelyMark = intent.getStringExtra("immediatelyMark");
		type = intent.getStringExtra("type");
		weijiesuan = intent.getStringExtra("weijiesuan");

		// 设置交易详情界面初始值
		cancelandrefund_transactionnumber_context
				.setText(SoldNoteActivity.arrayListSoldNoteBean.get(position)
						.getTransactionNumber());
		// Card type "1" gets the debit label; every other value, including an empty one, gets the
		// credit label.
		if (SoldNoteActivity.arrayListSoldNoteBean.get(position)
				.getPaymentCardType().equals("1")) {
			cancelandrefund_cardtype_context
					.setText(SoldNoteActivity.arrayListSoldNoteBean.get(position)
							.getPayBankName() + "(借记卡)");
		} else {
			cancelandrefund_cardtype_context
					.setText(SoldNoteActivity.arrayListSoldNoteBean.get(position)
							.getPayBankName() + "(信用卡)");
		}
		cancelandrefund_cardnumber_context.setText(SoldNoteActivity.arrayListSoldNoteBean.get(position)
				.getPayCardNumber());
		cancelandrefund_paymoney_context.setText(SoldNoteActivity.arrayListSoldNoteBean.get(position)
				.getPayMoney() + "元");
		// GONE removes the password and amount rows from the layout, so cancellation asks only for
		// name and phone.
		if (type.equals("1")) {//交易撤销
			cancelandrefund_title.setText("交易撤销");
			cancelandrefund_loginpasw_re.setVisibility(View.GONE);
			cancelandrefund_money_re.setVisibility(View.GONE);
		} else {
			cancelandrefund_title.setText("退款");
		}
		if (weijiesuan != null && !weijiesuan.equals("")) {
			notsettled_paymoney_context.setText(weijiesuan + "元");
		} else {
			notsettled_paymoney_context.setText("--");
		}
		// The withdrawable amount comes from the shared Property.userInfoBean, not from the
		// intent.
		canmentionnow_paymoney_context.setText(Property.userInfoBean.getPaymentExtracted() + "元");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case com.prilalix.ls_shanghuban.main.R.id.cancelandrefund_back:
			finish();
			break;
		case com.prilalix.ls_shanghuban.main.R.id.cancelandrefund_next:
			// Any type other than "1" takes the refund path, matching the title chosen in init.
			if (type.equals("1")) {
				nextCheXiao();
			} else {
				nextTuiKuan();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 执行交易撤销接口请求
	 * 
	 */
	class TaskCheXiao extends AsyncTask<String, Integer, String> {
		/**
		 * Written in doInBackground on a worker thread and read in onPostExecute on the UI thread;
		 * AsyncTask runs these in that order.
		 */
		String[] initResult;

		@Override
		protected void onPreExecute() {// 第一个执行方法,执行后台耗时操作前被调用
			// The dialog opened here is closed through Property.dialog in onPostExecute or
			// onCancelled.
			Property.Dialog(CancelAndRefundActivity.this);
		}

		@Override
		protected String doInBackground(String... params) {
			// 用http协议向服务器发送请求
			// 执行请求操作，并拿到结果（返回字符串）
			initResult = CustomerHttpClient.getResObject(
					24, // 24填写请求服务号
					Property.URLSTRING,
					TransactionCancelledRequest.transactionCancelledRequest(params) // 执行XML报文封装方法
					, CancelAndRefundActivity.this, "订单号付款_撤销");
			// The returned value is not used; the server reply travels through initResult.
			return "1";
		}

		@Override
		protected void onProgressUpdate(Integer... progresses) {
		}

		/**
		 * @param result
		 *            是doInBackground()的返回值
		 */
		@Override
		protected void onPostExecute(String result) {// 执行后台耗时操作完成后被调用,返回值类型由doInBackground的返回值类型决定
			// 结束调用
			Property.dialog.dismiss();
			// When no reply array is returned, only the progress dialog is closed and nothing else
			// is shown.
			if (initResult != null) {
				// Success: the list and detail screens are closed through their static references,
				// then a fresh list is started so it reloads, and this screen finishes.
				if (initResult[0].equals("0000")) {
					// 关闭之前的交易记录和交易详情页面
					if (SoldNoteActivity.soldNoteActivity != null) {
						SoldNoteActivity.soldNoteActivity.finish();
					}
					if (SoldNoteDetailActivity.soldNoteDetailActivity != null) {
						SoldNoteDetailActivity.soldNoteDetailActivity.finish();
					}
					Property.printToast(CancelAndRefundActivity.this,
							"撤销申请已提交", 5000);
					// 跳转到交易记录页面
					intent = new Intent(CancelAndRefundActivity.this,
							SoldNoteActivity.class);
					intent.putExtra("immediatelyMark", immediatelyMark);
					startActivity(intent);
					finish();
				} else if (initResult[0].equals("0019")) {
					// Code "0019" shows the server text, opens the login screen and finishes both
					// the main activity and this one.
					Property.printToast(CancelAndRefundActivity.this,
							initResult[1], 5000);
					// 登录界面
					intent = new Intent(CancelAndRefundActivity.this,
							LoginActivity.class);
					startActivity(intent);
					if (MainActivity.mainActivity != null) {
						MainActivity.mainActivity.finish();
					}
					finish();
				} else {
					// Any other code leaves the user on this screen with the server message in a
					// dialog, so the form can be corrected and resent.
					Property.Dialogs(CancelAndRefundActivity.this,
							initResult[1]);
				}
			}
		}

		/**
		 * Without this dismissal a cancelled task would leave the progress dialog on screen.
		 */
		@Override
		protected void onCancelled() { // 用户取消操作时被调用
			// 结束调用
			Property.dialog.dismiss();
		}
	}

	/**
	 * 执行退款接口请求
	 * 
	 */
	class TaskTuiKuan extends AsyncTask<String, Integer, String> {
		/**
		 * Same handoff as in TaskCheXiao: set in the background, read after completion.
		 */
		String[] initResult;

		@Override
		protected void onPreExecute() {// 第一个执行方法,执行后台耗时操作前被调用
			// Opened here and closed in onPostExecute or onCancelled, as in the cancellation task.
			Property.Dialog(CancelAndRefundActivity.this);
		}

		@Override
		protected String doInBackground(String... params) {
			// 用http协议向服务器发送请求
			// 执行请求操作，并拿到结果（返回字符串）
			initResult = CustomerHttpClient.getResObject(
					25, // 25填写请求服务号
					Property.URLSTRING,
					DrawBackRequest.drawBackRequest(params) // 执行XML报文封装方法
					, CancelAndRefundActivity.this, "便捷POS_订单号付款_退款");
			// Constant result; the outcome is carried in initResult.
			return "1";
		}

		@Override
		protected void onProgressUpdate(Integer... progresses) {
		}

		/**
		 * @param result
		 *            是doInBackground()的返回值
		 */
		@Override
		protected void onPostExecute(String result) {// 执行后台耗时操作完成后被调用,返回值类型由doInBackground的返回值类型决定
			// 结束调用
			Property.dialog.dismiss();
			// A null reply only closes the dialog; the user can tap next again.
			if (initResult != null) {
				// Same flow as the cancellation success branch, differing only in the toast text.
				if (initResult[0].equals("0000")) {
					// 关闭之前的交易记录和交易详情页面
					if (SoldNoteActivity.soldNoteActivity != null) {
						SoldNoteActivity.soldNoteActivity.finish();
					}
					if (SoldNoteDetailActivity.soldNoteDetailActivity != null) {
						SoldNoteDetailActivity.soldNoteDetailActivity.finish();
					}
					Property.printToast(CancelAndRefundActivity.this,
							"退款申请已提交", 5000);
					// 跳转到交易记录页面
					intent = new Intent(CancelAndRefundActivity.this,
							SoldNoteActivity.class);
					intent.putExtra("immediatelyMark", immediatelyMark);
					startActivity(intent);
					finish();
				} else if (initResult[0].equals("0019")) {
					// Same handling as in TaskCheXiao: message, login screen, and both activities
					// finished.
					Property.printToast(CancelAndRefundActivity.this,
							initResult[1], 5000);
					// 登录界面
					intent = new Intent(CancelAndRefundActivity.this,
							LoginActivity.class);
					startActivity(intent);
					if (MainActivity.mainActivity != null) {
						MainActivity.mainActivity.finish();
					}
					finish();
				} else {
					// The server text in initResult[1] is shown and the form stays filled in.
					Property.Dialogs(CancelAndRefundActivity.this,
							initResult[1]);
				}
			}
		}

		/**
		 * Closes the progress dialog if the task is cancelled before completing.
		 */
		@Override
		protected void onCancelled() { // 用户取消操作时被调用
			// 结束调用
			Property.dialog.dismiss();
		}
	}
}
