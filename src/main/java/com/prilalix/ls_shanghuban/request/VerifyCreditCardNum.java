/*
 * Builds the JSON body that checks a credit card number for a personal limit increase. It reads
 * user, credential and card number from indices 0 to 2 and remarks from 3 to 6. Device and client
 * keys use fixed literals and Property statics, and the seven output keys are "?".
 */
package com.prilalix.ls_shanghuban.request;

import com.prilalix.ls_shanghuban.tools.Property;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyCreditCardNum {

	public static JSONObject verifyCreditCard(String[] strParam) {
		JSONObject jsonObject = new JSONObject();

		try {
			jsonObject.put("@用户编号", strParam[0]);
			jsonObject.put("@访问凭证", strParam[1]);

			// The card number is put exactly as the caller supplied it, with no format check here.
			jsonObject.put("@信用卡号", strParam[2]);

			jsonObject.put("type", "个人提额_验证信用卡");
			jsonObject.put("@商户编号", "10000010006");
			jsonObject.put("@终端类型", "Android");
			jsonObject.put("@终端系统", Property.TERMINALSYSTEM);
			jsonObject.put("@手机串号", Property.IMEI);
			jsonObject.put("@版本名", "商户版");
			jsonObject.put("@版本号", "Dps.0.2.3");
			jsonObject.put("@渠道", "便捷POS");
			jsonObject.put("@位置信息", Property.loc);
			jsonObject.put("@经度", Property.lat);
			jsonObject.put("@纬度", Property.lon);
			jsonObject.put("@IP地址", Property.IP);
			jsonObject.put("@备注1", strParam[3]);
			jsonObject.put("@备注2", strParam[4]);
			jsonObject.put("@备注3", strParam[5]);
			jsonObject.put("@备注4", strParam[6]);

			jsonObject.put("@返回接口类型", "?");
			jsonObject.put("@请求响应码", "?");
			jsonObject.put("@请求响应描述", "?");
			jsonObject.put("@返回备注1", "?");
			jsonObject.put("@返回备注2", "?");
			jsonObject.put("@返回备注3", "?");
			jsonObject.put("@返回备注4", "?");

		} catch (JSONException e) {

			// After logging, the method returns whatever was put before the exception.
			e.printStackTrace();
		}
		return jsonObject;

	}

}
