/*
 * Reduces a device-binding response to a 2-element array of the two required keys. getString
 * throws JSONException if either key is missing.
 */
package com.prilalix.ls_shanghuban.resolve;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CodeSubmitResolve {

	public static ArrayList<String> deviceInfos = new ArrayList<String>();

	/**
	 * 处理设备绑定
	 */
	public static String[] resolvereCodeSubmitResolveResponse(
			JSONObject jsonObject) throws JSONException {
		String[] deviceInfo = new String[2];
		deviceInfo[0] = (jsonObject.getString("@请求响应码"));
		deviceInfo[1] = (jsonObject.getString("@请求响应描述"));
		return deviceInfo;
	}
}
