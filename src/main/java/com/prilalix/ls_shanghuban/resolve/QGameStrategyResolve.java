/*
 * Parses a game top-up response and returns its code and description. When the code is "0000", it
 * also fills two static lists: game names from "@@结果集1" and product beans from "@@结果集2".
 */
package com.prilalix.ls_shanghuban.resolve;

import com.prilalix.ls_shanghuban.bean.GameChargeBean;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QGameStrategyResolve {

	public static ArrayList<String> nameInfo;
	public static ArrayList<GameChargeBean> moneyInfo;

	public static String[] resolveQGameStrategyResponse(
			JSONObject jsonObject) throws JSONException {
		// nameInfo is reset on every call, but moneyInfo is reset only inside the success branch.
		// After a non-"0000" response, moneyInfo still holds the products of the previous
		// successful call, or null if there was none.
		nameInfo = new ArrayList<String>();
		// Only slots 0 and 1 are set; slot 2 stays null.
		String[] result=new String[3];
		result[0] = jsonObject.getString("@请求响应码");
		result[1] = jsonObject.getString("@请求响应描述");
		if(result[0].equals("0000")){
			JSONArray jsonArray = jsonObject.getJSONArray("@@结果集1");
			for(int i=0;i<jsonArray.length();i++){
				JSONObject jsonObject2 = jsonArray.getJSONObject(i);
				nameInfo.add(jsonObject2.getString("GameName"));
			}
			JSONArray jsonArray2 =  jsonObject.getJSONArray("@@结果集2");
			moneyInfo = new ArrayList<GameChargeBean>();
			// The pattern always gives two decimals and keeps a leading zero, so 12.5 becomes
			// "12.50" and 0.5 becomes "0.50". Rounding is HALF_EVEN.
			DecimalFormat decimalFormat=new DecimalFormat("0.00");
			for(int i=0;i<jsonArray2.length();i++){
				GameChargeBean mbean = new GameChargeBean();
				JSONObject jsonObject2 = jsonArray2.getJSONObject(i);
				mbean.setProductName(jsonObject2.getString("productName"));
				mbean.setCategoryId(jsonObject2.getString("categoryId"));
				// Both amounts arrive as strings and are parsed to double. A non-numeric value
				// throws NumberFormatException, which is unchecked and not declared, and leaves
				// moneyInfo holding only the beans added before it. A value of "30" is stored as
				// "30.00".
				double double1=Double.parseDouble(jsonObject2.getString("productMe"));
				mbean.setProductMe(decimalFormat.format(double1));
				double double2=Double.parseDouble(jsonObject2.getString("productMoney"));
				mbean.setProductMoney(decimalFormat.format(double2));
				mbean.setProductId(jsonObject2.getString("productId"));
				moneyInfo.add(mbean);
			}
		}
		return result;
	}
}
