/*
 * Parses a game catalogue response. On the success code "0000" it fills nameInfo with each
 * "GameName" from "@@结果集1" and moneyInfo with one GameChargeBean per element of "@@结果集2". The
 * returned array holds only the code and description, so callers read both lists from the static
 * fields afterwards.
 */
package com.prilalix.ls_shanghuban.resolve;

import com.prilalix.ls_shanghuban.bean.GameChargeBean;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameStrategyResolve {

	/**
	 * Reset to a new empty list on every call, so after a non-"0000" response it is empty.
	 */
	public static ArrayList<String> nameInfo = null;
	
	/**
	 * Replaced only on success. After a failed response it still holds the products from the last
	 * successful call, or null if there was none.
	 */
	public static ArrayList<GameChargeBean> moneyInfo = null;
	
	public static String[] resolveGameStrategyResponse(JSONObject resultJson) throws JSONException {
		
		String[] result = new String[3];
		nameInfo = new ArrayList<String>();
		result[0] = resultJson.getString("@请求响应码");
		result[1] = resultJson.getString("@请求响应描述");
		
		
		if(result[0].equals("0000")){
			// On success both result sets are required, and a missing one throws JSONException.
			// The code is matched with exact string equality.
			JSONArray jj =resultJson.getJSONArray("@@结果集1");
			for(int i=0;i < jj.length();i++){
				JSONObject result1 = jj.getJSONObject(i);
				//游戏名称
				nameInfo.add(result1.getString("GameName"));
			}
			
			JSONArray jj1 =resultJson.getJSONArray("@@结果集2");
			moneyInfo = new ArrayList<GameChargeBean>();
			DecimalFormat df = new DecimalFormat(".00"); 
			
			for(int i=0;i < jj1.length();i++){
				GameChargeBean gameChargeBean = new GameChargeBean();
				JSONObject result11 = jj1.getJSONObject(i);
				
				// All five product fields are copied as raw strings, so productMoney keeps the
				// server's formatting.
				gameChargeBean.setProductName(result11.getString("productName"));
				gameChargeBean.setCategoryId(result11.getString("categoryId"));
				gameChargeBean.setProductMe(result11.getString("productMe"));
				gameChargeBean.setProductMoney(result11.getString("productMoney"));
				gameChargeBean.setProductId(result11.getString("productId"));
				
				moneyInfo.add(gameChargeBean);
			}
			
			
		}
	
		return result;
	}
	
}
