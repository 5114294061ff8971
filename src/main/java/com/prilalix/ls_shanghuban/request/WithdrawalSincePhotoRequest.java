/*
 * Builds the JSON body for the withdrawal-task selfie upload. It takes only the user number,
 * credential and photo from the caller, fills the remaining fields from fixed constants and
 * Property, and sends reply keys holding "?".
 */
package com.prilalix.ls_shanghuban.request;

import com.prilalix.ls_shanghuban.tools.Property;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提现任务_自拍照
 */
public class WithdrawalSincePhotoRequest {
	
	/**
	 * Only indices 0 to 2 are read, so value needs at least three entries. Index 2 goes into the
	 * photo field exactly as given.
	 */
	public static JSONObject withdrawalSincePhotoRequest(String value[]){
		JSONObject json = new JSONObject();
		
		try {
			json.put("@用户编号", value[0]);
			json.put("@访问凭证", value[1]);
			
			json.put("type", "提现任务_自拍照");
			json.put("@自拍照片", value[2]);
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
			// The remarks are always empty strings here, unlike the other request builders, which
			// copy them from value.
			json.put("@备注1", "");
			json.put("@备注2", "");
			json.put("@备注3", "");
			json.put("@备注4", "");

			
			json.put("@返回接口类型", "?");
			json.put("@请求响应码", "?");
			json.put("@请求响应描述", "?");
			
			json.put("@返回备注1", "?");
			json.put("@返回备注2", "?");
			json.put("@返回备注3", "?");
			json.put("@返回备注4", "?");
			
			
		} catch (JSONException e) {
			// A partial json is returned after a JSONException.
			e.printStackTrace();
		}
		
		
		return json;
	}


}
