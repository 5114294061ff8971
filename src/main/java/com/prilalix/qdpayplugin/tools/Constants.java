/*
 * Holds the plugin's session values as mutable static fields that requests read when they build
 * their bodies. It also has stateless helpers: JSON reading, logging, device and network lookups,
 * input checks and card masking. Its database helpers use the app's DbAdapter for secret keys, the
 * device list and saved payees. The static fields are shared by every caller with no locking, so
 * they must be set before a request is built. The device, database and preference helpers reach
 * the app through QDPayPluginApp.app, which must already be initialised.
 */
package com.prilalix.qdpayplugin.tools;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.prilalix.qdpayplugin.QDPayPluginApp;
import com.prilalix.qdpayplugin.database.DbAdapter;
import com.prilalix.qdpayplugin.ui.view.repayment.QDRepaymentViewBean;
import com.prilalix.qdpayplugin.ui.view.transfer.QDTransferViewBean;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 插件全局参数与公共方法。会话参数由 QDPayPluginActivity 根据调用方的 reqParam 设置。
 */
public class Constants {

	private static final String TAG = "QDPayPlugin";

	/** 插件的 SharedPreferences 文件名（usedElfin：上次使用的小精灵编号） **/
	public static final String SHARED_NAME = "qd_plugin_info";

	/** 用户编号 **/
	public static String UserForID = "";
	/** 访问凭证 **/
	public static String AccessCredentials = "";
	/** 位置信息 **/
	public static String Address = "";
	/** IP地址 **/
	public static String IP = "";
	/** 纬度 **/
	public static String Latitude = "";
	/** 经度 **/
	public static String Longitude = "";
	/** 业务名称（收款方名称），如 "订单号付款" **/
	public static String bussName = "";
	/** 商户编号 **/
	public static String bussOrder = "10000010006";
	/** 签名串 encryptData = MD5(req + md5pass) **/
	public static String md5pass = "k";
	/** 订单号 **/
	public static String merchant_serial_number = "";
	/** 支付金额 **/
	public static String payMoney = "";
	/** 插件版本号 **/
	public static String plugin_version = "Per.0.0.6";
	/** 返回URL **/
	public static String saleBackUrl = "";
	/** 交易类型名称 **/
	public static String saleType = "";
	/** 查询余额订单号（刷卡联网返回备注1） **/
	public static String balanceOrderID = "";
	/** 手机型号 **/
	public static String MobileType = Build.MODEL;
	/** 手机系统版本 **/
	public static String MobileVersion = Build.VERSION.RELEASE;
	/** 实名认证收款标识 1 **/
	public static int IsSale = 0;
	/** 刷卡联网验证返回码，-16 需要拍照 **/
	public static int isCamera = 0;
	/** 当前驱动版本：13 单向，26 双向 **/
	public static int adxTypeId = 13;

	public static String[] resultGroup1;
	public static String[] resultRepaymentGroup;
	public static String[] resultTransferGroup;
	/** 转账结果：[0] 交易时间 [1] 日剩余付款额度 [2] 月剩余付款额度 **/
	public static String[] transferGroup = new String[3];

	/**
	 * 取JSON字符串，键不存在或为null时返回""
	 */
	public static String getJSONString(JSONObject jo, String key) {
		// isNull is true both for a missing key and for JSONObject.NULL, so neither case can come
		// back as the text "null".
		if (jo == null || jo.isNull(key)) {
			return "";
		}
		// optString turns numbers and booleans into text; for example, 12 becomes "12".
		return jo.optString(key, "");
	}

	public static void log(String msg) {
		d(TAG, msg);
	}

	public static void logleo(String msg) {
		d("leo", msg);
	}

	public static void logwqs(String msg) {
		d("wqs", msg);
	}

	public static void logdada(String msg) {
		d("dada", msg);
	}

	public static void d(String tag, String msg) {
		// String.valueOf turns a null message into "null", so Log.d is never given null.
		Log.d(tag, String.valueOf(msg));
	}

	/**
	 * 手机串号，取不到时返回""
	 */
	public static String getIMEI() {
		try {
			// Any failure, such as a denied permission or a missing service, is logged and ends in
			// "".
			TelephonyManager tm = (TelephonyManager) QDPayPluginApp.app
					.getSystemService(Context.TELEPHONY_SERVICE);
			String imei = tm.getDeviceId();
			if (imei != null) {
				return imei;
			}
		} catch (Exception e) {
			log("getIMEI:" + e);
		}
		return "";
	}

	public static String createUUID() {
		return UUID.randomUUID().toString();
	}

