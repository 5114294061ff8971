/*
 * Builds the form parameters for a consumption order-state query. The constructor fills a
 * JSONObject from Constants, Property and the order number, with "?" for fields the reply is meant
 * to fill. It serializes the object into "req" and sends DesEnryption.getMD5 of that same string
 * followed by Constants.md5pass as "encryptData". createQDNetResponse supplies a
 * QDCheckOrderStateResponse bound to this request and keeps it in the response field.
 */
package com.prilalix.qdpayplugin.net.checkorderstate;

import android.content.Context;

import com.prilalix.net.QDNetResponse;
import com.prilalix.net.json.QDNetJsonRequest;
import com.prilalix.qdpayplugin.listener.INetErrorListener;
import com.prilalix.qdpayplugin.net.newnet.Property;
import com.prilalix.qdpayplugin.tools.Constants;
import com.prilalix.encryption.DesEnryption;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单状态查询
 */
public class QDCheckOrderStateRequest extends QDNetJsonRequest {

	/**
	 * Stays null until createQDNetResponse is called.
	 */
	QDCheckOrderStateResponse response;

	public QDCheckOrderStateRequest(Context mContext, INetErrorListener listener, String appsign, String eqno,
			String pbcclientgid, String cardno, String paymoney, String payeeno) {
		super(mContext, listener);

		String request = "<request type='checkorderstatenew' appsign='" + appsign + "' eqno='" + eqno + "' pbcclientgid='"
				+ pbcclientgid + "' cardno='" + cardno + "' paymoney='" + paymoney + "'></request>";
		JSONObject json = new JSONObject();
		try {
			// JSONObject does not fix key order, but "req" and "encryptData" both come from the
			// single reqFormat string, so they always match each other.
			json.put("@纬度", Constants.Latitude);// 纬度
			json.put("@请求响应码", "?");
			json.put("@订单描述", "?");
			json.put("@手机类型", "android");
			json.put("@插件版本号", Constants.plugin_version);// 客户端插件的版本号
			json.put("type", "消费订单状态查询");
			json.put("schema", "plugin");
			json.put("@商户编号", Constants.bussOrder);// 商户号
			json.put("@商户流水号", Constants.merchant_serial_number);// 商户流水号
			json.put("@订单状态", "?");
			json.put("@请求类型", "?");
			json.put("@手机系统版本号", Property.shoujixitongbanbenhao);// 如android4.0
			json.put("@位置信息", "");
			json.put("@请求响应描述", "?");
			json.put("@手机设备编号", Constants.getIMEI());// 如:获取imei号
			json.put("@商户名称", Constants.bussName);// 商户名称
			json.put("@经度", Constants.Longitude);
			json.put("@IP地址", Constants.IP);
			json.put("@订单号", pbcclientgid);
			// IsSale equal to 1 labels the order as real-name verification; any other value sends
			// an empty order type.
			if (Constants.IsSale == 1) {
				json.put("@订单类型", "实名认证");
			} else {
				json.put("@订单类型", "");

			}
		} catch (JSONException e) {
			// If a put fails, the object filled so far is still serialized and sent.
			e.printStackTrace();
		}
		String reqFormat = json.toString();
		Constants.log("消费订单状态查询>>>>>" + reqFormat);
		addStr_Params("req", reqFormat);
		// Constants.md5pass is appended after reqFormat before digesting, so the digest covers the
		// exact text sent as "req".
		addStr_Params("encryptData", DesEnryption.getMD5(reqFormat + Constants.md5pass));
		addStr_Params("queryType", "消费订单状态查询");
		addStr_Params("merchantNo", Constants.bussOrder);
	}

	@Override
	public QDNetResponse createQDNetResponse() {
		response = new QDCheckOrderStateResponse(this);
		return response;
	}

}
