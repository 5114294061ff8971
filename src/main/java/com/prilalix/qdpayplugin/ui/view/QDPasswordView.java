/*
 * Runs the card-password step of a payment plugin. It shows an InputPswView, checks the typed
 * password, has the QDDrveSo device encrypt it, and then sends one of seven kinds of server
 * request, chosen from the client request type. setReqType turns that request type into callType
 * while the view is built. encryption then runs on a worker thread, takes the app-wide
 * middlewareRequestSemaphore permit, and calls sendEach, which dispatches on callType. Network
 * listeners, the consume listener and doTimeOut post what-codes to the main-looper handler, which
 * pushes a result view or reports to the activity. Unknown transfer and repayment outcomes can be
 * queried again through the result-view button listeners.
 */
package com.prilalix.qdpayplugin.ui.view;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.prilalix.beans.QDBean;
import com.prilalix.net.QDNet;
import com.prilalix.net.QDNetRequest;
import com.prilalix.net.QDNetRequestListener;
import com.prilalix.net.QDNetResponse;
import com.prilalix.net.json.QDKeepAliveRequest;
import com.prilalix.qdpayplugin.QDPayPluginActivity;
import com.prilalix.qdpayplugin.QDPayPluginApp;
import com.prilalix.qdpayplugin.api.ClientConsumeBean;
import com.prilalix.qdpayplugin.api.ClientQueryBean;
import com.prilalix.qdpayplugin.api.ClientRepaymentBean;
import com.prilalix.qdpayplugin.api.ClientRepaymentBeanV2;
import com.prilalix.qdpayplugin.api.ClientSkydownloadBean;
import com.prilalix.qdpayplugin.api.ClientTransferBean;
import com.prilalix.qdpayplugin.api.ClientTransferBeanV2;
import com.prilalix.qdpayplugin.net.checktransferstate.QDCheckTransferstateBean;
import com.prilalix.qdpayplugin.net.checktransferstate.QDCheckTransferstateRequest;
import com.prilalix.qdpayplugin.net.checktransferstate.QDCheckTransferstateResphonse;
import com.prilalix.qdpayplugin.net.consume.QDConsumeBean;
import com.prilalix.qdpayplugin.net.consume.QDConsumeRequest;
import com.prilalix.qdpayplugin.net.querybalance.QDQueryBalanceBean;
import com.prilalix.qdpayplugin.net.querybalance.QDQueryBalanceRequest;
import com.prilalix.qdpayplugin.net.querybalance.QDQueryBalanceResponse;
import com.prilalix.qdpayplugin.net.repayment.QDRepaymentBean;
import com.prilalix.qdpayplugin.net.repayment.QDRepaymentJsonParser;
import com.prilalix.qdpayplugin.net.repayment.QDRepaymentRequest;
import com.prilalix.qdpayplugin.net.repayment.QDRepaymentResponse;
import com.prilalix.qdpayplugin.net.skydownload.QDSkydownLoadRequest;
import com.prilalix.qdpayplugin.net.skydownload.QDSkydownloadBean;
import com.prilalix.qdpayplugin.net.skydownload.QDSkydownloadResponse;
import com.prilalix.qdpayplugin.net.transfer.QDTransferBean;
import com.prilalix.qdpayplugin.net.transfer.QDTransferRequest;
import com.prilalix.qdpayplugin.net.transfer.QDTransferResponse;
import com.prilalix.qdpayplugin.tools.Constants;
import com.prilalix.ls_shanghuban.tools.FormatMoney;
import com.prilalix.qdpayplugin.tools.r.QDPAYR;
import com.prilalix.qdpayplugin.ui.InputPswView;
import com.prilalix.qdpayplugin.ui.QDNarViewController;
import com.prilalix.qdpayplugin.ui.listener.InputPswLitener;
import com.prilalix.qdpayplugin.ui.listener.QDConsumeListener;
import com.prilalix.qdpayplugin.ui.listener.QDOnclickListener;
import com.prilalix.qdpayplugin.ui.listener.QDPWDElfinSatatusListener;
import com.prilalix.qdpayplugin.ui.view.repayment.QDRepaymentViewBean;
import com.prilalix.qdpayplugin.ui.view.transaction.QDTransactionButtonOkOnClickListener;
import com.prilalix.qdpayplugin.ui.view.transaction.QDTransactionNewView;
import com.prilalix.qdpayplugin.ui.view.transfer.QDTransferViewBean;
import com.prilalix.qdpayplugin.view.camera.ImproveLineView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps per-screen transaction state in instance fields. It also shares the hosting activity, the
 * navigation controller and three client beans through public static fields, so building a new
 * instance replaces those statics for every other reader.
 */
public class  QDPasswordView extends QDViewMiddleClass implements QDConsumeListener{
	public static QDPayPluginActivity mainActivity = null;
	public static QDNarViewController narViewController = null;
	private static String TAG = "System.out";
	/**
	 * Last status seen from the QDDrveSo listener, or read when the view was built. encryption
	 * goes on only when it is 2. At 1 it shows a "checking, retry later" message, and any other
	 * value asks for the device named by the qd_elfstr resource to be inserted.
	 */
	private int elfinstatus = 0;
	private String cardNum = "";
	/**
	 * publicKey and privateKey start empty and change only through their setters. They are handed
	 * unchanged to QDDrveSo.getEncrypt together with trackData.
	 */
	private String publicKey = "";
	private String privateKey = "";
	private String moneyNum = "";
	private String remark = "";
	private String cardType = "";
	private String searchDate = "";
	private String bankName = "";
	private String appsign = "";
	private String apporderid = "";
	private String eqno = "";
	private String trackData = "";
	/**
	 * Holds the encrypted text returned by getEncrypt, not the typed password. Every request
	 * builder reads it, so it must be filled by encryption before sendEach runs.
	 */
	private String password = "";
	/**
	 * Set by setReqType from the client request type. sendEach and onBack both switch on it. With
	 * -1, sendEach sends nothing and onBack falls back to the superclass behaviour.
	 */
	private int callType = -1;
	private String deviceType = "T";
	/**
	 * Request identifier shared with the app. encryption reuses qdApp().getGuid() when it is
	 * non-empty, and otherwise creates a UUID and stores it on the app, so later requests carry
	 * the same value.
	 */
	private String guid = "";

	/**
	 * What-codes for the main handler. Consume results use 71 whether or not a bean arrived.
	 * Transfer codes are 50 to 52 and repayment codes 60 to 62, in the order success, unknown,
	 * fail.
	 */
	private static final int CONUMESUC = 71;

	private static final int  TRANSFERSUC = 50;
	private static final int  TRANSFERUNKNOW = 51;
	private static final int  TRANSFERFAIL = 52;
	private static final int  REPAYMENTSUC = 60;
	private static final int  REPAYMENTUNKNOW = 61;
	private static final int  REPAYMENTFAIL = 62;
	/**
	 * Posted with a user-facing message string in obj. The handler closes the progress dialog and
	 * shows that string in an alert.
	 */
	private final int PASSWORD_ERRO = -100;
	private ClientQueryBean clientQueryBean;
	public static ClientConsumeBean clientConsumeBean;
	private ClientSkydownloadBean clientSkydownloadBean;
	public static ClientTransferBean clientTransferBean;
	public static ClientRepaymentBean clientRepaymentBean;
	
	private ClientTransferBeanV2 clientTransferBeanv2;
	private ClientRepaymentBeanV2 clientRepaymentBeanv2;


	private QDKeepAliveRequest qdkeepalive;
	private InputPswView inputPswView;
	long orderStateTime = 0L;
	public boolean isTimeOut = false;
	protected String payMoney;
	/**
	 * Set only by the phone dialog in showDialog1, when exactly 11 characters are entered, and
	 * sent as the last argument of the consume request. It stays empty if the user skips the
	 * dialog or the dialog never appears.
	 */
	private String phoneNumber = "";

