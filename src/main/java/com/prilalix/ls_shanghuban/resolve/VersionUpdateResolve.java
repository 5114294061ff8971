/*
 * Turns a version-check response into a positional array: common response fields fill slots 0 to
 * 6, update details fill slots 7 to 11.
 */
package com.prilalix.ls_shanghuban.resolve;

import org.json.JSONException;
import org.json.JSONObject;

public class VersionUpdateResolve {
	public static String[] versionUpdateResolve(JSONObject parseNS) throws JSONException {	
		
		
		String[] resultRegist = new String[15];				
		resultRegist[0]=parseNS.getString("@请求响应码");
		resultRegist[1]=parseNS.getString("@请求响应描述");
		resultRegist[2]=parseNS.isNull("@返回备注2")?"":parseNS.getString("@返回备注2");
		resultRegist[3]=parseNS.isNull("@返回备注1")?"":parseNS.getString("@返回备注1");
		resultRegist[4]=parseNS.isNull("@返回备注4")?"":parseNS.getString("@返回备注4");
		resultRegist[5]=parseNS.isNull("@返回备注3")?"":parseNS.getString("@返回备注3");
		resultRegist[6]=parseNS.isNull("@返回接口类型")?"":parseNS.getString("@返回接口类型");
		// Each of these falls back to an empty string when absent or JSON null, so callers must
		// test for "" rather than null; slots 12 to 14 stay null.
		resultRegist[7]=parseNS.isNull("@是否新版本")?"":parseNS.getString("@是否新版本");
		resultRegist[8]=parseNS.isNull("@是否强制更新")?"":parseNS.getString("@是否强制更新");
		resultRegist[9]=parseNS.isNull("@描述")?"":parseNS.getString("@描述");
		resultRegist[10]=parseNS.isNull("@返回版本名")?"":parseNS.getString("@返回版本名");
		resultRegist[11]=parseNS.isNull("@下载地址")?"":parseNS.getString("@下载地址");
		return resultRegist;		
	}
}
