/*
 * Builds the JSON request body for getting a terminal activation code while binding a POS device
 * to a merchant. The merchant channel is fixed to "亮刷". Slots 0 to 2 give the user id, credential
 * and device number, slots 3 to 6 give the remarks, and slot 7 gives the activation code type, so
 * callers must pass eight entries.
 */
package com.prilalix.ls_shanghuban.request;

import com.prilalix.ls_shanghuban.tools.Property;

import org.json.JSONException;
import org.json.JSONObject;

public class BindingPosRequest {

	/**
	 * 商户入网绑定终端机具
	 */
	public static JSONObject bindingPosRequest(String[] listParam) {

		JSONObject json = new JSONObject();

		try {
			json.put("@用户编号", listParam[0]);
			json.put("@访问凭证", listParam[1]);
			json.put("@商户渠道", "亮刷");
			json.put("@设备编号", listParam[2]);
			json.put("@激活码类型", listParam[7]);
			json.put("type", "商户便捷POS_获取终端激活码");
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
			json.put("@备注1", listParam[3]);
			json.put("@备注2", listParam[4]);
			json.put("@备注3", listParam[5]);
			json.put("@备注4", listParam[6]);

			json.put("@返回备注1", "?");
			json.put("@返回备注2", "?");
			json.put("@返回备注3", "?");
			json.put("@返回备注4", "?");
			// The activation code is listed among the "?" output fields, alongside the usual
			// response code and description.
			json.put("@设备激活码", "?");
			json.put("@返回接口类型", "?");
			json.put("@请求响应码", "?");
			json.put("@请求响应描述", "?");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

}
