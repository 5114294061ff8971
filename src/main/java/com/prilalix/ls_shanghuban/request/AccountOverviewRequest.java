/*
 * Builds the JSON request body for the merchant account overview query. Callers pass a seven-entry
 * array: user id, access credential and page number in slots 0 to 2, and four remarks in slots 3
 * to 6. Merchant number, version, channel and terminal fields are fixed, and device, location and
 * IP values are read from Property. A JSONException is only printed, so the object built up to
 * that point is still returned.
 */
package com.prilalix.ls_shanghuban.request;

import com.prilalix.ls_shanghuban.tools.Property;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountOverviewRequest {

	public static JSONObject accountOverviewRequest(String[] listParam) {
		JSONObject json = new JSONObject();

		try {
			json.put("@用户编号", listParam[0]);
			json.put("@访问凭证", listParam[1]);
			json.put("@页数", listParam[2]);
			json.put("type", "商户_账户概览");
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

			// Each output field is sent with the placeholder "?", including the result set and the
			// total record count.
			json.put("@返回接口类型", "?");
			json.put("@请求响应码", "?");
			json.put("@请求响应描述", "?");
			json.put("@返回备注1", "?");
			json.put("@返回备注2", "?");
			json.put("@返回备注3", "?");
			json.put("@返回备注4", "?");
			json.put("@@结果集1", "?");
			json.put("@总记录数", "?");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return json;
	}

}
