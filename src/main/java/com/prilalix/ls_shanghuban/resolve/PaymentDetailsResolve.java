/*
 * Parses a payment-details response into a String array of header fields. As a side effect, it
 * rebuilds the static list of PaymentDetailsBean rows from "@@结果集1", so that list reflects only
 * the most recent call. Exceptions are not caught here and propagate to the caller.
 */
package com.prilalix.ls_shanghuban.resolve;

import com.prilalix.ls_shanghuban.bean.PaymentDetailsBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentDetailsResolve {
	
	/**
	 * Holds the last row built, which is the same object as the list's final element.
	 */
	public static PaymentDetailsBean paymentDetailsBean=null;
	
	public static ArrayList<PaymentDetailsBean>   arrayList=null;
	/**
	 * 每个粉红色金额流水的响应信息
	 */
	
	public static String [] paymentDetailsResolve(JSONObject object) throws JSONException{
		
		// The list is replaced on every call, so rows from an earlier response are dropped even
		// when this response has no rows.
		arrayList=new ArrayList<PaymentDetailsBean>();
	
		String []paymentDetailsInfo=new String[15];
		paymentDetailsInfo[0]=object.getString("@请求响应码");
		paymentDetailsInfo[1]=object.getString("@请求响应描述");
		// The remark keys fill slots in swapped pairs: slot 2 holds 返回备注2 and slot 3 holds 返回备注1,
		// and likewise slot 4 holds 返回备注4 and slot 5 holds 返回备注3.
		paymentDetailsInfo[2]=object.isNull("@返回备注2")?"":object.getString("@返回备注2");
		paymentDetailsInfo[3]=object.isNull("@返回备注1")?"":object.getString("@返回备注1");
		paymentDetailsInfo[4]=object.isNull("@返回备注4")?"":object.getString("@返回备注4");
		paymentDetailsInfo[5]=object.isNull("@返回备注3")?"":object.getString("@返回备注3");
		paymentDetailsInfo[6]=object.isNull("@返回接口类型")?"":object.getString("@返回接口类型");
		paymentDetailsInfo[7]=object.isNull("@总记录数")?"":object.getString("@总记录数");
		
		// A null or absent key gives "" and skips the loop. An empty array becomes the text "[]",
		// passes the check, and loops zero times.
		String aa=object.isNull("@@结果集1")?"":object.getString("@@结果集1");
		
		if(!aa.equals("")){
		JSONArray array=object.getJSONArray("@@结果集1");	
        for(int i=0;i<array.length();i++){
        	paymentDetailsBean=new PaymentDetailsBean();
        	JSONObject object2=array.getJSONObject(i);
        	// All five keys are required in every row. A missing one throws JSONException to the
        	// caller and leaves the list holding only the rows before it.
        	paymentDetailsBean.setInsertTime(object2.getString("插入时间"));
        	paymentDetailsBean.setMoney(object2.getString("金额"));
        	paymentDetailsBean.setOperationType(object2.getString("操作类型"));
        	paymentDetailsBean.setType(object2.getString("类型"));
        	paymentDetailsBean.setGid(object2.getString("Gid"));
        	//把对象封装到集合中
        	arrayList.add(paymentDetailsBean);
        }
		}
		
	
		return paymentDetailsInfo;
		
		
	}

}
