/*
 * Builds and logs the JSON request string for the limit-raise state query. Caller values come by
 * position from group, and only the IP comes from Constants. Each reply field, such as the
 * transfer limits and amounts already sent, is sent as a "?" placeholder.
 */
package com.prilalix.qdpayplugin.view.realnameauthentication;

import com.prilalix.qdpayplugin.tools.Constants;

import org.json.JSONException;
import org.json.JSONObject;

public class RealNameAuthenticationStateRequest
{
	/**
	 * group needs at least twelve entries in the layout RealNameAuthenticationImgSuccView builds;
	 * slot 6 goes to longitude and slot 5 to latitude.
	 */
	public static String realNameAuthenticationStateRequest(String[] group)
	{
		JSONObject json = new JSONObject();
		try
		{
			json.put("@小精灵编号", group[0]);
			json.put("@卡号", group[1]);
			json.put("@商户编号", group[2]);
			json.put("@商户名称", group[3]);
			json.put("@IP地址", Constants.IP);
			json.put("@经度", group[6]);
			json.put("@纬度", group[5]);
			json.put("@位置信息", group[7]);
			json.put("@手机设备编号", group[8]);
			json.put("@手机类型", group[9]);
			json.put("@手机系统版本号", group[10]);
			json.put("@插件版本号", group[11]);
			json.put("@实名认证标识", "?");
			json.put("@提额状态", "?");
			json.put("type", "查询提额状态");
			json.put("@日累计转账额度", "?");
			json.put("@当日已转出", "?");
			json.put("@月累计转账额度", "?");
			json.put("@当月已转出", "?");
			json.put("@请求类型", "?");
			json.put("@请求响应码", "?");
			json.put("@请求响应描述", "?");
			json.put("@实名认证收费标识", "?");
			json.put("@单笔转账限额", "?");
			json.put("@单笔还账限额", "?");

		} catch (JSONException e)
		{
			// The error is only printed, so a partly built request is still returned and logged.
			e.printStackTrace();
		}

		String reqFormat = json.toString();
		Constants.log("实名认证：" + reqFormat);
		return reqFormat;
	}
}
