/*
 * Builds the JSON body for unbinding a 小精灵 device. The user number, credential, device number and
 * login password come from values, and the password goes through DesEnryption.getMD5 before it is
 * stored.
 */
package com.prilalix.ls_shanghuban.request;

import com.prilalix.encryption.DesEnryption;
import com.prilalix.ls_shanghuban.tools.Property;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoveDeviceRequest {
	/**
	 * 解除绑定小精灵请求
	 */
	public static JSONObject removeDeviceRequest(String[] values) {
		JSONObject object = new JSONObject();
		try {
			object.put("@用户编号", values[0]);// 1
			object.put("@访问凭证", values[1]);// 2
			// values needs at least four elements: index 2 is the device number and index 3 the
			// login password.
			object.put("@小精灵编号", values[2]);//3
			object.put("@登录密码", DesEnryption.getMD5(values[3]));// 4
			object.put("type", "解除绑定小精灵");// 5
			object.put("schema", "oem_personal");// 6
			object.put("@商户编号", "10000010006");// 7
			object.put("@终端类型", "Android");// 8
			object.put("@终端系统", Property.TERMINALSYSTEM);// 9
			object.put("@手机串号", Property.IMEI);// 10
			object.put("@版本名", "商户版");// 11
			object.put("@版本号", "Dps.0.2.3");// 12
			object.put("@渠道", "便捷POS");// 13
			object.put("@位置信息", Property.loc);// 14
			object.put("@经度", Property.lat);// 15
			object.put("@纬度", Property.lon);// 16
			object.put("@IP地址", Property.IP);// 17
			object.put("@备注1", "");// 18
			object.put("@备注2", "");// 19
			object.put("@备注3", "");// 20
			object.put("@备注4", "");// 21
			// The "?" keys end at 返回备注4; this request sends no result-set key.
			object.put("@返回接口类型", "?");// 22
			object.put("@请求响应码", "?");// 23
			object.put("@请求响应描述", "?");// 24
			object.put("@返回备注1", "?");// 25
			object.put("@返回备注2", "?");// 26
			object.put("@返回备注3", "?");// 27
			object.put("@返回备注4", "?");// 28
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Callers get the object even after a JSONException, so a missing key can mean a put
		// failed.
		return object;
	}
}
