/*
 * Runs the payment verification step once card data and keys arrive through setAllData: it posts a
 * transaction-verification request and maps the server's return code to a message for the
 * main-thread handler. The handler either moves to the PIN screen through the parent's setAllData
 * or shows a prompt. Accepting a prompt sets the displayinfo2 or addinfo2 flag to "1" and resends
 * verification; cancelling ends the transaction through the host activity's result methods. Two
 * AsyncTasks fetch an order number and check a payer name, reporting back on the main thread
 * through fields the tasks share.
 */
package com.prilalix.qdpayplugin.ui.view;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.prilalix.net.QDNet;
import com.prilalix.net.QDNetRequest;
import com.prilalix.net.QDNetRequestListener;
import com.prilalix.net.QDNetResponse;
import com.prilalix.qdpayplugin.QDPayPluginActivity;
import com.prilalix.qdpayplugin.api.ClientConsumeBean;
import com.prilalix.qdpayplugin.net.newnet.CustomerHttpClient;
import com.prilalix.qdpayplugin.net.newnet.Property;
import com.prilalix.qdpayplugin.net.pay.PaypluginPromptlypayRequest;
import com.prilalix.qdpayplugin.net.payment.SalePayeeNameRequest;
import com.prilalix.qdpayplugin.net.transactionverify.QDtransactionVerifyBean;
import com.prilalix.qdpayplugin.net.transactionverify.QDtransactionVerifyRequest;
import com.prilalix.qdpayplugin.tools.Constants;
import com.prilalix.qdpayplugin.tools.r.QDPAYR;
import com.prilalix.qdpayplugin.ui.QDNarViewController;
import com.prilalix.qdpayplugin.ui.listener.QDConfirmListener;
import com.prilalix.qdpayplugin.ui.listener.QDOnclickListener;
import com.prilalix.qdpayplugin.view.realnameauthentication.RealNameAuthenticationView;

import org.json.JSONArray;
import org.json.JSONObject;

public class QDPluginPaymentView extends QDPluginBusinessView {
	/**
	 * Created once in the constructor and stored on the app object, so every verification retry
	 * from this view sends the same guid.
	 */
	private String guid = "";

	// 提示信息的索引值
	private int probIndex = 0;

	private int ianswer_data = 0;

	/**
	 * Card and key values stored by setAllData and left unchanged, so toInputPswView hands the
	 * parent the same data after any number of verification rounds.
	 */
	private String cardNum = "";
	private String elfinNum = "";
	private String deviceType = "";
	private String trackData = "";
	private String publicKey = "";
	private String privateKey = "";

	private QDtransactionVerifyBean transactionVerifyBean;

	/**
	 * Static, so it is shared by every instance; each constructor replaces it with the app's
	 * current bean.
	 */
	private static ClientConsumeBean clientConsumeBean = null;
	TaskEditName taskEditName;
	TaskPaypluginPromptlypay taskPaypluginPromptlypay;

	/**
	 * Written by TaskPaypluginPromptlypay on its background thread and read in onPostExecute;
	 * index 0 holds the result code and index 1 the server message.
	 */
	String[] PaypluginPromptlypayResult;

	/**
	 * Prompt list read by parseAnswer and alertProbMsg; probIndex selects the current entry.
	 */
	private JSONArray js;

	/**
	 * Sent with each verification request; both start at "0" and are switched to "1" by
	 * showProbMsg when the user accepts the matching prompt.
	 */
	String displayinfo2 = "0";
	String addinfo2 = "0";

	/**
	 * 
	 * @param mainActivity 当前主窗口
	 * @param narViewController 顶部导航
	 */
	public QDPluginPaymentView(QDPayPluginActivity mainActivity,
			QDNarViewController narViewController) {
		super(mainActivity, narViewController);
		// doNetTransactionVerify reads both the bean and the guid, so they must be set before
		// setAllData is called.
		clientConsumeBean = qdApp().getClientConsumeBean();
		guid = Constants.createUUID();
		qdApp().setGuid(guid);
	}
	
