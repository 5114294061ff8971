/*
 * Parses a payment response JSON object into a 15-slot string array of header values. As a side
 * effect, it fills a static list of PaymentTwoBean records built from the "@@结果集1" array. Each
 * call replaces arrayList before reading anything, so callers read the returned array for status
 * and then read arrayList for the records before the next call overwrites it. Optional keys that
 * are absent or JSON null become "" rather than failing.
 */
package com.prilalix.ls_shanghuban.resolve;

import com.prilalix.ls_shanghuban.bean.PaymentTwoBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentTwoResolve {
	
	public static String[] paymentTwoResolve(JSONObject jsonObject) throws JSONException {
		arrayList = new ArrayList<PaymentTwoBean>();
		
		// Slots 0 to 6 are filled and slots 7 to 14 stay null. The remark keys are not in key
		// order: slot 2 holds 备注2, slot 3 备注1, slot 4 备注4 and slot 5 备注3.
		String[] resultRegist = new String[15];
		resultRegist[0] = jsonObject.getString("@请求响应码");
		resultRegist[1] = jsonObject.getString("@请求响应描述");
		resultRegist[2]= jsonObject.isNull("@返回备注2")?"":jsonObject.getString("@返回备注2");
		resultRegist[3] = jsonObject.isNull("@返回备注1")?"":jsonObject.getString("@返回备注1");
		resultRegist[4]= jsonObject.isNull("@返回备注4")?"":jsonObject.getString("@返回备注4");
		resultRegist[5]= jsonObject.isNull("@返回备注3")?"":jsonObject.getString("@返回备注3");
		resultRegist[6]= jsonObject.isNull("@返回接口类型")?"":jsonObject.getString("@返回接口类型");
		
		// The set is read as a string only to test whether it is present. An absent or null key
		// gives "", which skips the loop and leaves arrayList empty.
		String resultGroup2=jsonObject.isNull("@@结果集1")?"":jsonObject.getString("@@结果集1");
		
		if(!resultGroup2.equals("")){
			JSONArray jsonArray3 = jsonObject.getJSONArray("@@结果集1");
			for(int i=0;i<jsonArray3.length();i++){
				// Each element gets a fresh bean, and every field falls back to "" when its key is
				// missing or null, so a partial element still yields a bean.
				paymentTwoBean = new PaymentTwoBean();
				JSONObject jsonObject2= jsonArray3.getJSONObject(i);
				
				
				paymentTwoBean.set开始时间(jsonObject2.isNull("开始时间")?"":jsonObject2.getString("开始时间"));
				paymentTwoBean.set结束时间(jsonObject2.isNull("结束时间")?"":jsonObject2.getString("结束时间"));
				paymentTwoBean.set交易金额(jsonObject2.isNull("交易金额")?"":jsonObject2.getString("交易金额"));
				paymentTwoBean.set结算金额(jsonObject2.isNull("结算金额")?"":jsonObject2.getString("结算金额"));
				paymentTwoBean.set记录时间(jsonObject2.isNull("记录时间")?"":jsonObject2.getString("记录时间"));
				paymentTwoBean.set结算次数(jsonObject2.isNull("结算次数")?"":jsonObject2.getString("结算次数"));
				
				paymentTwoBean.set开户名称(jsonObject2.isNull("开户名称")?"":jsonObject2.getString("开户名称"));
				paymentTwoBean.set开户行(jsonObject2.isNull("开户行")?"":jsonObject2.getString("开户行"));
				paymentTwoBean.set提取金额(jsonObject2.isNull("提取金额")?"":jsonObject2.getString("提取金额"));
				paymentTwoBean.set提取银行账号(jsonObject2.isNull("提取银行账号")?"":jsonObject2.getString("提取银行账号"));
				paymentTwoBean.set卡别(jsonObject2.isNull("卡别")?"":jsonObject2.getString("卡别"));
				paymentTwoBean.set提取状态(jsonObject2.isNull("提取状态")?"":jsonObject2.getString("提取状态"));
				paymentTwoBean.set提取申请时间(jsonObject2.isNull("提取申请时间")?"":jsonObject2.getString("提取申请时间"));
				paymentTwoBean.set提取到账时间(jsonObject2.isNull("提取到账时间")?"":jsonObject2.getString("提取到账时间"));
				
				
				paymentTwoBean.set交易号(jsonObject2.isNull("交易号")?"":jsonObject2.getString("交易号"));
				paymentTwoBean.set金额(jsonObject2.isNull("金额")?"":jsonObject2.getString("金额"));
				paymentTwoBean.set银行卡号(jsonObject2.isNull("银行卡号")?"":jsonObject2.getString("银行卡号"));
				paymentTwoBean.set交易状态(jsonObject2.isNull("交易状态")?"":jsonObject2.getString("交易状态"));
				paymentTwoBean.set交易手续费(jsonObject2.isNull("交易手续费")?"":jsonObject2.getString("交易手续费"));
				
				
				
				
				paymentTwoBean.set结算金额(jsonObject2.isNull("结算金额")?"":jsonObject2.getString("结算金额"));
				paymentTwoBean.set交易时间(jsonObject2.isNull("交易时间")?"":jsonObject2.getString("交易时间"));
			
				arrayList.add(paymentTwoBean);
			}
		}
		
		return resultRegist;
	}
	
	/**
	 * Holds the last bean built by the loop; it is reassigned for each element and not cleared
	 * between calls.
	 */
	public static PaymentTwoBean paymentTwoBean;
	/**
	 *  放置订单信息
	 */
	public static ArrayList<PaymentTwoBean> arrayList;
	
}
