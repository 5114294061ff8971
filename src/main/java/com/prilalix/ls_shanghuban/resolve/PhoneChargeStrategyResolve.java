/*
 * Copies the fields of a phone top-up response JSON object into a 15-slot string array that
 * callers read by index.
 */
package com.prilalix.ls_shanghuban.resolve;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneChargeStrategyResolve {

	/**
	 * 解析手机充值相应
	 */
	public static String[] resolvePhoneChargeStrategyResponse(JSONObject jsonObject) throws JSONException{
		
		// Slots 0 to 13 are filled and slot 14 stays null. Callers depend on these fixed
		// positions; for example, slot 4 holds "@订单号" and slot 9 holds "@返回接口类型".
		String[] resultPhoneChargeStrategy = new String[15];
		
		// The code and description are required, so a response without them throws JSONException.
		// Every later key falls back to "" when it is absent or JSON null.
		resultPhoneChargeStrategy[0] = jsonObject.getString("@请求响应码");
		resultPhoneChargeStrategy[1] = jsonObject.getString("@请求响应描述");
		resultPhoneChargeStrategy[2]= jsonObject.isNull("@应付金额")?"":jsonObject.getString("@应付金额");
		resultPhoneChargeStrategy[3] = jsonObject.isNull("@手机归属城市")?"":jsonObject.getString("@手机归属城市");
		resultPhoneChargeStrategy[4] = jsonObject.isNull("@订单号")?"":jsonObject.getString("@订单号");
		resultPhoneChargeStrategy[5] = jsonObject.isNull("@手机归属省份")?"":jsonObject.getString("@手机归属省份");
		resultPhoneChargeStrategy[6] = jsonObject.isNull("@到帐时间")?"":jsonObject.getString("@到帐时间");
		resultPhoneChargeStrategy[7] = jsonObject.isNull("@运营商")?"":jsonObject.getString("@运营商");
		resultPhoneChargeStrategy[8] = jsonObject.isNull("@回访url")?"":jsonObject.getString("@回访url");
		resultPhoneChargeStrategy[9] = jsonObject.isNull("@返回接口类型")?"":jsonObject.getString("@返回接口类型");
		resultPhoneChargeStrategy[10] = jsonObject.isNull("@返回备注1")?"":jsonObject.getString("@返回备注1");
		resultPhoneChargeStrategy[11] = jsonObject.isNull("@返回备注2")?"":jsonObject.getString("@返回备注2");
		resultPhoneChargeStrategy[12] = jsonObject.isNull("@返回备注3")?"":jsonObject.getString("@返回备注3");
		resultPhoneChargeStrategy[13] = jsonObject.isNull("@返回备注4")?"":jsonObject.getString("@返回备注4");
		
		return resultPhoneChargeStrategy;
	}
}
