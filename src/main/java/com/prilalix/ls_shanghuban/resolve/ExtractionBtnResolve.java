/*
 * Maps a withdrawal response onto a 15-slot array. The two required keys fill slots 0 and 1 and
 * throw JSONException if absent. Four optional remark keys fill slots 2 to 5 with "" when missing
 * or JSON null, and slots 6 to 14 stay null.
 */
package com.prilalix.ls_shanghuban.resolve;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提现
 * 
 */
public class ExtractionBtnResolve {
	public static String[] extractionBtnResolve(JSONObject jsonObject)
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

		return resultRegist;
	}
}
