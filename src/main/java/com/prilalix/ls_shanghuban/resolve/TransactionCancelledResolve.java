/*
 * Copies a response object into a positional string array; the two response fields are required,
 * while the remarks and interface type fall back to empty strings when missing or JSON null.
 */
package com.prilalix.ls_shanghuban.resolve;

import org.json.JSONException;
import org.json.JSONObject;

public class TransactionCancelledResolve {
	public static String[] cashaccountDefaultResolve(JSONObject parseNS) throws JSONException {	
		
		// Slots 7 to 14 stay null.
		String[] resultRegist = new String[15];				
		resultRegist[0]=parseNS.getString("@请求响应码");
		resultRegist[1]=parseNS.getString("@请求响应描述");
		resultRegist[2]=parseNS.isNull("@返回备注2")?"":parseNS.getString("@返回备注2");
		resultRegist[3]=parseNS.isNull("@返回备注1")?"":parseNS.getString("@返回备注1");
		resultRegist[4]=parseNS.isNull("@返回备注4")?"":parseNS.getString("@返回备注4");
		resultRegist[5]=parseNS.isNull("@返回备注3")?"":parseNS.getString("@返回备注3");
		resultRegist[6]=parseNS.isNull("@返回接口类型")?"":parseNS.getString("@返回接口类型");
		return resultRegist;		
	}
}
