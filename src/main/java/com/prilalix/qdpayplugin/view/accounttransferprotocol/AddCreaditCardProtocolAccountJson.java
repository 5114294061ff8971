/*
 * Copies eleven named fields of a server JSON reply into a fixed 20-slot array in a set order. The
 * order is: response code, description, return type, four remarks, paying card, its bank name,
 * payer name and remaining monthly amount. Slots 11 to 19 stay null, and any missing key makes
 * getString throw JSONException.
 */
package com.prilalix.qdpayplugin.view.accounttransferprotocol;

import org.json.JSONException;
import org.json.JSONObject;

public class AddCreaditCardProtocolAccountJson {
	public static String[] addCreaditCardProtocolAccountJson(JSONObject jsonObject) throws JSONException{
		 String[] jsonObjectStrings=new String[20];
		 jsonObjectStrings[0]=jsonObject.getString("@请求响应码");
		 jsonObjectStrings[1]=jsonObject.getString("@请求响应描述");
		 jsonObjectStrings[2]=jsonObject.getString("@返回接口类型");
		 jsonObjectStrings[3]=jsonObject.getString("@返回备注1");
		 jsonObjectStrings[4]=jsonObject.getString("@返回备注2");
		 jsonObjectStrings[5]=jsonObject.getString("@返回备注3");
		 jsonObjectStrings[6]=jsonObject.getString("@返回备注4");
		 jsonObjectStrings[7]=jsonObject.getString("@返回付款卡号");
		 jsonObjectStrings[8]=jsonObject.getString("@付款卡开户行名称");
		 jsonObjectStrings[9]=jsonObject.getString("@付款人姓名");
		 jsonObjectStrings[10]=jsonObject.getString("@本月剩余金额");
		return jsonObjectStrings;
	}
}
