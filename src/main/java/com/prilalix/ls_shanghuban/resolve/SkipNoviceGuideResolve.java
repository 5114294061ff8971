/*
 * Reads the common status fields of the skip-novice-guide reply into a string array that the
 * caller indexes by position.
 */
package com.prilalix.ls_shanghuban.resolve;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：调过新手指导
 */
public class SkipNoviceGuideResolve {
	
	/**
	 * Slots 0 and 1 come from required keys and throw JSONException when missing. Slots 2 to 6
	 * hold the remarks and interface type, set to "" when absent or null.
	 */
	public static String[] cashaccountDefaultResolve(JSONObject jo)
			throws JSONException {
		String[] resultRegist;
		resultRegist = new String[15];
		resultRegist[0] = jo.getString("@请求响应码");
		resultRegist[1] = jo.getString("@请求响应描述");
		resultRegist[2] = jo.isNull("@返回备注2") ? "" : jo.getString("@返回备注2");
		resultRegist[3] = jo.isNull("@返回备注1") ? "" : jo.getString("@返回备注1");
		resultRegist[4] = jo.isNull("@返回备注4") ? "" : jo.getString("@返回备注4");
		resultRegist[5] = jo.isNull("@返回备注3") ? "" : jo.getString("@返回备注3");
		resultRegist[6] = jo.isNull("@返回接口类型") ? "": jo.getString("@返回接口类型");
		return resultRegist;

	}
	
}
