/*
 * Builds the JSON body for a WeChat Pay order-status query from the caller's user number, access
 * credential and order number. These are joined with fixed merchant, channel and version constants
 * and with device and location fields from Property. Reply-side keys, including the order status,
 * are sent holding "?".
 */
package com.prilalix.ls_shanghuban.request;

import com.prilalix.ls_shanghuban.tools.Property;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信订单查询
 */
public class WeiXinOrderStatusRequest {
	/**
	 * 用户编号
	 * 访问凭证
	 * 订单号
	 * @param value
	 * @return JSONObject
	 */
	public static JSONObject weiXinOrderStatusRequest(String value[]){
		JSONObject json = new JSONObject();
		
		try {
			json.put("@用户编号", value[0]);
			json.put("@访问凭证", value[1]);
			json.put("@订单号", value[2]);
			json.put("type", "LPOS_微支付_订单查询");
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
			// The remarks come from indices 4 to 7, so value must hold at least eight entries. A
			// shorter array throws an uncaught ArrayIndexOutOfBoundsException.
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
			
			json.put("@订单状态", "?");
		} catch (JSONException e) {
			// Any JSONException leaves a partially filled object that is still returned.
			e.printStackTrace();
		}
		
		
		return json;
	}


}
