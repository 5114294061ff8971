/*
 * Builds the JSON request body for querying a user's bound 小精灵 devices. The caller supplies the
 * user number and access credential, and the remaining keys are fixed strings or device values
 * read from Property at call time.
 */
package com.prilalix.ls_shanghuban.request;

import com.prilalix.ls_shanghuban.tools.Property;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryDeviceManagementRequest {

	/***
	 * 查询绑定小精灵请求
	 */
	public static JSONObject queryDeviceManagementRequest(String[] values) {
		JSONObject object = new JSONObject();
		try {
			// values must hold at least two elements; a shorter array throws
			// ArrayIndexOutOfBoundsException, which the JSONException catch below does not stop.
			object.put("@用户编号", values[0]);// 1
			object.put("@访问凭证", values[1]);// 2
			object.put("type", "查询绑定小精灵");// 3
			object.put("schema", "oem_personal");// 4
			object.put("@商户编号", "10000010006");// 5
			object.put("@终端类型", "Android");// 6
			object.put("@终端系统", Property.TERMINALSYSTEM);// 7
			object.put("@手机串号", Property.IMEI);// 8
			object.put("@版本名", "商户版");// 9
			object.put("@版本号", "Dps.0.2.3");// 10
			object.put("@渠道", "便捷POS");// 11
			object.put("@位置信息", Property.loc);// 12
			object.put("@经度", Property.lat);// 13
			object.put("@纬度", Property.lon);// 14
			object.put("@IP地址", Property.IP);// 15
			object.put("@备注1", "");// 16
			object.put("@备注2", "");// 17
			object.put("@备注3", "");// 18
			object.put("@备注4", "");// 19
			// From here on every key gets the literal "?" instead of caller data.
			object.put("@返回接口类型", "?");// 20
			object.put("@请求响应码", "?");// 21
			object.put("@请求响应描述", "?");// 22
			object.put("@返回备注1", "?");// 23
			object.put("@返回备注2", "?");// 24
			object.put("@返回备注3", "?");// 25
			object.put("@返回备注4", "?");// 26
			object.put("@@结果集1", "?");// 27

		} catch (JSONException e) {
			// On a JSONException the trace is printed and the partly filled object is still
			// returned.
			e.printStackTrace();
		}

		return object;
	}

}