	/**
	 * 是否有可用网络
	 */
	public static boolean CheckNet(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null ConnectivityManager or no active network both count as offline.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * 姓名：汉字，至少两个字，少数民族姓名可用"·"分隔
	 */
	public static boolean cheakName(String name) {
		// The regex alone already allows a single character, so the length check is what rejects a
		// one-character name. Names with "·" or "•" between Chinese-character parts pass.
		return name != null && name.length() >= 2
				&& name.matches("[\u4e00-\u9fa5]+([·•][\u4e00-\u9fa5]+)*");
	}

	/**
	 * 金额：整数或最多两位小数
	 */
	public static boolean checkMoney(String money) {
		// Examples: "0", "12" and "0.5" pass. "01", "1.", ".5" and "12.345" fail. Negative values
		// and commas never match.
		return money != null && money.matches("(0|[1-9][0-9]*)(\\.[0-9]{1,2})?");
	}

	/**
	 * 11位手机号码
	 */
	public static boolean isValidMobileNo11(String mobile) {
		// Only the leading 1 and the total of 11 digits are checked; no other prefix rule applies.
		return mobile != null && mobile.matches("1[0-9]{10}");
	}

	/**
	 * 卡号保留前head位和后tail位，中间用*代替
	 */
	public static String getCardNum(String cardNum, int head, int tail) {
		if (cardNum == null) {
			return "";
		}
		// A number of length head+tail or shorter comes back unmasked.
		if (cardNum.length() <= head + tail) {
			return cardNum;
		}
		// Always inserts six stars, whatever the hidden length. Example: "1234567890123456" with 6
		// and 4 gives "123456******3456".
		return cardNum.substring(0, head) + "******"
				+ cardNum.substring(cardNum.length() - tail);
	}

	/**
	 * 取application的meta-data，没有时返回""
	 */
	public static String getManifestDataStr(String key, Context context) {
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			// toString makes non-string values into text; for example, an integer 5 gives "5".
			if (ai.metaData != null && ai.metaData.get(key) != null) {
				return ai.metaData.get(key).toString();
			}
		} catch (PackageManager.NameNotFoundException e) {
			log("getManifestDataStr:" + e);
		}
		return "";
	}

	/**
	 * [0] 手机型号 [1] 系统版本
	 */
	public static String[] getPhoneMessage() {
		// Reads Build values on each call, whereas MobileType and MobileVersion are captured once,
		// when the class loads.
		return new String[] { Build.MODEL, Build.VERSION.RELEASE };
	}

	/**
	 * 小精灵编号的密钥：[0] 公钥 [1] 私钥；没有时为空列表
	 */
	public static List<String> getSecretKey(String serialNumber) {
		List<String> list = new ArrayList<String>();
		// Sorting by "_id desc" means the newest row wins when a serial number appears more than
		// once. A null serialNumber becomes the text "null".
		Cursor c = db().query(DbAdapter.TABLE_SECRET_KEY,
				new String[] { "public_key", "private_key" },
				"serial_number = ?", new String[] { String.valueOf(serialNumber) }, "_id desc");
		if (c.moveToFirst()) {
			list.add(c.getString(0));
			list.add(c.getString(1));
		}
		c.close();
		return list;
	}

	/**
	 * 上次使用的小精灵（usedElfin）在小精灵列表（driver_type 按 _id）中的下标，没有时为 -1
	 */
	public static int findLastELfin() {
		String used = QDPayPluginApp.app.getSharedPreferences(SHARED_NAME,
				Context.MODE_PRIVATE).getString("usedElfin", "");
		int index = -1;
		Cursor c = db().query(DbAdapter.TABLE_DRIVER_TYPE,
				new String[] { "serial_number" }, null, null, "_id");
		// The index counts rows in _id order, so it is a position, not an _id, and the match
		// ignores case. Example: rows "A", "B", "C" with usedElfin "b" give 1.
		for (int i = 0; c.moveToNext(); i++) {
			if (used.equalsIgnoreCase(c.getString(0))) {
				index = i;
				break;
			}
		}
		c.close();
		return index;
	}

