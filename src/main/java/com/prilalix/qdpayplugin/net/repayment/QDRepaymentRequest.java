/*
 * Builds a credit repayment request. It fills a JSON template keyed by the server's field names,
 * with "?" placeholders for fields the reply will fill, then serialises it. It signs the text with
 * an MD5 of the JSON plus a key from Constants and registers four form parameters on the base
 * request. User id, access credential, merchant data, location and versions are read from static
 * Constants and Property values at construction time, so these must hold current values before the
 * request is built. createQDNetResponse pairs the request with a QDRepaymentResponse.
 */
package com.prilalix.qdpayplugin.net.repayment;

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
 * 功能说明: 转账还款  请求 
 */
public class QDRepaymentRequest extends QDNetJsonRequest {

	/**
	 * Holds the response made by the latest createQDNetResponse call.
	 */
	private QDRepaymentResponse response;
	
	public QDRepaymentRequest(Context context,
			INetErrorListener netErrorListerner, String appsign,
			String pbcclientgid, String apporderid, String eqno,
			String phoneeqno, String transfermoney, String paymoney,
			String displayinfo, String addinfo, String cardno,
			String trackinfo, String loc, String cardpassword,
			String payeephone, String payerphone, String agentno,
			String agentsign, String agentname, String payeename,
			String payeecardno, String payeebankname, String drivertype,
			String backurl, String deviceinfo, String transferspeed,
			String payername,String terminalno,
			String channels, String transfer,
			String shanghubianhao, String type) {
		// The base request must be set up before addStr_Params is called below.
		super(context, netErrorListerner);
		StringBuffer sb = new StringBuffer();
		
		 sb.append("<request");
	        sb.append(" type='creditrepayment'");
	        sb.append(" appsign='" + appsign +"'");
	        sb.append(" pbcclientgid='" + pbcclientgid+"'" );
	        sb.append(" apporderid='" + apporderid + "'" );
	        sb.append(" eqno='" + eqno + "'" );
	        sb.append(" phoneeqno='" + phoneeqno+"'");
	        sb.append(" transfermoney='" + transfermoney + "'");
	        sb.append(" paymoney='" + paymoney + "'");
	        sb.append(" displayinfo='" + displayinfo+"'" );
	        sb.append(" addinfo='" + addinfo +"'" );
	        sb.append(" cardno='" + cardno+"'" );
	        sb.append(" trackinfo='" + trackinfo+"'" );
	        sb.append(" loc='" + loc+"'" );
	        sb.append(" cardpassword='" + cardpassword+"'" );
	        sb.append(" payeephone='" + payeephone+"'" );
	        sb.append(" payerphone='" + payerphone+"'" );
	        sb.append(" agentno='" + agentno +"'" );
	        sb.append(" agentsign='" + agentsign +"'" );
	        sb.append(" agentname='" + agentname+"'" );
	        sb.append(" payeename='" + payeename+"'" );
	        sb.append(" payeecardno='" + payeecardno+"'" );
	        sb.append(" payeebankname='" + payeebankname+"'" );
	        sb.append(" drivertype='" + drivertype+"'" );
	        sb.append(" backurl='" + backurl+"'" );
	        sb.append(" phonetype='"+ Constants.getPhoneMessage()[0]+"'");
	        sb.append(" osversion='"+Constants.getPhoneMessage()[1]+"'");
	        sb.append(" deviceinfo='" + deviceinfo+"'" );
	        sb.append(" transferspeed='" + transferspeed+"'" );
	        sb.append(" payername='" + payername + "'>");
	        sb.append("</request>");
	        // This JSON object is the payload that is actually sent and signed.
	        JSONObject jo = new JSONObject();
	        try {
				jo.put("@用户编号", Constants.UserForID);
				jo.put("@访问凭证", Constants.AccessCredentials);
	        	jo.put("@订单号", apporderid);// 订单号码
				// The separate transfer argument supplies the order-number type, while apporderid
				// supplies the number itself.
				jo.put("@订单号类型", transfer);//订单号类型
				jo.put("@商户编号", Constants.bussOrder); // 商户编号
				jo.put("@商户名称", Constants.bussName); // 商户号名称
				jo.put("@支付金额", paymoney);// 支付金额
				jo.put("@小精灵编号", eqno);
				jo.put("@付款卡号", cardno);// 付款方卡号
				jo.put("@磁道信息", trackinfo);// 磁道信息
				jo.put("@密码密文", cardpassword);// 密码密文
				jo.put("@加密类型",drivertype);// 加密方式
				jo.put("@位置信息",Constants.Address);// 地址
				jo.put("@IP地址", Constants.IP);
				jo.put("@手机设备编号",phoneeqno);// 手机串号
				jo.put("@手机类型", "android");
				jo.put("@手机系统版本号", Property.shoujixitongbanbenhao);// version
				jo.put("@插件版本号", Constants.plugin_version);
				// Each "?" marks a field that the reply fills in. The response code, descriptions,
				// order status, remaining limits and transaction time are the same keys
				// QDRepaymentJsonParser reads.
				jo.put("@请求类型", "?");			
				jo.put("@请求响应码", "?");
				jo.put("@请求响应描述", "?");
				jo.put("@订单状态", "?");
				jo.put("@订单描述", "?");
				// Only "type" comes from the caller; "schema" and "prefix" are fixed for this
				// request.
				jo.put("type", type);
				jo.put("schema", "oem_personal");
				jo.put("prefix", "interface");
				jo.put("@商户流水号", Constants.merchant_serial_number);
				jo.put("@经度", Constants.Longitude);
				jo.put("@纬度", Constants.Latitude);
				jo.put("@日剩余付款额度", "?");
				jo.put("@月剩余付款额度", "?");
				jo.put("@交易时间", "?");
			} catch (JSONException e) {
				// On a JSONException the stack trace is printed and construction carries on, so
				// the request goes out with only the keys put before the failure.
				e.printStackTrace();
			}
		// The same string is both sent as "req" and hashed. Any field added to jo after this line
		// would be neither sent nor signed.
		String reqFormat = jo.toString();
		Constants.log( "还款请求");
		addStr_Params("req", reqFormat);
		
		// Signature is MD5(reqFormat + Constants.md5pass). A receiver can only match it when it
		// hashes the exact "req" text with the same key.
		String encryptData = DesEnryption.getMD5(reqFormat+Constants.md5pass);
		addStr_Params("encryptData", encryptData);
		// queryType names the operation, and merchantNo repeats the merchant number already inside
		// the JSON.
		addStr_Params("queryType", "转账还款");
		addStr_Params("merchantNo", Constants.bussOrder);
		
	}

	@Override
	public QDNetResponse createQDNetResponse() {
		// A new response is made per call and kept in the field.
		response = new QDRepaymentResponse(this);
		return response;
	}

}
