/*
 * Assembles a transfer order request as JSON, mixing positional values from str at indexes 0 to 14
 * with session, merchant, IP and location values held in Constants. The JSON text is passed to
 * Constants.log and returned.
 */
package com.prilalix.qdpayplugin.net.transfer;

import com.prilalix.qdpayplugin.net.newnet.Property;
import com.prilalix.qdpayplugin.tools.Constants;

import org.json.JSONException;
import org.json.JSONObject;

public class QDTransferOrderRequest {
	/**
	 * str needs at least 15 entries; a shorter array throws ArrayIndexOutOfBoundsException from
	 * inside the try, which the JSONException handler does not catch.
	 */
	public static String qDTransferOrderRequest(String[] str) {
		String getVerificationCodeString = "";
		JSONObject xml = new JSONObject();
		try {
			xml.put("@用户编号", Constants.UserForID);
			xml.put("@访问凭证", Constants.AccessCredentials);
			xml.put("@手机系统版本号", Property.shoujixitongbanbenhao);
			xml.put("@费率Gid", str[0]);
			xml.put("@付款人", str[1]);
			xml.put("@支付金额", str[2]);
			xml.put("@位置信息", Constants.Address);
			xml.put("@手机设备编号", str[3]);
			xml.put("@订单类型", str[4]);
			xml.put("@商户编号", Constants.bussOrder);
			xml.put("@付款人手机号", str[5]);
			xml.put("@IP地址", Constants.IP);
			xml.put("@收款卡类型", str[6]);
			xml.put("@手续费减免金额", str[7]);
			xml.put("@收款方卡号", str[8]);
			xml.put("@插件版本号", "Per.0.0.6");
			xml.put("@转账金额", str[9]);
			xml.put("@手续费", str[10]);
			xml.put("@收款方", str[11]);
			xml.put("@商户流水号", str[12]);
			xml.put("@商户名称", str[13]);
			xml.put("@手机类型", "android");
			xml.put("@收款人银行名称", str[14]);
			xml.put("@经度", Constants.Longitude);
			xml.put("@纬度", Constants.Latitude);
			xml.put("@订单号", "?");
			xml.put("@请求响应码", "?");
			xml.put("@请求响应描述", "?");
			xml.put("@验签图片", "?");
		} catch (JSONException e) {
			// The exception is only printed, so the returned text lacks every key after the one
			// that failed.
			e.printStackTrace();
		}
		getVerificationCodeString = xml.toString();

		Constants.log("转账请求：" + getVerificationCodeString);
		return getVerificationCodeString;
	}

}
