/*
 * Parses the read system-message reply into a status string array. When "@@结果集1" is present, it
 * also fills a static list with one bean per row of that array.
 */
package com.prilalix.ls_shanghuban.resolve;

import com.prilalix.ls_shanghuban.bean.SystemMessageReadBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：系统消息（已读）
 */
public class SystemMessageReadResolve {
	public static SystemMessageReadBean systemMessageReadBean;
	/**
	 * This list is reassigned only when the result set is present. After a reply without one, it
	 * still refers to the list from an earlier call, or null before any call.
	 */
	public static ArrayList<SystemMessageReadBean> arrayList;
	public static String[] systemMessageReadResolve(JSONObject jo) throws JSONException
	{
		JSONArray jsonArray;
		String string;
		String[] resultRegist = new String[15];
		resultRegist[0] = jo.getString("@请求响应码");
		resultRegist[1] = jo.getString("@请求响应描述");
		resultRegist[2] = jo.isNull("@返回备注2") ? "" : jo.getString("@返回备注2");
		resultRegist[3] = jo.isNull("@返回备注1") ? "" : jo.getString("@返回备注1");
		resultRegist[4] = jo.isNull("@返回备注4") ? "" : jo.getString("@返回备注4");
		resultRegist[5] = jo.isNull("@返回备注3") ? "" : jo.getString("@返回备注3");
		resultRegist[6] = jo.isNull("@返回接口类型") ? "": jo.getString("@返回接口类型");
		string=jo.isNull("@@结果集1") ? "": jo.getString("@@结果集1");
		// The list size follows the array length; for example, a three-element result set yields
		// three beans.
		if(!string.equals("")){
			jsonArray = jo.getJSONArray("@@结果集1");
			JSONObject object;
			arrayList = new ArrayList<SystemMessageReadBean>();
			for(int i=0;i<jsonArray.length();i++){
				object = jsonArray.getJSONObject(i);
				systemMessageReadBean = new SystemMessageReadBean();
				arrayList.add(systemMessageReadBean);
			}
		}
		
		
		return resultRegist;
		
	}

}
