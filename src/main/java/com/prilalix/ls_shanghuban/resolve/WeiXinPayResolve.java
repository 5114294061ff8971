/*
 * Extracts a payment request response: the code, description and remarks fill slots 0 to 5, and
 * the order number, public account ID, app key, timestamp and random string fill slots 6 to 10.
 */
package com.prilalix.ls_shanghuban.resolve;

import org.json.JSONException;
import org.json.JSONObject;

public class WeiXinPayResolve {
	public static String[] weiXinPayResolve(JSONObject parseNS) throws JSONException {
		
		String[] resultRegist = new String[15];				
		resultRegist[0]=parseNS.getString("@请求响应码");
		resultRegist[1]=parseNS.getString("@请求响应描述");
		resultRegist[2]=parseNS.isNull("@返回备注2")?"":parseNS.getString("@返回备注2");
		resultRegist[3]=parseNS.isNull("@返回备注1")?"":parseNS.getString("@返回备注1");
		resultRegist[4]=parseNS.isNull("@返回备注4")?"":parseNS.getString("@返回备注4");
		resultRegist[5]=parseNS.isNull("@返回备注3")?"":parseNS.getString("@返回备注3");
		// Missing payment fields become empty strings rather than throwing, so the caller sees ""
		// in any slot the server omitted.
		resultRegist[6]=parseNS.isNull("@订单号")?"":parseNS.getString("@订单号");
		resultRegist[7]=parseNS.isNull("@公众号ID")?"":parseNS.getString("@公众号ID");
		resultRegist[8]=parseNS.isNull("@应用key")?"":parseNS.getString("@应用key");
		resultRegist[9]=parseNS.isNull("@时间戳")?"":parseNS.getString("@时间戳");
		resultRegist[10]=parseNS.isNull("@随机字符串")?"":parseNS.getString("@随机字符串");
		return resultRegist;		
	}
}