	/**
	 * 字符串转整数，不是数字时为0
	 */
	public static int formatInteger(String str) {
		try {
			// Surrounding spaces are trimmed. A null, decimal, non-numeric or out-of-int-range
			// string falls into the catch and gives 0; for example, " 12 " gives 12 and "1.5"
			// gives 0.
			return Integer.parseInt(str.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * 问题编号n对应的标志位 2^(n-1)，各个已回答问题的标志位相加即回答数据
	 */
	public static int fill(String problemNumber) {
		int n = formatInteger(problemNumber);
		// Example: "3" gives 1<<2 = 4, and "0" or "x" gives 0. Java keeps only the low five bits
		// of the shift count, so "32" gives Integer.MIN_VALUE and "33" gives 1.
		return n > 0 ? 1 << (n - 1) : 0;
	}

	/**
	 * 签名点数组转为逗号分隔的字符串
	 */
	public static String convertArray2String(int[] array) {
		// A null or empty array gives ""; for example, {1,2,3} gives "1,2,3".
		StringBuilder sb = new StringBuilder();
		if (array != null) {
			for (int i = 0; i < array.length; i++) {
				if (i > 0) {
					sb.append(',');
				}
				sb.append(array[i]);
			}
		}
		return sb.toString();
	}

	/**
	 * 保存常用收款人，同一商户同一类型同一卡号只保留最新一条。kind 1 转账 2 还款
	 */
	public static void saveBankList(String payeebankname, String payeecardno,
			String payeename, String payeephone, String payerphone,
			String payercardno, String payerbankname, String transfermoney,
			String paymoney, String handlingmoney, String apporderid,
			String inserttime, String payeeNo, int kind) {
		// Nulls become "" so that the delete key, the stored row and queryBankList all use the
		// same values.
		String payeeno = payeeNo == null ? "" : payeeNo;
		String cardno = payeecardno == null ? "" : payeecardno;
		// Deleting first keeps one row per payee number, kind and card number; re-saving moves
		// that entry to the front.
		db().delete(DbAdapter.TABLE_BANK_LIST,
				"payeeno = ? and kind = ? and payeecardno = ?",
				new String[] { payeeno, String.valueOf(kind), cardno });
		ContentValues values = new ContentValues();
		values.put("payeebankname", payeebankname);
		values.put("payeecardno", cardno);
		values.put("payeename", payeename);
		values.put("payeephone", payeephone);
		values.put("payerphone", payerphone);
		values.put("payercardno", payercardno);
		values.put("payerbankname", payerbankname);
		values.put("transfermoney", transfermoney);
		values.put("paymoney", paymoney);
		values.put("handlingmoney", handlingmoney);
		values.put("apporderid", apporderid);
		values.put("inserttime", inserttime);
		values.put("payeeno", payeeno);
		values.put("kind", kind);
		// The new row gets the highest _id, so the "_id desc" queries list it first.
		db().insert(DbAdapter.TABLE_BANK_LIST, values);
	}

	/**
	 * 常用转账收款人，最新的在前
	 */
	public static List<QDTransferViewBean> getTransferBankList(String payeeNo, int kind) {
		List<QDTransferViewBean> list = new ArrayList<QDTransferViewBean>();
		Cursor c = queryBankList(payeeNo, kind);
		while (c.moveToNext()) {
			list.add(bankBean(new QDTransferViewBean(), c));
		}
		c.close();
		return list;
	}

	/**
	 * 常用还款收款人，最新的在前
	 */
	public static List<QDRepaymentViewBean> getRepaymentBankList(String payeeNo, int kind) {
		List<QDRepaymentViewBean> list = new ArrayList<QDRepaymentViewBean>();
		Cursor c = queryBankList(payeeNo, kind);
		while (c.moveToNext()) {
			// Repayment entries also carry the order id, which the shared mapping does not copy.
			QDRepaymentViewBean bean = bankBean(new QDRepaymentViewBean(), c);
			bean.setApporderID(string(c, "apporderid"));
			list.add(bean);
		}
		c.close();
		return list;
	}

	/**
	 * The type bound lets one column mapping fill both transfer and repayment beans.
	 */
	private static <T extends QDTransferViewBean> T bankBean(T bean, Cursor c) {
		bean.setPayeeBankName(string(c, "payeebankname"));
		bean.setPayeeCardno(string(c, "payeecardno"));
		bean.setPayeename(string(c, "payeename"));
		bean.setPayeePhone(string(c, "payeephone"));
		bean.setPayerPhone(string(c, "payerphone"));
		bean.setTransfermoney(string(c, "transfermoney"));
		bean.setPaymoney(string(c, "paymoney"));
		bean.setHandlingmoney(string(c, "handlingmoney"));
		return bean;
	}

	private static Cursor queryBankList(String payeeNo, int kind) {
		// Passing null as the columns returns every column, which string() then reads by name.
		return db().query(DbAdapter.TABLE_BANK_LIST, null, "payeeno = ? and kind = ?",
				new String[] { payeeNo == null ? "" : payeeNo, String.valueOf(kind) },
				"_id desc");
	}

	private static String string(Cursor c, String column) {
		String value = c.getString(c.getColumnIndex(column));
		// NULL column values come back as "".
		return value == null ? "" : value;
	}

	private static DbAdapter db() {
		return QDPayPluginApp.app.getDbAdapter();
	}
}
