/*
 * Builds the JSON string for a repayment order from a positional array plus static values from
 * Constants and Property. It sends nothing; it only returns the serialised text. The array must
 * have at least 11 entries, since index 10 is read. A shorter array throws
 * ArrayIndexOutOfBoundsException, which the JSONException catch does not handle. Index 9 is not
 * read.
 */
package com.prilalix.qdpayplugin.net.repayment;

import com.prilalix.qdpayplugin.net.newnet.Property;
import com.prilalix.qdpayplugin.tools.Constants;

import org.json.JSONException;
import org.json.JSONObject;

/**	
 * 功能说明: 转账还款  请求 
 */
public class RepaymentOrderRequest {
	
	/**
	 * 功能说明: 构建转账还款请求数据包
	 * @param transactionOrdersFieldValue 请求字段值
	 * @return 转账还款请求数据包
	 */

	public static String repaymentOrderRequest(String[] transactionOrdersFieldValue) {
		
		JSONObject jo = new JSONObject();
	        try {
	        	jo.put("@用户编号", Constants.UserForID);
				jo.put("@访问凭证", Constants.AccessCredentials);	
				// Index 0 fills both the request type and, below, the order type.
				jo.put("@请求类型", transactionOrdersFieldValue[0]);
				jo.put("@商户编号", transactionOrdersFieldValue[1]);	
				jo.put("@商户名称", transactionOrdersFieldValue[2]);	
				jo.put("@商户流水号", transactionOrdersFieldValue[3]);
				jo.put("@订单类型", transactionOrdersFieldValue[0]);
				// Indexes 4 to 8 are amount, payer, payer phone, card number and cardholder name,
				// in that order.
				jo.put("@还款金额", transactionOrdersFieldValue[4]);
				jo.put("@付款人", transactionOrdersFieldValue[5]);
				jo.put("@付款人手机号", transactionOrdersFieldValue[6]);
				jo.put("@信用卡卡号", transactionOrdersFieldValue[7]);
				jo.put("@持卡人姓名", transactionOrdersFieldValue[8]);
				jo.put("@位置信息",Constants.Address);		
				jo.put("@IP地址", Constants.IP);
				jo.put("@手机设备编号", transactionOrdersFieldValue[10]);
				jo.put("@手机类型", "android");
				jo.put("@手机系统版本号", Property.shoujixitongbanbenhao);
				// The plugin version is the fixed "1" here, not Constants.plugin_version.
				jo.put("@插件版本号", "1");
				jo.put("@经度", Constants.Longitude);
				jo.put("@纬度", Constants.Latitude);
				// "?" placeholders for fields the server returns, such as order number, fee, total
				// and expected arrival time.
				jo.put("@订单号", "?");
				jo.put("@发卡行", "?");
				jo.put("@手续费", "?");
				jo.put("@手续费减免金额", "?");
				jo.put("@付款总额", "?");
				jo.put("@预计到账时间", "?");
				jo.put("@请求响应码", "?");
				jo.put("@请求响应描述", "?");
				jo.put("@验签图片", "?");
			} catch (JSONException e) {
				// On failure the partly filled JSON is still returned.
				e.printStackTrace();
			}
		String repaymentOrderRequest = jo.toString();
		Constants.log( "转账请求");
		return repaymentOrderRequest;
		
	}

}
