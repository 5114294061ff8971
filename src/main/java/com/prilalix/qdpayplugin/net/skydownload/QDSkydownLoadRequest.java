/*
 * Builds the over-the-air card download request. The constructor assembles a JSON body from its
 * arguments and from Constants, then adds it as a request parameter along with an MD5 digest and
 * routing values. createQDNetResponse returns a QDSkydownloadResponse, so the reply is parsed by
 * QDSkydownloadJsonParser into a QDSkydownloadBean.
 */
package com.prilalix.qdpayplugin.net.skydownload;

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
 * 银行卡空中下载：刷卡并输密码后由服务端校验银行卡，返回卡号
 */
public class QDSkydownLoadRequest extends QDNetJsonRequest {

	private QDSkydownloadResponse response;

	public QDSkydownLoadRequest(Context context, INetErrorListener errorListener,
			String appsign, String pbcclientgid, String apporderid, String eqno,
			String phoneeqno, String displayinfo, String addinfo, String cardno,
			String cardpassword, String trackinfo, String loc, String drivertype,
			String serialnumber, String phoneos, String payeeno, String payeename,
			String payeephone, String payeeemail, String payeesign, String deviceinfo) {
		// super runs first, so the parameters added below go into a request already set up by
		// QDNetJsonRequest.
		super(context, errorListener);
		JSONObject json = new JSONObject();
		try {
			json.put("@用户编号", Constants.UserForID);
			json.put("@访问凭证", Constants.AccessCredentials);
			json.put("schema", "oem_personal");
			json.put("type", "LPOS_银行卡空中下载");
			json.put("@订单号", apporderid);
			json.put("@小精灵编号", eqno);
			json.put("@磁道信息", trackinfo);
			json.put("@密码密文", cardpassword);
			json.put("@加密类型", drivertype);
			json.put("@商户编号", Constants.bussOrder);
			json.put("@终端类型", "android");
			json.put("@终端系统", Property.shoujixitongbanbenhao);
			json.put("@手机串号", phoneeqno);
			json.put("@版本号", Constants.plugin_version);
			json.put("@位置信息", loc);
			json.put("@IP地址", Constants.IP);
			json.put("@经度", Constants.Longitude);
			json.put("@纬度", Constants.Latitude);

			// 以下为返回字段占位
			json.put("@请求响应码", "?");
			json.put("@请求响应描述", "?");
			json.put("@返回银行卡号", "?");
			json.put("@订单描述", "?");
		} catch (JSONException e) {
			// A failed put is only printed; the body is still sent with the keys added before the
			// failure.
			e.printStackTrace();
		}

		String formatStr = json.toString();
		// 请求中含磁道信息、密码密文和访问凭证，不写入日志
		Constants.log("银行卡空中下载");

		addStr_Params("req", formatStr);
		// encryptData is the MD5 of the exact body text followed by Constants.md5pass, so the body
		// must not change after this line or the digest will no longer match it.
		addStr_Params("encryptData", DesEnryption.getMD5(formatStr + Constants.md5pass));
		// Repeats the type value written into the body.
		addStr_Params("queryType", "LPOS_银行卡空中下载");
		addStr_Params("merchantNo", Constants.bussOrder);
	}

	@Override
	public QDNetResponse createQDNetResponse() {
		// The response is kept in a field as well as returned, and each call replaces it.
		response = new QDSkydownloadResponse(this);
		return response;
	}

}
