/*
 * Reads the same code, description and remark fields as the plain ticket-name resolver into slots
 * 0 to 5, then five more optional fields into slots 6 to 10, leaving slots 11 to 14 null.
 */
package com.prilalix.ls_shanghuban.resolve;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyTicketNameResolve2 {

	public static String[] modifyTicketNameResolve(JSONObject jsonObject)
			throws JSONException {
		String[] resultRegist = new String[15];

		resultRegist[0] = jsonObject.getString("@请求响应码");
		resultRegist[1] = jsonObject.getString("@请求响应描述");
		// Slot 2 takes the key ending in 2 and slot 3 the one ending in 1; callers index by slot,
		// so this order must stay.
		resultRegist[2] = (jsonObject.isNull("@返回备注2") ? "" : jsonObject
				.getString("@返回备注2"));
		resultRegist[3] = (jsonObject.isNull("@返回备注1") ? "" : jsonObject
				.getString("@返回备注1"));
		resultRegist[4] = (jsonObject.isNull("@返回备注4") ? "" : jsonObject
				.getString("@返回备注4"));
		resultRegist[5] = (jsonObject.isNull("@返回备注3") ? "" : jsonObject
				.getString("@返回备注3"));
		resultRegist[6] = (jsonObject.isNull("@审核结果") ? "" : jsonObject
				.getString("@审核结果"));
		resultRegist[7] = (jsonObject.isNull("@审核结果描述") ? "" : jsonObject
				.getString("@审核结果描述"));
		resultRegist[8] = (jsonObject.isNull("@审核时间") ? "" : jsonObject
				.getString("@审核时间"));
		resultRegist[9] = (jsonObject.isNull("@旧小票名称") ? "" : jsonObject
				.getString("@旧小票名称"));
		resultRegist[10] = (jsonObject.isNull("@新小票名称") ? "" : jsonObject
				.getString("@新小票名称"));
		
		return resultRegist;
	}
}
