/*
 * Runs a transfer-verification step before the parent view's password input step. setAllData
 * stores the card, device and key data, and doNetTransactionVerify posts an asynchronous verify
 * request built from the client repayment bean, the repayment view bean and static Constants. The
 * response's return code becomes a message code for paymenthandle, which shows confirm dialogs,
 * walks a question list through parseAnswer, or passes the stored data to the parent through
 * toInputPswView. The last response bean, the question array and probIndex are fields shared by
 * the network callback, the dialog listeners and the handler, so the handler reads whatever the
 * latest response set.
 */
package com.prilalix.qdpayplugin.ui.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.prilalix.net.QDNet;
import com.prilalix.net.QDNetRequest;
import com.prilalix.net.QDNetRequestListener;
import com.prilalix.net.QDNetResponse;
import com.prilalix.qdpayplugin.QDPayPluginActivity;
import com.prilalix.qdpayplugin.api.ClientRepaymentBean;
import com.prilalix.qdpayplugin.net.transactionverify.QDtransactionVerifyBean;
import com.prilalix.qdpayplugin.net.transferpaymentverify.QDTransferPayMentVerifyRequest;
import com.prilalix.qdpayplugin.tools.Constants;
import com.prilalix.qdpayplugin.ui.QDNarViewController;
import com.prilalix.qdpayplugin.ui.listener.QDConfirmListener;
import com.prilalix.qdpayplugin.ui.listener.QDOnclickListener;
import com.prilalix.qdpayplugin.ui.view.repayment.QDRepaymentViewBean;
import com.prilalix.qdpayplugin.view.realnameauthentication.RealNameAuthenticationView;

import org.json.JSONArray;
import org.json.JSONObject;

public class QDPluginRepaymentView extends QDPluginBusinessView {
	/**
	 * Latest verify response, read by the handler cases; case 3 shows its dialog only once this is
	 * set.
	 */
	private QDtransactionVerifyBean transactionVerifyBean;
	private String guid = "";
	/**
	 * Question list taken from a return code 2 response and read entry by entry at probIndex.
	 */
	private JSONArray js;
	private int probIndex = 0;
	private int ianswer_data = 0;
	/**
	 * Read at field initialization; doNetTransactionVerify calls getAppSign, getPayeeNo and
	 * getPayeeSign on it without a null check, so it must be non-null when verification runs.
	 */
	private ClientRepaymentBean clientRepaymentBean = qdApp().getClientRepaymentBean();
	private String cardNum = "";
	private String elfinNum = "";
	private String deviceType = "";

	private String trackData = "";
	private String publicKey = "";
	private String privateKey = "";

	/**
	 * Flags sent with every verify request; addinfo2 is set to "1" once the user accepts the bind
	 * prompt, so the repeated request carries it.
	 */
	String displayinfo2 = "0";
	String addinfo2 = "0";

	public QDPluginRepaymentView(QDPayPluginActivity mainActivity,
			QDNarViewController narViewController) {
		super(mainActivity, narViewController);

		// A new id per view instance, stored app-wide and sent as a verify parameter.
		this.guid = Constants.createUUID();

		qdApp().setGuid(guid);
	}

