/*
 * Builds the JSON request body for binding a device to a user. Only the user id, access credential
 * and device number in slots 0 to 2 are read from the caller's array. The four remark fields are
 * always empty strings, and the output fields carry "?" placeholders. Merchant number, version and
 * channel are fixed, while device, location and IP values come from Property.
 */
package com.prilalix.ls_shanghuban.request;

import com.prilalix.ls_shanghuban.tools.Property;

import org.json.JSONException;
import org.json.JSONObject;

public class AddBindingElfRequest {

	/**
	 * 添加绑定小精灵
	 */
	public static JSONObject addBindingElfRequest(String[] listParam) {
		JSONObject json = new JSONObject();
		try {
			json.put("@用户编号", listParam[0]);
			json.put("@访问凭证", listParam[1]);
			json.put("@小精灵编号", listParam[2]);
			json.put("type", "添加绑定小精灵");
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
			json.put("@备注1", "");
			json.put("@备注2", "");
			json.put("@备注3", "");
			json.put("@备注4", "");
			
			json.put("@返回接口类型","?");
			json.put("@请求响应码","?");
			json.put("@请求响应描述","?");
			json.put("@返回备注1","?");
			json.put("@返回备注2","?");
			json.put("@返回备注3","?");
			json.put("@返回备注4","?");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

}
