/*
 * Builds the JSON body that marks one system message as read. The caller's strings fill the user,
 * credential, message and remark keys. Fixed literals and static Property fields fill the device
 * and client keys, and every output key is set to "?". strParam needs at least ten entries; a
 * shorter array throws ArrayIndexOutOfBoundsException, which escapes because only JSONException is
 * caught.
 */
package com.prilalix.ls_shanghuban.request;

import com.prilalix.ls_shanghuban.tools.Property;

import org.json.JSONException;
import org.json.JSONObject;

public class SystemMessageReadRequest {

	public static JSONObject systemMessageReadRequest(String[] strParam) {
		JSONObject jsonObject = new JSONObject();

		try {
			jsonObject.put("@用户编号", strParam[0]);
			jsonObject.put("@访问凭证", strParam[1]);

			jsonObject.put("@消息GidVar", strParam[2]);
			// Indices 7 to 9 come after the four remark slots (3 to 6), so the array runs: user,
			// credential, message id, four remarks, then group, type and title.
			jsonObject.put("@消息接收组", strParam[7]);
			jsonObject.put("@消息类型", strParam[8]);
			jsonObject.put("@消息标题", strParam[9]);

			jsonObject.put("type", "便捷POS更多_系统消息阅读");
			jsonObject.put("schema", "oem_personal");
			jsonObject.put("@商户编号", "10000010006");
			jsonObject.put("@终端类型", "Android");
			// Property fields are read at call time, so the body holds whatever values they have
			// when the method runs.
			jsonObject.put("@终端系统", Property.TERMINALSYSTEM);
			jsonObject.put("@手机串号", Property.IMEI);
			jsonObject.put("@版本名", "商户版");
			jsonObject.put("@版本号", "Dps.0.2.3");
			jsonObject.put("@渠道", "便捷POS");
			jsonObject.put("@位置信息", Property.loc);
			jsonObject.put("@经度", Property.lat);
			jsonObject.put("@纬度", Property.lon);
			jsonObject.put("@IP地址", Property.IP);
			jsonObject.put("@备注1", strParam[3]);
			jsonObject.put("@备注2", strParam[4]);
			jsonObject.put("@备注3", strParam[5]);
			jsonObject.put("@备注4", strParam[6]);

			jsonObject.put("@返回接口类型", "?");
			jsonObject.put("@请求响应码", "?");
			jsonObject.put("@请求响应描述", "?");
			jsonObject.put("@返回备注1", "?");
			jsonObject.put("@返回备注2", "?");
			jsonObject.put("@返回备注3", "?");
			jsonObject.put("@返回备注4", "?");
			jsonObject.put("@@结果集1", "?");

		} catch (JSONException e) {

			// A JSONException is only logged, and the method still returns the object with every
			// key put before the failure.
			e.printStackTrace();
		}
		return jsonObject;

	}

}
