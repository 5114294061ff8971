/*
 * Builds the card-swipe networking request for a device order. It fills a JSON template from the
 * arguments and from static Constants and Property values, serialises it and signs it. It then
 * registers the same four form parameters as the repayment request: "req", "encryptData",
 * "queryType" and "merchantNo". The "?" keys mark the reply fields, and they match the ones
 * QDtransactionVerifyJsonParser reads, including "@@结果集1". createQDNetResponse pairs the request
 * with a QDtransactionVerifyResponse.
 */
package com.prilalix.qdpayplugin.net.transactionverify;

import android.content.Context;

import com.prilalix.net.QDNetResponse;
import com.prilalix.net.json.QDNetJsonRequest;
import com.prilalix.qdpayplugin.listener.INetErrorListener;
import com.prilalix.qdpayplugin.net.newnet.Property;
import com.prilalix.qdpayplugin.tools.Constants;
import com.prilalix.encryption.DesEnryption;

import org.json.JSONException;
import org.json.JSONObject;

public class QDtransactionVerifyRequest extends QDNetJsonRequest{
	
	/**
	 * Holds the response made by the latest createQDNetResponse call.
	 */
	private QDtransactionVerifyResponse response;
	public QDtransactionVerifyRequest(Context context,
			INetErrorListener netErrorListerner, String appsign,
			String pbcclientgid, String apporderid, String eqno,
			String phoneeqno, String paymoney, String displayinfo,
			String addinfo, String cardno, String trackinfo, String loc,
			String payeeno, String payeename, String payeephone,
			String payeeemail, String payeesign, String payerno,
			String payername, String payerphone, String payeremail,
			String payersign, String drivertype, String backurl,
			String phonetype, String osversion, String answer_data,
			String tranData, String deviceType, String XFType) {
		super(context, netErrorListerner);
		JSONObject jo = new JSONObject();
		try {
			jo.put("@用户编号", Constants.UserForID);
			jo.put("@访问凭证", Constants.AccessCredentials);
			jo.put("schema", "oem_personal");
			// The same literal is sent again as queryType below, so the two must be changed
			// together.
			jo.put("type", "LPOS_小精灵_刷卡联网");
			jo.put("@小精灵编号", eqno);
			jo.put("@订单号", apporderid);
			jo.put("@付款卡号", cardno);
			// Payer name and phone are sent empty. The phone key includes a trailing space and is
			// sent exactly as written.
			jo.put("@付款人姓名", "");
			jo.put("@付款人电话 ", "");
			jo.put("@绑定标识", addinfo);// 绑定卡标识
			jo.put("@延迟结算标识", displayinfo); // 延迟结算标识
			jo.put("@商户编号", Constants.bussOrder);// 商户编号
			jo.put("@终端类型", "android");
			jo.put("@终端系统", Property.shoujixitongbanbenhao);
			jo.put("@手机串号", phoneeqno);
			// Version name and channel both take Property.shanghumingcheng.
			jo.put("@版本名",Property.shanghumingcheng);
			jo.put("@版本号",Constants.plugin_version);
			jo.put("@渠道", Property.shanghumingcheng);
			jo.put("@位置信息", Constants.Address);// 地址
			jo.put("@IP地址", Constants.IP);
			jo.put("@经度", Constants.Longitude);
			jo.put("@纬度", Constants.Latitude);
			// XFType is carried in remark 1; remarks 2 to 4 are sent empty.
			jo.put("@备注1",  XFType);
			jo.put("@备注2", "");
			jo.put("@备注3", "");
			jo.put("@备注4", "");
			jo.put("@返回接口类型", "?");
			jo.put("@请求响应码", "?");
			jo.put("@请求响应描述", "?");
			jo.put("@返回备注1", "?");
			jo.put("@返回备注2", "?");
			jo.put("@返回备注3", "?");
			jo.put("@返回备注4", "?");
			// The result set is sent as a "?" string placeholder even though the reply may return
			// an array.
			jo.put("@@结果集1", "?");
		} catch (JSONException e) {
			// On a JSONException the keys put so far are still sent.
			e.printStackTrace();
		}
		String reqFormat = jo.toString();
		// 签名
		addStr_Params("req", reqFormat);
		// Same signing scheme as the repayment request: MD5 of the exact "req" text plus
		// Constants.md5pass.
		String encryptData = DesEnryption.getMD5(reqFormat+Constants.md5pass);
		addStr_Params("encryptData", encryptData);
		addStr_Params("queryType", "LPOS_小精灵_刷卡联网");
		addStr_Params("merchantNo", Constants.bussOrder);
	}

	@Override
	public QDNetResponse createQDNetResponse() {
		// A new response is made per call and kept in the field.
		response = new QDtransactionVerifyResponse(this);
		return response;
	}
	
	
 
}
