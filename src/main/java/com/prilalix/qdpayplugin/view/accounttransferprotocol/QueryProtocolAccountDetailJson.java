/*
 * Parses a detail reply into a string array of header fields plus a static list of beans, one per
 * element of "@@结果集1". Other code reads the list after the call returns.
 */
package com.prilalix.qdpayplugin.view.accounttransferprotocol;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QueryProtocolAccountDetailJson {
	/**
	 * A new list replaces this one on every call, so only the latest parse is kept.
	 */
	public static ArrayList<QueryProtocolAccountDetailBean> queryProtocolAccountDetailBeanArray;
	/**
	 * After the loop this holds the last bean added, or the earlier value when the array is empty.
	 */
	public static QueryProtocolAccountDetailBean queryProtocolAccountDetailBean;
	
	public static String[] queryProtocolAccountDetailJson(JSONObject result) throws JSONException{
		// Indexes 2, 8 and 11 to 19 are never set and stay null.
		String[] results = new String[20];
		// The catch takes every exception, so a missing key stops parsing but still returns the
		// partly filled array.
		try {
			queryProtocolAccountDetailBeanArray = new ArrayList<QueryProtocolAccountDetailBean>();
			
			results[0] = result.getString("@请求响应码");
			results[1] = result.getString("@请求响应描述");
			
			results[3] = result.getString("@返回接口类型");/*String*/
			results[4] = result.getString("@返回付款卡号");/*String*/
			results[5] = result.getString("@付款人姓名");/*String*/
			results[6] = result.getString("@付款卡开户行名称");/*String*/
			results[7] = result.getString("@本月剩余金额");/*String*/
			results[9] = result.isNull("@返回审核标识") ? "" : result.getString("@返回审核标识");/*String*/
			results[10] = result.isNull("@材料提交时间") ? "" : result.getString("@材料提交时间");//String
			
			JSONArray result_1 = result.getJSONArray("@@结果集1");
			for (int i = 0; i < result_1.length(); i++) {
				queryProtocolAccountDetailBean = new QueryProtocolAccountDetailBean();
				JSONObject jsonObject = result_1.getJSONObject(i);
				// "收款卡号" is required, so a missing one ends the loop and leaves the earlier beans
				// in the list.
				queryProtocolAccountDetailBean.setShoukuankahao(jsonObject.getString("收款卡号"));
				queryProtocolAccountDetailBean.setShoukuanrenxingming(jsonObject.isNull("收款人姓名") ? "" : jsonObject.getString("收款人姓名"));
				queryProtocolAccountDetailBeanArray.add(queryProtocolAccountDetailBean);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return results;
	}
}