	@Override
	public void onShow() {
		// The left bar button becomes back and the right one is hidden while this view shows.
		narViewController.getButtonL().setVisibility(View.VISIBLE);
		narViewController.getButtonR().setVisibility(View.INVISIBLE);
		narViewController.getButtonL().setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						onBack();

					}
				});

		super.onShow();
	}

	public void setResultGroup(String resultGroup[]) {
		// Stored statically; doNetTransactionVerify reads index 3, so the array needs at least
		// four entries before verification starts.
		Constants.resultRepaymentGroup = resultGroup;
	}

	@Override
	public void onBack() {
		// Tears down the QDDrveSo instance before the parent's back handling.
		QDDrveSo.getInstance(mainActivity).onDestroy();
		super.onBack();
	}

	@Override
	public void setAllData(String cardNum, String elfinNum, String deviceType,
			String publicKey, String privateKey, String trackData) {

		// Fields are stored before the request because the verify request and later toInputPswView
		// both read them.
		this.cardNum = cardNum;
		this.elfinNum = elfinNum;
		this.deviceType = deviceType;
		this.trackData = trackData;
		this.publicKey = publicKey;
		this.privateKey = privateKey;
		doNetTransactionVerify();

	}

	private void doNetTransactionVerify() {
		showProgressDialog(mainActivity, "提示", "交易验证中，请稍候");

		QDRepaymentViewBean viewBean = qdApp().getQdRepaymentViewBean();
		// Each optional value falls back to "" (or "0" for the two amounts) when either the bean
		// or its getter is null.
		String backurl = "";
		if(clientRepaymentBean!=null&&clientRepaymentBean.getBackUrl()!=null){
			backurl = clientRepaymentBean.getBackUrl() ;
		}
		String payeephone="";
		if(viewBean != null&&viewBean.getPayeePhone()!=null){
			payeephone=viewBean.getPayeePhone();
		}
		String payerphone="";
		if(viewBean != null&&viewBean.getPayerPhone()!=null){
			payerphone = viewBean.getPayerPhone();
		}
		String transfermoney="0";
		if(viewBean != null&&viewBean.getTransfermoney()!=null){
			transfermoney=viewBean.getTransfermoney();
		}
		String paymoney="0";
		if(viewBean != null&&viewBean.getPaymoney()!=null){
			paymoney=viewBean.getPaymoney();
		}
		String payeecardno ="";
		if(viewBean != null&&viewBean.getPayeeCardno()!=null){
			payeecardno =viewBean.getPayeeCardno();
		}
		String payeename="";
		if(viewBean != null&&viewBean.getPayeename()!=null){
			payeename =viewBean.getPayeename();
		}
		String payeebankname ="";
		if(viewBean != null&&viewBean.getPayeeBankName()!=null){
			payeebankname = viewBean.getPayeeBankName() ;
		}
		
		// Arguments are positional, so their order must match the request constructor; elfinNum is
		// passed twice.
		QDTransferPayMentVerifyRequest request = new QDTransferPayMentVerifyRequest(
				mainActivity, this, 
				clientRepaymentBean.getAppSign(),
				this.guid,
				Constants.resultRepaymentGroup[3],
				elfinNum,
				Constants.getIMEI(),
				transfermoney,
				paymoney,
				displayinfo2,
				addinfo2,
				cardNum,
				trackData,
				Constants.Address,
				payeephone,
				payerphone,
				clientRepaymentBean.getPayeeNo(),
				clientRepaymentBean.getPayeeSign(),
				"payments",
				payeename,
				payeecardno,
				payeebankname,
				
				deviceType,
				backurl,
				qdApp().getDeviceinfo(),
				"",
				"",
				"transfer",
				"android",
				"payments",
				elfinNum,
				Constants.getManifestDataStr("channels", mainActivity)
		);
		request.setServerURL("https://oem.payplugin.example/entry.php");
		request.setReqMethod("POST");
		QDNet.getInstance().sendNetRequestAyn(request,
				new QDNetRequestListener() {

					@Override
					public void onResponse(QDNetResponse resp) {
						closeProgressDialog();
						transactionVerifyBean = (QDtransactionVerifyBean) resp
								.getbean();

						// A non-numeric return code throws NumberFormatException inside the
						// callback, and no handler message is sent.
						int rescode = Integer
								.parseInt(transactionVerifyBean.getReturnCode());

						Log.e("111111", "111111 " + rescode);
						// The raw return code is also kept in static Constants.isCamera.
						Constants.isCamera = rescode;
						// Maps return codes to handler messages: -1→-1, 9→202, 1→11, 2→200, -3 or
						// -4→303, -15→302, -16→300, -17→301, anything else→3.
						switch (rescode) {
							case -1:
							{
								paymenthandle.sendEmptyMessage(-1);
							}
							break;
							case 9:
								paymenthandle.sendEmptyMessage(202);
								break;
							case 1:
								paymenthandle.sendEmptyMessage(11);
								break;
							case 2://答题
							{
								// Code 2 loads the questions and restarts at index 0, so a
								// repeated verify never resumes a previous list.
								ianswer_data = Constants
										.formatInteger(transactionVerifyBean
												.getAnswer_data());
								js = transactionVerifyBean.getProblem_list();
								probIndex = 0;
								paymenthandle.sendEmptyMessage(200);
							}
							break;
							case -3:
							case -4:
								paymenthandle.sendEmptyMessage(303);
								break;
							case -15:
								paymenthandle.sendEmptyMessage(302);
								break;
							case -16://同意拍照
								paymenthandle.sendEmptyMessage(300);
								break;
							case -17:
								paymenthandle.sendEmptyMessage(301);
								break;
							default:
								paymenthandle.sendEmptyMessage(3);
								break;

						}
					}
				});
	}

	public void showProbMsg(String title, String text,
			final String okTitle, final String cancelTitle,
			String problem_number, String if_cancel) {
		// Decides by the button titles rather than by a code, so the titles passed in must match
		// these literals exactly.
		showConfirm(title, text, okTitle, cancelTitle, new QDConfirmListener() {

			@Override
			public void onOk() {

				// The bind-now choice replaces this view with the real-name view, prefilled with
				// elfinNum.
				if (okTitle.equals("立即绑定")) {
					/** 显示用户信息输入界面 实名认证 **/
					QDDrveSo.getInstance(mainActivity).onDestroy();
					RealNameAuthenticationView real = new RealNameAuthenticationView(
							mainActivity, narViewController);
					real.setedittext1(elfinNum);
					narViewController.changeTopViewController(real);

				} else if (okTitle.equals("同意绑定")) {

					// The agree-to-bind choice re-sends verification with addinfo2 set; any other
					// OK title continues to the password step.
					addinfo2 = "1";
					doNetTransactionVerify();
				} else {
					paymenthandle.sendEmptyMessage(11);
				}

			}

			@Override
			public void onCancel() {
				// Either end-transaction title reports result -1 to the activity; any other cancel
				// title shows the result dialog.
				if (cancelTitle.equals("结束交易") || cancelTitle.equals("退出交易")) {
					mainActivity.sendPayResult(-1, "取消交易", "", "");
				} else {
					paymenthandle.sendEmptyMessage(3);
				}
			}
		});

	}

	public void alertProbMsg(String text) {
		alert(text, new QDOnclickListener() {

			@Override
			public void onClick() {
				// Steps through the questions: with three entries, clicks at index 0 and 1 show
				// the next question, and the click at index 2 sends message 3.
				if (probIndex < js.length() - 1) {
					probIndex++;
					paymenthandle.sendEmptyMessage(200);
				} else {
					paymenthandle.sendEmptyMessage(3);
				}

			}
		});
	}

	/**
	 * Bound to the main looper so every dialog and view change runs on the UI thread, whatever
	 * thread delivers the response.
	 */
	public Handler paymenthandle = new Handler(Looper.getMainLooper()) {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case -1:
					// Codes -1, 3 and 302 query QDDrveSo status before showing their message.
					QDDrveSo.getInstance(mainActivity).getAdxStatus();
					alert(transactionVerifyBean.getDesc(), null);
					break;
				case 3:// 交易结果提示
					QDDrveSo.getInstance(mainActivity).getAdxStatus();
					if (transactionVerifyBean != null) {
						showSuccessDialog(transactionVerifyBean.getLimit_totle(),
								transactionVerifyBean.getDesc(), null);
					}
					break;
				case 11:
					toInputPswView();
					break;
				case 200:
					parseAnswer();
					break;

				case 300://同意拍照

					showProbMsg(
							transactionVerifyBean.getLimit_totle(),
							transactionVerifyBean.getLimit_content(),
							"同意拍照",
							"结束交易",
							"",
							""
					);
					break;

				case 301:

					showProbMsg(
							transactionVerifyBean.getLimit_totle(),
							transactionVerifyBean.getLimit_content(),
							"确定，并继续",
							"结束交易",
							"",
							""
					);
					break;

				case 302:

					QDDrveSo.getInstance(mainActivity).getAdxStatus();
					showSuccessDialog(transactionVerifyBean.getLimit_totle(),
							transactionVerifyBean.getLimit_content(),null);
					break;

				case 303://立即绑定

					showProbMsg(
							transactionVerifyBean.getLimit_totle(),
							transactionVerifyBean.getLimit_content(),
							"立即绑定", "结束交易",
							"", "");
					break;

				// Re-sends the verify request with the current field values.
				case 201:

					doNetTransactionVerify();
					break;
				case 202:
					showProbMsg(transactionVerifyBean.getLimit_totle(),
							transactionVerifyBean.getLimit_content(),
							"同意绑定", "结束交易",
							"", "");
					break;
			}

		}
	};

	/**
	 * Reads the entry at probIndex; type "1" shows a one-button alert, type "2" a two-button
	 * confirm, and any other type goes to the result dialog.
	 */
	public void parseAnswer() {
		Constants.logwqs("parseAnswer");

		String text = "", okTitle = "", cancelTitle = "";
		String problem_type = "", if_cancel = "", problem_number = "";
		try {
			JSONObject jobj = js.getJSONObject(probIndex);
			// A missing key or a non-string value throws, through JSONException or the cast, and
			// the catch sends message 3.
			text = (String) jobj.get("problem_text");
			// The regex matches a literal backslash followed by n, so escaped newlines in the
			// question text become real line breaks.
			text = text.replaceAll("\\\\n", "\n");
			okTitle = (String) jobj.get("answer_yes_text");
			cancelTitle = (String) jobj.get("answer_no_text");
			problem_type = (String) jobj.get("problem_type");
			if_cancel = (String) jobj.get("if_cancel");
			problem_number = (String) jobj.get("problem_number");

		} catch (Exception e) {
			e.printStackTrace();
			paymenthandle.sendEmptyMessage(3);
			return;
		}

		if ("1".equals(problem_type)) {
			alertProbMsg(text);
		} else if ("2".equals(problem_type)) {
			showProbMsg("提示", text, okTitle, cancelTitle, problem_number,
					if_cancel);
		} else {
			paymenthandle.sendEmptyMessage(3);
		}

	}

	public void toInputPswView() {

		// Calls the parent's setAllData directly, skipping this override, so no new verify request
		// is sent.
		super.setAllData(cardNum, elfinNum, deviceType, publicKey, privateKey,
				trackData);

	}

	/**
	 * 网络链接超时
	 */
	@Override
	public void doTimeOut(QDNetRequest request, String errorDesc) {
		// The progress dialog is closed first in every case, because the response callback, which
		// normally closes it, does not run.
		closeProgressDialog();

		// Only a timed-out verify request leads to the result dialog once its alert is dismissed;
		// other requests show a plain alert.
		if (request instanceof QDTransferPayMentVerifyRequest) {
			alert(errorDesc, new QDOnclickListener() {

				@Override
				public void onClick() {
					paymenthandle.sendEmptyMessage(3);
				}
			});
		} else {
			alert(errorDesc, null);
		}
	}

	/**
	 * 网络连接错误
	 */
	@Override
	public void doConnError(QDNetRequest request, String errorDesc) {
		closeProgressDialog();
		// Same split as doTimeOut: a verify-request failure ends on the result dialog after the
		// alert.
		if (request instanceof QDTransferPayMentVerifyRequest) {
			alert(errorDesc, new QDOnclickListener() {

				@Override
				public void onClick() {
					paymenthandle.sendEmptyMessage(3);
				}
			});
		} else {
			alert(errorDesc, null);
		}
	}
}
