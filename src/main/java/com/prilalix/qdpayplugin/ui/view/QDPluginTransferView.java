/*
 * Runs a server check on a transfer before it goes on to the parent's PIN-entry flow. setAllData
 * stores the card data and sends the verification request. The request's return code is mapped to
 * a message code and dispatched through paymenthandle. The handler cases show dialogs, walk a
 * server-supplied list of questions, send the verification again, or call toInputPswView, which
 * hands the stored card data to the superclass. setReaultGroup must run before verification,
 * because the request reads element 7 of the shared group array.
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
import com.prilalix.qdpayplugin.api.ClientTransferBean;
import com.prilalix.qdpayplugin.net.transactionverify.QDtransactionVerifyBean;
import com.prilalix.qdpayplugin.net.transferpaymentverify.QDTransferPayMentVerifyRequest;
import com.prilalix.qdpayplugin.tools.Constants;
import com.prilalix.qdpayplugin.ui.QDNarViewController;
import com.prilalix.qdpayplugin.ui.listener.QDConfirmListener;
import com.prilalix.qdpayplugin.ui.listener.QDOnclickListener;
import com.prilalix.qdpayplugin.ui.view.transfer.QDTransferViewBean;
import com.prilalix.qdpayplugin.view.realnameauthentication.RealNameAuthenticationView;

import org.json.JSONArray;
import org.json.JSONObject;

public class QDPluginTransferView extends QDPluginBusinessView {
	/**
	 * The guid is created once in the constructor and reused by every later verification, so a
	 * re-sent request keeps the same id.
	 */
	private String guid = "";
	private QDtransactionVerifyBean transactionVerifyBean;//交易验证返回的消息
	/**
	 * Position in js of the question being shown; it is reset to 0 on each code 2 response.
	 */
	private int probIndex = 0;
	private JSONArray js;//消息内容
	private int ianswer_data = 0;
	private String cardNum = "";
	private String elfinNum = "";
	private String deviceType = "";
	private String trackData = "";
	private String publicKey = "";
	private String privateKey = "";
	private ClientTransferBean clientTransferBean;
	/**
	 * getAppSign and getPayeeNo are later called on clientTransferBean without a null check, so
	 * the app object must hold a transfer bean by the time this view is built.
	 */
	public QDPluginTransferView(QDPayPluginActivity mainActivity,QDNarViewController narViewController) {
		super(mainActivity, narViewController);
		guid = Constants.createUUID();
		qdApp().setGuid(guid);
		clientTransferBean = qdApp().getClientTransferBean();
	}

	@Override
	public void onShow() {
		// The left navigation button goes through onBack, so the QDDrveSo instance is destroyed
		// before the parent's back handling runs.
		this.narViewController.getButtonL().setVisibility(View.VISIBLE);
		this.narViewController.getButtonL().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBack();
			}
		});
		super.onShow();
	}
	
	@Override
	public void onBack() {
		Constants.log("QDPluginTransferView:onBack");
		QDDrveSo.getInstance(mainActivity).onDestroy();
		super.onBack();
	}

	@Override
	public void setAllData(String cardNum2, String elfinNum2, String deviceType2, String publicKey2, String privateKey2, String trackData2)
	{
		cardNum = cardNum2;
		elfinNum = elfinNum2;
		deviceType = deviceType2;
		trackData = trackData2;
		publicKey = publicKey2;
		privateKey = privateKey2;
		
		// Card data are not passed to the superclass yet; toInputPswView forwards them only after
		// code 1 or after the user confirms a prompt.
		doNetTransactionVerify();
	}

	public void setReaultGroup(String[] resultGroup)
	{
		// This is a shared static array, and doNetTransactionVerify reads index 7 of it without a
		// length check.
		Constants.resultTransferGroup = resultGroup;
	}
	
	private void doNetTransactionVerify() {
		showProgressDialog(mainActivity, "提示", "交易验证中，请稍候");
		QDTransferViewBean transferViewBean = qdApp().getQdTransferViewBean();
		// Each optional field falls back to "" (amounts to "0") when the view bean or its getter
		// is null.
		String backurl = "";
		if(clientTransferBean != null && clientTransferBean.getBackUrl() != null)
			backurl = clientTransferBean.getBackUrl();
		String payeephone = "";// payeephone 收款人电话（银行唯一预留手机号）
		if(transferViewBean != null && transferViewBean.getPayeePhone() != null)
			payeephone = transferViewBean.getPayeePhone();
		String payerphone = "";// payerphone 付款人手机
		if(transferViewBean != null && transferViewBean.getPayerPhone() != null)
			payerphone = transferViewBean.getPayerPhone();
		String transfermoney = "0";// 转账金额
		if(transferViewBean != null && transferViewBean.getTransfermoney() != null)
			transfermoney = transferViewBean.getTransfermoney();
		String paymoney = "0";// 本次刷卡金额
		if(transferViewBean != null && transferViewBean.getPaymoney() != null)
			paymoney = transferViewBean.getPaymoney();
		String payeecardno = "";// 收款人银行账号
		if(transferViewBean != null && transferViewBean.getPayeeCardno() != null)
			payeecardno = transferViewBean.getPayeeCardno();
		String payeename = "";// 收款人姓名
		if(transferViewBean != null && transferViewBean.getPayeename() != null)
			payeename = transferViewBean.getPayeename();
		String payeebankname = "";// 收款人开卡银行名称
		if(transferViewBean != null && transferViewBean.getPayeeBankName() != null)
			payeebankname = transferViewBean.getPayeeBankName();
		
		// The current displayinfo2 and addinfo2 values are sent, so a request sent again after
		// "同意绑定" carries addinfo2 "1".
		QDTransferPayMentVerifyRequest request = new QDTransferPayMentVerifyRequest(mainActivity,this,
				clientTransferBean.getAppSign(), guid,
				Constants.resultTransferGroup[7],  elfinNum, Constants.getIMEI(),
				transfermoney, paymoney, displayinfo2, addinfo2, cardNum, trackData, Constants.Address , 
				payeephone, payerphone, clientTransferBean.getPayeeNo(), clientTransferBean.getPayeeSign(), "transfer", payeename, payeecardno, payeebankname,
				deviceType, backurl, qdApp().getDeviceinfo(), "", "", "transfer", "android", "transfer", elfinNum, Constants.getManifestDataStr("channels", mainActivity));
		request.setServerURL("https://oem.example/entry.php");
		request.setReqMethod("POST");

		QDNet.getInstance().sendNetRequestAyn(request, new QDNetRequestListener() {
			@Override
			public void onResponse(final QDNetResponse resp) {
				closeProgressDialog();
				transactionVerifyBean = (QDtransactionVerifyBean) resp
						.getbean();
				int rescode = Integer.parseInt(transactionVerifyBean
						.getReturnCode());
				Log.e("4444444444","44444444444 "+rescode);
				// The raw return code is also kept in the shared Constants.isCamera field.
				Constants.isCamera = rescode;
				// Return codes map to handler messages: -3 and -4 both open the binding prompt
				// (303), 1 goes to PIN entry (11), and any code not listed falls to 3, which shows
				// the response desc.
				switch (rescode) {
				case -15:
					paymenthandle.sendEmptyMessage(302);
					break;
				case 1:
					paymenthandle.sendEmptyMessage(11);
					break;
				case -3:
				case -4:
					paymenthandle.sendEmptyMessage(303);
					break;
				case 2:// 交易提示
					// Code 2 stores the question list and restarts at index 0, so parseAnswer
					// shows the first question.
					ianswer_data = Constants.formatInteger(transactionVerifyBean.getAnswer_data());
					js = transactionVerifyBean.getProblem_list();
					probIndex = 0;
					paymenthandle.sendEmptyMessage(200);
					break;
				case 9:// 提醒绑定银行卡
					paymenthandle.sendEmptyMessage(202);
					break;
				case -16:
					paymenthandle.sendEmptyMessage(300);
					break;
				case -17:
					paymenthandle.sendEmptyMessage(301);
					break;
				case -1:
					paymenthandle.sendEmptyMessage(-1);
					break;
				default:
					paymenthandle.sendEmptyMessage(3);
					break;
				}
			}
		});
	}
	
	String displayinfo2 = "0";// 客户同意消息告知
	String addinfo2 = "0";// 客户同意绑定，1：同意

	/**
	 * The handler is bound to the main looper, so the dialogs it opens run on the UI thread
	 * whichever thread posts the message.
	 */
	public Handler paymenthandle = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 200:
				// 对应code2的问题回答
				parseAnswer();
				break;
			case 201:
				doNetTransactionVerify();
				break;
			case 302:
				QDDrveSo.getInstance(mainActivity).getAdxStatus();
				showSuccessDialog(transactionVerifyBean.getLimit_totle(), transactionVerifyBean.getLimit_content(), null);
				break;
			case 303:
				showProbMsg(transactionVerifyBean.getLimit_totle(), transactionVerifyBean.getLimit_content(), "立即绑定", "结束交易", "", "");
				break;
			case 3:
				QDDrveSo.getInstance(mainActivity).getAdxStatus();
				// Message 3 is also reached from timeouts and connection errors, where no response
				// bean may exist, hence the null check.
				if (transactionVerifyBean != null) {
					showSuccessDialog(transactionVerifyBean.getLimit_totle(), transactionVerifyBean.getDesc(), null);
				}
				break;
			case 11:
				// 跳转输入pin页面
				toInputPswView();
				break;
			case 202:
				// 提醒绑定银行卡  参数  limit_content
				showProbMsg(transactionVerifyBean.getLimit_totle(), transactionVerifyBean.getLimit_content(), "同意绑定", "结束交易", "", "");
				break;
			case 300:
				showProbMsg(transactionVerifyBean.getLimit_totle(), transactionVerifyBean.getLimit_content(), "同意拍照", "结束交易", "", "");
				break;
			case 301:
				showProbMsg(transactionVerifyBean.getLimit_totle(), transactionVerifyBean.getLimit_content(), "确定，并继续", "结束交易", "", "");
				break;
			case -1:
				QDDrveSo.getInstance(mainActivity).getAdxStatus();
				alert(transactionVerifyBean.getDesc(), null);
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Behaviour follows the button label text rather than a code. "立即绑定" opens real-name
	 * authentication prefilled with elfinNum. "同意绑定" sets addinfo2 to "1" and verifies again. Any
	 * other OK label goes to PIN entry through message 11.
	 */
	public void showProbMsg(String title, String msg,
			final String okTitle,
			final String cancelTitle,
			final String problem_number,
			String if_cancel){
		showConfirm(title, msg, okTitle, cancelTitle, new QDConfirmListener() {
			@Override
			public void onOk() {
				if(okTitle.equals("立即绑定")){
					QDDrveSo.getInstance(mainActivity).getAdxStatus();
					RealNameAuthenticationView real = new RealNameAuthenticationView(mainActivity,narViewController);
					real.setedittext1(elfinNum);
					narViewController.changeTopViewController(real);
				}else if(okTitle.equals("同意绑定")){
					addinfo2 = "1";
					doNetTransactionVerify();
				}else{
					paymenthandle.sendEmptyMessage(11);
				}
			}
			@Override
			public void onCancel() {
				// "结束交易" and "退出交易" report result -1 to the activity; any other cancel label falls
				// back to message 3.
				if(cancelTitle.equals("结束交易") || cancelTitle.equals("退出交易")){
					mainActivity.sendPayResult(-1, "取消交易", "", "");
				}else{
					paymenthandle.sendEmptyMessage(3);
				}
			}
		});
	}

	/**
	 * On dismissal, the next question is shown while one remains. With three questions, indices 0
	 * and 1 advance; at index 2 the test 2 < 2 fails and message 3 is posted.
	 */
	public void alertProbMsg(String msg) {
		alert(msg, new QDOnclickListener() {
			@Override
			public void onClick() {
				if (probIndex < js.length() - 1){
					probIndex++;
					paymenthandle.sendEmptyMessage(200);
				}else{
					paymenthandle.sendEmptyMessage(3);
				}
			}
		});
	}

	/**
	 * Reads the question at probIndex and chooses a dialog by problem_type. Type "1" gives a
	 * single-button alert, type "2" gives a two-button confirm with the server's labels, and
	 * anything else posts 3.
	 */
	public void parseAnswer() {
		Constants.logwqs("parseAnswer");
		String msg = "";
		String okTitle = "";
		String cancelTitle = "";
		String problem_type = "";
		String if_cancel = "";
		String problem_number = "";
		JSONObject jobj;
		try {
			// A missing key, a non-string value or an index out of range throws here, and the
			// catch ends the flow with message 3.
			jobj = (JSONObject) (js.get(probIndex));

			msg = (String) (jobj.get("problem_text"));
			// The regex matches a literal backslash followed by n and turns it into a real line
			// break.
			msg = msg.replaceAll("\\\\n", "\n");
			okTitle = (String) (jobj.get("answer_yes_text"));
			cancelTitle = (String) (jobj.get("answer_no_text"));
			problem_type = (String) (jobj.get("problem_type"));
			if_cancel = (String) (jobj.get("if_cancel"));
			problem_number = (String) (jobj.get("problem_number"));
		} catch (Exception e) {
			e.printStackTrace();
			paymenthandle.sendEmptyMessage(3);
			return;
		}
		if ("1".equals(problem_type)) {// 提示单个消息单确定
			alertProbMsg(msg);
		} else if ("2".equals(problem_type)) {// 选择消息多个确定
			showProbMsg("提示", msg, okTitle, cancelTitle, problem_number, if_cancel);
		} else {
			paymenthandle.sendEmptyMessage(3);
		}
	}

	public void toInputPswView(){
		// Calls the superclass version directly, since this class's override would only start
		// verification again.
		super.setAllData(cardNum, elfinNum, deviceType, publicKey, privateKey, trackData);
	}

	@Override
	public void doTimeOut(QDNetRequest request, String errorDesc) {
		closeProgressDialog();
		if(request instanceof QDTransferPayMentVerifyRequest){
			alert(errorDesc, new QDOnclickListener() {

				@Override
				public void onClick() {
					paymenthandle.sendEmptyMessage(3);
				}
			});
		}else{
			alert(errorDesc, null);
		}
	}

	@Override
	public void doConnError(QDNetRequest request, String errorDesc) {
		// Mirrors doTimeOut: the progress dialog is closed first, and a failed verification
		// request ends at message 3 once the alert is dismissed.
		closeProgressDialog();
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
