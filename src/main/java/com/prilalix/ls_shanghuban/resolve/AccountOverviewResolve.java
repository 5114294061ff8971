/*
 * Parses one account JSON response into a 15-slot string array of header values, and also into a
 * list of AccountOverviewBean rows built from the "@@结果集1" array. The rows are not returned. They
 * are stored in the static arrayList, which each call replaces, so callers read arrayList right
 * after the call returns.
 */
package com.prilalix.ls_shanghuban.resolve;

import com.prilalix.ls_shanghuban.bean.AccountOverviewBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountOverviewResolve {
	/**
	 * Holds the last row built. After a call it is the final element of arrayList, or it keeps an
	 * older row when the response has no rows.
	 */
	public static AccountOverviewBean accountOverviewBean;
	public static ArrayList<AccountOverviewBean> arrayList;

	/**
	 * 处理我的账户接口
	 */
	public static String[] cashaccountDefaultResolve(JSONObject jsonObject)
			throws JSONException {
		// A new list is made on every call, so rows from an earlier response never mix with this
		// one.
		arrayList = new ArrayList<AccountOverviewBean>();
		String[] resultRegist = new String[15];

		// Slots 0 and 1 are required: getString throws JSONException if either key is missing.
		// Optional keys below become "" instead, and slots 8 to 14 stay null.
		resultRegist[0] = jsonObject.getString("@请求响应码");

		resultRegist[1] = jsonObject.getString("@请求响应描述");

		resultRegist[2] = jsonObject.isNull("@返回备注2") ? ""
				: jsonObject.getString("@返回备注2");

		resultRegist[3] = jsonObject.isNull("@返回备注1") ? ""
				: jsonObject.getString("@返回备注1");

		resultRegist[4] = jsonObject.isNull("@返回备注4") ? ""
				: jsonObject.getString("@返回备注4");

		resultRegist[5] = jsonObject.isNull("@返回备注3") ? ""
				: jsonObject.getString("@返回备注3");

		resultRegist[6] = jsonObject.isNull("@返回接口类型") ? ""
				: jsonObject.getString("@返回接口类型");

		resultRegist[7] = jsonObject.isNull("@总记录数") ? ""
				: jsonObject.getString("@总记录数");

		String objarray1 = jsonObject.isNull("@@结果集1") ? "" : jsonObject
				.getString("@@结果集1");
		// isNull is true for a missing key or a JSON null, so those cases skip the loop and leave
		// arrayList empty.
		if (!objarray1.equals("")) {
			JSONArray jsonArray = jsonObject.getJSONArray("@@结果集1");
			int len = jsonArray.length();
			for (int i = 0; i < len; i++) {
				JSONObject job = jsonArray.getJSONObject(i);
				accountOverviewBean = new AccountOverviewBean();
				accountOverviewBean.setClaimedPayment(job
						.getString("可提取货款"));
				accountOverviewBean.setFrozenGoods(job.getString("冻结货款"));
				accountOverviewBean.setInsertTime(job.getString("插入时间"));
				accountOverviewBean.setTotalMoney(job.getString("总额"));
				accountOverviewBean
						.setUnclaimedPayment(job.getString("未提取货款"));
				arrayList.add(accountOverviewBean);
			}
		}
		return resultRegist;
	}
}
