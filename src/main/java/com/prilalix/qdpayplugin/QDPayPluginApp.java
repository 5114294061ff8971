/*
 * Android Application subclass that holds state shared across a payment session. The constructor
 * stores the instance in the static app field so other code can reach it without a Context.
 * onCreate opens the local database and builds the request header list carrying the client
 * version, which request classes read through getHeader. Most members are getters and setters that
 * carry beans, lists, prompt messages and display flags between screens. cleanApp closes the
 * database, resets the fields and two statics on Constants to their defaults, then calls onCreate
 * again. getCellID is a static helper that does not use any instance state.
 */
package com.prilalix.qdpayplugin;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import com.prilalix.beans.QDNetHeader;
import com.prilalix.qdpayplugin.api.ClientBankCardNumberBean;
import com.prilalix.qdpayplugin.api.ClientConsumeBean;
import com.prilalix.qdpayplugin.api.ClientDeviceNumberBean;
import com.prilalix.qdpayplugin.api.ClientQueryBean;
import com.prilalix.qdpayplugin.api.ClientRepaymentBean;
import com.prilalix.qdpayplugin.api.ClientRepaymentBeanV2;
import com.prilalix.qdpayplugin.api.ClientSkydownloadBean;
import com.prilalix.qdpayplugin.api.ClientTransferBean;
import com.prilalix.qdpayplugin.api.ClientTransferBeanV2;
import com.prilalix.qdpayplugin.database.DbAdapter;
import com.prilalix.qdpayplugin.tools.Constants;
import com.prilalix.qdpayplugin.tools.LoopArray;
import com.prilalix.qdpayplugin.tools.QDUEHandler;
import com.prilalix.qdpayplugin.ui.view.repayment.QDRepaymentViewBean;
import com.prilalix.qdpayplugin.ui.view.transfer.QDTransferViewBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;

import org.json.JSONArray;

public class QDPayPluginApp extends Application {

	/**
	 * Fetched in onCreate through QDUEHandler.getInstance; cleanApp sets it to null and the
	 * onCreate call at its end fetches it again.
	 */
	private QDUEHandler qdUEHandler;

	/**
	 * Assigned in the constructor, so it holds the instance the framework created for this
	 * process; request constructors such as QDNetJsonRequest read it directly.
	 */
	public static QDPayPluginApp app;

	private DbAdapter dbAdapter;

	private int clientReqType;

	private ClientConsumeBean clientConsumeBean;

	private ClientQueryBean clientQueryBean;

	private String appSign;

	/**
	 * Null until onCreate stores the result of getVersionName; cleanApp nulls it and then restores
	 * it by calling onCreate.
	 */
	private String appVersion = null;

	/**
	 * Has a single permit, so only one holder at a time gets past acquire; cleanApp swaps in a new
	 * one-permit semaphore instead of releasing the old one, so callers must read this field again
	 * rather than keep a reference.
	 */
	public Semaphore middlewareRequestSemaphore = new Semaphore(1);

	/**
	 * Built in onCreate as a list with one entry; request constructors pass this same list on.
	 */
	private List<QDNetHeader> header;

	private String inputNumTemp;

	public int[] finalSign;

	public LoopArray loopArray;

	private String guid;

	private String cardNum;

	public String appOrderid;

	private QDTransferViewBean qdTransferViewBean;

	private QDRepaymentViewBean qdRepaymentViewBean;

	private ClientTransferBean clientTransferBean;

	private ClientRepaymentBean clientRepaymentBean;

	private ClientTransferBeanV2 clientTransferBeanV2;

	private ClientRepaymentBeanV2 clientRepaymentBeanV2;

	private ClientSkydownloadBean clientSkydownloadBean;

	private JSONArray availableBankCardList;// 可用银行卡列表

	private String bankCardUnavailableMsg;// 无可用银行卡的提示内容

	/**
	 * Starts at 0.0, and cleanApp returns it to 0.0f.
	 */
	private float maxMoney;// 最大消费额

	private String moneyTooMuchMsg;// 超出最大消费额提示内容

	private JSONArray eqDeviceNumberList; // 可用设备列表

	private String eqNumberUnavailableMsg;// 无可用设备提示内容

	/**
	 * This and the three flags below start true and are set back to true by cleanApp.
	 */
	private boolean showInputPhoneNo = true; // 是否显示输入的电话号码

	private boolean showUserSign = true; // 是否显示用户签名

	private boolean showPayeeName = true; // 是否显示收款方名称

