/*
 * Builds the order-creation request of type LPOS_水电煤缴费_生成订单 from twenty-five caller strings, each
 * mapped to its own key. It then adds the shared header, the "?" reply keys and a "?" order-number
 * slot. Every value is stored as given; no amount, date or signature is checked or computed here.
 */
package com.prilalix.ls_shanghuban.request;

import com.prilalix.ls_shanghuban.tools.Property;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取水电煤缴费-生成订单
 *
 */
public class GetLift_NEW_ChargeCreateOrderRequest {
	/**
	 * 
	 * @param strParam
	 * 参数
	 * @return
	 * 请求报文
	 */
	public static JSONObject getLiftChargeCreateOrderRequest(String[] strParam){
		//带入请求商户编号和访问凭证
		//其他参数来自外部
		JSONObject requestData = new JSONObject();
		try {
			// strParam needs at least 25 entries, indices 0 to 24, and their order must match the
			// keys below exactly. A shift of one would, for example, put the city name under
			// @cityCode without raising any error.
			requestData.put("@用户编号", strParam[0]);
			requestData.put("@访问凭证",  strParam[1]);
			requestData.put("@btno", strParam[2]);
			requestData.put("@payAmount", strParam[3]);
			requestData.put("@cityCode", strParam[4]);// 城市代号
			requestData.put("@cityName", strParam[5]);// 城市名称
			requestData.put("@companyCode", strParam[6]);
			requestData.put("@companyName", strParam[7]);
			requestData.put("@bill_key", strParam[8]);
			requestData.put("@field1", strParam[9]);
			requestData.put("@field2", strParam[10]);
			requestData.put("@field3", strParam[11]);
			requestData.put("@field4", strParam[12]);
			requestData.put("@field5", strParam[13]);
			// The values at indices 14 to 18 are placed unchanged; this method neither builds nor
			// verifies them.
			requestData.put("@res_sign", strParam[14]);
			requestData.put("@res_timestamp", strParam[15]);
			requestData.put("@txn_seq", strParam[16]);
			requestData.put("@txn_date", strParam[17]);
			requestData.put("@txn_time", strParam[18]);
			requestData.put("@contractno", strParam[19]);
			requestData.put("@customername", strParam[20]);
			requestData.put("@balance", strParam[21]);
			requestData.put("@begin_date", strParam[22]);
			requestData.put("@end_date", strParam[23]);
			requestData.put("@ProductId", strParam[24]);
			// Here type is fixed, unlike in the city and company builders, where it comes from the
			// caller.
			requestData.put("type", "LPOS_水电煤缴费_生成订单");
			requestData.put("schema", "oem_personal");
			//报文头部字段开始
			requestData.put("@商户编号", "10000010006");
			requestData.put("@终端类型", "Android");
			requestData.put("@终端系统", Property.TERMINALSYSTEM);
			requestData.put("@手机串号",  Property.IMEI);
			requestData.put("@版本名", "商户版");
			requestData.put("@版本号", "Dps.0.2.3");
			requestData.put("@渠道", "便捷POS");
			requestData.put("@位置信息", Property.loc);
			requestData.put("@经度", Property.lat);
			requestData.put("@纬度", Property.lon);
			requestData.put("@IP地址", Property.IP);
			requestData.put("@备注1", "");
			requestData.put("@备注2", "");
			requestData.put("@备注3", "");
			requestData.put("@备注4", "");
			//报文头部字段结束

			requestData.put("@返回接口类型", "?");
			requestData.put("@请求响应码", "?");
			requestData.put("@请求响应描述", "?");
			requestData.put("@返回备注1", "?");
			requestData.put("@返回备注2", "?");
			requestData.put("@返回备注3", "?");
			requestData.put("@返回备注4", "?");
			//********服务返回时接收的字段********
			requestData.put("@订单号", "?");
			//********服务返回时接收的字段********


		} catch (JSONException e) {
			// On JSONException the stack trace is printed and the partly filled object is still
			// returned, so the caller gets no signal of the failure.
			e.printStackTrace();
		}

		return requestData;
	}
}
