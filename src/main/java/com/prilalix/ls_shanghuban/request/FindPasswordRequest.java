/*
 * Builds the password-recovery request from a phone number, ID number, SMS code and two
 * new-password entries, adds the shared header and "?" reply keys, and returns the object unsent.
 * Unlike the other builders here, it sends no user number or access credential, and all four
 * remarks are empty strings.
 */
package com.prilalix.ls_shanghuban.request;

import com.prilalix.encryption.DesEnryption;
import com.prilalix.ls_shanghuban.tools.Property;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 找回密码
 *
 */
public class FindPasswordRequest {
	/**
	 * 
	 * @param Param
	 * 参数
	 * @return
	 * 请求报文
	 */
	public static JSONObject findPasswordRequest(String[] Param){
		JSONObject requestData = new JSONObject();
		try {
			// Param needs at least five entries, indices 0 to 4. Fewer throw
			// ArrayIndexOutOfBoundsException, which is not caught here.
			requestData.put("@手机号", Param[0]);
			requestData.put("@身份证号", Param[1]);
			requestData.put("@短信验证码", Param[2]);
			// Each password entry goes through DesEnryption.getMD5 on its own before it is stored.
			// The two are never compared, so this method does not detect a mismatch.
			requestData.put("@新密码", DesEnryption.getMD5(Param[3]));
			requestData.put("@确认新密码", DesEnryption.getMD5(Param[4]));
			requestData.put("type", "找回密码");
			requestData.put("schema", "oem_personal");
			//报文头部字段开始
			requestData.put("@商户编号", "10000010006");
			requestData.put("@终端类型", "Android");
			requestData.put("@终端系统", Property.TERMINALSYSTEM);
			requestData.put("@手机串号",  Property.IMEI);
			requestData.put("@版本名", "商户版");
			requestData.put("@版本号", "Dps.0.2.3");
			requestData.put("@渠道", "便捷POS");
			requestData.put("@位置信息", Property.loc);
			requestData.put("@经度", Property.lat);
			requestData.put("@纬度", Property.lon);
			requestData.put("@IP地址", Property.IP);
			requestData.put("@备注1", "");
			requestData.put("@备注2", "");
			requestData.put("@备注3", "");
			requestData.put("@备注4", "");
			//报文头部字段结束

			requestData.put("@返回接口类型", "?");
			requestData.put("@请求响应码", "?");
			requestData.put("@请求响应描述", "?");
			requestData.put("@返回备注1", "?");
			requestData.put("@返回备注2", "?");
			requestData.put("@返回备注3", "?");
			requestData.put("@返回备注4", "?");

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return requestData;
	}
}
