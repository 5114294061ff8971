/*
 * Reads only two required keys into slots 0 and 1, throwing JSONException if either is missing,
 * and one optional key into slot 2 as "" when missing or JSON null. Slots 3 to 14 of the 15-slot
 * array stay null.
 */
package com.prilalix.ls_shanghuban.resolve;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定精灵
 * 
 */
public class ElfSubmitDataResolve{
	public static String[] elfSubmitDataResolve(JSONObject jsonObject)
			throws JSONException {
		String[] resultAddUserInfo = new String[15];

		resultAddUserInfo[0] = jsonObject.getString("@请求响应码");

		resultAddUserInfo[1] = jsonObject.getString("@请求响应描述");

		resultAddUserInfo[2] = jsonObject.isNull("@返回接口类型") ? "" : jsonObject
				.getString("@返回接口类型");

		return resultAddUserInfo;
	}
}
