/*
 * Parses a JSON response into a 15-slot String array of status fields (slots 0 to 7, with optional
 * ones empty when absent) and, as a side effect, fills the static arrayList with one
 * ManagerPosBean per result-set entry. Callers must read arrayList after the call and before
 * another call replaces it.
 */
package com.prilalix.ls_shanghuban.resolve;

import com.prilalix.ls_shanghuban.bean.ManagerPosBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ManagerPosResolve {
	public static ArrayList<ManagerPosBean> arrayList = null;
	public static ManagerPosBean managerPosBean = null;

	public ManagerPosResolve() {
	}

	public static String[] managerPosResolve(JSONObject jsonObject)
			throws JSONException {
		// A fresh list on each call, so beans from an earlier response never carry over.
		arrayList = new ArrayList<ManagerPosBean>();
		String[] resultRegist = new String[15];

		resultRegist[0] = jsonObject.getString("@请求响应码");
		resultRegist[1] = jsonObject.getString("@请求响应描述");
		resultRegist[2] = (jsonObject.isNull("@返回备注2") ? "" : jsonObject
				.getString("@返回备注2"));
		resultRegist[3] = (jsonObject.isNull("@返回备注1") ? "" : jsonObject
				.getString("@返回备注1"));
		resultRegist[4] = (jsonObject.isNull("@返回备注4") ? "" : jsonObject
				.getString("@返回备注4"));
		resultRegist[5] = (jsonObject.isNull("@返回备注3") ? "" : jsonObject
				.getString("@返回备注3"));
		resultRegist[6] = (jsonObject.isNull("@返回接口类型") ? "" : jsonObject
				.getString("@返回接口类型"));
		resultRegist[7] = (jsonObject.isNull("@绑定个数") ? "" : jsonObject
				.getString("@绑定个数"));
		String string;
		if (jsonObject.isNull("@@结果集1")) {
			string = "";
		} else {
			string = jsonObject.getString("@@结果集1");
		}
		// getString returns an array's JSON text, so an empty array still passes this check and
		// the loop runs zero times; an entry lacking either key throws partway through, leaving
		// the list partly filled.
		if (!string.equals("")) {
			JSONArray jsonArray = jsonObject.getJSONArray("@@结果集1");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject json = jsonArray.getJSONObject(i);
				managerPosBean = new ManagerPosBean();
				managerPosBean.setTerminalnumber(json
						.getString("终端编号"));
				managerPosBean.setDevicenumber(json
						.getString("设备编号"));
				arrayList.add(managerPosBean);
			}

		}
		return resultRegist;
	}
}