	@Override
	public void onShow() {
		Constants.log("QDPluginPaymentView:onShow");
		narViewController.getButtonL().setVisibility(View.VISIBLE);
		narViewController.getButtonR().setVisibility(View.INVISIBLE);

		// The back button's listener is set again on every show, replacing any previous one.
		narViewController.getButtonL().setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View arg0) {
						onBack();
					}
				});
		super.onShow();
	}

	@Override
	public void onBack() {
		Constants.log("QDPluginPaymentView:onBack");
		// Calls onDestroy on the QDDrveSo singleton first, then reports result code "-5" with a
		// cancel message and empty remaining fields.
		QDDrveSo.getInstance(mainActivity).onDestroy();
		mainActivity.sendTransferResult("-5", "返回，取消支付", "", "", "", "", "", "", "", "");
	}

	@Override
	public void setAllData(String cardNum, String elfinNum, String deviceType, String publicKey, String privateKey, String trackData) {
		this.cardNum = cardNum;
		this.elfinNum = elfinNum;
		this.deviceType = deviceType;
		this.trackData = trackData;
		this.publicKey = publicKey;
		this.privateKey = privateKey;
		// Storing the data immediately starts verification; the PIN screen is not opened here but
		// only after the response or a prompt answer routes to it.
		doNetTransactionVerify();
	}

	// 请求获取订单号
	public void getOrderId() {
		// Only indices 0 to 13 are filled; the remaining slots stay null and are passed to the
		// request builder as they are.
		String[] group = new String[20];
		group[0] = Constants.Longitude;//经度
		group[1] = Constants.getIMEI();//手机唯一编码
		group[2] = Constants.bussOrder;//订单号
		group[3] = Constants.merchant_serial_number;//商户流水号
		group[4] = Constants.saleBackUrl;//返回URL
		group[5] = Constants.bussName;//账户名称
		group[6] = Constants.saleType;//交易类型名称
		group[7] = "sale";//交易类型
		group[8] = Constants.Latitude;//纬度
		group[9] = Constants.bussName;//商户名称
		group[10] = Property.shanghumingcheng;//分商户名称
		group[11] = Constants.payMoney;//金额
		group[12] = "Per.0.0.6";// 客户端版本
		group[13] = "消费";// 交易类型名称
		// A fresh task is created on each call because an AsyncTask instance can be executed only
		// once.
		taskPaypluginPromptlypay = new TaskPaypluginPromptlypay();
		taskPaypluginPromptlypay.execute(group);
	}
	
	// 请求交易验证
	private void doNetTransactionVerify() {
		showProgressDialog(mainActivity, "提示", "交易验证中，请稍候");

		// The app order id is set to the merchant serial number so it matches the serial number
		// sent in this same request.
		clientConsumeBean.setAppOrderid(Constants.merchant_serial_number);
		QDtransactionVerifyRequest tranVerify = new QDtransactionVerifyRequest(
				mainActivity, this, clientConsumeBean.getAppSign(),
				guid, Constants.merchant_serial_number, elfinNum,
				Constants.getIMEI(), Constants.payMoney, displayinfo2, addinfo2, cardNum,
				trackData, Constants.Address, clientConsumeBean.getPayeeNo(),
				clientConsumeBean.getPayeeName(), clientConsumeBean.getPayeePhone(), 
				clientConsumeBean.getPayeeEmail(), clientConsumeBean.getPayeeSign(), 
				clientConsumeBean.getPayerNo(), clientConsumeBean.getPayerName(), 
				clientConsumeBean.getPayerPhone(), clientConsumeBean.getPayerEmail(), 
				clientConsumeBean.getPayerSign(), deviceType,
				clientConsumeBean.getBackurl(), qdApp().getDeviceinfo(), "消费",
				"sale", trackData, deviceType, Constants.bussName);
		tranVerify.setServerURL("https://oem.pay-gateway.example/entry.php");
		tranVerify.setReqMethod("POST");
		// The listener closes the progress dialog, keeps the response bean for later handler
		// cases, and turns its return code into a handler message.
		QDNet.getInstance().sendNetRequestAyn(tranVerify,
				new QDNetRequestListener() {
					public void onResponse(QDNetResponse resp) {
						closeProgressDialog();
						transactionVerifyBean = (QDtransactionVerifyBean) resp.getbean();
						mainActivity.setThisPayAmount(Constants.payMoney);
						String rescode = transactionVerifyBean.getReturnCode();
						Log.d("222222222222222222", "22222222222222222222"+rescode);
						// "0000" goes to 11 (PIN screen), "0103" and "0002" to 301 (agree-to-bind
						// prompt), "0003" to 300 (agree prompt), and every other code, including
						// "0001" and "0004", to 302 (a dialog showing the description).
						if (rescode.equals("0000")) {
							paymenthandle.sendEmptyMessage(11);
						} else if (rescode.equals("0103")) {
							paymenthandle.sendEmptyMessage(301);
						} else if (rescode.equals("0002")) {
							paymenthandle.sendEmptyMessage(301);
						} else if (rescode.equals("0003")) {
							paymenthandle.sendEmptyMessage(300);
						} else if (rescode.equals("0004")) {
							paymenthandle.sendEmptyMessage(302);
						} else if (rescode.equals("0001")) {
							paymenthandle.sendEmptyMessage(302);
						} else {
							paymenthandle.sendEmptyMessage(302);
						}
					}
				});
	}

	/************************************ 提示弹出框处理 开始 *********************************/

	// 弹出选择框
	public void showProbMsg(String title, String text, final String okTitle, final String cancelTitle, String problem_number, String if_cancel) {
		// Branches on the exact button text, so each title compared below must match the text the
		// handler passed in.
		showConfirm(title, text, okTitle, cancelTitle, new QDConfirmListener() {
			public void onOk() {
				// The title passed by case 303 opens the real-name view prefilled with elfinNum,
				// after onDestroy on the QDDrveSo singleton.
				if (okTitle.equals("立即绑定")) {
					QDDrveSo.getInstance(mainActivity).onDestroy();
					RealNameAuthenticationView real = new RealNameAuthenticationView(mainActivity, narViewController);
					real.setedittext1(elfinNum);
					narViewController.changeTopViewController(real);
				} else if (okTitle.equals("同意")){
					displayinfo2 = "1";
					doNetTransactionVerify();
				} else if (okTitle.equals("同意绑定")){
					addinfo2 = "1";
					doNetTransactionVerify();
				} else {
					// Any other accept title, such as an answer from a parsed prompt, goes
					// straight to the PIN screen.
					paymenthandle.sendEmptyMessage(11);
				}
			}

			public void onCancel() {
				// The two ending titles report -1 to the activity; any other cancel title sends
				// message 3.
				if (cancelTitle.equals("结束交易") || cancelTitle.equals("退出交易")) {
					mainActivity.sendPayResult(-1, "取消交易", "", "");
				} else {
					paymenthandle.sendEmptyMessage(3);
				}
			}
		});
	}

	// 弹出提示框
	public void alertProbMsg(String text) {
		alert(text, new QDOnclickListener() {
			public void onClick() {
				// Steps through js one entry per OK press: with three entries, OK at index 0 moves
				// to 1, OK at 1 moves to 2, and OK at 2 sends message 3 instead of another 200.
				if (probIndex < js.length() - 1) {
					probIndex += 1;
					paymenthandle.sendEmptyMessage(200);
				} else {
					paymenthandle.sendEmptyMessage(3);
				}
			}
		});
	}
	
	// 显示输入付款人姓名的dialog
	public void showDialog() {
		// The layout, style and view ids are looked up by name through QDPAYR using packageName.
		View contentView = mainActivity.getLayoutInflater().inflate(QDPAYR.layout.getId(packageName, "aler_dialog_editname"),
				null);
		final Dialog dialog = new Dialog(mainActivity, QDPAYR.style.getId(packageName, "Dialog_Fullscreen"));
		dialog.setContentView(contentView);
		dialog.show();
		// Dismissing by an outside touch sends no request and reports no result.
		dialog.setCanceledOnTouchOutside(true);

		final EditText textView2 = (EditText) contentView
				.findViewById(QDPAYR.id.getId(packageName, "textView2"));
		Button button1 = (Button) contentView.findViewById(QDPAYR.id.getId(packageName, "button1"));
		Button button2 = (Button) contentView.findViewById(QDPAYR.id.getId(packageName, "button2"));
		button2.setText("结束交易");
		button1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {

				// The name is trimmed before it is checked, and group[1] sends the trimmed text.
				if (textView2.getText().toString().trim() == null
						|| textView2.getText().toString().trim().equals("")) {
					alert("付款卡人姓名不能为空，请填写后再进行操作！", null);
				} else if (!Constants.cheakName(textView2.getText().toString().trim())) {
					alert("付款卡人姓名格式有误，请确认后再次输入！", null);
				} else {
					// Only indices 0 to 3 are filled; index 4 stays null.
					String[] group = new String[5];
					group[0] = qdApp().getClientConsumeBean().getAppOrderid();
					group[1] = textView2.getText().toString().trim();
					// Reads the code from the last verification response, so transactionVerifyBean
					// must already be set when this button is pressed.
					group[2] = transactionVerifyBean.getReturnCode();
					group[3] = "消费验证付款人姓名";
					taskEditName = new TaskEditName();
					taskEditName.execute(group);
					// The dialog is dismissed after the task starts; the task shows its own
					// progress dialog.
					dialog.dismiss();
				}
			}
		});

		button2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// The cancel button calls getAdxStatus before reporting -1 to the activity.
				QDDrveSo.getInstance(mainActivity).getAdxStatus();
				dialog.dismiss();
				mainActivity.sendPayResult(-1, "取消支付", "", "");
			}
		});
	}
	/************************************ 提示弹出框处理 结束 **********************************/

	/************************************ 线程处理 开始 *********************************/

	// 处理提示信息
	public Handler paymenthandle = new Handler(Looper.getMainLooper()) {
		// Runs on the main looper, so network callbacks and prompt listeners post here to update
		// the UI on the main thread.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 3:
				QDDrveSo.getInstance(mainActivity).getAdxStatus();
				break;

			case 11: // 显示输入密码页面
				// IsSale is reset to 0 before the switch to the PIN screen.
				Constants.IsSale = 0;
				toInputPswView();
				break;

			case 200:
				parseAnswer();
				break;
			case 201:
				doNetTransactionVerify();
				break;

			case 202:
				QDDrveSo.getInstance(mainActivity).getAdxStatus();
				// Shows the last response's description with no follow-up action.
				alert(transactionVerifyBean.getDesc(), null);
				break;
			case 300:// 交易验证，同意弹窗
				showProbMsg(transactionVerifyBean.getLimit_totle(),
						transactionVerifyBean.getLimit_content(), "同意", "结束交易",
						"", "");
				break;
			case 301:// 交易验证，同意绑定
				showProbMsg(transactionVerifyBean.getLimit_totle(),
						transactionVerifyBean.getLimit_content(), "同意绑定", "结束交易",
						"", "");
				break;
			case 302:
				// Uses the limit title as the dialog title and the description as its text, with
				// no listener.
				showSuccessDialog(transactionVerifyBean.getLimit_totle(),
						transactionVerifyBean.getDesc(), null);
				break;
		    case 303:
		    	showProbMsg(transactionVerifyBean.getLimit_totle(),
		    			transactionVerifyBean.getLimit_content(), "立即绑定",
		    			"结束交易", "", "");
		    	break;
		    case 304:
				showDialog();
				break;
			}

		}
	};

	// 异步验证付款人姓名
	class TaskEditName extends AsyncTask<String, Integer, String> {
		/**
		 * Filled by doInBackground and read by onPostExecute; if it stays null, onPostExecute only
		 * closes the progress dialog.
		 */
		String[] initResult;

		@Override
		protected void onPreExecute() {
			showProgressDialog();
		}

		@Override
		protected String doInBackground(String... params) {
			initResult = CustomerHttpClient.getResObject(Property.SALEPAYEENAME,
					"https://oem.pay-gateway.example/entry.php", SalePayeeNameRequest
							.salePayeeNameRequest(params), mainActivity, "消费验证付款人姓名",
							Constants.bussOrder);
			// The return value is ignored; the result reaches onPostExecute through initResult.
			return "1";
		}

		@Override
		protected void onProgressUpdate(Integer... progresses) {
		}

		@Override
		protected void onPostExecute(String result) {
			closeProgressDialog();
			if (initResult != null) {
				// "1" at index 0 means the name was accepted and opens the PIN screen; otherwise
				// the message at index 1 is shown.
				if (initResult[0].equals("1")) {
					toInputPswView();
				} else {
					alert(initResult[1], null);
				}
			}
		}

		@Override
		protected void onCancelled() {
			Property.dialog.dismiss();
		}
	}

	// 异步获取订单号
	class TaskPaypluginPromptlypay extends AsyncTask<String, Integer, String> {

		@Override
		protected void onPreExecute() {
			showProgressDialog();
		}

		@Override
		protected String doInBackground(String... params) {
			PaypluginPromptlypayResult = CustomerHttpClient.getResObject(
					Property.PayPluginPromptlypay, "https://oem.pay-gateway.example/entry.php",
					PaypluginPromptlypayRequest
							.paypluginPromptlypayRequest(params),
					mainActivity, "LPOS_小精灵获取订单号", Constants.bussOrder);
			return "1";
		}

		@Override
		protected void onProgressUpdate(Integer... progresses) {
		}

		@Override
		protected void onPostExecute(String result) {
			closeProgressDialog();
			// IsSale is reset whatever the outcome.
			Constants.IsSale = 0;
			// Null reports "-5"; "0000" stores the whole array in Constants.resultGroup1 and
			// reports nothing; "9999" shows a toast and reports "-5"; any other code reports "-1"
			// with the server message at index 1.
			if (PaypluginPromptlypayResult == null) {
				mainActivity.sendTransferResult("-5", "网络连接超时", "", "", "", "", "", "", "", "");
			} else if (PaypluginPromptlypayResult[0].equals("0000")) {
				Constants.resultGroup1 = PaypluginPromptlypayResult;
			} else if (PaypluginPromptlypayResult[0].equals("9999")) {
				Toast.makeText(mainActivity, "网络链接超时", Toast.LENGTH_LONG).show();
				mainActivity.sendTransferResult("-5", "网络连接超时", "", "", "", "", "", "", "", "");
			} else {
				mainActivity.sendTransferResult("-1", PaypluginPromptlypayResult[1], "", "", "", "", "", "", "", "");
			}
		}

		@Override
		protected void onCancelled() {
			closeProgressDialog();
		}
	}

	// 切换到输入密码页面
	public void toInputPswView() {
		// Calls the parent's setAllData rather than this class's override, which would start
		// verification again.
		super.setAllData(cardNum, elfinNum, deviceType, publicKey, privateKey, trackData);
	}
	/************************************ 线程处理 结束 *********************************/

	/************************************ 业务处理 开始 *********************************/
	@Override
	public void doTimeOut(QDNetRequest request, String errorDesc) {
		// For a verification request, pressing OK on the alert sends message 3; for other requests
		// the alert has no follow-up.
		closeProgressDialog();
		if ((request instanceof QDtransactionVerifyRequest)) {
			alert(errorDesc, new QDOnclickListener() {
				public void onClick() {
					paymenthandle.sendEmptyMessage(3);
				}
			});
		} else {
			alert(errorDesc, null);
		}
	}

	@Override
	public void doConnError(QDNetRequest request, String errorDesc) {
		// Mirrors doTimeOut for connection errors.
		closeProgressDialog();
		if ((request instanceof QDtransactionVerifyRequest)) {
			alert(errorDesc, new QDOnclickListener() {
				public void onClick() {
					paymenthandle.sendEmptyMessage(3);
				}
			});
		} else {
			alert(errorDesc, null);
		}
	}

	// 解析提示信息
	public void parseAnswer() {
		Constants.logwqs("parseAnswer");
		// Defaults are empty strings, but a parse failure returns before they are used.
		String text = "", answer_yes_text = "", answer_no_text = "", problem_type = "", if_cancel = "", problem_number = "";
		try {
			// Each value is cast to String, so a missing key or a non-string value throws into the
			// catch.
			JSONObject jobj = js.getJSONObject(probIndex);
			text = (String) jobj.get("problem_text");
			// The regex matches a literal backslash followed by n, so text containing the two
			// characters \n gets a real line break there.
			text = text.replaceAll("\\\\n", "\n");
			answer_yes_text = (String) jobj.get("answer_yes_text");
			answer_no_text = (String) jobj.get("answer_no_text");
			problem_type = (String) jobj.get("problem_type");
			if_cancel = (String) jobj.get("if_cancel");
			problem_number = (String) jobj.get("problem_number");
		} catch (Exception e) {
			e.printStackTrace();
			paymenthandle.sendEmptyMessage(3);
			return;
		}

		// Prompt type "1" is a single-button notice, and "2" is a two-choice prompt. Any other
		// type sends message 3; a parse failure sends it once from the catch.
		if ("1".equals(problem_type)) {
			alertProbMsg(text);
		} else if ("2".equals(problem_type)) {
			showProbMsg("提示", text, answer_yes_text, answer_no_text,
					problem_number, if_cancel);
		} else {
			paymenthandle.sendEmptyMessage(3);
		}
	}
	
	/************************************ 业务处理 结束 *********************************/
}
