/*
 * Builds the JSON body for the protocol account query from the user id, access token and four
 * remarks, adding fixed device and terminal fields. It returns the full body but logs a copy
 * without the token.
 */
package com.prilalix.qdpayplugin.view.accounttransferprotocol;

import com.prilalix.qdpayplugin.net.newnet.Property;
import com.prilalix.qdpayplugin.tools.Constants;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryProtocolAccountRequest {
/**
 * Strings needs at least six elements, or an ArrayIndexOutOfBoundsException reaches the caller.
 */
public static String queryProtocolAccountRequest(String[] Strings){
		
		JSONObject json = new JSONObject();
		try {
			/** 用户身份类属性 */
			json.put("@用户编号", Strings[0]);/*String*/
			// The key ends in a space, and the remove call below must spell it the same way or the
			// token gets logged.
			json.put("@访问凭证 ", Strings[1]);/*String*/
			
			/** 业务类属性信息 */
			json.put("type", "协议账户_查询");/*String*/
			
			/** 商户配置信息 */
			json.put("schema", "oem_personal");/*String*/
			
			/** 终端设备信息 */
			json.put("@商户编号", Constants.bussOrder);/*String*/
			json.put("@终端类型", "android");/*String*/
			json.put("@终端系统", Property.shoujixitongbanbenhao);/*String*/
			json.put("@手机串号", Constants.getIMEI());/*String*/
			json.put("@版本名", "1.0");/*String*/
			json.put("@版本号", "Per.0.0.6");/*String*/
			json.put("@渠道", "小钱袋");/*String*/
			json.put("@位置信息", Constants.Address);/*String*/
			json.put("@经度", Constants.Longitude);/*String*/
			json.put("@纬度", Constants.Latitude);/*String*/
			json.put("@IP地址", Constants.IP);/*String*/
			json.put("@备注1", Strings[2]);/*String*/
			json.put("@备注2", Strings[3]);/*String*/
			json.put("@备注3", Strings[4]);/*String*/
			json.put("@备注4", Strings[5]);/*String*/
			
			/** 请求响应返回属性 */
			json.put("@返回接口类型", "?");/*String*/
			json.put("@请求响应码", "?");/*String*/
			json.put("@请求响应描述", "?");/*String*/
			json.put("@返回备注1", "?");/*String*/
			json.put("@返回备注2", "?");/*String*/
			json.put("@返回备注3", "?");/*String*/
			json.put("@返回备注4", "?");/*String*/
			
			/** 协议账户查询返回属性 */
			json.put("@@结果集1","?");//String
			json.put("@是否存在标识","?");//String
		} catch (JSONException e) {
			// The error is only printed, so a failed put still returns the JSON built so far.
			e.printStackTrace();
		}
		// The body is turned into a string before the token is removed. Removing it first would
		// drop the token from the request as well as the log.
		String reqFormat = json.toString();
		/** 日志中不输出访问凭证 */
		json.remove("@访问凭证 ");
		Constants.log("查询协议账户："+json.toString());
		return reqFormat;
	}
}
