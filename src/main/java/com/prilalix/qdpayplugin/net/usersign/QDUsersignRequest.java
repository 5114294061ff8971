/*
 * Builds the signature-upload call. It puts the session values from Constants, the order number
 * and the signature data into one JSON body. It signs that body and sends it as form parameters.
 * createQDNetResponse then ties the reply to a QDUsersignResponse, which parses it.
 */
package com.prilalix.qdpayplugin.net.usersign;

import android.content.Context;

import com.prilalix.encryption.DesEnryption;
import com.prilalix.net.QDNetResponse;
import com.prilalix.net.json.QDNetJsonRequest;
import com.prilalix.qdpayplugin.listener.INetErrorListener;
import com.prilalix.qdpayplugin.net.newnet.Property;
import com.prilalix.qdpayplugin.tools.Constants;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传交易成功后付款人的签名
 */
public class QDUsersignRequest extends QDNetJsonRequest {

	private QDUsersignResponse response;

	public QDUsersignRequest(Context context, INetErrorListener errorListener,
			String appsign, String pbcclientgid, String usersignature) {
		super(context, errorListener);
		JSONObject json = new JSONObject();
		try {
			json.put("@用户编号", Constants.UserForID);
			json.put("@访问凭证", Constants.AccessCredentials);
			json.put("schema", "oem_personal");
			json.put("type", "LPOS_用户签名");
			json.put("@订单号", appsign);
			json.put("@用户签名", usersignature);
			json.put("@商户编号", Constants.bussOrder);
			json.put("@终端类型", "android");
			json.put("@终端系统", Property.shoujixitongbanbenhao);
			json.put("@手机串号", Constants.getIMEI());
			json.put("@版本号", Constants.plugin_version);

			// The two reply keys are sent with "?" as their value. They are part of the string
			// that gets signed.
			json.put("@请求响应码", "?");
			json.put("@请求响应描述", "?");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		String formatStr = json.toString();
		// 请求中含访问凭证，不写入日志
		Constants.log("用户签名");

		addStr_Params("req", formatStr);
		// The MD5 is taken over the exact formatStr sent as "req" plus md5pass. Any change to req
		// after this line would make the two disagree.
		addStr_Params("encryptData", DesEnryption.getMD5(formatStr + Constants.md5pass));
		addStr_Params("queryType", "LPOS_用户签名");
		addStr_Params("merchantNo", Constants.bussOrder);
	}

	@Override
	public QDNetResponse createQDNetResponse() {
		// Keeps the created response in a field as well as returning it.
		response = new QDUsersignResponse(this);
		return response;
	}

}
