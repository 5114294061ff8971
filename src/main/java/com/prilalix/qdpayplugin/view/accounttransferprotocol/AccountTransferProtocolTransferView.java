/*
 * Shows the transfer-protocol account screen as a grid. The first row holds the remaining monthly
 * quota, the second the paying card and cardholder, and each further row one payee from the static
 * list in QueryProtocolAccountDetailJson. The caller must supply the account data with sendgroup,
 * and optionally a caption with setText, before the grid is drawn. The nav bar's right button
 * opens a manage dialog, which leads through showDialog (payee name and card) and showDialog1
 * (login password) to TaskAccountProtocolBindings. That task posts the new payee in the background
 * and rebuilds the grid adapter when the server accepts it.
 */
package com.prilalix.qdpayplugin.view.accounttransferprotocol;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilalix.qdpayplugin.QDPayPluginActivity;
import com.prilalix.qdpayplugin.net.newnet.CustomerHttpClient;
import com.prilalix.qdpayplugin.net.newnet.Property;
import com.prilalix.qdpayplugin.tools.Constants;
import com.prilalix.ls_shanghuban.tools.FormatCardNumber;
import com.prilalix.qdpayplugin.tools.r.QDPAYR;
import com.prilalix.qdpayplugin.ui.QDNarViewController;
import com.prilalix.qdpayplugin.ui.QDView;

/**
 * 转账协议账户
 */
