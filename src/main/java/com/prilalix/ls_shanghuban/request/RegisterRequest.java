/*
 * Assembles the JSON body for registration. The phone number, password, name, ID number, SMS code
 * and four remarks come from values, and the password goes through DesEnryption.getMD5 before it
 * is stored.
 */
package com.prilalix.ls_shanghuban.request;

import com.prilalix.encryption.DesEnryption;
import com.prilalix.ls_shanghuban.tools.Property;

import org.json.JSONException;
import org.json.JSONObject;

/*** 注册请求 */
public class RegisterRequest {
	/*** 注册请求 */
	public static JSONObject regisgerRequest(String[] values) {
		JSONObject object = new JSONObject();
		try {
			object.put("@手机号", values[0]);// 1
			// The raw password in values[1] is never placed in the object, only the result of
			// getMD5.
			object.put("@密码", DesEnryption.getMD5(values[1]));// 2
			object.put("@姓名", values[2]);// 3
			object.put("@身份证号", values[3]);// 4
			object.put("@短信验证码", values[4]);// 5
			object.put("type", "LPOS_注册");// 6
			object.put("schema", "oem_personal");// 7
			object.put("@商户编号", "10000010006");// 8
			object.put("@终端类型", "Android");// 9
			object.put("@终端系统", Property.TERMINALSYSTEM);// 10
			object.put("@手机串号", Property.IMEI);// 11
			object.put("@版本名", "商户版");// 12
			object.put("@版本号", "Dps.0.2.3");// 13
			object.put("@渠道", "便捷POS");// 14
			object.put("@位置信息", Property.loc);// 15
			object.put("@经度", Property.lat);// 16
			object.put("@纬度", Property.lon);// 17
			object.put("@IP地址", Property.IP);// 18
			// Remarks come from values[5] to values[8], so the array needs at least nine elements;
			// a shorter one throws ArrayIndexOutOfBoundsException outside the catch.
			object.put("@备注1", values[5]);// 19
			object.put("@备注2", values[6]);// 20
			object.put("@备注3", values[7]);// 21
			object.put("@备注4", values[8]);// 22
			object.put("@返回接口类型", "?");// 23
			object.put("@请求响应码", "?");// 24
			object.put("@请求响应描述", "?");// 25
			object.put("@返回备注1", "?");// 26
			object.put("@返回备注2", "?");// 27
			object.put("@返回备注3", "?");// 28
			object.put("@返回备注4", "?");// 29
			// Unlike the other requests, the access credential is not taken from values here; it
			// is sent as "?", like the returned-user keys that follow.
			object.put("@访问凭证", "?");// 30
			object.put("@返回用户编号", "?");// 31
			object.put("@返回姓名", "?");// 32
			object.put("@返回手机号", "?");// 33
			object.put("@返回身份证号", "?");// 34
			object.put("@@结果集1", "?");// 35
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return object;
	}

}