	// 图片变化，处理图片变化UI线程
	Handler imageHandle = new Handler(Looper.getMainLooper()){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The posted what value is the device status itself, after the listener has mapped 13
			// and -21 to 0. It is applied to the input view on the main looper.
			inputPswView.setElfStatus(msg.what);
		}

	};

	/**
	 * Order matters here. The static activity and controller are assigned before setReqType runs,
	 * because request type 611 reads mainActivity.getThisPayAmount() through that static field.
	 */
	public QDPasswordView(QDPayPluginActivity mainActivity, QDNarViewController narViewController) {
		super(mainActivity, narViewController);
		QDPasswordView.mainActivity = mainActivity;
		QDPasswordView.narViewController = narViewController;
		setReqType();
		// Marks the device driver as serving the password screen. onBack clears the same flag
		// before leaving for any earlier screen.
		QDDrveSo.getInstance(mainActivity).setOnPasswordView(true);

		inputPswView = new InputPswView(mainActivity);
		// Seeds elfinstatus and the device image from the driver's current value, so the status
		// check in encryption works before the first listener callback arrives.
		elfinstatus = QDDrveSo.getInstance(mainActivity).getElflnStatus();
		inputPswView.setElfStatus(elfinstatus);
		// The left navigation button is hidden while the view is built. initView shows it again
		// and wires it to onBack when onShow runs.
		narViewController.getButtonL().setVisibility(View.INVISIBLE);
		qdkeepalive = new QDKeepAliveRequest(mainActivity, this);
		// The keep-alive request goes to QDNet.priorConn on its own thread, so the constructor and
		// the UI thread return without waiting for it.
		new Thread(new Runnable() {
			@Override
			public void run() {
            	QDNet.priorConn(qdkeepalive);
			}
		}).start();
		
		
		// Registers for device status changes for as long as this driver instance keeps the
		// listener. Each callback updates both the field used by encryption and the on-screen
		// image.
		QDDrveSo.getInstance(mainActivity).setPwdelfinSatatusListener(new QDPWDElfinSatatusListener() {

			@Override
			public void setElfinStatus(int status) {
				// The raw status is stored before any mapping. encryption therefore still sees 13
				// or -21 and treats them as not ready, even though the image shows state 0.
				elfinstatus = status;
				Constants.log("elfinstatus:" + elfinstatus);
				if (status == 13 || status == -21) {
					status = 0;
				}
				// Posting through imageHandle puts the image update on the main looper, whatever
				// thread calls this listener.
				imageHandle.sendEmptyMessage(status);
			}
		});

		inputPswView.setInputPswLitener(new InputPswLitener() {

			@Override
			public void btnOnClickAction(String str) {
				// The phone-number dialog appears first only when Constants.bussName equals the
				// order-number payment label. The dialog then calls encryption itself, after the
				// user confirms a number or skips.
				if (Constants.bussName.equals("订单号付款")) {
					showDialog1(str);
				}else {
					encryption(str);
				}
			}
		});
		// The client beans are fetched once here. The request builders and button listeners read
		// these fields instead of asking the app again, except where qdApp() is called directly.
		clientQueryBean = qdApp().getClientQueryBean();
		clientConsumeBean = qdApp().getClientConsumeBean();
		clientSkydownloadBean = qdApp().getClientSkydownloadBean();
		clientTransferBean = QDPayPluginApp.app.getClientTransferBean();
		clientRepaymentBean = QDPayPluginApp.app.getClientRepaymentBean();
		
		// The V2 beans are read only by the V2 request builders and by the 607 and 608 branches of
		// the button listeners.
		clientTransferBeanv2 = QDPayPluginApp.app.getClientTransferBeanV2();
		clientRepaymentBeanv2 = QDPayPluginApp.app.getClientRepaymentBeanV2();
	}



	/**
	 * Checks the raw password and the device, encrypts, and starts the network call, all on a new
	 * worker thread. tryAcquire means a second tap while a request holds the permit returns
	 * silently. Every early exit releases the permit before posting PASSWORD_ERRO. On the success
	 * path the permit stays held and is left for the response handling to release.
	 */
	public void encryption(final String  srcpassword){
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (qdApp().middlewareRequestSemaphore
						.tryAcquire()) {
					// Checks run in a fixed order: empty text, length, network, device status,
					// then the encryption result. The first one that fails decides the message.
					if ("".equals(srcpassword)) {
						qdApp().middlewareRequestSemaphore
								.release();
						Message errormsg = new Message();
						errormsg.what = PASSWORD_ERRO;
						errormsg.obj = "银行卡密码不能为空，请填写后再进行操作";
						handler.sendMessage(errormsg);
						return;
					}

					// 判断Password格式是否接收
					if (srcpassword.length() < 6
							|| srcpassword.length() > 12) {
						// Lengths from 6 to 12 inclusive pass. For example, a 5-character or a
						// 13-character entry is rejected here before the device is touched.
						qdApp().middlewareRequestSemaphore
								.release();
						Message errormsg = new Message();
						errormsg.what = PASSWORD_ERRO;
						errormsg.obj = "您输入的密码格式有误，请确认后再次输入";
						handler.sendMessage(errormsg);
						return;
					}
					// Constants.CheckNet decides whether a network is available. A false result
					// stops here, before the device is asked to encrypt anything.
					if (!Constants.CheckNet(mainActivity)) {
						qdApp().middlewareRequestSemaphore
								.release();
						Message errormsg = new Message();
						errormsg.what = PASSWORD_ERRO;
						errormsg.obj = "网络错误，请检查网络!";
						handler.sendMessage(errormsg);
						return;
					}
					Constants.log("加密elfinstatus:"+elfinstatus);
					// Any status other than 2 releases the permit first. Status 1 then gives the
					// "still checking" text, and every other value, including 13 and -21, gives
					// the insert-device text.
					if (elfinstatus != 2) {
						qdApp().middlewareRequestSemaphore
								.release();
						if (elfinstatus == 1) {
							Message errormsg = new Message();
							errormsg.what = PASSWORD_ERRO;
							errormsg.obj = mainActivity
									.getResources().getString(
											QDPAYR.string.getId(packageName, "qd_elfstr"))
									+ "检测中，请稍后重试!";
							handler.sendMessage(errormsg);
							return;
						}
						Message errormsg = new Message();
						errormsg.what = PASSWORD_ERRO;
						errormsg.obj = "请插入"
								+ mainActivity
										.getResources()
										.getString(
												QDPAYR.string.getId(packageName, "qd_elfstr"))
								+ "!";
						handler.sendMessage(errormsg);
						return;
					}
					// The progress dialog opens only after all local checks pass, so a validation
					// error never shows it. Later failures and responses close it through
					// closeProgressDialog.
					showProgressDialog();
					// The device encrypts the typed text with trackData and both keys as last set
					// on this view. A null or empty result counts as a device communication
					// failure and asks the user to replug the device.
					password = QDDrveSo.getInstance(
							mainActivity).getEncrypt(srcpassword,
							trackData, publicKey,
							privateKey);

					if (password == null
							|| password
									.equalsIgnoreCase("")) {
						qdApp().middlewareRequestSemaphore
								.release();
						Message errormsg = new Message();
						errormsg.what = PASSWORD_ERRO;
						errormsg.obj = "设备通讯异常,请插拔"
								+ mainActivity
										.getResources()
										.getString(
												QDPAYR.string.getId(packageName, "qd_elfstr"))
								+ "后重试!";
						handler.sendMessage(errormsg);
						return;
					}
					// A stored non-empty guid is kept, so a retry after an unknown result sends
					// the same identifier. A new one is created only when the app holds none.
					if (qdApp().getGuid() != null
							&& !"".equals(qdApp().getGuid())) {
						guid = qdApp().getGuid();
					} else {
						guid = Constants.createUUID();
						qdApp().setGuid(guid);
					}
	                Log.d("11111111111111", "1111111111111111111");
					// 开始联网
					sendEach();
					return;
				} else {
					// Failing to get the permit means another request already holds it, so the tap
					// is dropped with no message and no dialog.
					return;
				}

			}
		}).start();
	}

	/**
	 * Fills the input view with the request type, card number and amount, then hands it to
	 * setView. setCardNum must have run before this. Otherwise the view shows the empty default,
	 * while moneyNum may already be set by setReqType.
	 */
	public void showView() {
		Constants.log("输入密码界面--银行卡号："+ getCardNum());
		inputPswView.setViewText(qdApp()
				.getClientReqType(), getCardNum(), getMoneyNum());

		setView(inputPswView);
	}

	/**
	 * Maps the client request type to callType. The mapping is 601 to 1, 602 to 0, 603 to 2, 604
	 * to 3, 605 to 4, 607 to 5, 608 to 6 and 611 to 7. Only 601, 604, 605 and 611 preload the
	 * amount: from Constants.payMoney, the transfer view bean, the repayment view bean and the
	 * activity's pay amount. Anything else gives -1.
	 */
	public void setReqType(){
		switch (qdApp().getClientReqType()) {
		case 601:
			callType = 1;
			setMoneyNum(Constants.payMoney);
			break;
		case 602:
			callType = 0;
			break;
		case 603:
			callType = 2;
			break;
		case 604:
			setMoneyNum(QDPayPluginApp.app.getQdTransferViewBean()
					.getPaymoney());
			callType = 3;
			break;
		case 605:
			setMoneyNum(QDPayPluginApp.app.getQdRepaymentViewBean()
					.getPaymoney());
			callType = 4;
			break;
		case 607:
			callType = 5;
			break;
		case 608:
			callType = 6;
			break;
		case 611:
			setMoneyNum(mainActivity.getThisPayAmount());
			callType = 7;
			break;
		default:
			callType = -1;
			break;
		}
	}

	/**
	 * Runs on the encryption worker thread after the password is encrypted. It first calls
	 * onDestroy on the QDDrveSo instance, then dispatches on callType: 0 balance query, 1 and 7
	 * consume, 2 sky download, 3 transfer, 4 repayment, 5 and 6 the V2 transfer and repayment. Any
	 * other value sends nothing.
	 */
	public void sendEach() {
		QDDrveSo.getInstance(mainActivity).onDestroy();
		QDNet net = QDNet.getInstance();
		switch (callType) {
		case 0:
			Constants.log("联网查余额");
			inputQueryPassword(mainActivity, net);
			break;
		case 1:
		case 7:
			toConsume();
			break;
		case 2:
			Constants.log("空中下载>>>");
			inputSkydownloadPassword(mainActivity, net);
			break;
		case 3:
			inputTransferPassword(mainActivity, net);
			break;
		case 4:
			inputRepaymetPassword(mainActivity, net);
			break;
		case 5:
			inputTransferPasswordV2(mainActivity, net);
			break;
		case 6:
			inputRepaymetPasswordV2(mainActivity, net);
			break;
		default:
			break;
		}
	}

	/**
	 * Sets up the navigation bar for this screen: hides the right button, titles the bar as the
	 * password step, removes padding and shows the left button. A left click closes any progress
	 * dialog before going back.
	 */
	public void initView() {
		narViewController.getButtonR()
				.setVisibility(View.INVISIBLE);
		narViewController.getNavView().setText("输入密码");
		narViewController.getLinearLayout().setPadding(0, 0, 0, 0);
		narViewController.getButtonL().setVisibility(View.VISIBLE);
		narViewController.getButtonL().setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						closeProgressDialog();
						onBack();
					}
				});

	}

	@Override
	public void onShow() {
		// The superclass onShow runs before initView, so the navigation setup here is applied
		// after the base class has done its own.
		super.onShow();
		initView();
	}

	@Override
	public void onBack() {
		// Leaving this screen always clears the on-password-view flag before the previous screen
		// is rebuilt.
		Constants.log("QDPasswordView onback");

		QDDrveSo.getInstance(mainActivity).setOnPasswordView(false);
		// Each case rebuilds the screen the flow came from. Cases 0, 2, 5 and 6 push a new view,
		// while 1, 3, 4 and 7 replace the top view. Every branch then calls getAdxStatus.
		switch (callType) {
		case 0:
			QDPluginBalanceView balanceView = new QDPluginBalanceView(
					mainActivity, narViewController);
			narViewController.pushViewController(balanceView);
			QDDrveSo.getInstance(mainActivity).getAdxStatus();
			break;
		case 1:
			QDPluginPaymentView paymentView = new QDPluginPaymentView(
					mainActivity, narViewController);
			narViewController.changeTopViewController(paymentView);
			QDDrveSo.getInstance(mainActivity).getAdxStatus();
			break;
		case 2:
			QDPluginSkyDownLoadView skyDownLoadView = new QDPluginSkyDownLoadView(
					mainActivity, narViewController);
			narViewController.pushViewController(skyDownLoadView);
			QDDrveSo.getInstance(mainActivity).getAdxStatus();
			break;
		case 3:
			QDPluginTransferView pluginTransferView = new QDPluginTransferView(
					mainActivity, narViewController);
			narViewController.changeTopViewController(pluginTransferView);
			QDDrveSo.getInstance(mainActivity).getAdxStatus();
			break;
		case 4:
			QDPluginRepaymentView pluginRepaymentView = new QDPluginRepaymentView(
					mainActivity, narViewController);
			narViewController
					.changeTopViewController(pluginRepaymentView);
			QDDrveSo.getInstance(mainActivity).getAdxStatus();
			break;
		case 5:
			QDPluginTransferViewV2 pluginTransferViewV2 = new QDPluginTransferViewV2(
					mainActivity, narViewController);
			narViewController.pushViewController(pluginTransferViewV2);
			QDDrveSo.getInstance(mainActivity).getAdxStatus();
			break;
		case 6:
			QDPluginRepaymentViewV2 pluginRepaymentViewV2 = new QDPluginRepaymentViewV2(
					mainActivity, narViewController);
			narViewController.pushViewController(pluginRepaymentViewV2);
			QDDrveSo.getInstance(mainActivity).getAdxStatus();
			break;
		case 7:
			QDPluginRealNamePaymentView qDPluginRealNamePaymentView = new QDPluginRealNamePaymentView(mainActivity, narViewController);
			narViewController.changeTopViewController(qDPluginRealNamePaymentView);
			QDDrveSo.getInstance(mainActivity).getAdxStatus();
			break;
		default:
			// With no known callType the superclass handles back, and the driver's first-brush
			// flag is set to true before the status request.
			super.onBack();
			QDDrveSo.getInstance(mainActivity).setFirstBrush(true);
			QDDrveSo.getInstance(mainActivity).getAdxStatus();
			break;
		}
	}

	public String getCardNum() {
		return cardNum;
	}

	public void setCardNum(String cardNum) {
		this.cardNum = cardNum;
	}

	public String getMoneyNum() {
		return moneyNum;
	}

	public void setMoneyNum(String moneyNum) {
		this.moneyNum = moneyNum;
	}

	public String getAppsign() {
		return appsign;
	}

	public void setAppsign(String appsign) {
		this.appsign = appsign;
	}

	public String getApporderid() {
		return apporderid;
	}

	public void setApporderid(String apporderid) {
		this.apporderid = apporderid;
	}

	public String getEqno() {
		return eqno;
	}

	public void setEqno(String eqno) {
		this.eqno = eqno;
	}

	public String getTrackData() {
		return trackData;
	}

	public void setTrackData(String trackData) {
		this.trackData = trackData;
	}

	public String getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}

	/**
	 * Casts the bean to QDTransferBean, so a bean of another type throws ClassCastException, and a
	 * null bean does nothing. Phone numbers come from the app's transfer view bean and stay empty
	 * when that bean is null. saveRepaymentBank makes the same call from a QDRepaymentBean and
	 * passes 2 where this passes 1.
	 */
	public void saveTransferBank(QDBean bean, String payeeNo) {
		if (bean != null) {
			QDTransferBean transferBean = (QDTransferBean) bean;
			QDTransferViewBean transferViewBean = QDPayPluginApp.app
					.getQdTransferViewBean();
			String payeephone = "";
			String payerphone = "";
			if (transferViewBean != null) {
				payeephone = transferViewBean.getPayeePhone();
				payerphone = transferViewBean.getPayerPhone();
			}
			Constants.saveBankList(transferBean.getPayeebankname(),
					transferBean.getPayeecardno(),
					transferBean.getPayeename(),
					payeephone,
					payerphone,
					transferBean.getPayercardno(),
					transferBean.getPayerbankname(),
					transferBean.getTransfermoney(),
					transferBean.getPaymoney(),
					transferBean.getHandlingmoney(),
					transferBean.getApporderid(),
					transferBean.getInserttime(), payeeNo, 1);
		}
	}

	/*
	 * 保存收款人信息数据，便于卡列表显示
	 */
	public void saveRepaymentBank(QDBean bean, String payeeNo) {
		// Same record layout as saveTransferBank. The phones come from the repayment view bean,
		// and the last argument passed to Constants.saveBankList is 2.
		if (bean != null) {
			QDRepaymentBean transferBean = (QDRepaymentBean) bean;
			QDRepaymentViewBean transferViewBean = QDPayPluginApp.app
					.getQdRepaymentViewBean();
			String payeephone = "";
			String payerphone = "";
			if (transferViewBean != null) {
				payeephone = transferViewBean.getPayeePhone();
				payerphone = transferViewBean.getPayerPhone();
			}
			Constants.saveBankList(transferBean.getPayeebankname(),
					transferBean.getPayeecardno(),
					transferBean.getPayeename(),
					payeephone,
					payerphone,
					transferBean.getPayercardno(),
					transferBean.getPayerbankname(),
					transferBean.getTransfermoney(),
					transferBean.getPaymoney(),
					transferBean.getHandlingmoney(),
					transferBean.getApporderid(),
					transferBean.getInserttime(), payeeNo, 2);
		}
	}

	/**
	 * 联网查询余额 1、查询余额 2、返回服务端消息并展示
	 * 
	 * **/
	protected void inputQueryPassword(QDPayPluginActivity mainActivity,
			QDNet net) {
	   
		// Each optional field of clientQueryBean falls back to an empty string when the bean or
		// the field is null, so none of these request arguments is null.
		String displayinfo = "";
		if (clientQueryBean != null
				&& clientQueryBean.getDisplayInfo() != null) {
			displayinfo = clientQueryBean.getDisplayInfo().toString();
		}
		String addinfo = "";
		if (clientQueryBean != null && clientQueryBean.getAddInfo() != null) {
			addinfo = clientQueryBean.getAddInfo();
		}

		String payeeno = "";
		if (clientQueryBean != null && clientQueryBean.getPayeeno() != null) {
			payeeno = clientQueryBean.getPayeeno();
		}
		String payeename = "";
		if (clientQueryBean != null && clientQueryBean.getPayeename() != null) {
			payeename = clientQueryBean.getPayeename();
		}
		String payeephone = "";
		if (clientQueryBean != null && clientQueryBean.getPayeephone() != null) {
			payeephone = clientQueryBean.getPayeephone();
		}
		String payeeemail = "";
		if (clientQueryBean != null && clientQueryBean.getPayeeemail() != null) {
			payeeemail = clientQueryBean.getPayeeemail();
		}
		String payeesign = "";
		if (clientQueryBean != null && clientQueryBean.getPayeesign() != null) {
			payeesign = clientQueryBean.getPayeesign();
		}

		// guid and password must already be set by encryption. Constants.balanceOrderID and the
		// two return-remark values from the app's query bean are passed last.
		QDQueryBalanceRequest request2 = new QDQueryBalanceRequest(mainActivity,
				this,
				clientQueryBean.getAppSign(),
				guid,
				apporderid,
				eqno,
				Constants.getIMEI(),
				displayinfo,
				addinfo,
				cardNum,
				password,
				trackData,
				Constants.Address,
				getDeviceType(),
				payeeno,
				payeename,
				payeephone,
				payeeemail,
				payeesign,
				qdApp().getDeviceinfo(), 
				Constants.balanceOrderID, 
				qdApp().getClientQueryBean().getFanhuibeizhu2(),  // 返回备注2
				qdApp().getClientQueryBean().getFanhuibeizhu3());// 返回备注3
		
		request2.setServerURL("https://oem.example/entry.php");
		request2.setReqMethod("POST");
		// Runs when QDNet delivers the balance response. It closes the dialog and releases the
		// permit before parsing the return code, so both happen even when the code is unusable.
		QDNetRequestListener qdNetRequestListener = new QDNetRequestListener() {
			@Override
			public void onResponse(QDNetResponse response) {
				closeProgressDialog();
				QDQueryBalanceBean bean = (QDQueryBalanceBean) ((QDQueryBalanceResponse) response).getbean();
				qdApp().middlewareRequestSemaphore.release();
				// A return code that is not integer text makes Integer.parseInt throw here, after
				// the permit has already been released.
				int rescode = Integer.parseInt(bean.getReturnCode());
				Constants.logwqs("rescode :" + rescode);
				// 将请求返回的信息传给activity
				Message msg = new Message();
				switch (rescode) {
				case 1:
					// The balance details are copied into fields because handler case 1 reads them
					// from this instance, not from msg.obj.
					moneyNum = bean.getCardbalance();
					remark = bean.getRemark();
					cardType = bean.getCardType();
					searchDate = bean.getSearchDate();
					bankName = bean.getBankName();
					msg.what = 1;
					msg.obj = bean;
					handler.sendMessage(msg);
					break;
				// Any code other than 1, for example 0, goes to handler case 5 with the bean,
				// which builds the balance failure view.
				default:
					msg.what = 5;
					msg.obj = bean;
					handler.sendMessage(msg);
					break;
				}
			}
		};
		QDNet.getInstance().sendNetRequestAyn(request2, qdNetRequestListener);
	}

	/**
	 * Chooses what to do on a timeout from the request's runtime class. A consume timeout posts
	 * CONUMESUC with a null bean, which parseConsumeBean shows as an unknown result. Transfer and
	 * repayment timeouts post their UNKNOW codes so the user can refresh the result. Balance and
	 * status-check timeouts show errorDesc in an alert, and a sky-download timeout posts code 6
	 * with a fixed message.
	 */
	@Override
	public void doTimeOut(QDNetRequest request, String errorDesc) {
		closeProgressDialog();
		if (request instanceof QDConsumeRequest) {
			Constants.log("消费超时");
			// The consume, balance, sky-download and status-check branches release the permit
			// themselves, since no response listener will run for a request that timed out.
			QDPayPluginApp.app.middlewareRequestSemaphore.release();
    		Message msg = new Message();
    		msg.obj = null;
    		msg.what = CONUMESUC;
    		handler.sendMessage(msg);
		} else if (request instanceof QDQueryBalanceRequest) {
			Constants.logwqs("查询余额超时");
			QDPayPluginApp.app.middlewareRequestSemaphore.release();
    		alert(errorDesc, null);
		} else if (request instanceof QDSkydownLoadRequest) {
			QDPayPluginApp.app.middlewareRequestSemaphore.release();
			Message msg = new Message();
			msg.what = 6;
			msg.obj = "银行卡空中下载超时";
			handler.sendMessage(msg);
		} else if (request instanceof QDTransferRequest) {
			Message msg = new Message();
			msg.what = TRANSFERUNKNOW;
			handler.sendMessage(msg);
		} else if (request instanceof QDRepaymentRequest) {
			Message msg = new Message();
			msg.what = REPAYMENTUNKNOW;
			handler.sendMessage(msg);
		} else if (request instanceof QDCheckTransferstateRequest) {
			QDPayPluginApp.app.middlewareRequestSemaphore.release();
			alert(errorDesc, null);
		} else {
			alert(errorDesc, null);
		}
	}


	private QDConsumeRequest inputConsumePassword(
			QDPayPluginActivity mainActivity) {

		// Builds the consume request from clientConsumeBean. Display and add info default to empty
		// text, and the bean is used directly for sign, order id and payee and payer details.
		String displayinfo = "";
		if (clientConsumeBean != null
				&& clientConsumeBean.getDisplayInfo() != null) {
			displayinfo = clientConsumeBean.getDisplayInfo().toString();
		}
		String addinfo = "";
		if (clientConsumeBean != null && clientConsumeBean.getAddInfo() != null) {
			addinfo = clientConsumeBean.getAddInfo();
		}
		String receivephone = "";
		QDNet.getInstance();
		// The order-type label sent is the consume label, unless Constants.IsSale is 1, in which
		// case the real-name verification label is sent instead.
		String type = "消费";
		if(Constants.IsSale==1){
			type = "实名认证";
		}
		// The amount comes from mainActivity.getThisPayAmount(), not from moneyNum. receivephone
		// is always empty, while phoneNumber from the dialog goes in the last slot.
		QDConsumeRequest request = new QDConsumeRequest(mainActivity,
				this,
				clientConsumeBean.getAppSign(),
				guid,
				clientConsumeBean.getAppOrderid(),
				eqno,
				Constants.getIMEI(),
				mainActivity.getThisPayAmount(),
				displayinfo,
				addinfo,
				cardNum,
				trackData,
				Constants.Address,
				password,
				receivephone,
				clientConsumeBean.getPayeeNo(),
				clientConsumeBean.getPayeeName(),
				clientConsumeBean.getPayeePhone(),
				clientConsumeBean.getPayeeEmail(),
				clientConsumeBean.getPayeeSign(),
				clientConsumeBean.getPayerNo(),
				clientConsumeBean.getPayerName(),
				clientConsumeBean.getPayerPhone(),
				clientConsumeBean.getPayerEmail(),
				clientConsumeBean.getPayerSign(),
				getDeviceType(),
				clientConsumeBean.getBackurl(), 
				qdApp().getDeviceinfo(),
				type, phoneNumber);
		return request;
	}

	private void inputSkydownloadPassword(
			QDPayPluginActivity mainActivity,
			QDNet net) {
		// Same empty-text fallback as the other builders. serialnumber is the exception: it
		// defaults to the text 123456 when the bean supplies none.
		String displayinfo = "";
		if (clientSkydownloadBean != null
				&& clientSkydownloadBean.getDisplayInfo() != null) {
			displayinfo = clientSkydownloadBean.getDisplayInfo().toString();
		}

		String addinfo = "";
		if (clientSkydownloadBean != null
				&& clientSkydownloadBean.getAddInfo() != null) {
			addinfo = clientSkydownloadBean.getAddInfo();
		}
		String serialnumber = "123456";
		if (clientSkydownloadBean != null
				&& clientSkydownloadBean.getSerialnumber() != null) {
			serialnumber = clientSkydownloadBean.getSerialnumber();
		}
		// phoneos is always sent as empty text.
		String phoneos = "";

		String payeeno = "";
		if (clientSkydownloadBean != null
				&& clientSkydownloadBean.getPayeeno() != null) {
			payeeno = clientSkydownloadBean.getPayeeno();
		}
		String payeename = "";
		if (clientSkydownloadBean != null
				&& clientSkydownloadBean.getPayeename() != null) {
			payeename = clientSkydownloadBean.getPayeename();
		}
		String payeephone = "";
		if (clientSkydownloadBean != null
				&& clientSkydownloadBean.getPayeephone() != null) {
			payeephone = clientSkydownloadBean.getPayeephone();
		}
		String payeeemail = "";
		if (clientSkydownloadBean != null
				&& clientSkydownloadBean.getPayeeemail() != null) {
			payeeemail = clientSkydownloadBean.getPayeeemail();
		}
		String payeesign = "";
		if (clientSkydownloadBean != null
				&& clientSkydownloadBean.getPayeesign() != null) {
			payeesign = clientSkydownloadBean.getPayeesign();
		}

		QDSkydownLoadRequest request3 = new QDSkydownLoadRequest(mainActivity,
						this,
						clientSkydownloadBean.getAppSign(),
						guid,
						apporderid,
						eqno,
						Constants.getIMEI(),
						displayinfo,
						addinfo,
						cardNum,
						password,
						trackData,
						Constants.Address,
						getDeviceType(),
						serialnumber,
						phoneos,
						payeeno,
						payeename,
						payeephone,
						payeeemail,
						payeesign,
						qdApp().getDeviceinfo());
		// This request gets no server URL here, only the POST method and the app's header list
		// from qdApp().getHeader().
		request3.setReqMethod("POST");
		request3.setHeaderlist(qdApp().getHeader());
		QDNetRequestListener qdNetRequestListener = new QDNetRequestListener() {
			@Override
			public void onResponse(QDNetResponse response) {
				closeProgressDialog();
				QDSkydownloadBean bean = (QDSkydownloadBean) ((QDSkydownloadResponse) response).getbean();
				qdApp().middlewareRequestSemaphore.release();
				int rescode = Integer.parseInt(bean.getReturnCode());
				// 将请求返回的信息传给activity
				Message msg = new Message();
				switch (rescode) {
				// Code 1 maps to handler code 7 for the success view, and every other code maps to
				// 8 for the failure view. Both carry the bean.
				case 1:
					msg.what = 7;
					msg.obj = bean;
					handler.sendMessage(msg);
					break;
				default:
					msg.what = 8;
					msg.obj = bean;
					handler.sendMessage(msg);
					break;
				}
			}
		};
		net.sendNetRequestAyn(request3, qdNetRequestListener);
	}

	/**
	 * A null bean posts TRANSFERFAIL with no obj. Otherwise sucflag 1 or 2 builds the success
	 * screen, and any other flag reposts the bean as TRANSFERFAIL.
	 */
	private void toTransferViewSuc(QDTransferBean bean) {
		if (bean == null) {
			Message msg = new Message();
			msg.what = TRANSFERFAIL;
			handler.sendMessage(msg);
		} else {
			if ("1".equals(bean.getSucflag())  ||  "2".equals(bean.getSucflag())) {
				// 交易成功需要界面显示出来
				QDTransactionNewView view = new QDTransactionNewView(mainActivity, narViewController);

				String title = bean.getMsg();
				// The pattern matches a literal backslash followed by n. A server message
				// containing the characters A, backslash, n, B therefore shows as A and B on two
				// lines.
				String regex = "\\\\n";
				title = title.replaceAll(regex, "\n");
				view.setTitle(1, title);
				// Each row keeps its whole text in the name and an empty value. The rows are shown
				// in the order they are added.
				List<NameValuePair> list = new ArrayList<NameValuePair>();
				list.add(new BasicNameValuePair("订单编号："+clientTransferBean.getAppOrderid(), ""));
				// Constants.transferGroup supplies the transaction time at index 0, and the
				// remaining daily and monthly payer limits at 1 and 2, as the labels used with
				// them state.
				list.add(new BasicNameValuePair("交易时间："+Constants.transferGroup[0], ""));
				list.add(new BasicNameValuePair(mainActivity.getResources().getString(QDPAYR.string.getId(packageName, "payplugin_transfer_confirm_str1"))+QDPayPluginApp.app.getQdTransferViewBean().getPayeename(), ""));
				list.add(new BasicNameValuePair(mainActivity.getResources().getString(QDPAYR.string.getId(packageName, "payplugin_transfer_confirm_str2"))+Constants.getCardNum(QDPayPluginApp.app.getQdTransferViewBean().getPayeeCardno(), 6, 4), ""));
				list.add(new BasicNameValuePair(mainActivity.getResources().getString(QDPAYR.string.getId(packageName, "payplugin_transfer_confirm_str3"))+QDPayPluginApp.app.getQdTransferViewBean().getPayeeBankName(), ""));
				list.add(new BasicNameValuePair(mainActivity.getResources().getString(QDPAYR.string.getId(packageName, "payplugin_transfer_confirm_str12"))+QDPayPluginApp.app.getQdTransferViewBean().getPayplugin_transfer(), ""));
				list.add(new BasicNameValuePair(mainActivity.getResources().getString(QDPAYR.string.getId(packageName, "payplugin_transfer_confirm_str11"))+QDPayPluginApp.app.getQdTransferViewBean().getPayerPhone(), ""));
				list.add(new BasicNameValuePair("付款人卡号："+Constants.getCardNum(cardNum, 6, 4), ""));

				// Amounts are wrapped in red font tags. The transfer amount is formatted by
				// FormatMoney.getChangeAmt and the fee by FormatMoney.getMoney, and both get the
				// yuan suffix in the row text.
				String str = "<font color='#FF0000'>" + FormatMoney.getChangeAmt(QDPayPluginApp.app.getQdTransferViewBean().getTransfermoney()) + "</font>";
				String str1 = "<font color='#FF0000'>" + FormatMoney.getMoney(QDPayPluginApp.app.getQdTransferViewBean().getHandlingmoney()) + "</font>";
				list.add(new BasicNameValuePair(mainActivity.getResources().getString(QDPAYR.string.getId(packageName, "payplugin_transfer_confirm_str4"))+str+"元", ""));
				list.add(new BasicNameValuePair(mainActivity.getResources().getString(QDPAYR.string.getId(packageName, "payplugin_transfer_confirm_str5"))+str1+"元", ""));
				// The remark row is added only for a non-null, non-empty remark, so an empty
				// remark leaves no blank row.
				if (bean.getRemark() != null && !"".equals(bean.getRemark())) {
					list.add(new BasicNameValuePair(mainActivity.getResources().getString(QDPAYR.string.getId(packageName, "payplugin_remarks"))+bean.getRemark(), ""));
				}
				String str2 = "<font color='#FF0000'>" + FormatMoney.getChangeAmt(Constants.transferGroup[1]) + "</font>";
				String str3 = "<font color='#FF0000'>" + FormatMoney.getChangeAmt(Constants.transferGroup[2]) + "</font>";
				list.add(new BasicNameValuePair("付款卡本日剩余付款额度："+str2+"元", ""));
				list.add(new BasicNameValuePair("付款卡本月剩余付款额度："+str3+"元", ""));

				view.setListView(list);
				view.setFootMsg("");
				view.setSubTitle(mainActivity.getResources().getString(QDPAYR.string.getId(packageName, "payplugin_transfer_processing")));
				// When Constants.isCamera is -16, the button text becomes the take-pictures
				// string. TransferButtonListener checks the same value to open the camera screen.
				if(Constants.isCamera == -16){
					view.setButtonLString(mainActivity.getResources().getString(QDPAYR.string.getId(packageName, "Immediately_take_pictures")));
				}
				// Button type 1 matches the success case of TransferButtonListener. The unknown
				// and failure views use 0 and 2, which match its other branches.
				view.setButtnType(1);
				view.setQdbean(bean);
				view.setButton1Listener(new TransferButtonListener());
				narViewController.pushViewController(view);
			}  else {
				Message msg = new Message();
				msg.obj = bean;
				msg.what = TRANSFERFAIL;
				handler.sendMessage(msg);
			}
		}
	}
	
	private void toTransactionViewUnknow(QDTransferBean bean) {
		// Title code -1 and button type 0 make this the refresh screen. Its button reaches
		// TransferButtonListener case 0, which queries the transfer state again with the same guid
		// and card.
		QDTransactionNewView view = new QDTransactionNewView(mainActivity, narViewController);
		view.setTitle(-1, "交易结果未知");
		view.setSubTitle("");
		view.setButtonLString("刷新交易结果");
		view.setButtnType(0);
		view.setQdbean(bean);
		view.setButton1Listener(new TransferButtonListener());
		narViewController.pushViewController(view);
	}
	
	private void toTransactionViewFail(QDTransferBean bean) {
		// Lists bean.getDesc() as the failure reason, whereas the repayment failure view uses
		// getMsg(). Button type 2 reaches the listener's default failure branch.
		QDTransactionNewView view = new QDTransactionNewView(mainActivity, narViewController);
		view.setTitle(2, "交易失败");
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("失败原因："+bean.getDesc(),""));
		
		view.setListView(list);
		view.setSubTitle("");
		view.setButtonLString("完成");

		view.setButtnType(2);
		view.setButton1Listener(new TransferButtonListener());
		
		narViewController.pushViewController(view);
	}

	/*
	 * 转账
	 */
	private void inputTransferPassword(
			QDPayPluginActivity mainActivity, QDNet net) {

		// The amounts default to the text 0, and the other text fields to empty, when the transfer
		// view bean is null or lacks them. Display info, add info and the back URL come from
		// clientTransferBean.
		QDTransferViewBean transferViewBean = QDPayPluginApp.app
				.getQdTransferViewBean();
		Constants.logwqs("inputTransferPassword:");

		String displayinfo = "";
		if (clientTransferBean != null
				&& clientTransferBean.getDisplayInfo() != null) {
			displayinfo = clientTransferBean.getDisplayInfo().toString();
		}
		String addinfo = "";
		if (clientTransferBean != null
				&& clientTransferBean.getAddInfo() != null) {
			addinfo = clientTransferBean.getAddInfo();
		}

		String backurl = "";
		if (clientTransferBean != null
				&& clientTransferBean.getBackUrl() != null) {
			backurl = clientTransferBean.getBackUrl();
		}
		String payeephone = "";
		if (transferViewBean != null
				&& transferViewBean.getPayeePhone() != null) {
			payeephone = transferViewBean.getPayeePhone();
		}
		String payerphone = "";
		if (transferViewBean != null
				&& transferViewBean.getPayerPhone() != null) {
			payerphone = transferViewBean.getPayerPhone();
		}
		String transfermoney = "0";
		if (transferViewBean != null
				&& transferViewBean.getTransfermoney() != null) {
			transfermoney = transferViewBean.getTransfermoney();
		}
		String paymoney = "0";
		if (transferViewBean != null && transferViewBean.getPaymoney() != null) {
			paymoney = transferViewBean.getPaymoney();
		}
		String payeecardno = "";
		if (transferViewBean != null
				&& transferViewBean.getPayeeCardno() != null) {
			payeecardno = transferViewBean.getPayeeCardno();
		}
		String payeename = "";
		if (transferViewBean != null && transferViewBean.getPayeename() != null) {
			payeename = transferViewBean.getPayeename();
		}
		String payeebankname = "";
		if (transferViewBean != null
				&& transferViewBean.getPayeeBankName() != null) {
			payeebankname = transferViewBean.getPayeeBankName();
		}
		
		// clientTransferBean is used directly for sign, order id, payee number, payee sign and
		// agent name, so it must be set for callType 3. eqno is passed twice, and the trailing
		// arguments fix the business type to transfer with Constants.bussOrder.
		QDTransferRequest request = new QDTransferRequest(mainActivity,
				this,
				clientTransferBean.getAppSign(),
				guid,
				clientTransferBean.getAppOrderid(),
				eqno,
				Constants.getIMEI(),
				transfermoney,
				paymoney,
				displayinfo,
				addinfo,
				cardNum,
				trackData,
				Constants.Address,
				password,
				payeephone,
				payerphone,
				clientTransferBean.getPayeeNo(),
				clientTransferBean.getPayeeSign(),
				clientTransferBean.getAgentName(),
				payeename,
				payeecardno,
				payeebankname,
				getDeviceType(),
				backurl, 
				qdApp().getDeviceinfo(),
				"",
				"",
				eqno,
				Constants.getManifestDataStr("channels", mainActivity), 
				"transfer",
				Constants.bussOrder, 
				"转账还款_转账还款");
		
		request.setServerURL("https://oem.example/entry.php");
		request.setReqMethod("POST");
		// Runs when the transfer response arrives. It closes the dialog and releases the permit
		// before branching, then posts one of the three transfer codes with the bean.
		QDNetRequestListener qdNetRequestListener = new QDNetRequestListener() {
			@Override
			public void onResponse(QDNetResponse response) {
				closeProgressDialog();
				QDTransferBean bean = (QDTransferBean) ((QDTransferResponse) response).getbean();
				qdApp().middlewareRequestSemaphore.release();
				int rescode = Integer.parseInt(bean.getReturnCode());
				Constants.logwqs("rescode :" + rescode);
				// 将请求返回的信息传给activity
				Message msg = new Message();
				// Inside code 1, sucflag decides the outcome: 1 or 2 is success, 0 is unknown,
				// anything else is failure. Any code other than 1 is a failure whatever sucflag
				// says. For example, code 1 with sucflag 0 posts TRANSFERUNKNOW.
				switch (rescode) {
				case 1:
					if ("1".equals(bean.getSucflag()) || "2".equals(bean.getSucflag())) {
						msg.what = TRANSFERSUC;
					} else if ("0".equals(bean.getSucflag())){
						msg.what = TRANSFERUNKNOW;
					} else{
						msg.what = TRANSFERFAIL;
					} 
					msg.obj = bean;
					handler.sendMessage(msg);
					break;
				default:
					msg.what = TRANSFERFAIL;
					msg.obj = bean;
					handler.sendMessage(msg);
					break;
				}
			}
		};
		net.sendNetRequestAyn(request, qdNetRequestListener);
	}
	
	
	
    //查询状态
    public void checktransferstate(String appSignType, String paymoney,
			String payeeno){
		// Queries again a transfer whose outcome was unknown. It reuses eqno, guid and cardNum
		// from the first attempt, together with the amount and payee number passed in.
		Constants.logwqs("查询转账状态");
		showProgressDialog();
		QDNet net = QDNet.getInstance();
		// Takes the permit when it is free, so the release on response or timeout keeps the count.
		qdApp().middlewareRequestSemaphore.tryAcquire();
		// Built with the business type transfer. The response is converted to a QDTransferBean, so
		// the same handler codes and views serve both the first answer and the follow-up query.
		QDCheckTransferstateRequest request = new QDCheckTransferstateRequest(mainActivity, this, qdApp().getAppSign(),
				eqno, guid, cardNum, paymoney, payeeno,"10000010006","转账还款",Constants.getIMEI(),"transfer");
		request.setServerURL("https://oem.example/entry.php");
		QDNetRequestListener qdNetRequestListener = new QDNetRequestListener() {
			@Override
			public void onResponse(QDNetResponse response) {
				closeProgressDialog();
				QDCheckTransferstateBean bean = (QDCheckTransferstateBean) ((QDCheckTransferstateResphonse) response).getbean();
				qdApp().middlewareRequestSemaphore.release();
				int rescode = Integer.parseInt(bean.getReturnCode());
				Constants.logwqs("rescode :" + rescode);
				// 将请求返回的信息传给activity
				Message msg = new Message();
				QDTransferBean transferBean;
				switch (rescode) {
				case 1:
					if ("1".equals(bean.getSucflag())  || "2".equals(bean.getSucflag())) {
						msg.what = TRANSFERSUC;
					} else if ("0".equals(bean.getSucflag())) {
						msg.what = TRANSFERUNKNOW;
					} else {
						msg.what = TRANSFERFAIL;
					}
					// Both branches convert the status bean, so even a code other than 1 gives the
					// failure view a QDTransferBean to read.
					transferBean = convertToTransferBean(bean);
					msg.obj = transferBean;
					handler.sendMessage(msg);
					break;
				default:
					msg.what = TRANSFERFAIL;
					transferBean = convertToTransferBean(bean);
					msg.obj = transferBean;
					handler.sendMessage(msg);
					break;
				}
			}
		};
		net.sendNetRequestAyn(request, qdNetRequestListener);
	}


	/*
	 * 还款
	 */
	private void inputRepaymetPassword(
			QDPayPluginActivity mainActivity, QDNet net) {

		// Reads the repayment view bean the same way inputTransferPassword reads the transfer one.
		// Empty text and 0 are the defaults when the bean or a field is missing.
		QDRepaymentViewBean transferViewBean = QDPayPluginApp.app
				.getQdRepaymentViewBean();
		Constants.logwqs("inputRepaymetPassword:");
		String displayinfo = "";
		if (clientRepaymentBean != null
				&& clientRepaymentBean.getDisplayInfo() != null) {
			displayinfo = clientRepaymentBean.getDisplayInfo().toString();
		}
		String addinfo = "";
		if (clientRepaymentBean != null
				&& clientRepaymentBean.getAddInfo() != null) {
			addinfo = clientRepaymentBean.getAddInfo();
		}

		String backurl = "";
		if (clientRepaymentBean != null
				&& clientRepaymentBean.getBackUrl() != null) {
			backurl = clientRepaymentBean.getBackUrl();
		}
		String payeephone = "";
		if (transferViewBean != null
				&& transferViewBean.getPayeePhone() != null) {
			payeephone = transferViewBean.getPayeePhone();
		}
		String payerphone = "";
		if (transferViewBean != null
				&& transferViewBean.getPayerPhone() != null) {
			payerphone = transferViewBean.getPayerPhone();
		}
		String transfermoney = "0";
		if (transferViewBean != null
				&& transferViewBean.getTransfermoney() != null) {
			transfermoney = transferViewBean.getTransfermoney();
		}
		String paymoney = "0";
		if (transferViewBean != null && transferViewBean.getPaymoney() != null) {
			paymoney = transferViewBean.getPaymoney();
		}
		String payeecardno = "";
		if (transferViewBean != null
				&& transferViewBean.getPayeeCardno() != null) {
			payeecardno = transferViewBean.getPayeeCardno();
		}
		String payeename = "";
		if (transferViewBean != null && transferViewBean.getPayeename() != null) {
			payeename = transferViewBean.getPayeename();
		}
		String payeebankname = "";
		if (transferViewBean != null
				&& transferViewBean.getPayeeBankName() != null) {
			payeebankname = transferViewBean.getPayeeBankName();
		}
		// Mirrors the transfer request, with clientRepaymentBean as the client source and payments
		// as the business type.
		QDRepaymentRequest request = new QDRepaymentRequest(mainActivity,
				this,
				clientRepaymentBean.getAppSign(),
				guid,
				clientRepaymentBean.getAppOrderid(),
				eqno,
				Constants.getIMEI(),
				transfermoney,
				paymoney,
				displayinfo,
				addinfo,
				cardNum,
				trackData,
				Constants.Address,
				password,
				payeephone,
				payerphone,
				clientRepaymentBean.getPayeeNo(),
				clientRepaymentBean.getPayeeSign(),
				clientRepaymentBean.getAgentName(),
				payeename,
				payeecardno,
				payeebankname,
				getDeviceType(),
				backurl, 
				qdApp().getDeviceinfo(),
				"",
				"",
				eqno,
				Constants.getManifestDataStr("channels", mainActivity), 
				"payments", 
				Constants.bussOrder, 
				"转账还款_转账还款");
		
		request.setServerURL("https://oem.example/entry.php");
		request.setReqMethod("POST");
		QDNetRequestListener qdNetRequestListener = new QDNetRequestListener() {
			@Override
			public void onResponse(QDNetResponse response) {
				// Same order as the transfer listener: close the dialog, release the permit, then
				// parse the code.
				closeProgressDialog();
				QDRepaymentBean bean = (QDRepaymentBean) ((QDRepaymentResponse) response).getbean();
				qdApp().middlewareRequestSemaphore.release();
				int rescode = Integer.parseInt(bean.getReturnCode());
				// 将请求返回的信息传给activity
				Message msg = new Message();
				// Code 1 with sucflag 1 or 2 gives REPAYMENTSUC and sucflag 0 gives
				// REPAYMENTUNKNOW. Every other combination gives REPAYMENTFAIL with the bean
				// attached.
				switch (rescode) {
				case 1:
					if (  "1".equals(bean.getSucflag())  ||  "2".equals(bean.getSucflag()) ) {
						msg.what = REPAYMENTSUC;
					} else if("0".equals(bean.getSucflag())) {
						msg.what = REPAYMENTUNKNOW;
					} else {
						msg.what = REPAYMENTFAIL;
					} 
					msg.obj = bean;
					handler.sendMessage(msg);
					break;
				default:
					msg.what = REPAYMENTFAIL;
					msg.obj = bean;
					handler.sendMessage(msg);
					break;
				}
			}
		};
		net.sendNetRequestAyn(request, qdNetRequestListener);
	}
	
	
	
	 //查询状态
    public void checkRepaymentstate(String appSignType, String paymoney,
			String payeeno){
		// Follow-up query for an unknown repayment. It builds the same QDCheckTransferstateRequest
		// type with the business type payments, and converts the answer to a QDRepaymentBean for
		// the repayment handler codes.
		Constants.logwqs("查询还款状态");
		showProgressDialog();
		QDNet net = QDNet.getInstance();
		// Takes the permit when it is free, so the release on response or timeout keeps the count.
		qdApp().middlewareRequestSemaphore.tryAcquire();
		QDCheckTransferstateRequest request = new QDCheckTransferstateRequest(mainActivity, this, 
					clientRepaymentBean.getAppOrderid(), 
					eqno,
					guid, 
					cardNum, 
					paymoney, 
					payeeno,
					Constants.bussOrder, 
					"asd",
					Constants.getIMEI(),"payments");
		
		request.setServerURL("https://oem.example/entry.php");
		QDNetRequestListener qdNetRequestListener = new QDNetRequestListener() {
			@Override
			public void onResponse(QDNetResponse response) {
				closeProgressDialog();
				 QDCheckTransferstateBean bean = (QDCheckTransferstateBean) ((QDCheckTransferstateResphonse) response).getbean();
				 qdApp().middlewareRequestSemaphore.release();
                 int rescode = Integer.parseInt(bean.getReturnCode());
                 // 将请求返回的信息传给activity
                 Message msg = new Message();
                 QDRepaymentBean transferBean;

                 switch (rescode) {
                 case 1:
                         if ("1".equals(bean.getSucflag()) || "2".equals(bean.getSucflag())) {
                                 msg.what = REPAYMENTSUC;
                         } else if ("0".equals(bean.getSucflag())) {
                                 msg.what = REPAYMENTUNKNOW;
                         } else {
                                 msg.what = REPAYMENTFAIL;
                         }
                         // Both branches convert the status bean, so the failure view always
                         // receives a QDRepaymentBean, never the raw status bean.
                         transferBean = convertToRepaymentBean(bean);
                         msg.obj = transferBean;
                         handler.sendMessage(msg);
                         break;
                 default:
                         msg.what = REPAYMENTFAIL;
                         transferBean = convertToRepaymentBean(bean);
                         msg.obj = transferBean;
                         handler.sendMessage(msg);
                         break;
                 }
			}
		};
		net.sendNetRequestAyn(request, qdNetRequestListener);
	}


	private void toRepaymentViewSuc(QDRepaymentBean bean) {
		// A null bean posts REPAYMENTFAIL with no obj. A sucflag of 1 or 2 builds the success
		// screen, and any other flag reposts the bean as REPAYMENTFAIL.
		if (bean == null) {
			Message msg = new Message();
			msg.what = REPAYMENTFAIL;
			handler.sendMessage(msg);
		} else{
			if ("1".equals(bean.getSucflag())  ||  "2".equals(bean.getSucflag()) ) {
					// 交易成功需要界面显示出来
							QDTransactionNewView view = new QDTransactionNewView(mainActivity, narViewController);
							// Literal backslash-n sequences in the server message become line
							// breaks, as in the transfer success title.
							String title = bean.getMsg().replaceAll("\\\\n", "\n");
							view.setTitle(1,  title);
							List<NameValuePair> list = new ArrayList<NameValuePair>();
							list.add(new BasicNameValuePair("订单编号："+QDPayPluginApp.app.getQdRepaymentViewBean().getApporderID(), ""));
							// The transaction time, and later the remaining daily and monthly
							// limits, come from static fields of QDRepaymentJsonParser rather than
							// from the bean.
							list.add(new BasicNameValuePair("交易时间："+QDRepaymentJsonParser.jiaoyishijian, ""));
							list.add(new BasicNameValuePair("收款人姓名："+QDPayPluginApp.app.getQdRepaymentViewBean().getPayeename(), ""));
							list.add(new BasicNameValuePair("信用卡卡号："+Constants.getCardNum(QDPayPluginApp.app.getQdRepaymentViewBean().getPayeeCardno(), 6, 4), ""));
							list.add(new BasicNameValuePair("发卡行："+QDPayPluginApp.app.getQdRepaymentViewBean().getPayeeBankName(), ""));
							list.add(new BasicNameValuePair("付款人姓名："+QDPayPluginApp.app.getQdRepaymentViewBean().getPayName(), ""));
							list.add(new BasicNameValuePair("付款人手机号码："+QDPayPluginApp.app.getQdRepaymentViewBean().getPayerPhone(), ""));
							list.add(new BasicNameValuePair("付款人卡号："+Constants.getCardNum(cardNum, 6, 4), ""));
							//还款金额、手续费
							String str = "<font color='#FF0000'>"+ FormatMoney.getChangeAmt(QDPayPluginApp.app.getQdRepaymentViewBean().getTransfermoney()) + "</font>";
							String str1 = "<font color='#FF0000'>"+ FormatMoney.getMoney(QDPayPluginApp.app.getQdRepaymentViewBean().getHandlingmoney())+ "</font>";
							list.add(new BasicNameValuePair("还款金额："+str+"元",""));
							list.add(new BasicNameValuePair("手续费："+str1+"元",""));
							
							String str2 = "<font color='#FF0000'>"+ FormatMoney.getChangeAmt(QDRepaymentJsonParser.rihuankuane) + "</font>";
							String str3 = "<font color='#FF0000'>"+ FormatMoney.getChangeAmt(QDRepaymentJsonParser.yuehuankuane) + "</font>";
							list.add(new BasicNameValuePair("付款卡本日剩余付款额度："+str2+"元", "")); // (payerCard day)
							list.add(new BasicNameValuePair("付款卡本月剩余付款额度："+str3+"元", "")); // (payerCard month)
							view.setListView(list);
							// Unlike the transfer success view, the footer shows bean.getDesc()
							// instead of an empty string.
							view.setFootMsg(bean.getDesc());
							view.setSubTitle(mainActivity.getResources().getString(QDPAYR.string.getId(packageName, "payplugin_repayment_processing")));
							view.setButtonLString(mainActivity.getResources().getString(QDPAYR.string.getId(packageName, "payplugin_complete")));
							view.setButtnType(1);
							 // This check runs after the complete label has been set, so it
							 // decides the final button text: take-pictures when isCamera is -16,
							 // the done text otherwise.
							 if(Constants.isCamera == -16){
									view.setButtonLString(mainActivity.getResources().getString(QDPAYR.string.getId(packageName, "Immediately_take_pictures")));
								} else {
									view.setButtonLString("完成");
								}
							view.setQdbean(bean);
							view.setButton1Listener(new RepaymentButtonListener());
							narViewController.pushViewController(view);
				} else{
					Message msg = new Message();
					msg.obj = bean;
					msg.what = REPAYMENTFAIL;
					handler.sendMessage(msg);
				}
		}
	}
	
	
	private void toRepaymentViewUnknow(QDRepaymentBean bean) {
		// Same refresh screen as the transfer version, but its button reaches
		// RepaymentButtonListener case 0, which queries the repayment state again.
		QDTransactionNewView view = new QDTransactionNewView(mainActivity, narViewController);
		view.setTitle(-1, "交易结果未知");
		view.setSubTitle("");
		view.setButtonLString("刷新交易结果");
		view.setButtnType(0);
		view.setQdbean(bean);
		view.setButton1Listener(new RepaymentButtonListener());
		
		narViewController.pushViewController(view);
	}
	
	private void toRepaymentViewFail(QDRepaymentBean bean) {
		QDTransactionNewView view = new QDTransactionNewView(mainActivity, narViewController);
		view.setTitle(2, "交易失败");
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		// The failure reason comes from bean.getMsg(). A non-empty remark is added as a second
		// row.
		list.add(new BasicNameValuePair("失败原因："+bean.getMsg(),""));
		// The remark row puts its text in the value slot under a bare label, unlike the other
		// rows, which keep everything in the name.
		if (bean.getRemark() != null && !"".equals(bean.getRemark())) {
			list.add(new BasicNameValuePair(
					"备注：", bean.getRemark()));
		}
		view.setListView(list);
		view.setSubTitle("");
		view.setButtonLString("完成");
		view.setButtnType(2);
		view.setButton1Listener(new RepaymentButtonListener());
		
		narViewController.pushViewController(view);
	}
	
	
	 /**
	  * Handles the result-screen button with the bean and the screen's button type. Type 0 queries
	  * again, 1 reports success or opens the camera screen, and anything else reports failure to
	  * the activity.
	  */
	 class TransferButtonListener implements QDTransactionButtonOkOnClickListener{

			@Override
			public void onClickListener(QDBean bean, int type) {
				switch (type) {
				case 0:   //交易结果未知
					Constants.logwqs("交易结果未知");
					
					// paymoney stays empty when the transfer view bean or its amount is missing,
					// and is then sent as empty text in the status query.
					String paymoney = "";
					QDTransferViewBean transferViewBean = QDPayPluginApp.app
							.getQdTransferViewBean();
					if (transferViewBean != null
							&& transferViewBean.getPaymoney() != null)
						paymoney = transferViewBean.getPaymoney();
					// Request type 607 queries with the V2 bean's sign, amount and agent number.
					// Other types use clientTransferBean and the amount from the transfer view
					// bean.
					if(qdApp().getClientReqType() == 607) {
						checktransferstate(clientTransferBeanv2.getAppSign(),  clientTransferBeanv2.getPayMoney()+"", clientTransferBeanv2.getAgentNo());
					} else {
						checktransferstate(clientTransferBean.getAppSign(), paymoney,
								clientTransferBean.getPayeeNo());
					}
					break;
				case 1:   //交易成功
					// These defaults cover a null bean: result code 1 with the generic success
					// text and empty detail fields.
					String rescode = "1";
					String resmsg = "转账成功";
					String payerCardNo = "";
					String payeeCardNo = "";
					String payeeName = "";
					String transferMoney = "";
					String payMoney ="";
					String fee = "";
					String appOrderid = "";
					String backUrl = "";
					if(bean != null){
						QDTransferBean	transferBean = (QDTransferBean) bean;
						resmsg = transferBean.getDesc();
						// Card numbers are passed through Constants.getCardNum with 6 and 4 before
						// being reported, as on the result screens.
						payerCardNo = Constants.getCardNum(
								transferBean.getPayercardno(), 6, 4);
						payeeCardNo = Constants.getCardNum(
								transferBean.getPayeecardno(), 6, 4);
						payeeName = transferBean.getPayeename();
						transferMoney = transferBean.getTransfermoney();
						payMoney = transferBean.getPaymoney();
						fee = transferBean.getHandlingmoney();
						appOrderid = transferBean.getApporderid();
					}
					if(clientTransferBean != null){
						backUrl = clientTransferBean.getBackUrl();
					}
                    if(Constants.isCamera == -16){//需要拍照返回的单子
						// Instead of reporting the result, the camera screen is started with type
						// 0 in its extras.
						Intent i = new Intent(mainActivity, ImproveLineView.class);
						i.putExtra("type",0);
						mainActivity.startActivity(i);
					} else {
						mainActivity.sendTransferResult(rescode, resmsg,
								payerCardNo, payeeCardNo, payeeName,
								transferMoney, payMoney, fee, appOrderid,
								backUrl);
					}
					break;
				default:
					Constants.logwqs("交易结果失败");
					String resmsgs = "转账失败";
					String appOrderids = "";
					String rescodes = "-1";
					if (bean != null) {
						QDTransferBean	transferBean = (QDTransferBean) bean;
						resmsgs = transferBean.getDesc();
						appOrderids = transferBean.getApporderid();
						// Return code -6 is reported as -3. Every other failure, including a null
						// bean, reports -1.
						if ("-6".equals(transferBean.getReturnCode())) {
							rescodes = "-3";
						}
					}
					// V2 requests report through sendTransferResultV2 with no bean. The others
					// send the order id and leave the other detail fields empty.
					if(qdApp().getClientReqType() == 607) {
						mainActivity.sendTransferResultV2(rescodes, resmsgs, null);
					} else {
						mainActivity.sendTransferResult(rescodes, resmsgs, "",
							"", "", "", "", "", appOrderids, "");
					}
					break;
				}
			}
			
	 }
	
	 
	 
	
	/**
	 * Same three-way dispatch as TransferButtonListener. It uses request type 608 for the V2 path
	 * and reports through the repayment result methods of the activity.
	 */
	class RepaymentButtonListener implements QDTransactionButtonOkOnClickListener{

		@Override
		public void onClickListener(QDBean bean, int type) {
			switch (type) {
			case 0:
				Constants.logwqs("交易结果未知");
				
				String paymoney = "";
				QDRepaymentViewBean repaymentViewBean = QDPayPluginApp.app
						.getQdRepaymentViewBean();
				if (repaymentViewBean != null
						&& repaymentViewBean.getPaymoney() != null)
					paymoney = repaymentViewBean.getPaymoney();
				// For 608 the follow-up query uses the V2 bean's sign, amount and agent number.
				// Otherwise it uses clientRepaymentBean and the amount from the repayment view
				// bean.
				if(qdApp().getClientReqType() == 608) {
					checkRepaymentstate(clientRepaymentBeanv2.getAppSign(),  clientRepaymentBeanv2.getPayMoney()+"", clientRepaymentBeanv2.getAgentNo());
				} else {
					checkRepaymentstate(clientRepaymentBean.getAppSign(), paymoney,
							clientRepaymentBean.getPayeeNo());
				}
				break;
			case 1:
				String rescode = "1";
				String resmsg = "还款成功";
				String payerCardNo = "";
				String payeeCardNo = "";
				String payeeName = "";
				String transferMoney = "";
				String payMoney = "";
				String fee = "";
				String appOrderid = "";
				String backUrl = "";
				// With a null bean the success report keeps code 1, the generic repayment success
				// text and empty details.
				if(bean != null){
					QDRepaymentBean	transferBean = (QDRepaymentBean) bean;
					resmsg = transferBean.getDesc();
					payerCardNo = Constants.getCardNum(
							transferBean.getPayercardno(), 6, 4);
					payeeCardNo = Constants.getCardNum(
							transferBean.getPayeecardno(), 6, 4);
					payeeName = transferBean.getPayeename();
					transferMoney = transferBean.getTransfermoney();
					payMoney = transferBean.getPaymoney();
					fee = transferBean.getHandlingmoney();
					appOrderid = transferBean.getApporderid();
				}
				if(clientRepaymentBean != null){
					backUrl = clientRepaymentBean.getBackUrl();
				}
                // When isCamera is -16 the camera screen opens with type 0, and
                // sendRepayMentResult is not called from this branch.
                if(Constants.isCamera == -16){
                	Intent i = new Intent(mainActivity, ImproveLineView.class);
					i.putExtra("type",0);
					mainActivity.startActivity(i);
				} else {    
					mainActivity.sendRepayMentResult(rescode, resmsg, payerCardNo,
							payeeCardNo, payeeName, transferMoney, payMoney, fee,
							appOrderid, backUrl);
				}
				break;
			default:
				Constants.logwqs("交易结果失败");
				String resmsgs = "还款失败";
				String appOrderids = "";
				String rescodes = "-1";
				if (bean != null) {
					QDRepaymentBean transferBean = (QDRepaymentBean) bean;
					resmsgs = transferBean.getDesc();
					appOrderids = transferBean.getApporderid();
					// As in the transfer listener, return code -6 becomes -3, and all other
					// failures report -1.
					if ("-6".equals(transferBean.getReturnCode())) {
						rescodes = "-3";
					}
				}
				if(qdApp().getClientReqType() == 608) {
					mainActivity.sendRepayMentResultV2(rescodes, resmsgs, null);
				} else {
					mainActivity.sendRepayMentResult(rescodes, resmsgs, "", "", "", "",
							"", "", appOrderids, "");
				}
				break;
			}
		}
		
	};
	

	


	/**
	 * Copies the status-query fields into a new QDTransferBean, renaming where the beans differ.
	 * payeecardname becomes the payee bank name; cardtype, cardno and bankname become the payer's;
	 * modifytime becomes the insert time.
	 */
	private QDTransferBean convertToTransferBean(QDCheckTransferstateBean bean) {
		QDTransferBean transferbean = new QDTransferBean();
		transferbean.setReturnCode(bean.getReturnCode());
		transferbean.setDesc(bean.getDesc());
		transferbean.setTransfermoney(bean.getTransfermoney());
		transferbean.setPayeename(bean.getPayeename());
		transferbean.setPayeecardno(bean.getPayeecardno());
		transferbean.setPayeebankname(bean.getPayeecardname());
		transferbean.setApporderid(bean.getApporderid());
		transferbean.setSucflag(bean.getSucflag());
		transferbean.setPaymoney(bean.getPaymoney());
		transferbean.setPayeecardtype(bean.getPayeecardtype());
		transferbean.setPayercardtype(bean.getCardtype());
		transferbean.setPayercardno(bean.getCardno());
		transferbean.setPayerbankname(bean.getBankname());
		transferbean.setHandlingmoney(bean.getHandlingmoney());
		transferbean.setInserttime(bean.getModifytime());
		transferbean.setMsg(bean.getMsg());
		transferbean.setTransagent(bean.getTransagent());
		transferbean.setTransagentNo(bean.getTransagentNo());
		// The same values are also written to a JSON object stored as the server JSON. rescode and
		// resmsg hold the return code and description, and remark is always empty. If a put throws
		// JSONException the stack trace is printed and the bean is returned without server JSON.
		JSONObject json = new JSONObject();
		try {
			json.put("rescode", bean.getReturnCode());
			json.put("resmsg", bean.getDesc());
			json.put("transfermoney", bean.getTransfermoney());
			json.put("payeename", bean.getPayeename());
			json.put("payeecardno", bean.getPayeecardno());
			json.put("payeebankname", bean.getPayeecardname());
			json.put("apporderid", bean.getApporderid());
			json.put("sucflag", bean.getSucflag());
			json.put("paymoney", bean.getPaymoney());
			json.put("payeecardtype", bean.getPayeecardtype());
			json.put("cardtype", bean.getCardtype());
			json.put("cardno", bean.getCardno());
			json.put("msg", bean.getMsg());
			json.put("transagent", bean.getTransagent());
			json.put("transagentno", bean.getTransagentNo());
			json.put("remark", "");
			transferbean.setServerJSON(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return transferbean;
	}

	/**
	 * The same field-for-field conversion as convertToTransferBean, producing a QDRepaymentBean
	 * for the repayment handler codes and views.
	 */
	private QDRepaymentBean convertToRepaymentBean(QDCheckTransferstateBean bean) {
		QDRepaymentBean transferbean = new QDRepaymentBean();
		transferbean.setReturnCode(bean.getReturnCode());
		transferbean.setDesc(bean.getDesc());
		transferbean.setTransfermoney(bean.getTransfermoney());
		transferbean.setPayeename(bean.getPayeename());
		transferbean.setPayeecardno(bean.getPayeecardno());
		transferbean.setPayeebankname(bean.getPayeecardname());
		transferbean.setApporderid(bean.getApporderid());
		transferbean.setSucflag(bean.getSucflag());
		transferbean.setPaymoney(bean.getPaymoney());
		transferbean.setPayeecardtype(bean.getPayeecardtype());
		transferbean.setPayercardtype(bean.getCardtype());
		transferbean.setPayercardno(bean.getCardno());
		transferbean.setPayerbankname(bean.getBankname());
		transferbean.setHandlingmoney(bean.getHandlingmoney());
		transferbean.setInserttime(bean.getModifytime());
		transferbean.setMsg(bean.getMsg());
		transferbean.setTransagent(bean.getTransagent());
		transferbean.setTransagentNo(bean.getTransagentNo());
		JSONObject json = new JSONObject();
		try {
			json.put("rescode", bean.getReturnCode());
			json.put("resmsg", bean.getDesc());
			json.put("transfermoney", bean.getTransfermoney());
			json.put("payeename", bean.getPayeename());
			json.put("payeecardno", bean.getPayeecardno());
			json.put("payeebankname", bean.getPayeecardname());
			json.put("apporderid", bean.getApporderid());
			json.put("sucflag", bean.getSucflag());
			json.put("paymoney", bean.getPaymoney());
			json.put("payeecardtype", bean.getPayeecardtype());
			json.put("cardtype", bean.getCardtype());
			json.put("cardno", bean.getCardno());
			json.put("msg", bean.getMsg());
			json.put("transagent", bean.getTransagent());
			json.put("transagentno", bean.getTransagentNo());
			json.put("remark", "");
			transferbean.setServerJSON(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return transferbean;
	}

	/**
	 * 消费
	 */
	public void toConsume() {

		// The consume request runs through QDConsume rather than QDNet.sendNetRequestAyn. Its
		// result comes back through getQDConsumeBean, which this view implements as the
		// QDConsumeListener.
		QDConsumeRequest consumeRequest = inputConsumePassword(
				mainActivity);
		consumeRequest.setServerURL("https://oem.example/entry.php");
		consumeRequest.setReqMethod("POST");
		QDConsume consume = new QDConsume(consumeRequest);
		consume.startConsumeThread(this);
		consume.setListener(this);
	}

	@Override
	public void getQDConsumeBean(QDConsumeBean consumeBean) {
		// Releases the permit and posts CONUMESUC with whatever bean arrived, so parsing and
		// screen changes happen on the main looper.
		closeProgressDialog();
		QDPayPluginApp.app.middlewareRequestSemaphore.release();
		Message msg = new Message();
		msg.obj = consumeBean;
		msg.what = CONUMESUC;
		handler.sendMessage(msg);
	}

	/**
	 * Chooses one of three screens. A null bean, as from a consume timeout, gives an
	 * unknown-result QDTransactionView filled from the app's card number and guid and the
	 * activity's amount. Return code 0000 with a non-empty order id gives
	 * QDTransactionSuccessView. Anything else gives the failure style with the bean.
	 */
	private void parseConsumeBean(QDConsumeBean consumeBean) {
		QDTransactionView tv = new QDTransactionView(mainActivity, narViewController);
		if (consumeBean == null) {
			tv.isEffectiveOrder = false;
			tv.setCardNum(qdApp().getCardNum());
			tv.setGuid(qdApp().getGuid());
			tv.setMoneyNum(mainActivity.getThisPayAmount());
			tv.getTransactionViewStylelistener().setPayUnKnow(null);
			narViewController.pushViewController(tv);
		} else {
			Constants.logleo("code : "
					+ consumeBean.getReturnCode() + ";  desc:" + consumeBean.getDesc());
			// Integer.parseInt runs before the 0000 check, so a code that is not numeric throws
			// here. The success test itself compares text, so a code of 0 does not pass even
			// though it parses to the same number as 0000.
			int rescode = Integer.parseInt(consumeBean.getReturnCode());
			int sucflag=Integer.parseInt(consumeBean.getReturnCode());
			Constants.logleo("sucflag:: "+sucflag);
			if(consumeBean.getReturnCode().equals("0000")){
				if (consumeBean.getApporderid() != null && consumeBean.getApporderid().length() > 0) {
				String cardType = "";
				// Card type 1 shows the debit-card string and 2 the credit-card string. Any other
				// value leaves the type text empty after the bank name.
				if (consumeBean.getCardtype().equalsIgnoreCase("1")) {
					cardType = mainActivity.getResources().getString(QDPAYR.string.getId(packageName, "qd_debitcard"));
				} else if (consumeBean.getCardtype().equalsIgnoreCase("2")){
					cardType = mainActivity.getResources().getString(QDPAYR.string.getId(packageName, "qd_creditcard"));
				}

				// The slots are filled out of index order: 0 order id, 1 modify time, 2 bank name
				// with card type, 3 card number, 4 and 6 amount with the yuan suffix, 5 modify
				// time again, 7 remark. A missing time or remark becomes -99.
				String[] strValue = new String[8];
				strValue[0] = consumeBean.getApporderid();
				strValue[1] = consumeBean.getModifytime();
				strValue[3] = Constants.getCardNum(consumeBean.getCardno(), 6, 4);
				strValue[2] = consumeBean.getBankcardname()+"  "+cardType;
				strValue[4] = consumeBean.getPaymoney()+" 元";
				if (consumeBean.getModifytime() != null) {
					strValue[5] = consumeBean.getModifytime();
				} else {
					strValue[5] = "-99";
				}
				strValue[6] = consumeBean.getPaymoney()+" 元";
				if (consumeBean.getRemark() != null && !"".equals(consumeBean.getRemark())) {
					strValue[7] = consumeBean.getRemark();
				} else {
					strValue[7] = "-99";
				}
				// The order id is stored on the app before the success view is pushed.
				qdApp().appOrderid = consumeBean.getApporderid();
				QDTransactionSuccessView qdTranViewText=new QDTransactionSuccessView(mainActivity,narViewController,strValue);
				narViewController.pushViewController(qdTranViewText);
				} else {
					tv.getTransactionViewStylelistener().setPayFail(consumeBean);
					narViewController.pushViewController(tv);
				}
			} else {
				tv.getTransactionViewStylelistener().setPayFail(consumeBean);
				narViewController.pushViewController(tv);
			}
		}
	}
	public String getPublicKey() {
		return publicKey;
	}
	public void setPublicKey(String publicKey) {
		this.publicKey = publicKey;
	}
	public String getPrivateKey() {
		return privateKey;
	}
	public void setPrivateKey(String privateKey) {
		this.privateKey = privateKey;
	}
	
	
	
	/*
	 * 转账
	 */
	private void inputTransferPasswordV2(
			QDPayPluginActivity mainActivity, QDNet net) {
		Constants.logwqs("inputTransferPassword:");
		// Every field is read from clientTransferBeanv2. Numeric amounts equal to 0 keep the text
		// 0; other values become text by string concatenation, following Java's default formatting
		// for their type.
		String displayinfo = "";
		if (clientTransferBeanv2!= null
				&& clientTransferBeanv2.getDisplayInfo() != null) {
			displayinfo = clientTransferBeanv2.getDisplayInfo().toString();
		}
		String addinfo = "";
		if (clientTransferBeanv2!= null
				&& clientTransferBeanv2.getAddInfo() != null) {
			addinfo = clientTransferBeanv2.getAddInfo();
		}

		String backurl = "";
		if (clientTransferBeanv2!= null
				&& clientTransferBeanv2.getBackUrl() != null) {
			backurl = clientTransferBeanv2.getBackUrl();
		}
		String payeephone = "";
		if (clientTransferBeanv2!= null
				&& clientTransferBeanv2.getPayeePhone() != null) {
			payeephone = clientTransferBeanv2.getPayeePhone();
		}
		String payerphone = "";
		if (clientTransferBeanv2!= null
				&& clientTransferBeanv2.getPayerPhone() != null) {
			payerphone = clientTransferBeanv2.getPayerPhone();
		}
		String transfermoney = "0";
		if (clientTransferBeanv2!= null
				&& clientTransferBeanv2.getTransferMoney() != 0) {
			transfermoney = clientTransferBeanv2.getTransferMoney()+"";
		}
		String paymoney = "0";
		if (clientTransferBeanv2!= null && clientTransferBeanv2.getPayMoney() != 0) {
			paymoney = clientTransferBeanv2.getPayMoney()+"";
		}
		String payeecardno = "";
		if (clientTransferBeanv2!= null
				&& clientTransferBeanv2.getPayeeCardno() != null) {
			payeecardno = clientTransferBeanv2.getPayeeCardno();
		}
		String payeename = "";
		if (clientTransferBeanv2!= null && clientTransferBeanv2.getPayeeName() != null) {
			payeename = clientTransferBeanv2.getPayeeName();
		}
		String payeebankname = "";
		if (clientTransferBeanv2!= null
				&& clientTransferBeanv2.getPayeeBankname() != null) {
			payeebankname = clientTransferBeanv2.getPayeeBankname();
		}

		// The order id is sent empty. The agent number fills the payee-number slot, and payee sign
		// and agent name are empty. The rest follows inputTransferPassword, with the business type
		// transfer.
		QDTransferRequest request = new QDTransferRequest(mainActivity, this, clientTransferBeanv2.getAppSign(), guid, "",
				eqno, Constants.getIMEI(), transfermoney, paymoney, displayinfo, addinfo, cardNum, trackData,
				Constants.Address, password, payeephone, payerphone, clientTransferBeanv2.getAgentNo(), "", "", payeename,
				payeecardno, payeebankname, getDeviceType(), backurl, qdApp().getDeviceinfo(), "", "", eqno,
				Constants.getManifestDataStr("channels", mainActivity), "transfer", Constants.bussOrder, "转账还款_转账还款");
		request.setServerURL("https://oem.example/entry.php");
		request.setReqMethod("POST");
		
		QDNetRequestListener qdNetRequestListener = new QDNetRequestListener() {
			@Override
			public void onResponse(QDNetResponse response) {
				closeProgressDialog();
				QDTransferBean bean = (QDTransferBean) ((QDTransferResponse) response).getbean();
				qdApp().middlewareRequestSemaphore.release();
				int rescode = Integer.parseInt(bean.getReturnCode());
				Constants.logwqs("rescode :" + rescode);
				// 将请求返回的信息传给activity
				Message msg = new Message();
				// Same sucflag mapping as inputTransferPassword. The handler then reports straight
				// to the activity when the request type is 607.
				switch (rescode) {
				case 1:
					if ("1".equals(bean.getSucflag()) || "2".equals(bean.getSucflag())) {
						msg.what = TRANSFERSUC;
					} else if ("0".equals(bean.getSucflag())){
						msg.what = TRANSFERUNKNOW;
					} else{
						msg.what = TRANSFERFAIL;
					} 
					msg.obj = bean;
					handler.sendMessage(msg);
					break;
				default:
					msg.what = TRANSFERFAIL;
					msg.obj = bean;
					handler.sendMessage(msg);
					break;
				}
			}
		};
		net.sendNetRequestAyn(request, qdNetRequestListener);
	}
	
	private void inputRepaymetPasswordV2(
			QDPayPluginActivity mainActivity, QDNet net) {
		Constants.log("inputRepaymetPasswordV2:");
		// Reads clientRepaymentBeanv2 with the same defaults as the V2 transfer builder. Text is
		// empty when missing, and a zero amount stays the text 0.
		String displayinfo = "";
		if (clientRepaymentBeanv2!= null
				&& clientRepaymentBeanv2.getDisplayInfo() != null) {
			displayinfo = clientRepaymentBeanv2.getDisplayInfo().toString();
		}
		String addinfo = "";
		if (clientRepaymentBeanv2!= null
				&& clientRepaymentBeanv2.getAddInfo() != null) {
			addinfo = clientRepaymentBeanv2.getAddInfo();
		}

		String backurl = "";
		if (clientRepaymentBeanv2!= null
				&& clientRepaymentBeanv2.getBackUrl() != null) {
			backurl = clientRepaymentBeanv2.getBackUrl();
		}
		String payeephone = "";
		if (clientRepaymentBeanv2!= null
				&& clientRepaymentBeanv2.getPayeePhone() != null) {
			payeephone = clientRepaymentBeanv2.getPayeePhone();
		}
		String payerphone = "";
		if (clientRepaymentBeanv2!= null
				&& clientRepaymentBeanv2.getPayerPhone() != null) {
			payerphone = clientRepaymentBeanv2.getPayerPhone();
		}
		String transfermoney = "0";
		if (clientRepaymentBeanv2!= null
				&& clientRepaymentBeanv2.getTransferMoney() != 0) {
			transfermoney = clientRepaymentBeanv2.getTransferMoney()+"";
		}
		String paymoney = "0";
		if (clientRepaymentBeanv2!= null && clientRepaymentBeanv2.getPayMoney() != 0) {
			paymoney = clientRepaymentBeanv2.getPayMoney()+"";
		}
		String payeecardno = "";
		if (clientRepaymentBeanv2!= null
				&& clientRepaymentBeanv2.getPayeeCardno() != null) {
			payeecardno = clientRepaymentBeanv2.getPayeeCardno();
		}
		String payeename = "";
		if (clientRepaymentBeanv2!= null && clientRepaymentBeanv2.getPayeeName() != null) {
			payeename = clientRepaymentBeanv2.getPayeeName();
		}
		String payeebankname = "";
		if (clientRepaymentBeanv2!= null
				&& clientRepaymentBeanv2.getPayeeBankname() != null) {
			payeebankname = clientRepaymentBeanv2.getPayeeBankname();
		}
		// The order id is sent empty and the agent number fills the payee-number slot. The
		// business type is payments.
		QDRepaymentRequest request = new QDRepaymentRequest(mainActivity, this, clientRepaymentBeanv2.getAppSign(), guid, "",
				eqno, Constants.getIMEI(), transfermoney, paymoney, displayinfo, addinfo, cardNum, trackData,
				Constants.Address, password, payeephone, payerphone, clientRepaymentBeanv2.getAgentNo(), "", "", payeename,
				payeecardno, payeebankname, getDeviceType(), backurl, qdApp().getDeviceinfo(), "", "", eqno,
				Constants.getManifestDataStr("channels", mainActivity), "payments", Constants.bussOrder, "转账还款_转账还款");
		request.setServerURL("https://oem.example/entry.php");
		request.setReqMethod("POST");
		QDNetRequestListener qDNetRequestListener = new QDNetRequestListener() {
			
			@Override
			public void onResponse(QDNetResponse response) {
				closeProgressDialog();
				QDRepaymentBean bean = (QDRepaymentBean) ((QDRepaymentResponse) response).getbean();
				qdApp().middlewareRequestSemaphore.release();
				int rescode = Integer.parseInt(bean.getReturnCode());
				// 将请求返回的信息传给activity
				Message msg = new Message();
				// Same mapping as the first repayment listener. The handler reports straight to
				// the activity when the request type is 608.
				switch (rescode) {
				case 1:
					if (  "1".equals(bean.getSucflag())  ||  "2".equals(bean.getSucflag()) ) {
						msg.what = REPAYMENTSUC;
					} else if("0".equals(bean.getSucflag())) {
						msg.what = REPAYMENTUNKNOW;
					} else {
						msg.what = REPAYMENTFAIL;
					} 
					msg.obj = bean;
					handler.sendMessage(msg);
					break;
				default:
					msg.what = REPAYMENTFAIL;
					msg.obj = bean;
					handler.sendMessage(msg);
					break;
				}
			}
		};
		net.sendNetRequestAyn(request, qDNetRequestListener);
	}
	
	
	/**
	 * Main-looper dispatcher for every outcome posted by worker threads, network listeners and the
	 * consume listener. Each case builds and pushes the matching screen or reports to the
	 * activity. Unlisted what values only close the progress dialog.
	 */
	public Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			Constants.log("msg:::::::::::::::::::" + msg.what);
			switch (msg.what) {
			case TRANSFERSUC:
				QDTransferBean transferBeans = null;
				if (msg.obj != null) {
					transferBeans = (QDTransferBean) msg.obj;
				}
				// Request type 607 skips the success screen and hands the bean straight to
				// sendTransferResultV2 with code 1.
				if(qdApp().getClientReqType() == 607) {
					mainActivity.sendTransferResultV2("1", "", transferBeans);
				} else {
					toTransferViewSuc(transferBeans);
				}
				break;
			case TRANSFERUNKNOW:
				QDTransferBean transferBeanu = null;
				if (msg.obj != null) {
					transferBeanu = (QDTransferBean) msg.obj;
				}
				toTransactionViewUnknow(transferBeanu);
				break;
			case TRANSFERFAIL:
				QDTransferBean transferBeane = null;
				if (msg.obj != null) {
					transferBeane = (QDTransferBean) msg.obj;
				}
				toTransactionViewFail(transferBeane);
				break;
				
			case REPAYMENTSUC:
				QDRepaymentBean repaymentBeans = null;
				if (msg.obj != null) {
					repaymentBeans = (QDRepaymentBean) msg.obj;
				}
				// Request type 608 skips the success screen and hands the bean to
				// sendRepayMentResultV2 with code 1.
				if(qdApp().getClientReqType() == 608) {
					mainActivity.sendRepayMentResultV2("1", "", repaymentBeans);
				} else {
					toRepaymentViewSuc(repaymentBeans);
				}
				break;
			case REPAYMENTUNKNOW:
				QDRepaymentBean repaymentBeanu = null;
				 if(msg.obj != null) {
					 repaymentBeanu = (QDRepaymentBean) msg.obj; 
				 } 	
				 toRepaymentViewUnknow(repaymentBeanu);
				 break;
				 
			case REPAYMENTFAIL:
				QDRepaymentBean repaymentBeanf = null;
				 if(msg.obj != null) {
					 repaymentBeanf = (QDRepaymentBean) msg.obj;
				 } 	
				 toRepaymentViewFail(repaymentBeanf);
				 break;
			case PASSWORD_ERRO:
				closeProgressDialog();
				String messages = (String) msg.obj;
				Constants.log(messages);
				alert(messages, null);
				break;
			// Case 1 reads the balance details that the query listener saved into fields, not
			// anything from msg.obj.
			case 1:
				Constants.log("查询余额联网结束返回");
				QDTransactionView tvsuc = new QDTransactionView(
						mainActivity, narViewController);
				tvsuc.getTransactionViewStylelistener().setBalanceSuccess(
						cardNum, moneyNum, remark, cardType,
						searchDate, bankName);
				narViewController.pushViewController(tvsuc);
				break;

			case 5:
				Constants.log("查询失败");
				QDQueryBalanceBean bean = (QDQueryBalanceBean) msg.obj;
				QDTransactionView tvfail = new QDTransactionView(
						mainActivity, narViewController);
				tvfail.getTransactionViewStylelistener().setBalanceFail(bean);
				narViewController.pushViewController(tvfail);
				break;

			case 6:
				Constants.log("空中下载超时");
				final String desc1 = (String) msg.obj;
				// Pressing the alert's button reports the sky-download failure to the activity,
				// with code -1, the timeout text and the current card number.
				alert("" + desc1, new QDOnclickListener() {

							@Override
							public void onClick() {
								mainActivity.sendSkydownloadResult(-1, desc1,
										cardNum);
							}
						});
				break;
			case 7:
				Constants.log("空中下载结束返回");
				QDTransactionView sksuc = new QDTransactionView(
						mainActivity, narViewController);
				sksuc.getTransactionViewStylelistener().setSkydownloadSuccess(
						(QDBean) msg.obj);
				narViewController.pushViewController(sksuc);
				break;
			case 8:
				QDTransactionView skfail = new QDTransactionView(
						mainActivity, narViewController);
				Constants.log("空中下载结束返回0");
				skfail.getTransactionViewStylelistener().setSkydownloadFail(
						(QDBean) msg.obj);
				narViewController.pushViewController(skfail);
				break;
			case CONUMESUC:
				// A null obj marks a consume timeout and leads to the unknown-result screen in
				// parseConsumeBean.
				if(msg.obj !=null){
					QDConsumeBean consumeBean = (QDConsumeBean) msg.obj;
					parseConsumeBean(consumeBean);
				} else {
					parseConsumeBean(null);
				}
				break;
			// Code 101 starts the consume request again from toConsume, reusing the current guid,
			// password and card data.
			case 101:
				toConsume();
				break;
			default:
				closeProgressDialog();
				break;
			}
		}
	};

	/**
	 * Asks for the cardholder's phone number before encryption on order-number payments.
	 * Confirming needs exactly 11 characters after trimming: 10 or 12 characters bring a format
	 * alert and keep the dialog open, and empty input brings a required-field alert. The second
	 * button skips the number. Either path passes the original password text to encryption and
	 * dismisses the dialog.
	 */
	public void showDialog1(final String str) {
		View v1 = mainActivity.getLayoutInflater().inflate(QDPAYR.layout.getId(packageName, "alert_dialog_insertphone"), null);
		final Dialog dia = new Dialog(mainActivity, QDPAYR.style.getId(packageName, "Dialog_Fullscreen"));
		dia.setContentView(v1);
		dia.show();
		// Touching outside dismisses the dialog without calling encryption, so no request is sent
		// until the password button is pressed again.
		dia.setCanceledOnTouchOutside(true);
		TextView textView1 = (TextView)v1.findViewById(QDPAYR.id.getId(packageName, "textView1"));
		textView1.setText("为确保交易安全，避免交易纠纷请持卡人输入手机号获取交易凭证");
		final EditText textView2 = (EditText)v1.findViewById(QDPAYR.id.getId(packageName, "textView2"));
		Button button1 = (Button)v1.findViewById(QDPAYR.id.getId(packageName, "button1"));
		Button button2 = (Button)v1.findViewById(QDPAYR.id.getId(packageName, "button2"));
		button1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (textView2.getText().toString().trim() != null && !textView2.getText().toString().trim().equals("")) {
					if (textView2.getText().toString().trim().length()!= 11) {
						alert("您输入的手机号码格式有误，请确认后再进行操作！",  null);
					} else {
						// The number is stored before encryption starts, so the consume request
						// built later on the worker thread carries it.
						phoneNumber = textView2.getText().toString().trim();
						encryption(str);
						dia.dismiss();
					}
				} else {
					alert("持卡人手机号不能为空，请填写后再进行操作！",  null);
				}
					
			}
			
		});
		button2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				encryption(str);
				dia.dismiss();
			}
		});
	}
}
