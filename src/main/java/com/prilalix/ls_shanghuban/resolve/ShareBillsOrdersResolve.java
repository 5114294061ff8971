/*
 * Turns a bill-share response into a ten-slot string array that callers read by position.
 */
package com.prilalix.ls_shanghuban.resolve;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：账单分享分享
 */
public class ShareBillsOrdersResolve {
	
	public static String[] resolveShareBillsOrdersResponse(JSONObject jo)
			throws JSONException {
		String[] resultShareBillsOrders;
		resultShareBillsOrders = new String[10];
		resultShareBillsOrders[0] = jo.getString("@请求响应码");
		resultShareBillsOrders[1] = jo.getString("@请求响应描述");
		resultShareBillsOrders[2] = jo.isNull("@订单号") ? "":jo.getString("@订单号");
		resultShareBillsOrders[4] = jo.isNull("@回访url") ? "": jo.getString("@回访url");
		resultShareBillsOrders[5] = jo.isNull("@返回接口类型") ? "": jo.getString("@返回接口类型");
		resultShareBillsOrders[6] = jo.isNull("@返回备注2") ? "": jo.getString("@返回备注2");
		resultShareBillsOrders[7] = jo.isNull("@返回备注1") ? "": jo.getString("@返回备注1");
		resultShareBillsOrders[8] = jo.isNull("@返回备注4") ? "": jo.getString("@返回备注4");
		resultShareBillsOrders[9] = jo.isNull("@返回备注3") ? "": jo.getString("@返回备注3");
		return resultShareBillsOrders;
	}

}
