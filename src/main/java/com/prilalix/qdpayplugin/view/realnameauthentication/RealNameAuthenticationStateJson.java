package com.prilalix.qdpayplugin.view.realnameauthentication;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Maps the limit-raise state reply into fixed slots: 0 code, 1 description, 5 state (read by
 * RealNameAuthenticationImgSuccView); the whole array goes on to RemittanceAmountView, which reads
 * 2 real-name flag, 3 daily limit, 4 transferred today, 6 monthly limit, 7 transferred this month,
 * 8 fee flag, 9 single transfer limit, 10 single repayment limit.
 */
public class RealNameAuthenticationStateJson
{
	public static String[] realNameAuthenticationStateJson(JSONObject json) throws JSONException
	{
		String[] msg = new String[20];
		msg[0] = json.getString("@请求响应码");
		msg[1] = json.getString("@请求响应描述");
		msg[2] = json.isNull("@实名认证标识") ? "" : json.getString("@实名认证标识");
		msg[3] = json.isNull("@日累计转账额度") ? "" : json.getString("@日累计转账额度");
		msg[4] = json.isNull("@当日已转出") ? "" : json.getString("@当日已转出");
		msg[5] = json.isNull("@提额状态") ? "" : json.getString("@提额状态");
		msg[6] = json.isNull("@月累计转账额度") ? "" : json.getString("@月累计转账额度");
		msg[7] = json.isNull("@当月已转出") ? "" : json.getString("@当月已转出");
		msg[8] = json.isNull("@实名认证收费标识") ? "" : json.getString("@实名认证收费标识");
		msg[9] = json.isNull("@单笔转账限额") ? "" : json.getString("@单笔转账限额");
		msg[10] = json.isNull("@单笔还账限额") ? "" : json.getString("@单笔还账限额");
		return msg;
	}
}
