/*
 * Reads the captcha-refresh reply into a fixed String array through a static method.
 */
package com.prilalix.qdpayplugin.net.transfer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 刷新图片验证码的应答：[0] 响应码（"1" 成功），[1] 描述，[3] Base64 的验证码图片
 */
public class QDTransferImageJsonParser {

	public static String[] qDTransferImageJsonParser(JSONObject object) throws JSONException {
		String[] result = new String[4];
		result[0] = object.getString("@请求响应码");
		result[1] = object.getString("@请求响应描述");
		// A missing or JSON-null image gives "" instead of throwing. Slot [2] is never written and
		// stays null.
		result[3] = object.isNull("@验签图片") ? "" : object.getString("@验签图片");
		return result;
	}
}
