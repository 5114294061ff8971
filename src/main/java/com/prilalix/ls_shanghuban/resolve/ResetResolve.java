/*
 * Parses the reply to a reset request into a seven-slot string array in the same layout as the
 * unbinding reply: the required status code and description first, then interface type and remarks
 * 1 to 4, each defaulting to an empty string.
 */
package com.prilalix.ls_shanghuban.resolve;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 重置返回解析外调方法
 */
public class ResetResolve {
	public static String[] ResetResolveResponse(JSONObject json)
			throws JSONException {
		String[] resultRegist = new String[7]; //重置返回返回码
		resultRegist[0] = json.getString("@请求响应码"); //状态码
		resultRegist[1] = json.getString("@请求响应描述");//描述
		resultRegist[2] = json.isNull("@返回接口类型")?"":json.getString("@返回接口类型");//接口类型
		resultRegist[3] = json.isNull("@返回备注1")?"":json.getString("@返回备注1");//保留
		resultRegist[4] = json.isNull("@返回备注2")?"":json.getString("@返回备注2");//保留
		resultRegist[5] = json.isNull("@返回备注3")?"":json.getString("@返回备注3");//保留
		resultRegist[6] = json.isNull("@返回备注4")?"":json.getString("@返回备注4");//保留
		return resultRegist;
	}
}
