/*
 * Builds the order-signature request text from strings[0..3], which must hold user id, access
 * credential, order number and signature string in that order. Fixed device fields and the
 * location values from Constants are added alongside them.
 */
package com.prilalix.qdpayplugin.sign;

import com.prilalix.qdpayplugin.tools.Constants;

import org.json.JSONException;
import org.json.JSONObject;

public class SignRequest {
	/**
	 * An array shorter than four throws ArrayIndexOutOfBoundsException; a JSONException only
	 * prints, and whatever was added so far is returned.
	 */
	public static String signRequest(String[] strings) {
		JSONObject obj1 = new JSONObject();
		try {
			obj1.put("@用户编号", strings[0]);
			obj1.put("@访问凭证 ",strings[1]);// 访问凭证
			obj1.put("type", "订单签名");
			obj1.put("@订单号", strings[2]);// 电签订单号
			obj1.put("@订单签名", strings[3]);// 订单签名信息串
			obj1.put("@商户编号", Constants.bussOrder);
			obj1.put("@终端类型","android");
			obj1.put("@终端系统", "4.0");
			obj1.put("@手机串号", Constants.getIMEI());
			obj1.put("@版本名", "1.0");
			obj1.put("@版本号", "Per.0.0.6");
			obj1.put("@渠道", "小钱袋");
			obj1.put("@位置信息", Constants.Address);
			obj1.put("@经度", Constants.Longitude);
			obj1.put("@纬度", Constants.Latitude);
			obj1.put("@IP地址", Constants.IP);
			obj1.put("@备注1", "");
			obj1.put("@备注2", "");
			obj1.put("@备注3", "");
			obj1.put("@备注4", "");
			// Keys valued "?" are slots for the reply, matching the names SignJson reads back.
			obj1.put("@返回接口类型", "?");
			obj1.put("@请求响应码", "?");
			obj1.put("@请求响应描述", "?");

			obj1.put("@返回备注1", "?");
			obj1.put("@返回备注2", "?");
			obj1.put("@返回备注3", "?");
			obj1.put("@返回备注4", "?");

		} catch (JSONException e) {
			e.printStackTrace();
		}
		String str = obj1.toString();
		// the request carries the access credential, so its body is not logged
		Constants.log("订单签名");
		return str;
	}

}
