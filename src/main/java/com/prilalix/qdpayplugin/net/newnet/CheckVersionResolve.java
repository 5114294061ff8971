/*
 * Copies fields of a JSON response into a 20-slot string array that callers read by index, not by
 * key. Slots 0 and 1 use getString and throw JSONException when their keys are absent. Slots 2 to
 * 11 use isNull, which is true for a missing key or a JSON null, and fall back to an empty string,
 * except slot 8, which falls back to "1". Slots 12 to 19 stay null.
 */
package com.prilalix.qdpayplugin.net.newnet;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckVersionResolve {
	    /**
	     * 解析响应json数据
	     * 
	     * @param jsonObject
	     * @return
	     * @throws JSONException
	     */
	    public static String[] resolveCheckVersionResponse(JSONObject jsonObject) throws JSONException{
		String[]  resultCheckVersion=new String[20];
		resultCheckVersion[0]=jsonObject.getString("@请求响应码");
		resultCheckVersion[1]=jsonObject.getString("@请求响应描述");
		resultCheckVersion[7]=jsonObject.isNull("@订单号")?"":jsonObject.getString("@订单号");
		resultCheckVersion[8]=jsonObject.isNull("@收款方")?"1":jsonObject.getString("@收款方");
		resultCheckVersion[2]=jsonObject.isNull("@收款方卡号")?"":jsonObject.getString("@收款方卡号");
		resultCheckVersion[3]=jsonObject.isNull("@收款人银行名称")?"":jsonObject.getString("@收款人银行名称");
		resultCheckVersion[4]=jsonObject.isNull("@付款人")?"":jsonObject.getString("@付款人");
		resultCheckVersion[5]=jsonObject.isNull("@付款人手机号")?"":jsonObject.getString("@付款人手机号");
		resultCheckVersion[6]=jsonObject.isNull("@转账金额")?"":jsonObject.getString("@转账金额");
		resultCheckVersion[9]=jsonObject.isNull("@手续费")?"":jsonObject.getString("@手续费");
		resultCheckVersion[10]=jsonObject.isNull("@支付金额")?"":jsonObject.getString("@支付金额");
		resultCheckVersion[11]=jsonObject.isNull("@验签图片")?"":jsonObject.getString("@验签图片");
		return resultCheckVersion;
	    }


}
