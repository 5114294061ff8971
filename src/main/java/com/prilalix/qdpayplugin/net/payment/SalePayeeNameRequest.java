/*
 * Builds the JSON request string for the name check from the caller's array and from values held
 * in Constants.
 */
package com.prilalix.qdpayplugin.net.payment;

import com.prilalix.qdpayplugin.net.newnet.Property;
import com.prilalix.qdpayplugin.tools.Constants;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消费验证付款人姓名的请求：str[0] 订单号，str[1] 付款人姓名，str[2] 交易验证的响应码，str[3] 接口类型
 */
public class SalePayeeNameRequest {

	/**
	 * str must have at least four elements; str[3] is read, so a shorter array throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static String salePayeeNameRequest(String[] str) {
		JSONObject object = new JSONObject();
		try {
			object.put("@用户编号", Constants.UserForID);
			object.put("@访问凭证", Constants.AccessCredentials);
			object.put("type", str[3]);
			object.put("schema", "oem_personal");
			object.put("@订单号", str[0]);
			object.put("@付款人姓名", str[1]);
			object.put("@验证响应码", str[2]);
			object.put("@商户编号", Constants.bussOrder);
			object.put("@终端类型", "android");
			object.put("@终端系统", Property.shoujixitongbanbenhao);
			object.put("@手机串号", Constants.getIMEI());
			object.put("@版本号", Constants.plugin_version);
			object.put("@位置信息", Constants.Address);
			object.put("@IP地址", Constants.IP);
			object.put("@经度", Constants.Longitude);
			object.put("@纬度", Constants.Latitude);
			// Reply fields are sent as '?' placeholders.
			object.put("@请求响应码", "?");
			object.put("@请求响应描述", "?");
		} catch (JSONException e) {
			// A failed put is only printed; the string is still returned with the keys added
			// before the failure.
			e.printStackTrace();
		}
		String reqFormat = object.toString();
		// 请求中含访问凭证，不写入日志
		Constants.log("消费验证付款人姓名");
		return reqFormat;
	}
}
