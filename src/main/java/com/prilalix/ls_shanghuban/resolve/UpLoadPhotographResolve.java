/*
 * Reads the response code, description and photo flag, and stores the flag in the shared user info
 * bean.
 */
package com.prilalix.ls_shanghuban.resolve;

import com.prilalix.ls_shanghuban.tools.Property;

import org.json.JSONException;
import org.json.JSONObject;

public class UpLoadPhotographResolve {
	public static String[] cashaccountDefaultResolve(JSONObject parseNS) throws JSONException {	
		
		String[] resultRegist = new String[15];				
		resultRegist[0]=parseNS.getString("@请求响应码");
		resultRegist[1]=parseNS.getString("@请求响应描述");
		resultRegist[2]=parseNS.isNull("@photoFlag")?"":parseNS.getString("@photoFlag");	
		// Runs even when the flag is absent, overwriting any earlier path with an empty string.
		Property.userInfoBean.setZhaoPianZhongJianURL(resultRegist[2]);//查看证件照路径
		return resultRegist;		
	}
}
