/*
 * Copies the fields of a top-level payment response into a fixed String array, one slot per key,
 * with no nested result set.
 */
package com.prilalix.ls_shanghuban.resolve;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析生活缴费返回内容
 */
public class PayPluginPromptlypayJsonParser {

	/***
	 * 解析返回内容
	 * 
	 * @param jsonObject
	 * @throws JSONException
	 */
	public static String[] payPluginPromptlypayJsonParser(JSONObject jsonObject)
			throws JSONException {
		// Twenty slots, with 0 to 10 filled and 11 to 19 left null. The first two keys are
		// required and throw JSONException when absent. The rest become "" when missing or null,
		// so a bare response still yields slots 2 to 10 as "".
		String[] lifePayment = new String[20];
		// 请求响应码--消费状态
		lifePayment[0] = jsonObject.getString("@请求响应码");

		// 请求响应描述--消费描述
		lifePayment[1] = jsonObject.getString("@请求响应描述");

		// 请求类型
		lifePayment[2] = jsonObject.isNull("@请求类型") ? "" : jsonObject
				.getString("@请求类型");

		// 订单号
		lifePayment[3] = jsonObject.isNull("@订单号") ? "" : jsonObject
				.getString("@订单号");

		// 商户交易类型
		lifePayment[4] = jsonObject.isNull("@商户交易类型") ? "" : jsonObject
				.getString("@商户交易类型");

		// 商户确认信息
		lifePayment[5] = jsonObject.isNull("@商户确认信息") ? "" : jsonObject
				.getString("@商户确认信息");

		// 交易时间
		lifePayment[6] = jsonObject.isNull("@交易时间") ? "" : jsonObject
				.getString("@交易时间");

		// 消费金额
		lifePayment[7] = jsonObject.isNull("@消费金额") ? "" : jsonObject
				.getString("@消费金额");

		// 验签图片
		lifePayment[8] = jsonObject.isNull("@验签图片") ? "" : jsonObject
				.getString("@验签图片");

		// 备注1
		lifePayment[9] = jsonObject.isNull("@备注1") ? "" : jsonObject
				.getString("@备注1");

		// 备注2
		lifePayment[10] = jsonObject.isNull("@备注2") ? "" : jsonObject
				.getString("@备注2");

		return lifePayment;
	}

}
