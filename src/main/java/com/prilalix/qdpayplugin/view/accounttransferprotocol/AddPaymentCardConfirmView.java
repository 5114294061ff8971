/*
 * Shows a confirmation screen for a transfer-protocol account from a four-value result group, and
 * asks for the login password in a dialog when the confirm button is pressed. resultGroup() must
 * be called before confirming, because both the labels and the request array read entries 0 to 3
 * from it. The dialog builds a request array from Constants, the group and the typed password,
 * then runs TaskAccountProtocolBindings, which sends it through CustomerHttpClient off the UI
 * thread. On response code "0000" it opens AccountTransferProtocolSuccView with the response and
 * the original group; otherwise it alerts entry 1 of the response.
 */
package com.prilalix.qdpayplugin.view.accounttransferprotocol;

import android.app.Dialog;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.prilalix.qdpayplugin.QDPayPluginActivity;
import com.prilalix.qdpayplugin.net.newnet.CustomerHttpClient;
import com.prilalix.qdpayplugin.net.newnet.Property;
import com.prilalix.qdpayplugin.tools.Constants;
import com.prilalix.qdpayplugin.tools.r.QDPAYR;
import com.prilalix.qdpayplugin.ui.QDNarViewController;
import com.prilalix.qdpayplugin.ui.QDView;

/**
 * 转账协议账户添加确认
 * 
 */
