/*
 * Copies seven fields of a signature response into slots 0 to 6 of a ten-slot array; any missing
 * key throws JSONException to the caller.
 */
package com.prilalix.qdpayplugin.sign;

import org.json.JSONException;
import org.json.JSONObject;

public class SignJson {

	public static String[] signJson(JSONObject obj1) throws JSONException {
		String[] result = new String[10];

		result[0] = obj1.getString("@请求响应码");
		result[1] = obj1.getString("@请求响应描述");
		result[2] = obj1.getString("@返回接口类型");
		result[3] = obj1.getString("@返回备注1");
		result[4] = obj1.getString("@返回备注2");
		result[5] = obj1.getString("@返回备注3");
		result[6] = obj1.getString("@返回备注4");

		return result;
	}

}
