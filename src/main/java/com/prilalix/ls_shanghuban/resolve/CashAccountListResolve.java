/*
 * Parses a card-list response into a sparse 15-slot header array, and into CashAccountListBean
 * rows from "@@结果集1". The rows are placed in the static arrayList rather than returned, and each
 * call replaces that list, so callers read it right after the call.
 */
package com.prilalix.ls_shanghuban.resolve;

import com.prilalix.ls_shanghuban.bean.CashAccountListBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CashAccountListResolve {
	/**
	 * Last row built; it equals the final list element after a call that found rows.
	 */
	public static CashAccountListBean cashAccountListBean = null;
	public static ArrayList<CashAccountListBean> arrayList = null;

	/**
	 * 银行卡查询
	 */
	public static String[] cashAccountListResolve(JSONObject jsonObject)
			throws JSONException {
		arrayList = new ArrayList<CashAccountListBean>();
		String[] resultRegist = new String[15];

		resultRegist[0] = jsonObject.getString("@请求响应码");

		resultRegist[1] = jsonObject.getString("@请求响应描述");

		// Only slots 0, 1, 4, 6, 7, 8 and 11 are written, so 2, 3, 5, 9, 10 and 12 to 14 stay
		// null.
		resultRegist[4] = jsonObject.isNull("@返回备注2") ? "" : jsonObject
				.getString("@返回备注2");

		resultRegist[6] = jsonObject.isNull("@返回备注1") ? "" : jsonObject
				.getString("@返回备注1");

		resultRegist[7] = jsonObject.isNull("@返回备注4") ? "" : jsonObject
				.getString("@返回备注4");

		resultRegist[8] = jsonObject.isNull("@返回备注3") ? "" : jsonObject
				.getString("@返回备注3");

		resultRegist[11] = jsonObject.isNull("@返回接口类型") ? "" : jsonObject
				.getString("@返回接口类型");
		String objarray1 = jsonObject.isNull("@@结果集1") ? "" : jsonObject
				.getString("@@结果集1");
		// For an array value, getString returns its JSON text, so this is "" only when the key is
		// missing or JSON null. getJSONArray then throws if the value is not an array.
		if (!objarray1.equals("")) {
			JSONArray jsonArray = jsonObject.getJSONArray("@@结果集1");
			int len = jsonArray.length();
			for (int i = 0; i < len; i++) {
				JSONObject job = jsonArray.getJSONObject(i);
				cashAccountListBean = new CashAccountListBean();
				// All five keys are required per element. A missing one throws JSONException and
				// leaves arrayList holding only the rows added before it.
				cashAccountListBean
						.setBankName(job.getString("银行卡开户行名称"));
				cashAccountListBean.setBankType(job.getString("银行卡类型"));
				cashAccountListBean.setCardNumber(job.getString("银行卡号"));
				cashAccountListBean.setPriority(job.getString("优先级"));
				cashAccountListBean.setUserName(job.getString("持卡人姓名"));
				arrayList.add(cashAccountListBean);
			}
		}
		return resultRegist;
	}
}
