/*
 * Builds the startup initialisation request that asks whether a newer version exists. Only the
 * four remarks come from the caller. The rest is the fixed type, schema, merchant and terminal
 * values, Property device data, and "?" reply fields for the version check.
 */
package com.prilalix.ls_shanghuban.request;

import com.prilalix.ls_shanghuban.tools.Property;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 初始化
 *
 */
public class InitialiseRequest {

	/**
	 * @param datas
	 *            0-3.备注1-备注4
	 */
	public static JSONObject initialiseRequest(String[] datas) {
		// No user number or access token is sent, so this request can be built before login.
		JSONObject json = new JSONObject();
		try {
			// 类型
			json.put("type", "初始化");
			json.put("schema", "oem_personal");

			// 终端和经纬度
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
			// datas must have at least four entries, one per remark.
			json.put("@备注1", datas[0]);
			json.put("@备注2", datas[1]);
			json.put("@备注3", datas[2]);
			json.put("@备注4", datas[3]);

			// 接收参数
			json.put("@返回接口类型", "?");
			json.put("@请求响应码", "?");
			json.put("@请求响应描述", "?");

			json.put("@返回备注1", "?");
			json.put("@返回备注2", "?");
			json.put("@返回备注3", "?");
			json.put("@返回备注4", "?");

			// These reply fields carry the update answer: whether a new version exists, whether
			// the update is forced, a description, version name and download address.
			json.put("@@结果集1", "?");
			json.put("@是否新版本", "?");
			json.put("@是否强制更新", "?");
			json.put("@描述", "?");
			json.put("@返回版本名", "?");
			json.put("@下载地址", "?");

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

}
