package com.prilalix.qdpayplugin.view.realnameauthentication;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Maps the real-name reply into the slots RealNameAuthenticationSuccView.setGroup reads: 0 code,
 * 1 description, 2 name, 3 ID number, 6 reader number, 7 limit-raise flag.
 */
public class RealNameAuthenticationJson
{
	public static String[] realNameAuthenticationJson(JSONObject json) throws JSONException
	{
		String[] msg = new String[20];
		msg[0] = json.getString("@请求响应码");
		msg[1] = json.getString("@请求响应描述");
		msg[2] = json.isNull("@认证人姓名") ? "" : json.getString("@认证人姓名");
		msg[3] = json.isNull("@认证身份证号") ? "" : json.getString("@认证身份证号");
		msg[6] = json.isNull("@返回小精灵编号") ? "" : json.getString("@返回小精灵编号");
		msg[7] = json.isNull("@提额标识") ? "" : json.getString("@提额标识");
		return msg;
	}
}
