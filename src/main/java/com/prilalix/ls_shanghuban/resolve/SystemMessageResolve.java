/*
 * Parses the system-message list reply. Header fields, including the total record count, go into
 * the returned string array, and each row of "@@结果集1" becomes a SystemMessageBean appended to the
 * static arrayList. The list is replaced at the start of every call, so callers must read it after
 * the call returns and before the next call.
 */
package com.prilalix.ls_shanghuban.resolve;

import com.prilalix.ls_shanghuban.bean.SystemMessageBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：系统消息
 */
public class SystemMessageResolve {
	public static SystemMessageBean systemMessageBean;
	public static ArrayList<SystemMessageBean> arrayList;
	public static String[] systemMessageResolve(JSONObject jo) 
			throws JSONException{
		JSONArray jsonArray;
		String string;
		// The list is reset before the required header keys are read, so a failed parse leaves it
		// empty rather than holding stale rows.
		arrayList = new ArrayList<SystemMessageBean>();
		String[] resultRegist = new String[15];
		resultRegist[0] = jo.getString("@请求响应码");
		resultRegist[1] = jo.getString("@请求响应描述");
		resultRegist[2] = jo.isNull("@返回备注2") ? "" : jo.getString("@返回备注2");
		resultRegist[3] = jo.isNull("@返回备注1") ? "" : jo.getString("@返回备注1");
		resultRegist[4] = jo.isNull("@返回备注4") ? "" : jo.getString("@返回备注4");
		resultRegist[5] = jo.isNull("@返回备注3") ? "" : jo.getString("@返回备注3");
		resultRegist[6] = jo.isNull("@返回接口类型") ? "": jo.getString("@返回接口类型");
		// Slot 7 holds the total record count as a string, or "" when the key is absent.
		resultRegist[7] = jo.isNull("@总记录数") ? "": jo.getString("@总记录数");
		string=jo.isNull("@@结果集1") ? "": jo.getString("@@结果集1");
		// When the result set is absent or null, the loop is skipped and the list stays empty.
		if(!string.equals("")){
			jsonArray = jo.getJSONArray("@@结果集1");
			JSONObject object;
			for(int i=0;i<jsonArray.length();i++){
				object = jsonArray.getJSONObject(i);
				systemMessageBean = new SystemMessageBean();
				// All ten row keys are required, and the message identifier comes from "logGid". A
				// missing key throws JSONException, and any rows already appended stay in the
				// list.
				systemMessageBean.setMessageChengHu(object.getString("消息称呼"));
				systemMessageBean.setMessageContent(object.getString("消息内容"));
				systemMessageBean.setMessageTitle(object.getString("消息标题"));
				systemMessageBean.setReadLabels(object.getString("阅读标识"));
				systemMessageBean.setSendNumber(object.getString("发送次数"));
				systemMessageBean.setSendReason(object.getString("发送原因"));
				systemMessageBean.setSendTime(object.getString("发送时间"));
				systemMessageBean.setMessageGid(object.getString("logGid"));
				systemMessageBean.setMessageReceive(object.getString("消息接收组"));
				systemMessageBean.setMessageType(object.getString("消息类型"));
				arrayList.add(systemMessageBean);
			}
		}
		
		
		return resultRegist;
	}

}
