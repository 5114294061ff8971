/*
 * Parses a message-code response into a 10-slot array; code and description are required, and the
 * other fields default to empty strings.
 */
package com.prilalix.ls_shanghuban.resolve;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgCodeResolve {

	public static String[] resolveMsgCodeResponse(JSONObject jsonObject)
			throws JSONException {
		String[] resultMsgCode = new String[10];
		resultMsgCode[0] = jsonObject.getString("@请求响应码");
		resultMsgCode[1] = jsonObject.getString("@请求响应描述");
		resultMsgCode[2] = (jsonObject.isNull("@返回备注2") ? "" : jsonObject
				.getString("@返回备注2"));
		resultMsgCode[3] = (jsonObject.isNull("@返回备注1") ? "" : jsonObject
				.getString("@返回备注1"));
		resultMsgCode[4] = (jsonObject.isNull("@返回备注4") ? "" : jsonObject
				.getString("@返回备注4"));
		// Unlike the other resolvers, slot 5 holds the md5 field, which pushes the key ending in 3
		// to slot 6 and the interface type to slot 7; slots 8 and 9 stay null.
		resultMsgCode[5] = (jsonObject.isNull("@md5校验码") ? "" : jsonObject
				.getString("@md5校验码"));
		resultMsgCode[6] = (jsonObject.isNull("@返回备注3") ? "" : jsonObject
				.getString("@返回备注3"));
		resultMsgCode[7] = (jsonObject.isNull("@返回接口类型") ? "" : jsonObject
				.getString("@返回接口类型"));
		return resultMsgCode;
	}
}
