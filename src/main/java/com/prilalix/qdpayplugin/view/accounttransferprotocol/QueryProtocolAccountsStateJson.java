/*
 * Copies six fields of the protocol-account audit-state reply into slots 0 to 5 of a 20-slot
 * array, leaving slots 6 to 19 null; a missing key throws JSONException to the caller.
 */
package com.prilalix.qdpayplugin.view.accounttransferprotocol;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryProtocolAccountsStateJson
{
	public static String[] queryProtocolAccountsStateJson(JSONObject json)throws JSONException

	{
		String[] msg = new String[20];
		msg[0] = json.getString("@请求响应码");
		msg[1] = json.getString("@请求响应描述");
		msg[2] = json.getString("@返回付款卡号");
		msg[3] = json.getString("@通过审核时间");
		msg[4] = json.getString("@材料提交时间");
		msg[5] = json.getString("@返回接口类型");


		return msg;
	}
}
