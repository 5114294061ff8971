/*
 * Copies the fields of a consumption response JSON object into a 20-slot string array by fixed
 * index. It also stores the order number in the shared Constants.merchant_serial_number, which
 * QDQueryCardInfoRequest later sends as "@商户流水号".
 */
package com.prilalix.qdpayplugin.net.pay;

import com.prilalix.qdpayplugin.tools.Constants;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消费解析类
 */
public class PayPluginPromptlypayJsonParser {
		
	public static String[] payPluginPromptlypayJsonParser (JSONObject object) throws JSONException {
		// Only indexes 0 to 10 are written; slots 11 to 19 stay null.
		String[] results=new String[20];
		// getString throws JSONException when a key is missing, so the response code and
		// description are required. The later fields use isNull and fall back to "" when absent or
		// JSON null.
		results[0]=object.getString("@请求响应码");
		results[1]=object.getString("@请求响应描述");
		
		results[2]=object.isNull("@请求类型")?"":object
				.getString("@请求类型");
		results[3]=object.isNull("@订单号")?"":object
				.getString("@订单号");
		// The value is written to shared static state, so the last parsed response decides the
		// serial number used by later requests.
		Constants.merchant_serial_number=object.isNull("@订单号")?"":object
				.getString("@订单号");
		results[4]=object.isNull("@商户交易类型")?"":object
				.getString("@商户交易类型");
		results[5]=object.isNull("@商户确认信息")?"":object
				.getString("@商户确认信息");
		results[6]=object.isNull("@交易时间")?"":object
				.getString("@交易时间");
		results[7]=object.isNull("@消费金额")?"":object
				.getString("@消费金额");
		results[8]=object.isNull("@验签图片")?"":object
				.getString("@验签图片");
		results[9]=object.isNull("@备注1")?"":object
				.getString("@备注1");
		results[10]=object.isNull("@备注2")?"":object
				.getString("@备注2");
		return results;
	}
}