	private boolean showPayAmount = true; // 是否显示付款金额

	private String deviceinfo = "";

	/**
	 * Read by every QDNetJsonRequest constructor as that request's timeout; cleanApp restores
	 * 60000.
	 */
	private int network_timeout = 60000;// 联网超时时间

	/**
	 * Starts at 1 and is set back to 1 by cleanApp, like elfin_type.
	 */
	private int eqstyle = 1;

	private String swipeCardNumber = "";

	private String swipeElfinNum = "";

	private String swipeName = "";

	private int elfin_type = 1;

	/**
	 * Passed to createDB together with the database name "qd_plugin_info", so it sets the schema
	 * version the database is opened with.
	 */
	private static final int DB_VERSION = 4;

	/**
	 * Static and not touched by cleanApp, so it keeps its value across a reset.
	 */
	public static Bitmap bit;

	private ClientBankCardNumberBean clientBankCardNumberBean;

	private ClientDeviceNumberBean clientDeviceNumberBean;

	/**
	 * Android creates the Application once per process before calling onCreate, so app is
	 * available from the start.
	 */
	public QDPayPluginApp() {
		app = this;
	}

	/**
	 * app初始化方法
	 */
	@Override
	public void onCreate() {
		super.onCreate();

		Constants.logleo("QDPayPluginApp.onCreate()");

		// Each call makes a new adapter; cleanApp closes the previous one before it calls this
		// method again.
		setDbAdapter(new DbAdapter());
		getDbAdapter().createDB(this, "qd_plugin_info", DB_VERSION);

		qdUEHandler = QDUEHandler.getInstance();

		// A new list on each run, so headers from an earlier run are not carried over.
		header = new ArrayList<QDNetHeader>();
		QDNetHeader deviceKey = new QDNetHeader();
		deviceKey.setKey("CLIENT_VERSION");
		appVersion = getVersionName();
		// For a versionName of "2.1" the value is "android_2.1"; if the lookup failed it is
		// "android_", and a null versionName gives "android_null".
		deviceKey.setValue("android_" + appVersion);
		header.add(deviceKey);

		setHeader(header);
	}

