/*
 * Builds the request object for the 商户_经营信息 type and returns it; sending it is up to the caller.
 * It carries the shop name, shop address and business term from the caller, together with the same
 * fixed header fields and "?" reply keys used by the other builders here. A JSONException is
 * printed rather than passed on, so the caller gets back whatever was filled before it.
 */
package com.prilalix.ls_shanghuban.request;

import com.prilalix.ls_shanghuban.tools.Property;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 填写营业信
 *
 */
public class FillBusinessLetterRequest {
	/**
	 * 
	 * @param Param
	 * 参数
	 * @return
	 * 请求报文
	 */
	public static JSONObject fillBusinessLetterRequest(String[] Param){
		//带入请求商户编号和访问凭证
		//其他参数来自外部
		JSONObject requestData = new JSONObject();
		try {
			// Param needs at least nine entries: 0 and 1 are the identity pair, 2 to 4 the shop
			// details and 5 to 8 the four remarks. A seven-element array, for example, fails at
			// Param[7] with an uncaught ArrayIndexOutOfBoundsException.
			requestData.put("@用户编号", Param[0]);
			requestData.put("@访问凭证",  Param[1]);
			requestData.put("@商铺名称", Param[2]);
			requestData.put("@商铺地址", Param[3]);
			requestData.put("@经营期限", Param[4]);
			//填写营业信请求报文
			requestData.put("type", "商户_经营信息");
			requestData.put("schema", "oem_personal");
			//报文头部字段
			requestData.put("@商户编号", "10000010006");
			requestData.put("@终端类型", "Android");
			requestData.put("@终端系统", Property.TERMINALSYSTEM);
			requestData.put("@手机串号",  Property.IMEI);
			requestData.put("@版本名", "商户版");
			requestData.put("@版本号", "Dps.0.2.3");
			requestData.put("@渠道", "便捷POS");
			requestData.put("@位置信息", Property.loc);
			requestData.put("@经度", Property.lat);
			requestData.put("@纬度", Property.lon);
			requestData.put("@IP地址", Property.IP);
			requestData.put("@备注1", Param[5]);
			requestData.put("@备注2", Param[6]);
			requestData.put("@备注3", Param[7]);
			requestData.put("@备注4", Param[8]);

			requestData.put("@返回接口类型", "?");
			requestData.put("@请求响应码", "?");
			requestData.put("@请求响应描述", "?");
			requestData.put("@返回备注1", "?");
			requestData.put("@返回备注2", "?");
			requestData.put("@返回备注3", "?");
			requestData.put("@返回备注4", "?");

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return requestData;
	}
}
