/*
 * Parses a server response listing payment records into a fixed String array of header fields plus
 * a shared static list of beans. Header keys fill slots 0 to 7 of a 15-slot array, and slots 8 to
 * 14 stay null. When "@@结果集1" is present and not JSON null, each element of that array becomes one
 * ExtractionPaymentRecordsBean with amount, time, card, status and failure fields. The bean is
 * appended to the static arrayList, which callers read after the call returns.
 */
package com.prilalix.ls_shanghuban.resolve;

import com.prilalix.ls_shanghuban.bean.ExtractionPaymentRecordsBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExtractionPaymentRecordsResolve {

	
	/**
	 * Replaced by a new empty list on every call, so a caller still holding the old reference
	 * keeps the previous results.
	 */
	public static ArrayList<ExtractionPaymentRecordsBean> arrayList;
	/**
	 * Holds the last bean built in the loop. After a call it points at the final element of
	 * arrayList, or keeps its earlier value if the result set was empty or absent.
	 */
	public static ExtractionPaymentRecordsBean extractionPaymentRecordsBean;

	public static String[] extractionPaymentRecordsResolve(JSONObject resultJson) throws JSONException {
		
		
		
		String [] resultRegist = new String[15];
		
		arrayList = new ArrayList<ExtractionPaymentRecordsBean>();
		
		// getString throws JSONException when the key is missing, so a response without a code or
		// description aborts the whole parse.
		resultRegist[0] = resultJson.getString("@请求响应码");
		resultRegist[1] = resultJson.getString("@请求响应描述");
		// isNull is true both for a missing key and for an explicit JSON null, and either case
		// yields an empty string. Slot order does not follow the key numbering: slot 2 holds 备注2
		// and slot 3 holds 备注1.
		resultRegist[2] = resultJson.isNull("@返回备注2") ? "" : resultJson.getString("@返回备注2");
		resultRegist[3] = resultJson.isNull("@返回备注1") ? "" : resultJson.getString("@返回备注1");
		resultRegist[4] = resultJson.isNull("@返回备注4") ? "" : resultJson.getString("@返回备注4");
		resultRegist[5] = resultJson.isNull("@返回备注3") ? "" : resultJson.getString("@返回备注3");
		resultRegist[6] = resultJson.isNull("@返回接口类型") ? "" : resultJson.getString("@返回接口类型");
		resultRegist[7] = resultJson.isNull("@总记录数") ? "" : resultJson.getString("@总记录数");
		
		
		
		// The string is only tested for emptiness and then discarded; the array itself is fetched
		// again below with getJSONArray.
		String endTime = resultJson.isNull("@@结果集1") ? "" : resultJson.getString("@@结果集1");
		
		
		
	
		if(!endTime.equals("")){
			
			JSONArray resultBody =resultJson.getJSONArray("@@结果集1");
			// An empty array adds nothing, which leaves arrayList empty but non-null.
			for(int i=0;i < resultBody.length();i++){
				extractionPaymentRecordsBean = new ExtractionPaymentRecordsBean();
				
				JSONObject result = resultBody.getJSONObject(i);
				// Every record field is read with getString, so an element missing any key throws,
				// and arrayList keeps only the elements parsed before it.
				String amountExtract = result.getString("提取金额");
				extractionPaymentRecordsBean.setAmountExtract(amountExtract);
				String applicationTime = result.getString("申请时间");
				extractionPaymentRecordsBean.setApplicationTime(applicationTime);
				String bankName = result.getString("银行卡开户行名称");
				extractionPaymentRecordsBean.setBankName(bankName);
				String bankType = result.getString("银行卡类型");
				extractionPaymentRecordsBean.setBankType(bankType);
				String bankNo = result.getString("银行卡号");
				extractionPaymentRecordsBean.setCardNumber(bankNo);
				String daoZhangTime = result.getString("到账时间");
				extractionPaymentRecordsBean.setDaoZhangTime(daoZhangTime);
				String yuJiDaoZhang = result.getString("预计到账时间");
				extractionPaymentRecordsBean.setExpectedTime(yuJiDaoZhang);
				String tiQuZhuangTai = result.getString("提取状态");
				extractionPaymentRecordsBean.setExtractionCondition(tiQuZhuangTai);
				String shiBaiYiYin = result.getString("失败原因");
				extractionPaymentRecordsBean.setFailureCauses(shiBaiYiYin);
				String chiKaRenXingMing = result.getString("持卡人姓名");
				extractionPaymentRecordsBean.setUserName(chiKaRenXingMing);
				arrayList.add(extractionPaymentRecordsBean);
			}
		}
		return resultRegist;
	}
}
