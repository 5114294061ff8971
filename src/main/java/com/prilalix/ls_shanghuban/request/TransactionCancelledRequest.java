/*
 * Builds the JSON body that cancels an order-number payment. The array needs nine entries: user
 * and credential at 0 and 1, order number, cardholder name and cardholder phone at 2 to 4, and the
 * four remarks at 5 to 8. Device and client keys use literals and Property statics, and the seven
 * output keys are "?".
 */
package com.prilalix.ls_shanghuban.request;

import com.prilalix.ls_shanghuban.tools.Property;

import org.json.JSONException;
import org.json.JSONObject;

public class TransactionCancelledRequest {

	public static JSONObject transactionCancelledRequest(String[] strParam) {
		JSONObject jsonObject = new JSONObject();

		try {
			jsonObject.put("@用户编号", strParam[0]);
			jsonObject.put("@访问凭证", strParam[1]);

			jsonObject.put("@订单号", strParam[2]);
			jsonObject.put("@持卡人姓名", strParam[3]);
			jsonObject.put("@持卡人手机号", strParam[4]);

			jsonObject.put("type", "订单号付款_撤销");
			jsonObject.put("schema", "oem_personal");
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
			// Remarks start at index 5, not 3, because three order fields come before them.
			jsonObject.put("@备注1", strParam[5]);
			jsonObject.put("@备注2", strParam[6]);
			jsonObject.put("@备注3", strParam[7]);
			jsonObject.put("@备注4", strParam[8]);

			jsonObject.put("@返回接口类型", "?");
			jsonObject.put("@请求响应码", "?");
			jsonObject.put("@请求响应描述", "?");
			jsonObject.put("@返回备注1", "?");
			jsonObject.put("@返回备注2", "?");
			jsonObject.put("@返回备注3", "?");
			jsonObject.put("@返回备注4", "?");

		} catch (JSONException e) {

			// The partly built object is returned after the stack trace is printed.
			e.printStackTrace();
		}
		return jsonObject;

	}

}
