/*
 * Builds the JSON body for the wealth-value switch request. It combines the caller's user number,
 * access credential, switch flag and four remarks with fixed merchant, channel and version
 * constants, plus device and location fields read from the shared static Property holder.
 */
package com.prilalix.ls_shanghuban.request;

import com.prilalix.ls_shanghuban.tools.Property;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 财富值开关请求
 */
public class WealthValueRequest {
	
	/**
	 * value needs at least seven entries, read at indices 0 to 6. A shorter array throws
	 * ArrayIndexOutOfBoundsException, which the JSONException handler does not catch.
	 */
	public static JSONObject wealthValueRequest(String value[]){
		JSONObject json = new JSONObject();
		
		try {
			json.put("@用户编号", value[0]);
			json.put("@访问凭证", value[1]);
			json.put("@开关标识", value[2]);
			json.put("type", "财富值开关");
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
			json.put("@备注1", value[3]);
			json.put("@备注2", value[4]);
			json.put("@备注3", value[5]);
			json.put("@备注4", value[6]);

			
			// Reply-side keys are sent filled with the literal "?" rather than left out.
			json.put("@返回接口类型", "?");
			json.put("@请求响应码", "?");
			json.put("@请求响应描述", "?");
			
			json.put("@返回备注1", "?");
			json.put("@返回备注2", "?");
			json.put("@返回备注3", "?");
			json.put("@返回备注4", "?");
		} catch (JSONException e) {
			// On failure the keys already put remain and json is still returned, so the caller
			// gets no error signal.
			e.printStackTrace();
		}
		
		
		return json;
	}


}
