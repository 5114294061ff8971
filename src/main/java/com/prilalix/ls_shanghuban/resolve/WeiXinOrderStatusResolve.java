/*
 * Reads an order status response into a positional array, with the order status in slot 6 instead
 * of the interface type that similar parsers put there.
 */
package com.prilalix.ls_shanghuban.resolve;

import org.json.JSONException;
import org.json.JSONObject;

public class WeiXinOrderStatusResolve {
	public static String[] weiXinOrderStatusResolve(JSONObject parseNS) throws JSONException {
		
		String[] resultRegist = new String[15];				
		resultRegist[0]=parseNS.getString("@请求响应码");
		resultRegist[1]=parseNS.getString("@请求响应描述");
		resultRegist[2]=parseNS.isNull("@返回备注2")?"":parseNS.getString("@返回备注2");
		resultRegist[3]=parseNS.isNull("@返回备注1")?"":parseNS.getString("@返回备注1");
		resultRegist[4]=parseNS.isNull("@返回备注4")?"":parseNS.getString("@返回备注4");
		resultRegist[5]=parseNS.isNull("@返回备注3")?"":parseNS.getString("@返回备注3");
		resultRegist[6]=parseNS.isNull("@订单状态")?"":parseNS.getString("@订单状态");
		// Slot 7 repeats the description key read into slot 1.
		resultRegist[7]=parseNS.isNull("@请求响应描述")?"":parseNS.getString("@请求响应描述");
		return resultRegist;		
	}
}