public class AccountTransferProtocolTransferView extends QDView implements
		OnClickListener {
	/**
	 * Kept for the life of the view, so each opening of the manage dialog preselects the last
	 * chosen entry; it starts at 0.
	 */
	private RadioOnClickManage radioOnClickManage = new RadioOnClickManage(0);
	/**
	 * There is a single entry, so index 0 is the only choice that RadioOnClickManage acts on.
	 */
	String[] manageGroup = { "添加收款人" };
	/**
	 * Account data from sendgroup: the grid reads slots 7, 4 and 5, and both dialogs read slot 4,
	 * so it must hold at least eight entries before the screen is drawn.
	 */
	String[] resultGroup = null;
	/**
	 * Header text for grid row 0, set through setText; it is empty if setText is never called.
	 */
	String text = "";

	/**
	 * Manage-dialog listener that also remembers the picked position, which onShow passes back as
	 * the checked item.
	 */
	class RadioOnClickManage implements DialogInterface.OnClickListener {
		private int index;

		public RadioOnClickManage(int i) {
			index = i;
		}

		public void setIndex(int index) {
			this.index = index;
		}

		public int getIndex() {
			return index;
		}

		public void onClick(DialogInterface dialog, int whichButton) {
			// The index is stored before the switch so that the next dialog opens with this item
			// checked.
			setIndex(whichButton);
			switch (index) {
			case 0:
				showDialog();
				break;
			default:
				break;
			}
			// The dialog is dismissed for every choice, including any the switch ignores.
			dialog.dismiss();
		}
	}

	MyAdapter adapter;

	/**
	 * Two fixed rows come first, followed by one row per entry of the static payee list.
	 */
	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// The two extra rows are the quota row and the payer-card row; for example, 3 payees
			// give 5 rows, and row 4 shows payee index 2.
			return QueryProtocolAccountDetailJson.queryProtocolAccountDetailBeanArray
					.size() + 2;
		}

		@Override
		public Object getItem(int i) {
			// getView reads its data by position directly, so getItem and getItemId are not used
			// for lookups and return 0.
			return 0;
		}

		@Override
		public long getItemId(int i) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh row layout is inflated on every call; convertView is not reused, so no
			// visibility or text carries over between rows.
			View v = mainActivity
					.getLayoutInflater()
					.inflate(
							QDPAYR.layout
									.getId(
											packageName,
											"accounttransferprotocoltransfer_gridview"),
							null);

			TextView authorizetransaction_gridview_sequence_text = (TextView) v
					.findViewById(QDPAYR.id
							.getId(packageName,
									"authorizetransaction_gridview_sequence_text"));
			TextView authorizetransaction_gridview_nameofbusiness_text = (TextView) v
					.findViewById(QDPAYR.id
							.getId(packageName,
									"authorizetransaction_gridview_nameofbusiness_text"));

			TextView authorizetransaction_gridview_submissiontime_text = (TextView) v
					.findViewById(QDPAYR.id
							.getId(packageName,
									"authorizetransaction_gridview_submissiontime_text"));
			RelativeLayout authorizetransaction_gridview_submissiontime_re = (RelativeLayout) v
					.findViewById(QDPAYR.id
							.getId(packageName,
									"authorizetransaction_gridview_submissiontime_re"));
			TextView authorizetransaction_gridview_nameofbusiness_content = (TextView) v
					.findViewById(QDPAYR.id
							.getId(packageName,
									"authorizetransaction_gridview_nameofbusiness_content"));
			TextView authorizetransaction_gridview_submissiontime_content = (TextView) v
					.findViewById(QDPAYR.id
							.getId(packageName,
									"authorizetransaction_gridview_submissiontime_content"));
			// Row 0 shows only the quota, so the second label/value pair is hidden.
			if (position == 0) {
				authorizetransaction_gridview_submissiontime_re
						.setVisibility(View.GONE);
				authorizetransaction_gridview_sequence_text.setText(text);
				authorizetransaction_gridview_nameofbusiness_text
						.setText("本月剩余额度：");
				authorizetransaction_gridview_nameofbusiness_content
						.setText(resultGroup[7]);

			} else {
				// Row 1 shows the paying card, formatted by FormatCardNumber, and the cardholder
				// name from resultGroup.
				if (position == 1) {
					authorizetransaction_gridview_submissiontime_re
							.setVisibility(View.VISIBLE);
					authorizetransaction_gridview_sequence_text.setText("付款卡信息");
					authorizetransaction_gridview_nameofbusiness_text
							.setText("付款卡号：");
					authorizetransaction_gridview_submissiontime_text
							.setText("持卡人姓名：");
					authorizetransaction_gridview_nameofbusiness_content
							.setText(FormatCardNumber
									.formatNumber(resultGroup[4]));
					authorizetransaction_gridview_submissiontime_content
							.setText(resultGroup[5]);
				} else {
					// Payee rows: position minus 2 indexes the static list, so position 2 shows
					// its first entry.
					authorizetransaction_gridview_submissiontime_re
							.setVisibility(View.VISIBLE);
					authorizetransaction_gridview_sequence_text.setText("协议收款卡");
					authorizetransaction_gridview_nameofbusiness_text
							.setText("收款卡号：");
					authorizetransaction_gridview_submissiontime_text
							.setText("收款人姓名：");
					authorizetransaction_gridview_nameofbusiness_content
							.setText(FormatCardNumber
									.formatNumber(QueryProtocolAccountDetailJson.queryProtocolAccountDetailBeanArray
											.get(position - 2)
											.getShoukuankahao()));
					authorizetransaction_gridview_submissiontime_content
							.setText(QueryProtocolAccountDetailJson.queryProtocolAccountDetailBeanArray
									.get(position - 2).getShoukuanrenxingming());
				}
			}
			return v;
		}

	}

	/**
	 * Root layout inflated in the constructor; setButton finds the grid inside it.
	 */
	View accountTransferProtocolTransferView;// 主界面
	GridView accounttransferprotocoltransfer_gridview;

	public AccountTransferProtocolTransferView(
			QDPayPluginActivity mainActivity,
			QDNarViewController narViewController) {
		super(mainActivity, narViewController);
		accountTransferProtocolTransferView = LayoutInflater.from(mainActivity)
				.inflate(
						QDPAYR.layout.getId(packageName,
								"accounttransferprotocoltransfer"), null);
		// The order matters: the layout must exist before setButton looks up the grid, and init
		// sets its adapter on that grid.
		setView(accountTransferProtocolTransferView);
		setButton();
		init();
	}

	public void setButton() {
		accounttransferprotocoltransfer_gridview = (GridView) accountTransferProtocolTransferView
				.findViewById(QDPAYR.id.getId(packageName,
						"accounttransferprotocoltransfer_gridview"));
	}

	/**
	 * Stores the array reference as given; the grid reads it whenever rows are drawn.
	 */
	public void sendgroup(String[] str) {
		resultGroup = str;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void init() {
		adapter = new MyAdapter();
		accounttransferprotocoltransfer_gridview.setAdapter(adapter);
		// The transparent selector means a tapped row shows no highlight.
		accounttransferprotocoltransfer_gridview
				.setSelector(new ColorDrawable(Color.TRANSPARENT));
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onShow() {
		super.onShow();

		// The nav bar belongs to the controller, not to this view, so its buttons, title and
		// listeners are applied again every time this screen is shown.
		narViewController.getButtonR().setVisibility(View.VISIBLE);
		narViewController.getButtonR().setText("管理");
		narViewController.getButtonL().setVisibility(View.VISIBLE);
		narViewController.getNavView().setText("转账协议账户");
		narViewController.getButtonL().setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onBack();
					}
				});
		narViewController.getButtonR().setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The dialog preselects radioOnClickManage's stored index and uses the
						// same object as its click listener.
						AlertDialog alertDialog = new AlertDialog.Builder(
								mainActivity)
								.setTitle("管理")
								.setSingleChoiceItems(
										manageGroup,
										radioOnClickManage.getIndex(),
										radioOnClickManage).create();
						alertDialog.show();

					}
				});
	}

	/**
	 * Holds the latest upload task; a new one is created for each submission because an AsyncTask
	 * can execute only once.
	 */
	private TaskAccountProtocolBindings taskAccountProtocolBindings;

	/**
	 * Add-payee form: it shows the paying card from resultGroup[4] and checks the entered name and
	 * card before moving on to the password step.
	 */
	public void showDialog() {
		View addpayeeView = mainActivity.getLayoutInflater().inflate(QDPAYR.layout.getId(packageName, "addpayee_dialog"),
				null);
		final Dialog dialog = new Dialog(mainActivity, QDPAYR.style.getId(packageName, "Dialog_Fullscreen")); // 创建自定义样式dialog
		dialog.setContentView(addpayeeView);
		dialog.show();
		dialog.setCanceledOnTouchOutside(true);
		TextView addpayee_dialog_text1 = (TextView) addpayeeView.findViewById(QDPAYR.id.getId(packageName,
				"addpayee_dialog_text1"));
		addpayee_dialog_text1.setText(FormatCardNumber
				.formatNumber(resultGroup[4]));
		final EditText textView2 = (EditText) addpayeeView
				.findViewById(QDPAYR.id.getId(packageName, "textView2"));

		final EditText textView3 = (EditText) addpayeeView
				.findViewById(QDPAYR.id.getId(packageName, "textView3"));

		FormatCardNumber.formatPin(textView3);
		Button button1 = (Button) addpayeeView.findViewById(QDPAYR.id
				.getId(packageName, "button1"));
		Button button2 = (Button) addpayeeView.findViewById(QDPAYR.id
				.getId(packageName, "button2"));
		button1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// Checks run in order: name not empty, name accepted by Constants.cheakName, card
				// not empty, and card at least 16 characters once spaces are removed. The first
				// failure shows its alert and leaves the form open.
				if ((textView2.getText().toString().trim() != null)
						&& (!textView2.getText().toString().trim().equals(""))) {
					if (Constants.cheakName(textView2.getText().toString()
							.trim())) {
						if (textView3.getText().toString().trim() == null
								|| textView3.getText().toString().equals("")) {
							alert("协议收款卡号不能为空，请填写后再进行操作！", null);
						} else {
							// For example, "6222 1234 5678 9012" has 16 characters without spaces
							// and passes, while 15 characters would be rejected.
							if (textView3.getText().toString().trim()
									.replace(" ", "").length() < 16) {
								alert("您输入的协议收款卡号格式有误，请确认后再次输入！", null);
							} else {
								// The password dialog opens before this form closes. The card is
								// passed on with its spaces, and showDialog1 strips them when it
								// builds the request.
								showDialog1(textView2.getText().toString()
										.trim(), textView3.getText().toString()
										.trim());
								dialog.dismiss();
							}
						}
					} else {
						alert("您输入的协议收款人姓名格式有误，请确认后再次输入！", null);
					}
				} else {
					alert("协议收款人名称不能为空，请填写后再进行操作！", null);
				}
			}
		});
		button2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	/**
	 * Password step; payeename and payeecardnumber arrive already validated by showDialog.
	 */
	public void showDialog1(final String payeename, final String payeecardnumber) {
		View addpayeeView1 = mainActivity.getLayoutInflater().inflate(
				QDPAYR.layout.getId(packageName, "aler_dialog_account"), null);
		final Dialog dialog = new Dialog(mainActivity, QDPAYR.style.getId(packageName, "Dialog_Fullscreen")); // 创建自定义样式dialog
		dialog.setContentView(addpayeeView1);
		dialog.show();
		dialog.setCanceledOnTouchOutside(true);
		TextView textView1 = (TextView) addpayeeView1.findViewById(QDPAYR.id
				.getId(packageName, "textView1"));
		textView1.setText("请输入登录密码");
		final EditText textView2 = (EditText) addpayeeView1.findViewById(QDPAYR.id
				.getId(packageName, "textView2"));
		Button button1 = (Button) addpayeeView1.findViewById(QDPAYR.id
				.getId(packageName, "button1"));
		Button button2 = (Button) addpayeeView1.findViewById(QDPAYR.id
				.getId(packageName, "button2"));
		button1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				if ((textView2.getText().toString().trim() != null)
						&& (!textView2.getText().toString().trim().equals(""))) {

					// Request fields in order: user id, access credentials, paying card, payee
					// name, payee card without spaces, login password, then four empty strings.
					// AddProocolAccountDetailsRequest consumes them in this order.
					String[] str = { Constants.UserForID,
							Constants.AccessCredentials, resultGroup[4],
							payeename, payeecardnumber.replace(" ", ""),
							textView2.getText().toString().trim(), "", "", "",
							"" };
					taskAccountProtocolBindings = new TaskAccountProtocolBindings();
					// The upload runs off the UI thread, so this dialog closes at once while
					// onPreExecute shows the progress dialog.
					taskAccountProtocolBindings.execute(str);

					dialog.dismiss();
				} else {
					alert("登录密码不能为空，请填写后再进行操作！", null);
				}
			}
		});
		button2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();

			}
		});
	}

	/**
	 * doInBackground posts the new payee, and onPostExecute reports the outcome on the UI thread.
	 */
	class TaskAccountProtocolBindings extends
			AsyncTask<String, Integer, String> {
		/**
		 * The server reply reaches onPostExecute through this field; the fixed "1" returned by
		 * doInBackground is not read.
		 */
		String[] initResult;

		@Override
		protected void onPreExecute() {
			showProgressDialog();
		}

		@Override
		protected String doInBackground(String... params) {
			initResult = CustomerHttpClient
					.getResObject(
							Property.ADDCREADITCARDPROTOCOLACCOUNTS,
							"https://oem.payplugin.example/entry.php",
							AddProocolAccountDetailsRequest
									.addProocolAccountDetailsRequest(params),
							mainActivity, "协议账户_添加收款卡", Constants.bussOrder);
			return "1";
		}

		@Override
		protected void onProgressUpdate(Integer... progresses) {
		}

		@Override
		protected void onPostExecute(String result) {
			closeProgressDialog();
			// A null reply shows nothing beyond closing the progress dialog.
			if (initResult != null) {
				// Code "0000" means success: a new adapter makes the grid recount the static payee
				// list. Any other code shows the reply's message from slot 1.
				if (initResult[0].equals("0000")) {
					adapter = new MyAdapter();
					accounttransferprotocoltransfer_gridview
							.setAdapter(adapter);
					adapter.notifyDataSetChanged();
				} else {
					alert(initResult[1], null);
				}
			}
		}

		@Override
		protected void onCancelled() {
			// If the task is cancelled, the progress dialog held in Property.dialog is dismissed.
			Property.dialog.dismiss();
		}
	}
}
