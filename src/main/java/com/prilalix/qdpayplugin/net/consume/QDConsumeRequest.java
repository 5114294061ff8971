/*
 * Builds the form parameters for a card payment request. The constructor puts several values into
 * one JSON object: the order number, the card track data, the encrypted password with its
 * encryption type, the payer phone, the merchant number, and device, version and location values.
 * It adds empty remarks and "?" for each field the server answers with. The serialized text is
 * sent as req, along with its MD5 digest, the query type and the merchant number.
 * createQDNetResponse wraps this request in a QDConsumeResponse and keeps that object in the
 * response field.
 */
package com.prilalix.qdpayplugin.net.consume;

import android.content.Context;

import com.prilalix.net.QDNetResponse;
import com.prilalix.net.json.QDNetJsonRequest;
import com.prilalix.qdpayplugin.listener.INetErrorListener;
import com.prilalix.qdpayplugin.net.newnet.Property;
import com.prilalix.qdpayplugin.tools.Constants;
import com.prilalix.encryption.DesEnryption;

import org.json.JSONException;
import org.json.JSONObject;

public class QDConsumeRequest extends QDNetJsonRequest {
	QDConsumeResponse response;

	public QDConsumeRequest(Context ctx, INetErrorListener errorListener,
			String appsign, String pbcclientgid, String apporderid,
			String eqno, String phoneeqno, String paymoney,
			String displayinfo, String addinfo, String cardno,
			String trackinfo, String loc, String cardpassword,
			String receivephone, String payeeno, String payeename,
			String payeephone, String payeeemail, String payeesign,
			String payerno, String payername, String payerphone,
			String payeremail, String payersign, String drivertype,
			String backurl, String deviceinfo, String allowcardtype,
			String phoneNumber) {
		super(ctx, errorListener);
		JSONObject json = new JSONObject();
		try {

			json.put("@用户编号", Constants.UserForID);
			json.put("@访问凭证", Constants.AccessCredentials);
			json.put("schema", "oem_personal");
			// This must match the queryType parameter added below.
			json.put("type", "LPOS_小精灵_收款");
			// The order number comes from apporderid, not from appsign.
			json.put("@订单号", apporderid);
			json.put("@磁道信息", trackinfo);
			json.put("@密码密文", cardpassword);
			json.put("@加密类型", drivertype);
			json.put("@付款人手机号", phoneNumber);
			// Constants.bussOrder is sent both here and as the merchantNo parameter.
			json.put("@商户编号", Constants.bussOrder);
			json.put("@终端类型", "android");
			json.put("@终端系统", Property.shoujixitongbanbenhao);
			json.put("@手机串号", Constants.getIMEI());
			json.put("@版本名", Property.shanghumingcheng);
			json.put("@版本号", Constants.plugin_version);
			json.put("@渠道", "亮刷");
			json.put("@位置信息", Constants.Address);

			json.put("@IP地址", Constants.IP);
			json.put("@经度", Constants.Longitude);
			json.put("@纬度", Constants.Latitude);

			json.put("@备注1", "");
			json.put("@备注2", "");
			json.put("@备注3", "");
			json.put("@备注4", "");

			// 以下为返回字段占位
			json.put("@返回接口类型", "?");
			json.put("@请求响应码", "?");
			json.put("@请求响应描述", "?");
			json.put("@返回备注1", "?");
			json.put("@返回备注2", "?");
			json.put("@返回备注3", "?");
			json.put("@返回备注4", "?");
			// These keys match the ones QDConsumeJsonParser reads from the response.
			json.put("@返回订单号", "?");
			json.put("@返回银行卡号", "?");
			json.put("@银行卡类型", "?");
			json.put("@开户行名称", "?");
			json.put("@修改时间", "?");
			json.put("@返回消费金额", "?");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// The digest below covers this exact text, so json must not change after it is serialized.
		String formatStr = json.toString();
		// 请求中含磁道信息、密码密文和访问凭证，不写入日志
		Constants.log("消费");

		addStr_Params("req", formatStr);
		addStr_Params("encryptData", DesEnryption.getMD5(formatStr + Constants.md5pass));
		addStr_Params("queryType", "LPOS_小精灵_收款");
		addStr_Params("merchantNo", Constants.bussOrder);

	}

	@Override
	public QDNetResponse createQDNetResponse() {
		response = new QDConsumeResponse(this);
		return response;
	}

}
