/*
 * Parses a device-list response into a two-slot code/description array. It refreshes the shared
 * deviceInfos list with each entry's "小精灵编号" value.
 */
package com.prilalix.ls_shanghuban.resolve;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetDeviceInfoResolve {
	/**
	 * A single list instance is reused across calls, so a reference held by a caller sees each
	 * refresh.
	 */
	public static ArrayList<String> deviceInfos = new ArrayList<String>();
	public static String[] resolvereGetDeviceInfoResponse(JSONObject resultJson) throws JSONException {

		String[] resultRegist = new String[2];
		resultRegist[0] = resultJson.getString("@请求响应码");
		resultRegist[1] = resultJson.getString("@请求响应描述");
		String jieguo=resultJson.isNull("@@结果集1") ? "" : resultJson.getString("@@结果集1");
		
		
		// Cleared before the success check, so a failed response or an absent result set leaves
		// the list empty. A missing code or description throws before this line and leaves the old
		// contents in place.
		deviceInfos.clear();
		if (resultRegist[0].equals("0000")  && !jieguo.equals("")) {
			JSONArray jj =resultJson.getJSONArray("@@结果集1");
			for(int i=0;i < jj.length();i++){
				JSONObject result = jj.getJSONObject(i);
				deviceInfos.add(result.getString("小精灵编号"));
			}
		}
		return resultRegist;
	}

}