public class AddPaymentCardConfirmView extends QDView implements
		OnClickListener {

	/**
	 * 布局
	 */
	View addPaymentCardConfirmView;

	/**
	 * Labels 1, 2, 4 and 5 show resultGroup entries 0 to 3 in that order; there is no content3
	 * label.
	 */
	private TextView addpaymentcardconfirm_content1;

	private TextView addpaymentcardconfirm_content2;

	private TextView addpaymentcardconfirm_content4;

	private TextView addpaymentcardconfirm_content5;
	/**
	 * 确认按钮
	 */
	private Button addpaymentcardconfirm_btn3;

	Dialog dlg;

	/**
	 * Null until resultGroup() runs, so pressing confirm before that fails when the dialog reads
	 * entries 0 to 3.
	 */
	String[] resultGroup = null;

	public AddPaymentCardConfirmView(QDPayPluginActivity mainActivity,
			QDNarViewController narViewController) {
		super(mainActivity, narViewController);

		// The layout must be inflated before setButton(), which looks every widget up inside it.
		addPaymentCardConfirmView = LayoutInflater.from(mainActivity).inflate(
				QDPAYR.layout.getId(packageName, "addpaymentcardconfirm"), null);
		setView(addPaymentCardConfirmView);
		setButton();
		init();
	}

	/**
	 * Needs an array of at least four entries, or an ArrayIndexOutOfBoundsException is thrown; the
	 * field keeps this same array, so later changes by the caller show up in the request.
	 */
	public void resultGroup(String[] group) {
		resultGroup = group;

		this.addpaymentcardconfirm_content1.setText(resultGroup[0]);
		this.addpaymentcardconfirm_content2.setText(resultGroup[1]);
		this.addpaymentcardconfirm_content4.setText(resultGroup[2]);
		this.addpaymentcardconfirm_content5.setText(resultGroup[3]);
	}


	/**
	 * 按钮初始化
	 */
	public void setButton() {
		addpaymentcardconfirm_content1 = (TextView) addPaymentCardConfirmView
				.findViewById(QDPAYR.id.getId(packageName,
						"addpaymentcardconfirm_content1"));
		addpaymentcardconfirm_content2 = (TextView) addPaymentCardConfirmView
				.findViewById(QDPAYR.id.getId(packageName,
						"addpaymentcardconfirm_content2"));
		addpaymentcardconfirm_content4 = (TextView) addPaymentCardConfirmView
				.findViewById(QDPAYR.id.getId(packageName,
						"addpaymentcardconfirm_content4"));
		addpaymentcardconfirm_content5 = (TextView) addPaymentCardConfirmView
				.findViewById(QDPAYR.id.getId(packageName,
						"addpaymentcardconfirm_content5"));
		addpaymentcardconfirm_btn3 = (Button) addPaymentCardConfirmView
				.findViewById(QDPAYR.id.getId(packageName,
						"addpaymentcardconfirm_btn3"));
		addpaymentcardconfirm_btn3.setOnClickListener(this);
	}

	/**
	 * 初始化
	 */
	public void init() {
	}

	@Override
	public void onClick(View v) {

		// The id is resolved by resource name at each click, because the plugin looks resources up
		// through QDPAYR rather than compiled R constants.
		if (v.getId() == QDPAYR.id.getId(packageName,
				"addpaymentcardconfirm_btn3")) {
			showDialog();
		}

	}

	/**
	 * 显示对话框
	 */
	public void showDialog() {
		View v1 = mainActivity.getLayoutInflater().inflate(
				QDPAYR.layout.getId(packageName, "aler_dialog_account"), null);
		final Dialog dia = new Dialog(mainActivity, QDPAYR.style.getId(
				packageName, "Dialog_Fullscreen"));
		dia.setContentView(v1);
		dia.show();
		// Closing the dialog this way, or with button2, sends nothing.
		dia.setCanceledOnTouchOutside(true); // 用户点击屏幕之外的位置，对话框关闭
		TextView textView1 = (TextView) v1.findViewById(QDPAYR.id.getId(
				packageName, "textView1"));
		textView1.setText("请输入登录密码");
		final EditText textView2 = (EditText) v1.findViewById(QDPAYR.id.getId(
				packageName, "textView2"));
		final Button button1 = (Button) v1.findViewById(QDPAYR.id.getId(
				packageName, "button1"));
		final Button button2 = (Button) v1.findViewById(QDPAYR.id.getId(
				packageName, "button2"));
		button1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// 检验登陆密码数据
				if (textView2.getText().toString().trim() != null
						&& !textView2.getText().toString().trim().equals("")) {
					// Slot map: 0 user id, 1 access credential, 2 to 5 empty, 6 the fixed label, 7
					// and 8 group entries 0 and 1, 9 the password, 10 and 11 group entries 2 and
					// 3; slots 12 to 14 stay null.
					String[] group = new String[15];
					group[0] = Constants.UserForID;

					group[1] = Constants.AccessCredentials;
					group[2] = "";
					group[3] = "";
					group[4] = "";
					group[5] = "";
					group[6] = "安卓";
					group[7] = resultGroup[0];
					group[8] = resultGroup[1];
					group[9] = textView2.getText().toString().trim();
					group[10] = resultGroup[2];
					group[11] = resultGroup[3];
					// An AsyncTask can execute only once, so each submission needs a fresh
					// instance.
					taskAccountProtocolBindings = new TaskAccountProtocolBindings();
					taskAccountProtocolBindings.execute(group);

					// The password dialog closes right after the task starts, leaving the progress
					// dialog from onPreExecute on screen.
					dia.dismiss();
				} else {
					// An empty password keeps the dialog open so the user can retry.
					alert("登录密码不能为空，请填写后再进行操作！", null);
				}

			}
		});
		button2.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dia.dismiss(); // 关闭对话框
			}
		});

	}

	@Override
	public void onShow() {
		super.onShow();

		// The navigation bar belongs to the shared controller, so each show resets its buttons and
		// rebinds the left one to this view's onBack.
		narViewController.getButtonR().setVisibility(View.INVISIBLE);
		narViewController.getButtonL().setVisibility(View.VISIBLE);
		// 设置标题内容
		narViewController.getNavView().setText("转账协议账户");

		narViewController.getButtonL().setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						onBack();
					}
				});
	}

	private TaskAccountProtocolBindings taskAccountProtocolBindings;

	/**
	 * 异步请求任务（转账协议账户绑定）
	 */
	class TaskAccountProtocolBindings extends AsyncTask<String, Integer, String> {

		/**
		 * Set on the background thread and read in onPostExecute, which AsyncTask runs on the UI
		 * thread after doInBackground finishes.
		 */
		String[] initResult;

		@Override
		protected void onPreExecute() {
			showProgressDialog();
		}

		@Override
		protected String doInBackground(String... params) {

			initResult = CustomerHttpClient.getResObject(
					Property.ACCOUNTPROTOCOLBINDINGS, "https://pay.example/entry.php",
					AddProtocolAccountRequest.addProtocolAccountRequest(params),
					mainActivity, "协议账户_添加", Constants.bussOrder);

			// The returned string is ignored; the outcome travels in initResult.
			return "1";

		}

		@Override
		protected void onProgressUpdate(Integer... values) {

		}

		@Override
		protected void onPostExecute(String result) {
			closeProgressDialog();

			// When the call yields null, only the progress dialog closes and no message is shown.
			if (initResult != null) {
				// "0000" is the success code; any other code alerts the text in entry 1.
				if (initResult[0].equals("0000")) {
					AccountTransferProtocolSuccView accountTransferProtocolSuccView = new AccountTransferProtocolSuccView(
							mainActivity, narViewController);
					accountTransferProtocolSuccView.sendGroup1(initResult,
							resultGroup);
					narViewController
							.changeTopViewController(accountTransferProtocolSuccView);
				} else {
					alert(initResult[1], null);
				}

			}

		}

		/**
		 * On cancel, onPostExecute does not run, so the progress dialog is dismissed here instead.
		 */
		@Override
		protected void onCancelled() {
			// 任务取消时关闭进度对话框
			Property.dialog.dismiss();
		}
	}

}
