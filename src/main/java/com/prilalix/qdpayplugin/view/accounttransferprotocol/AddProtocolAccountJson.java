/*
 * Copies eight string fields of a response JSON into slots 0 to 7 of a twenty-slot array, with the
 * response code in slot 0 and the description in slot 1; slots 8 to 19 stay null. getString throws
 * JSONException when any key is missing, so the method never returns a partly filled array.
 */
package com.prilalix.qdpayplugin.view.accounttransferprotocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 协议账户response
 * 
 */
public class AddProtocolAccountJson {
	/**
	 * 添加卡
	 * 
	 */
	public static String[] addProtocolAccountJson(JSONObject jsonObject)
			throws JSONException {

		String[] results = new String[20];
		results[0] = jsonObject.getString("@请求响应码");// 请求响应码
		results[1] = jsonObject.getString("@请求响应描述");// 请求响应描述
		results[2] = jsonObject.getString("@返回接口类型");// 返回接口类型
		results[3] = jsonObject.getString("@材料提交时间");// 材料提交时间
		results[4] = jsonObject.getString("@返回备注1");// 返回备注1
		results[5] = jsonObject.getString("@返回备注2");// 返回备注2
		results[6] = jsonObject.getString("@返回备注3");// 返回备注3
		results[7] = jsonObject.getString("@返回备注4");// 返回备注4

		return results;

	}

}
