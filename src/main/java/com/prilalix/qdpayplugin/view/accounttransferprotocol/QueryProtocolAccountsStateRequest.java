/*
 * Builds the request string for querying a protocol account's audit state. Values from the caller
 * come by position from group, and device, location and IP values come from Constants. Client
 * labels are fixed, and every reply field is sent as a "?" placeholder. Those placeholders include
 * the six keys QueryProtocolAccountsStateJson later reads from the reply. The string is logged
 * with the access credential masked, then returned unmasked.
 */
package com.prilalix.qdpayplugin.view.accounttransferprotocol;

import com.prilalix.qdpayplugin.net.newnet.Property;
import com.prilalix.qdpayplugin.tools.Constants;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryProtocolAccountsStateRequest
{
	/**
	 * group must hold at least eight entries: 0 user number, 1 access credential, 2 payment card
	 * number, and 4 to 7 the four remarks.
	 */
	public static String queryProtocolAccountsStateRequest(String[] group)
	{
		JSONObject json = new JSONObject();
		try
		{
			json.put("@用户编号", group[0]);
			json.put("@访问凭证 ", group[1]);
			json.put("type", "协议账户_查询审核状态");
			json.put("@付款卡号", group[2]);
			json.put("@商户编号", Constants.bussOrder);
			json.put("@终端类型", "android");
			json.put("@终端系统",
					Property.shoujixitongbanbenhao);
			json.put("@手机串号", Constants.getIMEI());
			json.put("@版本名", "1.0");
			json.put("@版本号", "Per.0.0.6");
			json.put("@渠道", "小钱袋");
			json.put("@位置信息", Constants.Address);
			json.put("@经度", Constants.Longitude);
			json.put("@纬度", Constants.Latitude);
			json.put("@IP地址", Constants.IP);
			json.put("@备注1", group[4]);
			json.put("@备注2", group[5]);
			json.put("@备注3", group[6]);
			json.put("@备注4", group[7]);
			// Each "?" names a field the server fills in, under the same key the reply parser
			// reads.
			json.put("@返回接口类型", "?");
			json.put("@请求响应码", "?");
			json.put("@请求响应描述", "?");
			json.put("@返回备注1", "?");
			json.put("@返回备注2", "?");
			json.put("@返回备注3", "?");
			json.put("@返回备注4", "?");
			json.put("@返回付款卡号", "?");
			json.put("@材料提交时间", "?");
			json.put("@通过审核时间", "?");
		} catch (JSONException e)
		{
			// The exception is only printed, so the request still goes out with whatever keys were
			// put before the failure.
			e.printStackTrace();
		}

		String reqFormat = json.toString();
		String logFormat = reqFormat;
		// The credential's quoted JSON form is replaced wherever it appears in the payload; a null
		// or empty credential is logged as is.
		if (group[1] != null && group[1].length() > 0)
		{
			// keep the access credential out of the log
			logFormat = reqFormat.replace(JSONObject.quote(group[1]), "\"***\"");
		}
		Constants.log("添加协议账户：" + logFormat);
		// Only the log line is masked; the server receives the real credential.
		return reqFormat;
	}
}
