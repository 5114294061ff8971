/*
 * Builds the JSON request body for the limit-raise request, which has the fixed type "提额". The
 * caller's array needs 21 entries. Slots 0 to 7 hold the user id, credential, verification type,
 * payment card, user name, merchant name, shop address and business term. Slots 8 to 16 hold nine
 * image fields, and slots 17 to 20 hold the four remarks. Location and device values come from
 * Property.
 */
package com.prilalix.ls_shanghuban.request;

import android.util.Log;

import com.prilalix.ls_shanghuban.tools.Property;

import org.json.JSONException;
import org.json.JSONObject;

public class AmountRequest {
	
	/**
	 * 提额
	 */
	public static JSONObject amountRequest(String[] listParam){
		JSONObject json=new JSONObject();
		try {
			json.put("@用户编号", listParam[0]);
			json.put("@访问凭证", listParam[1]);
			json.put("@验证类型", listParam[2]);
			json.put("@验证付款卡号", listParam[3]);
			json.put("@验证用户姓名", listParam[4]);
			json.put("@商户名称", listParam[5]);
			json.put("@商铺地址", listParam[6]);
			json.put("@经营期限", listParam[7]);
			json.put("@图片1", listParam[8]);
			json.put("@图片2", listParam[9]);
			json.put("@图片3", listParam[10]);
			json.put("@图片4", listParam[11]);
			json.put("@图片5", listParam[12]);
			json.put("@图片6", listParam[13]);
			json.put("@图片7", listParam[14]);
			json.put("@图片8", listParam[15]);
			json.put("@图片9", listParam[16]);
			json.put("type", "提额");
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
			// The latitude, longitude and location strings are written to the error log with fixed
			// marker prefixes, so each value can be found in logcat output.
			Log.e("@经度", "1111111111111111"+Property.lat);
			Log.e("@纬度", "2222222222222222"+Property.lon);
			Log.e("@位置信息", "3333333333333333333"+Property.loc);
			json.put("@IP地址", Property.IP);
			json.put("@备注1", listParam[17]);
			json.put("@备注2", listParam[18]);
			json.put("@备注3", listParam[19]);
			json.put("@备注4", listParam[20]);
			
			// Output fields, including the result set, are sent as "?" placeholders.
			json.put("@返回接口类型", "?");
			json.put("@请求响应码", "?");
			json.put("@请求响应描述", "?");
			json.put("@返回备注1", "?");
			json.put("@返回备注2", "?");
			json.put("@返回备注3", "?");
			json.put("@返回备注4", "?");
			json.put("@@结果集1", "?");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return json;
	}

}
