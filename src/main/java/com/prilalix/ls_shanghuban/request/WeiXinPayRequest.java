/*
 * Builds the JSON body that asks for a WeChat Pay order number for a payment amount. It merges the
 * caller's user number, credential and amount with fixed merchant and version constants and device
 * and location fields from Property. The order and signing keys go out holding "?".
 */
package com.prilalix.ls_shanghuban.request;

import com.prilalix.ls_shanghuban.tools.Property;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信请求
 */
public class WeiXinPayRequest {
	/**
	 * 微信获取订单号
	 * 用户编号
	 * 访问凭证
	 * 付款金额
	 * @param value
	 * @return JSONObject
	 */
	public static JSONObject weiXinPayRequest(String value[]){
		JSONObject json = new JSONObject();
		
		try {
			json.put("@用户编号", value[0]);
			json.put("@访问凭证", value[1]);
			json.put("@付款金额", value[2]);
			json.put("type", "LPOS_微支付获取订单号");
			json.put("schema", "oem_personal");
			json.put("@商户编号", "10000010006");
			json.put("@终端类型", "Android");
			json.put("@终端系统", Property.TERMINALSYSTEM);
			json.put("@手机串号", Property.IMEI);
			json.put("@版本名", "商户版");
			json.put("@版本号", "Dps.0.2.3");
			json.put("@渠道", "便捷POS");
			json.put("@位置信息", Property.loc);
			json.put("@经度", Property.lat);
			json.put("@纬度", Property.lon);
			json.put("@IP地址", Property.IP);
			// The remarks are read at indices 4 to 7, so value needs at least eight entries. With
			// fewer, an ArrayIndexOutOfBoundsException escapes the JSONException handler.
			json.put("@备注1", value[4]);
			json.put("@备注2", value[5]);
			json.put("@备注3", value[6]);
			json.put("@备注4", value[7]);
			json.put("@返回备注1", "?");
			json.put("@返回备注2", "?");
			json.put("@返回备注3", "?");
			json.put("@返回备注4", "?");
			json.put("@返回接口类型", "?");
			json.put("@请求响应码", "?");
			json.put("@请求响应描述", "?");
			
			// The order number, app ID, key, timestamp and nonce string are sent as "?" rather
			// than omitted.
			json.put("@订单号", "?");
			json.put("@公众号ID", "?");    
			json.put("@应用key", "?");             
			json.put("@时间戳", "?");   
			json.put("@随机字符串", "?");
		} catch (JSONException e) {
			// On a JSONException the partial object is returned without an error flag.
			e.printStackTrace();
		}
		
		
		return json;
	}


}
