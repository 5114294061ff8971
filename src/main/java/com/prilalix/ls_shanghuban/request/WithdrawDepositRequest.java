/*
 * Builds the JSON body for a withdrawal task. It takes the caller's user number, credential, bank
 * card number, card Gid, amount and serial number, plus four remarks, and adds fixed merchant
 * constants and device and location fields from Property. Reply fields such as order number,
 * status and card details are sent as "?".
 */
package com.prilalix.ls_shanghuban.request;

import com.prilalix.ls_shanghuban.tools.Property;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提现任务
 */
public class WithdrawDepositRequest {
	
	/**
	 * value must hold at least ten entries: six business fields at indices 0 to 5 and remarks at 6
	 * to 9. A shorter array throws ArrayIndexOutOfBoundsException, which is not caught here.
	 */
	public static JSONObject withdrawDepositRequest(String value[]){
		JSONObject json = new JSONObject();
		
		try {
			json.put("@用户编号", value[0]);
			json.put("@访问凭证", value[1]);
			json.put("@银行卡号", value[2]);
			json.put("@提现银行卡Gid", value[3]);
			json.put("@提现金额", value[4]);
			json.put("@流水号", value[5]);
			
			json.put("type", "提现_任务");
			json.put("schema", "oem_personal");
			json.put("@商户编号", "10000010006");
			json.put("@终端类型", "Android");
			json.put("@终端系统", Property.TERMINALSYSTEM);
			json.put("@手机串号", Property.IMEI);
			json.put("@版本名", "商户版");
			json.put("@版本号", "Dps.0.2.3");
			json.put("@渠道", "便捷POS");
			json.put("@位置信息", Property.loc);
			json.put("@经度", Property.lat);
			json.put("@纬度", Property.lon);
			json.put("@IP地址", Property.IP);
			json.put("@备注1", value[6]);
			json.put("@备注2", value[7]);
			json.put("@备注3", value[8]);
			json.put("@备注4", value[9]);

			
			json.put("@返回接口类型", "?");
			json.put("@请求响应码", "?");
			json.put("@请求响应描述", "?");
			
			json.put("@返回备注1", "?");
			json.put("@返回备注2", "?");
			json.put("@返回备注3", "?");
			json.put("@返回备注4", "?");
			
			// 返回数据
			json.put("@订单号", "?");
			// Every reply field below is set to the literal "?".
			json.put("@申请时间", "?");
			json.put("@订单状态", "?");
			json.put("@返回提取金额", "?");
			json.put("@预计到账时间", "?");
			json.put("@返回银行卡开户行名称", "?");
			json.put("@返回银行卡类型", "?");
			json.put("@返回银行卡号", "?");
			json.put("@返回持卡人姓名", "?");
			
		} catch (JSONException e) {
			// A JSONException leaves json partly filled, and it is returned anyway.
			e.printStackTrace();
		}
		
		
		return json;
	}


}
