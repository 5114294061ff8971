/*
 * Maps one response onto a 15-slot string array. The two required keys fill slots 0 and 1 and
 * throw JSONException if absent. Twelve optional keys are read in all; those after the required
 * pair fill slots 2 to 11 and fall back to "" when missing or JSON null. Slots 12 to 14 stay null.
 */
package com.prilalix.ls_shanghuban.resolve;

import org.json.JSONException;
import org.json.JSONObject;

public class AmountResolve {
	public static String[] amountResolve(JSONObject jsonObject)
			throws JSONException {
		String[] resultRegist = new String[15];

		resultRegist[0] = jsonObject.getString("@请求响应码");

		resultRegist[1] = jsonObject.getString("@请求响应描述");

		resultRegist[2] = jsonObject.isNull("@返回用户编号") ? "" : jsonObject
				.getString("@返回用户编号");

		resultRegist[3] = jsonObject.isNull("@返回手机号") ? "" : jsonObject
				.getString("@返回手机号");

		resultRegist[4] = jsonObject.isNull("@返回备注2") ? "" : jsonObject
				.getString("@返回备注2");

		// "@访问凭证" sits at slot 5, between remark fields, so a caller must take it by that index
		// rather than by position among the remarks.
		resultRegist[5] = jsonObject.isNull("@访问凭证") ? "" : jsonObject
				.getString("@访问凭证");

		resultRegist[6] = jsonObject.isNull("@返回备注1") ? "" : jsonObject
				.getString("@返回备注1");

		resultRegist[7] = jsonObject.isNull("@返回备注4") ? "" : jsonObject
				.getString("@返回备注4");

		resultRegist[8] = jsonObject.isNull("@返回备注3") ? "" : jsonObject
				.getString("@返回备注3");

		resultRegist[9] = jsonObject.isNull("@返回姓名") ? "" : jsonObject
				.getString("@返回姓名");

		resultRegist[10] = jsonObject.isNull("@返回身份证号") ? "" : jsonObject
				.getString("@返回身份证号");

		resultRegist[11] = jsonObject.isNull("@返回接口类型") ? "" : jsonObject
				.getString("@返回接口类型");

		return resultRegist;
	}
}
