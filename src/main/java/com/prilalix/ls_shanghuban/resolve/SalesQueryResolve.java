/*
 * Parses a sales query reply into a string array of status, remarks and limits. It also collects
 * one SalesQueryBean per result-set element, holding that element's rates and settlement cycle, in
 * the static arrayList. Results are shared through static fields, so each call replaces what the
 * previous one left there.
 */
package com.prilalix.ls_shanghuban.resolve;

import com.prilalix.ls_shanghuban.bean.SalesQueryBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 销售查询返回解析外调方法
 */
public class SalesQueryResolve {
	
	public static SalesQueryBean salesQueryBean;
	public static ArrayList<SalesQueryBean> arrayList ; // 解析结果数组
	public static String[] salesQueryResolve(JSONObject json)throws JSONException{
		// The list is recreated on every call, so it holds only the current reply's rate beans; an
		// empty or absent result set leaves it empty.
		arrayList = new ArrayList<SalesQueryBean>();
		String[] resultRegist = new String[17]; //返回码
		resultRegist[0] = json.getString("@请求响应码"); //状态码
		resultRegist[1] = json.getString("@请求响应描述");//描述
		resultRegist[2] = json.isNull("@返回备注2")?"":json.getString("@返回备注2");//保留
		resultRegist[3] = json.isNull("@返回备注1")?"":json.getString("@返回备注1").trim();//保留
		resultRegist[4] = json.isNull("@返回备注4")?"":json.getString("@返回备注4");//保留
		resultRegist[5] = json.isNull("@返回备注3")?"":json.getString("@返回备注3");//保留
		// The result set is first read as a string only to test whether it is there; a null or
		// missing value gives an empty string and skips the loop.
		String resultString = json.isNull("@@结果集1")?"":json.getString("@@结果集1");
		if (!resultString.equals("")) {
			JSONArray jArray = json.getJSONArray("@@结果集1");
			for (int i = 0; i < jArray.length(); i++) {
				salesQueryBean = new SalesQueryBean();
				JSONObject jsonObject = jArray.getJSONObject(i);
				salesQueryBean.setCreditCardRates(jsonObject.isNull("信用卡费率")?"":jsonObject.getString("信用卡费率"));
				salesQueryBean.setDebitCardRates(jsonObject.isNull("借记卡费率")?"":jsonObject.getString("借记卡费率"));
				salesQueryBean.setSettlementCycle(jsonObject.isNull("结算周期")?"":jsonObject.getString("结算周期"));
				// Each element overwrites slots 6 to 15, so they end up with the last element's
				// values. Slot 16 is never set and stays null, and slots 6 to 15 also stay null
				// when there is no element.
				resultRegist[6] = jsonObject.isNull("借记卡费率2")?"":jsonObject.getString("借记卡费率2");
				resultRegist[7] = jsonObject.isNull("信用卡费率2")?"":jsonObject.getString("信用卡费率2");
				resultRegist[8] = jsonObject.isNull("结算周期2")?"":jsonObject.getString("结算周期2");
				resultRegist[9] = jsonObject.isNull("借记卡日可用限额")?"":jsonObject.getString("借记卡日可用限额");
				resultRegist[10] = jsonObject.isNull("信用卡日可用限额")?"":jsonObject.getString("信用卡日可用限额");
				resultRegist[11] = jsonObject.isNull("借记卡月可用限额")?"":jsonObject.getString("借记卡月可用限额");
				resultRegist[12] = jsonObject.isNull("信用卡月可用限额")?"":jsonObject.getString("信用卡月可用限额");
				resultRegist[13] = jsonObject.isNull("借记卡单笔最高限额")?"":jsonObject.getString("借记卡单笔最高限额");
				resultRegist[14] = jsonObject.isNull("信用卡单笔最高限额")?"":jsonObject.getString("信用卡单笔最高限额");
				resultRegist[15] = jsonObject.isNull("提现日限额")?"":jsonObject.getString("提现日限额");
				arrayList.add(salesQueryBean);
			}
		}
		return resultRegist;
	}
}
