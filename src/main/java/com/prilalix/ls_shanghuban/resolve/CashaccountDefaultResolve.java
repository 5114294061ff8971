/*
 * Maps a default-card edit response onto a 15-slot array using the same sparse layout as
 * CashAccountListResolve. The required keys go to slots 0 and 1, optional ones to 4, 6, 7, 8 and
 * 11 as "" when missing or JSON null, and every other slot stays null.
 */
package com.prilalix.ls_shanghuban.resolve;

import org.json.JSONException;
import org.json.JSONObject;

public class CashaccountDefaultResolve {
	/**
	 * 默认银行卡编辑
	 */
	public static String[] cashaccountDefaultResolve(JSONObject jsonObject)
			throws JSONException {
		String[] resultRegist = new String[15];

		resultRegist[0] = jsonObject.getString("@请求响应码");

		resultRegist[1] = jsonObject.getString("@请求响应描述");

		resultRegist[4] = jsonObject.isNull("@返回备注2") ? "" : jsonObject
				.getString("@返回备注2");

		resultRegist[6] = jsonObject.isNull("@返回备注1") ? "" : jsonObject
				.getString("@返回备注1");

		resultRegist[7] = jsonObject.isNull("@返回备注4") ? "" : jsonObject
				.getString("@返回备注4");

		resultRegist[8] = jsonObject.isNull("@返回备注3") ? "" : jsonObject
				.getString("@返回备注3");

		resultRegist[11] = jsonObject.isNull("@返回接口类型") ? "" : jsonObject
				.getString("@返回接口类型");

		return resultRegist;
	}
}
