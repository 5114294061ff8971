/*
 * Parses an order-query response, returning status values and appending one Order per "@@结果集1"
 * element to QueryOrderActivity.orderInfos.
 */
package com.prilalix.ls_shanghuban.resolve;

import android.util.Log;

import com.prilalix.ls_shanghuban.ServiceConvenience.transactionrecords.QueryOrderActivity;
import com.prilalix.ls_shanghuban.bean.Order;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QueryOrdersResolve {

	/**
	 * 返回查询到的订单
	 */
	public static String[] resolveQueryOrdersResponse(JSONObject jsonObject)
			throws JSONException {
		// Slot 2 holds the total record count only when the code is "0000"; slot 3 is never set.
		String[] resultQueryOrders = new String[4];

		resultQueryOrders[0] = jsonObject.getString("@请求响应码");
		resultQueryOrders[1] = jsonObject.getString("@请求响应描述");

		if (resultQueryOrders[0].equals("0000")) {
			resultQueryOrders[2] = jsonObject.getString("@总记录数");

			// The count is compared as text, so only exactly "0" skips reading the array.
			if (!resultQueryOrders[2].equals("0")) {
				JSONArray jsonArray = jsonObject.getJSONArray("@@结果集1");
				Log.d("2222222222222222222222222", jsonArray.toString());
				for (int i = 0; i < jsonArray.length(); i++) {
					Order order = new Order();
					JSONObject jsonObject2 = jsonArray.getJSONObject(i);

					order.setCreateTime(jsonObject2.getString("orderTime"));
					// The JSON "orderType" is stored as the product name, and "orderNo" as the
					// trade id.
					order.setProductName(jsonObject2.getString("orderType"));
					order.setProductType(jsonObject2.getString("productType"));
					order.setTradeId(jsonObject2.getString("orderNo"));
					order.setTradeMoney(jsonObject2.getString("orderMoney"));
					// Orders are appended, and this method never clears the list, so entries from
					// earlier calls remain.
					QueryOrderActivity.orderInfos.add(order);

				}
			}
		}
		return resultQueryOrders;
	}

	
	
}
