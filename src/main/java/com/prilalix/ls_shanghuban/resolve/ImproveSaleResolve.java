/*
 * Parses a submission response into the usual seven header slots and also records one of them in
 * the shared Property.tijiaotime field.
 */
package com.prilalix.ls_shanghuban.resolve;

import com.prilalix.ls_shanghuban.tools.Property;

import org.json.JSONException;
import org.json.JSONObject;

public class ImproveSaleResolve {

	public static String[] improveSaleResolve(JSONObject resultJson) throws JSONException {

		String[] resultRegist = new String[15];
		resultRegist[0] = resultJson.getString("@请求响应码");
		resultRegist[1] = resultJson.getString("@请求响应描述");
		resultRegist[2] = resultJson.isNull("@返回备注2") ? "" : resultJson.getString("@返回备注2");
		resultRegist[3] = resultJson.isNull("@返回备注1") ? "" : resultJson.getString("@返回备注1");
		resultRegist[4] = resultJson.isNull("@返回备注4") ? "" : resultJson.getString("@返回备注4");
		resultRegist[5] = resultJson.isNull("@返回备注3") ? "" : resultJson.getString("@返回备注3");
		resultRegist[6] = resultJson.isNull("@返回接口类型") ? "" : resultJson.getString("@返回接口类型");
		// Stores slot 3, the "@返回备注1" value, which is empty when that key is missing or null, so
		// any earlier value is overwritten either way. This runs only if both required keys
		// parsed.
		Property.tijiaotime = resultRegist[3];
		return resultRegist;
	}

}