	/**
	 * Looks up this package's own PackageInfo with flags 0 and returns its versionName; if the
	 * lookup throws, it logs the stack trace and returns "".
	 */
	private String getVersionName() {
		// 获取packagemanager的实例
		String packageName = getPackageName();
		PackageManager packageManager = getPackageManager();
		// getPackageName()是你当前类的包名，0代表是获取版本信息
		String version = "";
		int versionCode = 0;
		try {
			PackageInfo packInfo = packageManager.getPackageInfo(packageName,
					0);
			version = packInfo.versionName;
			versionCode = packInfo.versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		Constants.logleo("-----packageName :" + packageName
				+ "  appVersionName:" + version);
		return version;
	}

	/**
	 * Returns the cell id from a GSM cell location, 0 for a CDMA location, and -2 for any other
	 * result, including a null location, because instanceof is false for null.
	 */
	public static int getCellID(Context context) {
		int cid = 0;

		try {
			// Any exception here or below, such as a missing service or a refused lookup, is
			// caught and gives 0.
			TelephonyManager mTelephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			CellLocation cellLocation = mTelephonyManager.getCellLocation();

			if (cellLocation instanceof GsmCellLocation) {
				cid = ((GsmCellLocation) cellLocation).getCid();
			} else if (!(cellLocation instanceof CdmaCellLocation)) {
				// neither GSM nor CDMA: CDMA keeps 0
				cid = -2;
			}

		} catch (Exception e) {
			e.printStackTrace();
			// Makes the failure result 0 whatever happened before the exception.
			cid = 0;
		}

		return cid;

	}

	public ClientConsumeBean getClientConsumeBean() {
		return clientConsumeBean;
	}

	public void setClientConsumeBean(ClientConsumeBean clientConsumeBean) {
		this.clientConsumeBean = clientConsumeBean;
		// String concatenation makes a null bean log as "null" instead of throwing.
		Constants.logleo(clientConsumeBean + "");
	}

	public DbAdapter getDbAdapter() {
		return dbAdapter;
	}

	public void setDbAdapter(DbAdapter dbAdapter) {
		this.dbAdapter = dbAdapter;
	}

	public int getClientReqType() {
		return clientReqType;
	}

	public void setClientReqType(int clientReqType) {
		this.clientReqType = clientReqType;
	}

	public int getElfin_type() {
		return elfin_type;
	}

	public void setElfin_type(int elfin_type) {
		this.elfin_type = elfin_type;
	}

	public List<QDNetHeader> getHeader() {
		return header;
	}

	public void setHeader(List<QDNetHeader> header) {
		this.header = header;
	}

	public ClientQueryBean getClientQueryBean() {
		return clientQueryBean;
	}

	public void setClientQueryBean(ClientQueryBean clientQueryBean) {
		this.clientQueryBean = clientQueryBean;
	}

	public String getInputNumTemp() {
		return inputNumTemp;
	}

	public void setInputNumTemp(String inputNumTemp) {
		this.inputNumTemp = inputNumTemp;
	}

	public void setClientSkydownloadBean(
			ClientSkydownloadBean clientSkydownloadBean) {
		this.clientSkydownloadBean = clientSkydownloadBean;
	}

	public ClientSkydownloadBean getClientSkydownloadBean() {
		return clientSkydownloadBean;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public String getAppSign() {
		return appSign;
	}

	public void setAppSign(String appSign) {
		this.appSign = appSign;
	}

	public String getGuid() {
		return guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public String getCardNum() {
		return cardNum;
	}

	public void setCardNum(String cardNum) {
		this.cardNum = cardNum;
	}

	public ClientRepaymentBean getClientRepaymentBean() {
		return clientRepaymentBean;
	}

	public void setClientRepaymentBean(
			ClientRepaymentBean clientRepaymentBean) {
		this.clientRepaymentBean = clientRepaymentBean;
	}

	public ClientTransferBean getClientTransferBean() {
		return clientTransferBean;
	}

	public void setClientTransferBean(ClientTransferBean clientTransferBean) {
		this.clientTransferBean = clientTransferBean;
	}

	public QDTransferViewBean getQdTransferViewBean() {
		return qdTransferViewBean;
	}

	public void setQdTransferViewBean(QDTransferViewBean qdTransferViewBean) {
		this.qdTransferViewBean = qdTransferViewBean;
	}

	public QDRepaymentViewBean getQdRepaymentViewBean() {
		return qdRepaymentViewBean;
	}

	public void setQdRepaymentViewBean(
			QDRepaymentViewBean qdRepaymentViewBean) {
		this.qdRepaymentViewBean = qdRepaymentViewBean;
	}

	public JSONArray getAvailableBankCardList() {
		return availableBankCardList;
	}

	public void setAvailableBankCardList(JSONArray availableBankCardList) {
		this.availableBankCardList = availableBankCardList;
	}

	public String getBankCardUnavailableMsg() {
		return bankCardUnavailableMsg;
	}

	public void setBankCardUnavailableMsg(String bankCardUnavailableMsg) {
		this.bankCardUnavailableMsg = bankCardUnavailableMsg;
	}

	public float getMaxMoney() {
		return maxMoney;
	}

	public void setMaxMoney(float maxMoney) {
		this.maxMoney = maxMoney;
	}

	public String getMoneyTooMuchMsg() {
		return moneyTooMuchMsg;
	}

	public void setMoneyTooMuchMsg(String moneyTooMuchMsg) {
		this.moneyTooMuchMsg = moneyTooMuchMsg;
	}

	public ClientBankCardNumberBean getClientBankCardNumberBean() {
		return clientBankCardNumberBean;
	}

	public void setClientBankCardNumberBean(
			ClientBankCardNumberBean clientBankCardNumberBean) {
		this.clientBankCardNumberBean = clientBankCardNumberBean;
	}

	public JSONArray getEqDeviceNumberList() {
		return eqDeviceNumberList;
	}

	public void setEqDeviceNumberList(JSONArray eqDeviceNumberList) {
		this.eqDeviceNumberList = eqDeviceNumberList;
	}

	public String getEqNumberUnavailableMsg() {
		return eqNumberUnavailableMsg;
	}

	public void setEqNumberUnavailableMsg(
			String eqNumberUnavailableMsg) {
		this.eqNumberUnavailableMsg = eqNumberUnavailableMsg;
	}

	public boolean isShowInputPhoneNo() {
		return showInputPhoneNo;
	}

	public void setShowInputPhoneNo(boolean showInputPhoneNo) {
		this.showInputPhoneNo = showInputPhoneNo;
	}

	public boolean isShowUserSign() {
		return showUserSign;
	}

	public void setShowUserSign(boolean showUserSign) {
		this.showUserSign = showUserSign;
	}

	public boolean isShowPayeeName() {
		return showPayeeName;
	}

	public void setShowPayeeName(boolean showPayeeName) {
		this.showPayeeName = showPayeeName;
	}

	public boolean isShowPayAmount() {
		return showPayAmount;
	}

	public void setShowPayAmount(boolean showPayAmount) {
		this.showPayAmount = showPayAmount;
	}

	public String getDeviceinfo() {
		return deviceinfo;
	}

	public void setDeviceinfo(String deviceinfo) {
		this.deviceinfo = deviceinfo;
	}

	public int getNetwork_timeout() {
		return network_timeout;
	}

	public void setNetwork_timeout(int network_timeout) {
		this.network_timeout = network_timeout;
	}

	public String getSwipeCardNumber() {
		return swipeCardNumber;
	}

	public void setSwipeCardNumber(String swipeCardNumber) {
		this.swipeCardNumber = swipeCardNumber;
	}

	public String getSwipeElfinNum() {
		return swipeElfinNum;
	}

	public void setSwipeElfinNum(String swipeElfinNum) {
		this.swipeElfinNum = swipeElfinNum;
	}

	public ClientTransferBeanV2 getClientTransferBeanV2() {
		return clientTransferBeanV2;
	}

	public void setClientTransferBeanV2(
			ClientTransferBeanV2 clientTransferBeanV2) {
		this.clientTransferBeanV2 = clientTransferBeanV2;
	}

	public ClientRepaymentBeanV2 getClientRepaymentBeanV2() {
		return clientRepaymentBeanV2;
	}

	public void setClientRepaymentBeanV2(
			ClientRepaymentBeanV2 clientRepaymentBeanV2) {
		this.clientRepaymentBeanV2 = clientRepaymentBeanV2;
	}

	public ClientDeviceNumberBean getClientDeviceNumberBean() {
		return clientDeviceNumberBean;
	}

	public void setClientDeviceNumberBean(
			ClientDeviceNumberBean clientDeviceNumberBean) {
		this.clientDeviceNumberBean = clientDeviceNumberBean;
	}

	public int getEqstyle() {
		return eqstyle;
	}

	public void setEqstyle(int eqstyle) {
		this.eqstyle = eqstyle;
	}

	public String getSwipeName() {
		return swipeName;
	}

	public void setSwipeName(String swipeName) {
		this.swipeName = swipeName;
	}

	/**
	 * 清空变量属性，然后重新初始化
	 */
	public void cleanApp() {
		// The adapter is closed before its reference is dropped; onCreate then opens a new one.
		if (null != dbAdapter) {
			dbAdapter.close();
		}
		// Stays null until the onCreate call at the end of this method builds a new list, so a
		// request constructed in between would get no headers.
		header = null;

		appSign = null;

		elfin_type = 1;

		clientReqType = 0;

		inputNumTemp = null;

		guid = null;

		cardNum = null;

		clientConsumeBean = null;

		clientQueryBean = null;

		clientSkydownloadBean = null;

		clientTransferBean = null;

		clientRepaymentBean = null;

		dbAdapter = null;

		qdUEHandler = null;

		appOrderid = null;

		appVersion = null;

		loopArray = null;

		// Also clears shared static state on Constants, not only fields of this instance.
		Constants.resultGroup1 = null;

		finalSign = null;

		// Any thread still holding the old semaphore releases that old object, so the new one
		// starts with its single permit free.
		middlewareRequestSemaphore = new Semaphore(1);

		qdTransferViewBean = null;

		qdRepaymentViewBean = null;

		clientBankCardNumberBean = null;

		availableBankCardList = null;

		bankCardUnavailableMsg = null;

		// Same defaults as the field initializers, so after a reset the object looks as it did
		// after construction.
		maxMoney = 0.0f;

		moneyTooMuchMsg = null;

		eqDeviceNumberList = null;

		eqNumberUnavailableMsg = null;

		showInputPhoneNo = true;

		showUserSign = true;

		showPayeeName = true;

		showPayAmount = true;

		// Requests built after the reset use 60000 again.
		network_timeout = 60000;

		deviceinfo = "";

		swipeCardNumber = "";

		clientTransferBeanV2 = null;

		clientRepaymentBeanV2 = null;

		clientDeviceNumberBean = null;

		// Another static on Constants reset with the session.
		Constants.bussName = "";

		eqstyle = 1;

		// Runs the whole setup again: super.onCreate, a new DbAdapter and database, the handler,
		// appVersion and the header list. Fields not reset above, such as swipeElfinNum, swipeName
		// and bit, keep their values.
		onCreate();

	}
}
