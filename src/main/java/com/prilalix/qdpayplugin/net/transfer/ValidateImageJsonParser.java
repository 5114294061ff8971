/*
 * Reads the captcha-check reply into a two-slot String array through a static method.
 */
package com.prilalix.qdpayplugin.net.transfer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 校验图片验证码的应答：[0] 响应码（"1" 通过），[1] 描述
 */
public class ValidateImageJsonParser {

	public static String[] validateImageJsonParser(JSONObject object) throws JSONException {
		String[] result = new String[2];
		// getString throws JSONException when either key is absent; there is no fallback like the
		// one for the image field.
		result[0] = object.getString("@请求响应码");
		result[1] = object.getString("@请求响应描述");
		return result;
	}
}
