/*
 * Builds the "LPOS_查询余额" balance request. The constructor assembles a JSON body from its arguments
 * and the shared Constants and Property values. It then registers four parameters: the body as
 * "req", a digest of it as "encryptData", the query type, and the merchant number. The body takes
 * trackinfo, cardpassword, driverType, phoneeqno and fanhuibeizhu1 from the arguments; every other
 * field is fixed or read from shared state. createQDNetResponse pairs the request with a
 * QDQueryBalanceResponse.
 */
package com.prilalix.qdpayplugin.net.querybalance;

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
 * 查询余额的请求类
 *
 */
public class QDQueryBalanceRequest extends QDNetJsonRequest {

	QDQueryBalanceResponse response;

	public QDQueryBalanceRequest(Context context, INetErrorListener errorListener,
			String appsign,String pbcclientgid,String apporderid, String eqno, String phoneeqno, String displayinfo,
			String addinfo, String cardno, String cardpassword, String trackinfo,
			String loc, String driverType , String payeeno,  String payeename,String payeephone, String payeeemail, String payeesign ,
			String deviceinfo, String fanhuibeizhu1, String fanhuibeizhu2, String fanhuibeizhu3) {
		
		// Java requires the superclass constructor first; addStr_Params below relies on the state
		// it sets up.
		super(context, errorListener);
		
		JSONObject sp = new JSONObject();
		try {
			sp.put("type", "LPOS_查询余额");
			sp.put("schema", "oem_personal");
			sp.put("@用户编号", Constants.UserForID);
			sp.put("@访问凭证", Constants.AccessCredentials);
			sp.put("@磁道信息",trackinfo);
			sp.put("@密码密文",cardpassword);
			sp.put("@加密类型",driverType);
			// fanhuibeizhu1 is sent both as "@订单号" and as "@备注1".
			sp.put("@订单号", fanhuibeizhu1);
			sp.put("@商户编号", Constants.bussOrder);
			sp.put("@终端类型",Property.ZHONGDUANLEIXING);
			sp.put("@终端系统", Property.shoujixitongbanbenhao);
			sp.put("@手机串号",phoneeqno);
			sp.put("@版本名", "");
			sp.put("@版本号", "0.2.4");
			sp.put("@渠道","亮刷");
			sp.put("@位置信息", "");
			sp.put("@经度", Constants.Longitude);
			sp.put("@纬度", Constants.Latitude);
			sp.put("@IP地址",Constants.IP);
			sp.put("@备注1", fanhuibeizhu1);//将订单号存到备注1字段中
			sp.put("@备注2",  "");		
			sp.put("@备注3", "");
			sp.put("@备注4", "");
			// These "?" keys cover the response code, description, card number, balance, card
			// type, time and bank name, which are the fields QDQueryBalabcdJsonParser reads back.
			sp.put("@返回接口类型","?");
			sp.put("@请求响应码","?");
			sp.put("@请求响应描述", "?");
			sp.put("@返回银行卡号", "?");
			sp.put("@银行卡余额", "?");
			sp.put("@银行卡类型", "?");
			sp.put("@查询时间", "?");
			sp.put("@开户行名称", "?");
			sp.put("@请求类型","?");
			
		} catch (JSONException e) {
			e.printStackTrace();
		} 
		// The "req" text and the digest are both built from this one string, so the digest matches
		// the body byte for byte. Any change to the body after this point would break that match.
		String str = sp.toString();
		// the request carries track data, PIN block and access credential, so only the type is logged
		Constants.log("query>>>>>LPOS_查询余额");
		addStr_Params("req", str);
		// The digest is MD5 over the body with Constants.md5pass appended.
		addStr_Params("encryptData", DesEnryption.getMD5(str+Constants.md5pass));
		addStr_Params("queryType", "LPOS_查询余额");
		addStr_Params("merchantNo",  Constants.bussOrder); 
	}

	@Override
	public QDNetResponse createQDNetResponse() {
		// The response is kept in the field as well as returned, so the request holds a reference
		// to the last response it created.
		response= new QDQueryBalanceResponse(this);
		return response;
	}
}
