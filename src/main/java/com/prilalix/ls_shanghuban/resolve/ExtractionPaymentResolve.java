/*
 * Parses a response with header fields and a list of bank-card entries. The header is returned as
 * a 15-slot String array and the entries are published through the static arrayList. Slots 0 to 8
 * are filled, with slot 7 from "@可提现金额" and slot 8 from "@是否需要拍照", and the rest stay null. Card
 * entries are parsed only when "@@结果集1" is present and not JSON null.
 */
package com.prilalix.ls_shanghuban.resolve;

import com.prilalix.ls_shanghuban.bean.ExtractionPaymentBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExtractionPaymentResolve {

	
	/**
	 * Recreated on each call before any key is read, so even a call that throws on the header
	 * leaves an empty list rather than the previous one.
	 */
	public static ArrayList<ExtractionPaymentBean> arrayList;
	public static ExtractionPaymentBean extractionPaymentBean;

	public static String[] extractionPaymentResolve(JSONObject resultJson) throws JSONException {
		
		
		
		String [] resultRegist = new String[15];
		
		arrayList = new ArrayList<ExtractionPaymentBean>();
		
		resultRegist[0] = resultJson.getString("@请求响应码");
		resultRegist[1] = resultJson.getString("@请求响应描述");
		resultRegist[2] = resultJson.isNull("@返回备注2") ? "" : resultJson.getString("@返回备注2");
		resultRegist[3] = resultJson.isNull("@返回备注1") ? "" : resultJson.getString("@返回备注1");
		resultRegist[4] = resultJson.isNull("@返回备注4") ? "" : resultJson.getString("@返回备注4");
		resultRegist[5] = resultJson.isNull("@返回备注3") ? "" : resultJson.getString("@返回备注3");
		resultRegist[6] = resultJson.isNull("@返回接口类型") ? "" : resultJson.getString("@返回接口类型");
		resultRegist[7] = resultJson.isNull("@可提现金额") ? "" : resultJson.getString("@可提现金额");
		resultRegist[8] = resultJson.isNull("@是否需要拍照") ? "" : resultJson.getString("@是否需要拍照");
		
		
		
		String endTime = resultJson.isNull("@@结果集1") ? "" : resultJson.getString("@@结果集1");
		
		
		
	
		if(!endTime.equals("")){
			
			JSONArray resultBody =resultJson.getJSONArray("@@结果集1");
			for(int i=0;i < resultBody.length();i++){
				extractionPaymentBean = new ExtractionPaymentBean();
				
				// Each element must carry all seven keys read below, including "Gid" and "优先级". A
				// missing one throws JSONException partway through, with earlier beans already
				// added to arrayList.
				JSONObject result = resultBody.getJSONObject(i);
				
				String bankidentification = result.getString("银行卡业务标识");// 银行卡业务标识
				extractionPaymentBean.setBankidentification(bankidentification);
				String bankName = result.getString("银行卡开户行名称");// 银行卡开户行名称
				extractionPaymentBean.setBankName(bankName);
				String bankType = result.getString("银行卡类型");
				extractionPaymentBean.setBankType(bankType);
				String bankNo = result.getString("银行卡号");
				extractionPaymentBean.setCardNumber(bankNo);
				String guid = result.getString("Gid");
				extractionPaymentBean.setGuid(guid);
				String chiKaRenXingMing = result.getString("持卡人姓名");
				extractionPaymentBean.setUserName(chiKaRenXingMing);
				String youXianJi = result.getString("优先级");
				extractionPaymentBean.setPriority(youXianJi);
				// Beans are appended in the server's array order.
				arrayList.add(extractionPaymentBean);
			}
		}
		return resultRegist;
	}
}
