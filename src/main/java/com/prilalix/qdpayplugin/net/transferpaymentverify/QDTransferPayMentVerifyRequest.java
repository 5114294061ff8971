/*
 * Builds the transfer-repayment card verification request. The constructor packs order, card,
 * track, device and location data plus values held in Constants into one JSON object. It then
 * posts that object's text together with an MD5 digest and query identifiers. createQDNetResponse
 * pairs each request with a new QDTransferPayMentVerifyResponse kept in a field.
 */
package com.prilalix.qdpayplugin.net.transferpaymentverify;

import android.content.Context;

import com.prilalix.net.QDNetResponse;
import com.prilalix.net.json.QDNetJsonRequest;
import com.prilalix.qdpayplugin.listener.INetErrorListener;
import com.prilalix.qdpayplugin.net.newnet.Property;
import com.prilalix.qdpayplugin.tools.Constants;
import com.prilalix.encryption.DesEnryption;

import org.json.JSONException;
import org.json.JSONObject;

public class QDTransferPayMentVerifyRequest extends QDNetJsonRequest {
	
	private QDTransferPayMentVerifyResponse response;
	
	public QDTransferPayMentVerifyRequest(Context context,INetErrorListener netErrorListener,String appsign,String pbcclientgid,String apporderid,String eqno,String phoneeqno,String transfermoney,String paymoney,
			String displayinfo,String addinfo,String cardno,String trackinfo,String loc,String payeephone,String payerphone,String agentno,String agentsign,String agentname,
			String payeename,String payeecardno,String payeebankname,String drivertype,String backurl,String deviceinfo,String transferspeed,String payername,String transtype,String phoneos,String answer_data,String terminalno,String channels){
		super(context,netErrorListener);
		JSONObject object = new JSONObject();
		// A JSONException here skips the remaining puts, yet the partly built object is still sent
		// below.
		try {
			object.put("@用户编号",Constants.UserForID);
			object.put("@访问凭证",Constants.AccessCredentials);//访问凭证
			object.put("@订单号",apporderid);
			object.put("@订单号类型",answer_data);
			object.put("@商户编号", Constants.bussOrder);
			object.put("@商户名称", Constants.bussName);
			object.put("@小精灵编号", eqno);
			object.put("@付款卡号", cardno);
			object.put("@磁道信息", trackinfo);
			object.put("@加密类型", drivertype);
			object.put("@绑定标识", addinfo);
			// Keys valued "?" are output slots for the reply; the parser later reads several of
			// the same names back.
			object.put("@请求类型", "?");
			object.put("@请求响应码", "?");
			object.put("@请求响应描述", "?");
			object.put("type", "转账还款_刷卡联网验证");
			object.put("schema", "oem_personal");
			object.put("prefix", "interface");
			object.put("@限额提示标题", "?");
			object.put("@限额提示内容", "?");
			object.put("@@结果集1", "?");
			object.put("@商户流水号", Constants.merchant_serial_number);
			object.put("@IP地址", Constants.IP);
			object.put("@经度", Constants.Longitude);
			object.put("@纬度",Constants.Latitude);
			object.put("@位置信息", Constants.Address);
			object.put("@手机设备编号", phoneeqno);
			object.put("@手机类型", "android");
			object.put("@手机系统版本号", Property.shoujixitongbanbenhao);
			object.put("@插件版本号", Constants.plugin_version);
			object.put("@实名认证消费金额", "?");
			object.put("@实名认证订单号", "?");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String req = object.toString();
		// the request carries card, track and credential data, so its body is not logged
		Constants.log("还款验证请求");
		this.addStr_Params("req", req);
		// The digest covers the exact req string followed by the md5pass suffix, so req must not
		// change after this line or the two parameters no longer match.
		this.addStr_Params("encryptData", DesEnryption.getMD5(req+Constants.md5pass));
		// Same value as the JSON "type": the operation is named once inside the body and once as a
		// form parameter.
		this.addStr_Params("queryType", "转账还款_刷卡联网验证");
		this.addStr_Params("merchantNo", Constants.bussOrder);
	}
	
	@Override
	public QDNetResponse createQDNetResponse() {
		// Kept in the field so the request holds on to its own response object.
		response = new QDTransferPayMentVerifyResponse(this);
		return response;
	}
}
