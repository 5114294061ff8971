/*
 * Copies the two required keys into slots 0 and 1 of a 7-slot array and five optional keys into
 * slots 2 to 6. getString throws JSONException if either required key is missing, while an
 * optional key that is missing or JSON null becomes "".
 */
package com.prilalix.ls_shanghuban.resolve;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定精灵
 * 
 */
public class AddBingElfResolve {
	public static String[] addBingElfResolve(JSONObject jsonObject)
			throws JSONException {
		String[] resultAddUserInfo = new String[7];

		resultAddUserInfo[0] = jsonObject.getString("@请求响应码");

		resultAddUserInfo[1] = jsonObject.getString("@请求响应描述");

		resultAddUserInfo[2] = jsonObject.isNull("@返回接口类型") ? "" : jsonObject
				.getString("@返回接口类型");

		resultAddUserInfo[3] = jsonObject.isNull("@返回备注1") ? "" : jsonObject
				.getString("@返回备注1");
		resultAddUserInfo[4] = jsonObject.isNull("@返回备注2") ? "" : jsonObject
				.getString("@返回备注2");
		resultAddUserInfo[5] = jsonObject.isNull("@返回备注3") ? "" : jsonObject
				.getString("@返回备注3");
		resultAddUserInfo[6] = jsonObject.isNull("@返回备注4") ? "" : jsonObject
				.getString("@返回备注4");

		return resultAddUserInfo;
	}
}
