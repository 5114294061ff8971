/*
 * Builds the JSON request string for adding a receiving card to a protocol account. It combines a
 * ten-entry array with device, version and location values from Constants, then logs a copy that
 * leaves out the access credential and the password. Entries map as: 0 user id, 1 access
 * credential, 2 payer card, 3 payee name, 4 payee card, 5 login password (sent as
 * DesEnryption.getMD5 output), 6 to 9 remarks.
 */
package com.prilalix.qdpayplugin.view.accounttransferprotocol;

import com.prilalix.encryption.DesEnryption;
import com.prilalix.qdpayplugin.net.newnet.Property;
import com.prilalix.qdpayplugin.tools.Constants;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加收款卡请求
 * 
 */
public class AddProocolAccountDetailsRequest {
	/**
	 * group needs at least ten entries; a shorter array throws ArrayIndexOutOfBoundsException,
	 * which the JSONException handler does not catch.
	 */
	public static String addProocolAccountDetailsRequest(String[] group) {
		JSONObject json = new JSONObject();
		try {
			json.put("@用户编号", group[0]);

			// The key ends in a space, and the log filter below removes it only because it uses
			// exactly the same string.
			json.put("@访问凭证 ", group[1]);

			json.put("type", "协议账户_添加收款卡");
			json.put("@付款卡号", group[2]);
			json.put("@收款人姓名", group[3]);
			json.put("@收款卡号", group[4]);
			json.put("@登录密码", DesEnryption.getMD5(group[5]));
			
			json.put("@商户编号", Constants.bussOrder);

			json.put("@终端类型", "android");
			json.put("@终端系统", Property.shoujixitongbanbenhao);
			json.put("@手机串号", Constants.getIMEI());
			json.put("@版本名", "1.0");
			json.put("@版本号", "Per.0.0.6");
			json.put("@渠道", "示例渠道");
			json.put("@位置信息", Constants.Address);
			json.put("@经度", Constants.Longitude);
			json.put("@纬度", Constants.Latitude);
			json.put("@IP地址", Constants.IP);
			
			json.put("@备注1", group[6]);
			json.put("@备注2", group[7]);
			json.put("@备注3", group[8]);
			json.put("@备注4", group[9]);
			
			// Every field from here down is sent with the value "?".
			json.put("@返回接口类型", "?");
			json.put("@请求响应码", "?");
			json.put("@请求响应描述", "?");
			json.put("@返回备注1", "?");
			json.put("@返回备注2", "?");
			json.put("@返回备注3", "?");
			json.put("@返回备注4", "?");
			json.put("@返回付款卡号", "?");
			json.put("@付款卡开户行名称", "?");
			json.put("@付款人姓名", "?");
			json.put("@本月剩余金额", "?");

		} catch (JSONException e) {
			e.printStackTrace();
		}
		String reqFormat = json.toString();
		// 日志中不输出访问凭证和登录密码
		String logFormat = "";
		// The log copy is parsed from reqFormat, so removing keys from it leaves the returned
		// request unchanged.
		try {
			JSONObject logJson = new JSONObject(reqFormat);
			logJson.remove("@访问凭证 ");
			logJson.remove("@登录密码");
			logFormat = logJson.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Constants.log("添加收款卡：" + logFormat);
		return reqFormat;
	}
}
