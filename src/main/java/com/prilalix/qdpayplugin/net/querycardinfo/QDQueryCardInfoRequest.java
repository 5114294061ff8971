/*
 * Builds the "转账还款_卡信息与费率" request, which asks for card details and fee options for a credit-card
 * repayment. The body takes payeeno as the card number, money as the amount and imei as the device
 * number. It adds shared Constants values, including merchant_serial_number, which holds whatever
 * PayPluginPromptlypayJsonParser parsed last. The body is sent as "req" together with an MD5
 * digest, the query type and the merchant number. createQDNetResponse pairs the request with a
 * QDQueryCardInfoResponse.
 */
package com.prilalix.qdpayplugin.net.querycardinfo;

import android.content.Context;

import com.prilalix.net.QDNetResponse;
import com.prilalix.net.json.QDNetJsonRequest;
import com.prilalix.qdpayplugin.listener.INetErrorListener;
import com.prilalix.qdpayplugin.net.newnet.Property;
import com.prilalix.qdpayplugin.tools.Constants;
import com.prilalix.encryption.DesEnryption;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 还信用卡:获取手续费请求
 *
 */
public class QDQueryCardInfoRequest extends QDNetJsonRequest {

	private QDQueryCardInfoResponse response;

	public QDQueryCardInfoRequest(Context context,
			INetErrorListener errorListener, String appsign, String payeeno,
			String payeesign, String bankcardno, String tradetype,String money,String imei) {
		super(context, errorListener);
		
		JSONObject object = new JSONObject();
		String str=null;
		try {
			object.put("@用户编号",Constants.UserForID);
			object.put("@访问凭证",Constants.AccessCredentials);
			object.put("@转账金额", money);
			object.put("type", "转账还款_卡信息与费率");
			object.put("schema", "oem_personal");
			object.put("prefix", "interface");
			object.put("@银行卡类型", "?");
			object.put("@开户行名称","?");
			object.put("@商户编号",Constants.bussOrder);
			object.put("@请求响应描述","?");
			// "@@结果集1" is the key QDQueryCardInfoJsonParser later reads as the array of fee
			// options.
			object.put("@@结果集1","?");
			object.put("@银行卡号", payeeno);
			object.put("@请求类型", "?");
			object.put("@请求响应码", "?");
			object.put("@商户名称", Constants.bussName);
			object.put("@商户流水号", Constants.merchant_serial_number);
			object.put("@IP地址",Constants.IP);
			// Longitude and latitude are sent empty here, unlike in the balance query.
			object.put("@经度", "");
			object.put("@纬度", "");
			object.put("@位置信息", Constants.Address);
			object.put("@手机设备编号", imei);
			object.put("@手机类型", "android");
			object.put("@手机系统版本号", Property.shoujixitongbanbenhao);
			object.put("@插件版本号", Constants.plugin_version);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		str = object.toString();
		try {
			// getBytes uses the platform default charset, which is UTF-8 on Android, so decoding
			// as UTF-8 yields the same text. The catch cannot trigger, because every Java platform
			// must support UTF-8.
			str=new String(str.getBytes(), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// the request carries the access credential, so it is not logged
		Constants.logwqs("查询费率");
		addStr_Params("req", str);
		// The digest is taken over the same str sent as "req", with Constants.md5pass appended, so
		// both must stay in step.
		addStr_Params("encryptData", DesEnryption.getMD5(str+Constants.md5pass));// 加密串
		addStr_Params("queryType", "转账还款_卡信息与费率");
		addStr_Params("merchantNo", Constants.bussOrder);

	}

	@Override
	public QDNetResponse createQDNetResponse() {
		// The response is stored in the field and returned to the base request.
		response = new QDQueryCardInfoResponse(this);
		return response;
	}

}
