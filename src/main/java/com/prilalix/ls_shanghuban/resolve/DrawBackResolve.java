/*
 * Maps one response onto a 15-slot array with contiguous slots 0 to 6. The method shares its name
 * with CashaccountDefaultResolve's, but the slot layout differs, so callers must index by this
 * one. Slots 7 to 14 stay null.
 */
package com.prilalix.ls_shanghuban.resolve;

import org.json.JSONException;
import org.json.JSONObject;

public class DrawBackResolve {
	public static String[] cashaccountDefaultResolve(JSONObject jsonObject)
			throws JSONException {
		String[] resultRegist = new String[15];

		resultRegist[0] = jsonObject.getString("@请求响应码");

		resultRegist[1] = jsonObject.getString("@请求响应描述");

		resultRegist[2] = jsonObject.isNull("@返回备注2") ? "" : jsonObject
				.getString("@返回备注2");

		resultRegist[3] = jsonObject.isNull("@返回备注1") ? "" : jsonObject
				.getString("@返回备注1");

		resultRegist[4] = jsonObject.isNull("@返回备注4") ? "" : jsonObject
				.getString("@返回备注4");

		resultRegist[5] = jsonObject.isNull("@返回备注3") ? "" : jsonObject
				.getString("@返回备注3");

		resultRegist[6] = jsonObject.isNull("@返回接口类型") ? "" : jsonObject
				.getString("@返回接口类型");

		return resultRegist;
	}
}
