/*
 * Reads the settlement response's code, description and four remarks into slots 0 to 5, and the
 * settled amount into slot 11, of a 15-slot array.
 */
package com.prilalix.ls_shanghuban.resolve;

import org.json.JSONException;
import org.json.JSONObject;

public class ImmediateSettlementResolve {
	public static String[] immediateSettlementResolve(JSONObject resultJson) throws JSONException {

		String[] resultRegist = new String[15];
		resultRegist[0] = resultJson.getString("@请求响应码");
		resultRegist[1] = resultJson.getString("@请求响应描述");
		resultRegist[2] = resultJson.isNull("@返回备注2") ? "" : resultJson.getString("@返回备注2");
		resultRegist[3] = resultJson.isNull("@返回备注1") ? "" : resultJson.getString("@返回备注1");
		resultRegist[4] = resultJson.isNull("@返回备注4") ? "" : resultJson.getString("@返回备注4");
		resultRegist[5] = resultJson.isNull("@返回备注3") ? "" : resultJson.getString("@返回备注3");
		
		// Slots 6 to 10 stay null and no interface type is read here, so the amount is found only
		// at index 11.
		resultRegist[11] = resultJson.isNull("@实际结算金额") ? "" : resultJson.getString("@实际结算金额");
		
		
		return resultRegist;
	}

}
