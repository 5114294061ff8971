package com.prilalix.ls_shanghuban.net;

import com.prilalix.ls_shanghuban.tools.Property;

import org.json.JSONObject;

/**
 * 商户端的 multipart 发送：交给插件的 newnet.HttpsClient（校验串为它的 Constants.md5pass）
 */
public class HttpsClient {

	/** 发送 req、encryptData、queryType、merchantNo，返回应答的第一行（失败为 null） */
	public static String sendInitialization(String url, String reqjosn,
			String queryType, String merchantNo) throws Exception {
		return com.prilalix.qdpayplugin.net.newnet.HttpsClient.sendInitialization(url, reqjosn,
				queryType, merchantNo);
	}

	/**
	 * 向91统计报告注册成功
	 * @param p 0.应用ID 1.包名 2.IMEI号 3.价格 4.充值点数 5.操作类型 6.活动ID 7.校验码
	 */
	public static String postTo91(String[] p) throws Exception {
		String[] names = { "appId", "packageName", "imei", "price", "point", "operateType", "activityId", "sign" };
		JSONObject json = new JSONObject();
		for (int i = 0; i < names.length; i++) {
			json.put(names[i], p[i]);
		}
		return sendInitialization(Property.URLSTRING, json.toString(), "91统计", "10000010006");
	}
}
