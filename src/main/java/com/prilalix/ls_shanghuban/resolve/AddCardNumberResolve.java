/*
 * Maps a card-add response onto a 15-slot string array. Two required keys go to slots 0 and 1,
 * where getString throws JSONException if either is absent. Optional keys go to slots 2 to 11 and
 * become "" when missing or JSON null.
 */
package com.prilalix.ls_shanghuban.resolve;

import org.json.JSONException;
import org.json.JSONObject;

public class AddCardNumberResolve {
	/**
	 * 添加银行卡
	 */
	public static String[] addCardNumberResolve(JSONObject jsonObject)
			throws JSONException {
		String[] resultRegist = new String[15];

		resultRegist[0] = jsonObject.getString("@请求响应码");

		resultRegist[1] = jsonObject.getString("@请求响应描述");

		// Slot 2 holds "@返回备注2" and slot 3 holds "@返回备注1", so callers must read each field by its
		// slot index, not by its remark number.
		resultRegist[2] = jsonObject.isNull("@返回备注2") ? "" : jsonObject
				.getString("@返回备注2");

		resultRegist[3] = jsonObject.isNull("@返回备注1") ? "" : jsonObject
				.getString("@返回备注1");

		resultRegist[4] = jsonObject.isNull("@返回备注4") ? "" : jsonObject
				.getString("@返回备注4");

		resultRegist[5] = jsonObject.isNull("@返回备注3") ? "" : jsonObject
				.getString("@返回备注3");

		resultRegist[6] = jsonObject.isNull("@返回接口类型") ? "" : jsonObject
				.getString("@返回接口类型");

		resultRegist[7] = jsonObject.isNull("@返回银行卡号") ? "" : jsonObject
				.getString("@返回银行卡号");
		
		resultRegist[8] = jsonObject.isNull("@返回银行卡类型") ? "" : jsonObject
				.getString("@返回银行卡类型");
		
		resultRegist[9] = jsonObject.isNull("@返回银行卡开户行名") ? "" : jsonObject
				.getString("@返回银行卡开户行名");
		
		resultRegist[10] = jsonObject.isNull("@返回银行卡用户名") ? "" : jsonObject
				.getString("@返回银行卡用户名");
		
		resultRegist[11] = jsonObject.isNull("@返回优先级") ? "" : jsonObject
				.getString("@返回优先级");

		// Slots 12 to 14 are never set and stay null.
		return resultRegist;
	}
}
