/*
 * Copies the response code, description and four remark fields of a JSON response into slots 0 to
 * 5 of a 15-slot array. A missing or null remark becomes an empty string, while a missing code or
 * description throws JSONException.
 */
package com.prilalix.ls_shanghuban.resolve;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyTicketNameResolve {

	public static String[] modifyTicketNameResolve(JSONObject jsonObject)
			throws JSONException {
		String[] resultRegist = new String[15];

		resultRegist[0] = jsonObject.getString("@请求响应码");
		resultRegist[1] = jsonObject.getString("@请求响应描述");
		resultRegist[2] = (jsonObject.isNull("@返回备注2") ? "" : jsonObject
				.getString("@返回备注2"));
		resultRegist[3] = (jsonObject.isNull("@返回备注1") ? "" : jsonObject
				.getString("@返回备注1"));
		resultRegist[4] = (jsonObject.isNull("@返回备注4") ? "" : jsonObject
				.getString("@返回备注4"));
		resultRegist[5] = (jsonObject.isNull("@返回备注3") ? "" : jsonObject
				.getString("@返回备注3"));

		return resultRegist;
	}
}
