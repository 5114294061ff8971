/*
 * Builds the form parameters for an order-status query on a transfer repayment. The constructor
 * fills one JSON object with static values from Constants and Property, the order number, the
 * merchant fields and the device id it is given. It serializes that object once and sends the text
 * as req, together with an MD5 digest, the query type and the merchant number. createQDNetResponse
 * then passes this request to a QDCheckTransferstateResphonse and keeps that object in the
 * response field.
 */
package com.prilalix.qdpayplugin.net.checktransferstate;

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
 * 
 * @Description 转账还款订单状态查询
 * 
 */
public class QDCheckTransferstateRequest extends QDNetJsonRequest {

	private QDCheckTransferstateResphonse response;

	public QDCheckTransferstateRequest(Context ctx,
			INetErrorListener netErrorListener, String appsign, String eqno,
			String pbcclientgid, String cardno, String paymoney,
			String payeeno, String shanghubianhao, String shanhumingcheng,
			String IMET, String Type) {
		super(ctx, netErrorListener);

		JSONObject json = new JSONObject();
		try {
			json.put("@用户编号", Constants.UserForID);
			json.put("@访问凭证", Constants.AccessCredentials);
			json.put("@订单号", appsign);
			json.put("@商户编号", shanghubianhao);
			json.put("@商户名称", shanhumingcheng);
			json.put("@位置信息", Constants.Address);
			json.put("@IP地址", Constants.IP);

			json.put("@手机设备编号", IMET);
			json.put("@手机类型", "android");
			json.put("@手机系统版本号", Property.shoujixitongbanbenhao);

			json.put("@插件版本号", "1");

			// Keys that the server fills in its answer are sent with the value "?".
			json.put("@请求类型", "?");
			json.put("@请求响应码", "?");
			json.put("@请求响应描述", "?");
			json.put("@订单状态", "?");
			json.put("@订单描述", "?");

			// This must match the queryType parameter added below, since both carry the same
			// literal.
			json.put("type", "转账还款_订单查询");
			json.put("schema", "oem_personal");
			json.put("prefix", "interface");
			json.put("@商户流水号", Constants.merchant_serial_number);
			json.put("@经度", Constants.Longitude);
			json.put("@纬度", Constants.Latitude);

		} catch (JSONException e) {
			// On a JSONException the stack trace is printed and construction continues with the
			// keys already put.
			e.printStackTrace();
		}

		// The digest below is taken over this exact string, so json must not change after this
		// line.
		String formatStr = json.toString();

		// 请求中含访问凭证，不写入日志
		Constants.log("查询转账还款交易状态");

		addStr_Params("req", formatStr);
		// The digest covers the req text followed by Constants.md5pass, so req and encryptData
		// must be built from the same string.
		addStr_Params("encryptData", DesEnryption.getMD5(formatStr + Constants.md5pass));
		addStr_Params("queryType", "转账还款_订单查询");
		addStr_Params("merchantNo", Constants.bussOrder);

	}

	@Override
	public QDNetResponse createQDNetResponse() {
		response = new QDCheckTransferstateResphonse(this);
		return response;
	}

}
