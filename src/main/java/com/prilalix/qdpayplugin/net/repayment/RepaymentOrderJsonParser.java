/*
 * Copies a repayment order reply into a 20-slot array at fixed positions.
 */
package com.prilalix.qdpayplugin.net.repayment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 还款订单的应答，下标与还款确认界面读的一致：[0] 响应码，[1] 描述，[3] 订单号，[4] 发卡行，
 * [5] 手续费，[7] 付款总额，[8] 预计到账时间
 */
public class RepaymentOrderJsonParser {

	public static String[] repaymentOrderJsonParser(JSONObject object) throws JSONException {
		// Slots 2, 6 and 9 to 19 are never set and stay null.
		String[] result = new String[20];
		// Code and description are required: getString throws JSONException if either is missing.
		result[0] = object.getString("@请求响应码");
		result[1] = object.getString("@请求响应描述");
		// Optional fields that are missing or JSON null become empty strings.
		result[3] = object.isNull("@订单号") ? "" : object.getString("@订单号");
		result[4] = object.isNull("@发卡行") ? "" : object.getString("@发卡行");
		result[5] = object.isNull("@手续费") ? "" : object.getString("@手续费");
		result[7] = object.isNull("@付款总额") ? "" : object.getString("@付款总额");
		result[8] = object.isNull("@预计到账时间") ? "" : object.getString("@预计到账时间");
		return result;
	}
}
