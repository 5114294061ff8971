/*
 * Copies the status code, description, four remark fields and interface type from a response into
 * slots 0 to 6 of a new String array.
 */
package com.prilalix.ls_shanghuban.resolve;

import org.json.JSONException;
import org.json.JSONObject;

public class FillBusinessLetterResolve {
	public static String[] fillBusinessLetterResolve(JSONObject resultJson) throws JSONException {

		// Sized 15 like the other header parsers, though only indexes 0 to 6 are set. Slots 7 to
		// 14 are null, not empty strings.
		String[] resultRegist = new String[15];
		resultRegist[0] = resultJson.getString("@请求响应码");
		resultRegist[1] = resultJson.getString("@请求响应描述");
		resultRegist[2] = resultJson.isNull("@返回备注2") ? "" : resultJson.getString("@返回备注2");
		resultRegist[3] = resultJson.isNull("@返回备注1") ? "" : resultJson.getString("@返回备注1");
		resultRegist[4] = resultJson.isNull("@返回备注4") ? "" : resultJson.getString("@返回备注4");
		resultRegist[5] = resultJson.isNull("@返回备注3") ? "" : resultJson.getString("@返回备注3");
		resultRegist[6] = resultJson.isNull("@返回接口类型") ? "" : resultJson.getString("@返回接口类型");
		
		
		return resultRegist;
	}

}
