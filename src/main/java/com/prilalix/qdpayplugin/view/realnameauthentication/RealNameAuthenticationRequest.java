/*
 * Builds and logs the JSON request string for a real-name authentication. Caller values come by
 * position from group, and IP and location come from Constants. Each reply field is sent as a "?"
 * placeholder.
 */
package com.prilalix.qdpayplugin.view.realnameauthentication;

import com.prilalix.qdpayplugin.tools.Constants;

import org.json.JSONException;
import org.json.JSONObject;

public class RealNameAuthenticationRequest
{
	public static String realNameAuthenticationRequest(String[] group)
	{
		JSONObject json = new JSONObject();
		try
		{
			json.put("@小精灵编号", group[0]);
			json.put("@认证类型", group[1]);
			json.put("@真实姓名", group[2]);
			json.put("@身份证号", group[3]);
			json.put("@商户编号", group[4]);
			json.put("@商户名称", group[5]);
			json.put("@IP地址", Constants.IP);
			json.put("@经度", Constants.Longitude);
			json.put("@纬度", Constants.Latitude);
			json.put("@位置信息", Constants.Address);
			json.put("@手机设备编号", group[6]);
			json.put("@手机类型", group[7]);
			json.put("@手机系统版本号", group[8]);
			json.put("@插件版本号", group[9]);

			json.put("type", "实名认证");

			json.put("@实名认证标识", "?");

			json.put("@认证身份证号", "?");
			json.put("@认证人姓名", "?");
			json.put("@请求类型", "?");
			json.put("@请求响应码", "?");

			json.put("@请求响应描述", "?");
			json.put("@返回小精灵编号", "?");

			json.put("@提额标识", "?");
		} catch (JSONException e)
		{
			// The error is only printed, and the string built up to the failure is still returned.
			e.printStackTrace();
		}

		String reqFormat = json.toString();
		Constants.log("实名认证：" + reqFormat);
		return reqFormat;
	}
}
