/*
 * Extracts only the response code and description into slots 0 and 1 of a three-element array
 * whose last slot stays null; either key missing throws JSONException.
 */
package com.prilalix.ls_shanghuban.resolve;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPwdResolve {

	public static String[] resolveForgetPwdResponse(JSONObject resultJson) throws JSONException {
		String[] resultForgetPwd = new String[3];
		resultForgetPwd[0] = resultJson.getString("@请求响应码");
		resultForgetPwd[1] = resultJson.getString("@请求响应描述");
		return resultForgetPwd;
	}
	
}
