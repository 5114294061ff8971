/*
 * Parses the task-center task list reply. Status fields and the total count go into the returned
 * string array, and each row of "@@结果集1" becomes a TaskCenterBean in the static arrayList. The
 * list is replaced on every call, so callers read it right after the call.
 */
package com.prilalix.ls_shanghuban.resolve;

import com.prilalix.ls_shanghuban.bean.TaskCenterBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：任务中心任务列表
 */
public class TaskCenterResolve {
	public static TaskCenterBean taskCenterBean;
	/**
	 * Holds the rows in response order; it is reset before parsing begins.
	 */
	public static ArrayList<TaskCenterBean> arrayList;
	public static String[] taskCenterResolve(JSONObject jo) throws JSONException
	{
		String[] resultRegist = new String[15];
		arrayList = new ArrayList<TaskCenterBean>();
		JSONArray jsonArray;
		String string;
		resultRegist[0] = jo.getString("@请求响应码");
		resultRegist[1] = jo.getString("@请求响应描述");
		resultRegist[2] = jo.isNull("@返回备注2") ? "" : jo.getString("@返回备注2");
		resultRegist[3] = jo.isNull("@返回备注1") ? "" : jo.getString("@返回备注1");
		resultRegist[4] = jo.isNull("@返回备注4") ? "" : jo.getString("@返回备注4");
		resultRegist[5] = jo.isNull("@返回备注3") ? "" : jo.getString("@返回备注3");
		resultRegist[6] = jo.isNull("@返回接口类型") ? "": jo.getString("@返回接口类型");
		// Slot 7 reads "@总数量", not the "@总记录数" key used by the sold-note and system-message
		// parsers. It is "" when the reply does not carry this exact key.
		resultRegist[7] = jo.isNull("@总数量") ? "": jo.getString("@总数量");
		string=jo.isNull("@@结果集1") ? "": jo.getString("@@结果集1");
		if(!string.equals(""))
		{
			jsonArray = jo.getJSONArray("@@结果集1");
			JSONObject object;
			for(int i=0;i<jsonArray.length();i++)
			{
				taskCenterBean = new TaskCenterBean();
				object = jsonArray.getJSONObject(i);
				// The insert time comes from the Latin key "insertTime", while the photo detail
				// parser reads "插入时间". The remaining ten keys are required, and a missing one
				// throws JSONException.
				taskCenterBean.setInsertTime(object.getString("insertTime"));
				taskCenterBean.set任务名称(object.getString("任务名称"));
				taskCenterBean.set任务标题(object.getString("任务标题"));
				taskCenterBean.set任务状态(object.getString("任务状态"));
				taskCenterBean.set备注(object.getString("备注"));
				taskCenterBean.set已拍照片(object.getString("已拍照片"));
				taskCenterBean.set照片张数(object.getString("照片张数"));
				taskCenterBean.set照片标题(object.getString("照片标题"));
				taskCenterBean.set照片类型(object.getString("照片类型"));
				taskCenterBean.set失败原因(object.getString("失败原因"));
				arrayList.add(taskCenterBean);
			}
		}
		return resultRegist;
		
		
	}

}
