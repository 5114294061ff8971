/*
 * Maps a game-charge order response into a ten-slot String array in which every slot is filled.
 * Code and description are required, while the amount, callback URL, four remarks, order number
 * and interface type default to empty strings.
 */
package com.prilalix.ls_shanghuban.resolve;

import org.json.JSONException;
import org.json.JSONObject;

public class GameChargeOrdersResolve {

	public static String[] resolveGameChargeOrdersResponse(JSONObject resultJson) throws JSONException {
		String[] result = new String[10];
		result[0] = resultJson.getString("@请求响应码");
		result[1] = resultJson.getString("@请求响应描述");
		// This layout differs from the other parsers: remarks start at index 4 and the interface
		// type sits at index 9.
		result[2] = resultJson.isNull("@应付金额") ? "" : resultJson.getString("@应付金额");
		result[3] = resultJson.isNull("@回访url") ? "" : resultJson.getString("@回访url");
		result[4] = resultJson.isNull("@返回备注2") ? "" : resultJson.getString("@返回备注2");
		result[5] = resultJson.isNull("@返回备注1") ? "" : resultJson.getString("@返回备注1");
		result[6] = resultJson.isNull("@返回备注4") ? "" : resultJson.getString("@返回备注4");
		result[7] = resultJson.isNull("@返回备注3") ? "" : resultJson.getString("@返回备注3");
		result[8] = resultJson.isNull("@订单号") ? "" : resultJson.getString("@订单号");
		result[9] = resultJson.isNull("@返回接口类型") ? "" : resultJson.getString("@返回接口类型");
		
		return result;
	}
	
}
