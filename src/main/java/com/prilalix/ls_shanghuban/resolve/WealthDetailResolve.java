/*
 * Parses a wealth detail response: header fields go into the returned array, and each result-set
 * record becomes a PaymentDetailsBean in the static list that callers read afterwards.
 */
package com.prilalix.ls_shanghuban.resolve;

import com.prilalix.ls_shanghuban.bean.PaymentDetailsBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WealthDetailResolve {
	
	/**
	 * A new list is assigned on every call, so it holds only the latest response's records.
	 */
	public static ArrayList<PaymentDetailsBean> arrayList;
	public static PaymentDetailsBean paymentDetailsBean;
	public static String[] paymentDetailsResolve(JSONObject parseNS) throws JSONException {	
		arrayList = new ArrayList<PaymentDetailsBean>();
		String[] resultRegist = new String[15];				
		resultRegist[0]=parseNS.getString("@请求响应码");
		resultRegist[1]=parseNS.getString("@请求响应描述");
		resultRegist[2]=parseNS.isNull("@返回备注2")?"":parseNS.getString("@返回备注2");
		resultRegist[3]=parseNS.isNull("@返回备注1")?"":parseNS.getString("@返回备注1");
		resultRegist[4]=parseNS.isNull("@返回备注4")?"":parseNS.getString("@返回备注4");
		resultRegist[5]=parseNS.isNull("@返回备注3")?"":parseNS.getString("@返回备注3");
		resultRegist[6]=parseNS.isNull("@返回接口类型")?"":parseNS.getString("@返回接口类型");
		resultRegist[7]=parseNS.isNull("@总记录数")?"":parseNS.getString("@总记录数");	
		
		// Used only to test whether the result set is present; absent or JSON null leaves the list
		// empty.
		String parseNS1=parseNS.isNull("@@结果集1")?"":parseNS.getString("@@结果集1");
		
		
		if(!parseNS1.equals("")){
			JSONArray  title= parseNS.getJSONArray("@@结果集1");
			for( int i=0;i<title.length();i++){
				paymentDetailsBean = new PaymentDetailsBean();
				JSONObject info=title.getJSONObject(i);
				// Each record needs all four keys; a missing one throws JSONException, leaving the
				// list holding only the records added before it.
				paymentDetailsBean.setInsertTime(info.getString("插入时间"));
				paymentDetailsBean.setMoney(info.getString("财富值"));
				paymentDetailsBean.setOperationType(info.getString("操作类型"));
				paymentDetailsBean.setType(info.getString("类型"));
				arrayList.add(paymentDetailsBean);
			}
		}
		return resultRegist;		
	}
}
