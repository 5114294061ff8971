/*
 * Reads the return code and description of the name check reply into a two-element array.
 */
package com.prilalix.qdpayplugin.net.payment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消费验证付款人姓名的应答："1" 表示姓名通过
 */
public class SalePayeeNameJsonParser {

	public static String[] payPluginPromptlypayJsonParser(JSONObject object) throws JSONException {
		String[] result = new String[2];
		// getString throws JSONException when a key is missing, and that exception reaches the
		// caller.
		result[0] = object.getString("@请求响应码");
		result[1] = object.getString("@请求响应描述");
		return result;
	}
}
