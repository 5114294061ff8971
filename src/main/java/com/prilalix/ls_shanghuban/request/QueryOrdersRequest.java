/*
 * Produces the JSON body for a paged transaction-record query, combining the caller's user number,
 * credential and page number with fixed client fields and Property device values.
 */
package com.prilalix.ls_shanghuban.request;

import com.prilalix.ls_shanghuban.tools.Property;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryOrdersRequest {

	/**
	 * 交易记录
	 * 查询交易记录请求
	 */
	public static JSONObject queryOrdersRequest(String[] values) {
		JSONObject object = new JSONObject();
		try {
			object.put("@用户编号", values[0]);// 1
			object.put("@访问凭证", values[1]);// 2
			// The page number is taken as a string from values[2], so values needs at least three
			// elements; nothing here checks that it is numeric.
			object.put("@页数", values[2]);//3
			object.put("type", "查询交易记录_亮刷");// 4
			object.put("schema", "oem_personal");// 5
			object.put("@商户编号", "10000010006");// 6
			object.put("@终端类型", "Android");// 7
			object.put("@终端系统", Property.TERMINALSYSTEM);// 8
			object.put("@手机串号", Property.IMEI);// 9
			object.put("@版本名", "商户版");// 10
			object.put("@版本号", "Dps.0.2.3");// 11
			object.put("@渠道", "便捷POS");// 12
			object.put("@位置信息", Property.loc);// 13
			object.put("@经度", Property.lat);// 14
			object.put("@纬度", Property.lon);// 15
			object.put("@IP地址", Property.IP);// 16
			object.put("@备注1", "");// 17
			object.put("@备注2", "");// 18
			object.put("@备注3", "");// 19
			object.put("@备注4", "");// 20
			object.put("@返回接口类型", "?");// 21
			object.put("@请求响应码", "?");// 22
			object.put("@请求响应描述", "?");// 23
			object.put("@返回备注1", "?");// 24
			object.put("@返回备注2", "?");// 25
			object.put("@返回备注3", "?");// 26
			object.put("@返回备注4", "?");// 27
			object.put("@@结果集1", "?");// 28
			// "@总记录数" is added after the result set, also as "?".
			object.put("@总记录数", "?");// 29
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return object;
	}
}
