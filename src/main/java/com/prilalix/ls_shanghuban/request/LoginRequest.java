/*
 * Builds the login request from account name, password, name and four remarks. The password is
 * replaced by the result of DesEnryption.getMD5 before it is stored. Fixed type, schema, merchant
 * and terminal values, Property device data and "?" reply fields for the user profile and access
 * token are added.
 */
package com.prilalix.ls_shanghuban.request;

import com.prilalix.encryption.DesEnryption;
import com.prilalix.ls_shanghuban.tools.Property;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登陆
 * 
 */
public class LoginRequest {

	public static JSONObject loginRequest(String strs[]) {
		JSONObject json = new JSONObject();

		try {

			// 账户信息,密码以MD5形式发送
			json.put("@账户名", strs[0]);
			// The raw strs[1] is never put into the object; only its getMD5 result is sent.
			json.put("@密码", DesEnryption.getMD5(strs[1]));

			json.put("@姓名", strs[2]);

			json.put("type", "便捷POS登录");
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
			// strs must hold seven entries, with the remarks in positions 3 to 6.
			json.put("@备注1", strs[3]);
			json.put("@备注2", strs[4]);
			json.put("@备注3", strs[5]);
			json.put("@备注4", strs[6]);

			// 接收参数
			json.put("@返回接口类型", "?");
			json.put("@请求响应码", "?");
			json.put("@请求响应描述", "?");
			json.put("@返回备注1", "?");
			json.put("@返回备注2", "?");
			json.put("@返回备注3", "?");
			json.put("@返回备注4", "?");

			json.put("@@结果集1", "?");

			// Here the access token is a reply placeholder, whereas the other builders take it
			// from the caller.
			json.put("@访问凭证", "?");
			json.put("@返回用户编号", "?");
			json.put("@返回是否实名认证", "?");
			json.put("@返回姓名", "?");
			json.put("@返回手机号", "?");
			json.put("@返回身份证号", "?");

			// Putting @@结果集1 again replaces the same "?" value, since JSONObject keeps one entry
			// per key.
			json.put("@@结果集1", "?");

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

}
