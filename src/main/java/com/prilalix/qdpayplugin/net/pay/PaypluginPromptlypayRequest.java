/*
 * Builds the JSON request text for the "LPOS_小精灵获取订单号" call and returns it as a string. Values
 * come from the shared Constants and Property fields, plus the amount at str[11]. Keys set to "?"
 * name the fields the server should fill in the reply. The reply's "@订单号" is among the keys
 * PayPluginPromptlypayJsonParser reads.
 */
package com.prilalix.qdpayplugin.net.pay;

import com.prilalix.qdpayplugin.net.newnet.Property;
import com.prilalix.qdpayplugin.tools.Constants;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消费请求类
 */
public class PaypluginPromptlypayRequest {
	public static  String paypluginPromptlypayRequest(String[] str) {
		final JSONObject object = new JSONObject();
		String reqFormat = "";
		Constants.log("消费请求："+reqFormat);
	
		try {
			object.put("@用户编号",Constants.UserForID);
			object.put("@访问凭证",Constants.AccessCredentials);
	
			object.put("type", "LPOS_小精灵获取订单号");
			object.put("schema","oem_personal");
		    // The caller must pass an array of at least 12 elements, or indexing str[11] throws
		    // ArrayIndexOutOfBoundsException.
		    object.put("@付款金额","".equals(str[11])?"":str[11]);
		    object.put("@商户编号",Constants.bussOrder);
		    object.put("@终端类型", "android");
		    object.put("@终端系统", Property.shoujixitongbanbenhao);
		    object.put("@手机串号", Constants.getIMEI());//手机串号
		    object.put("@版本名", Property.shanghumingcheng);
		    object.put("@版本号", Constants.plugin_version);
		    object.put("@渠道", Property.shanghumingcheng);
		    object.put("@位置信息", Constants.Address);//位置信息
		    object.put("@IP地址",Constants.IP);
		    object.put("@经度", Constants.Longitude);
		    object.put("@纬度", Constants.Latitude);
		    object .put("@备注1", "");
			object.put("@备注2","");
			object.put("@备注3","");
			object.put("@备注4","");
			// Each "?" entry is a placeholder naming a result field the request asks to have
			// returned.
			object.put("@返回接口类型", "?");
			object.put("@请求响应码", "?");
			object.put("@请求响应描述", "?");
			object.put("@返回备注1","?");
			object.put("@返回备注2","?");
			object.put("@返回备注3","?");
			object.put("@返回备注4","?");
			object.put("@订单号", "?");//商户订单号
			
		} catch (JSONException e) 
		{
			// If a put fails, the keys added before it stay in the object, and the partial object
			// is still serialized below.
			e.printStackTrace();
		}
	// org.json escapes '/' as "\/". Removing every backslash turns "a\/b" into "a/b", and it
	// removes the backslash from any other escape in the text too.
	reqFormat =object.toString().replace("\\", "");
		return reqFormat;
		
		
	}
}
