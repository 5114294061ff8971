/*
 * Parses the photo-task query reply into a status string array plus a static list with one
 * TaskCenterPhotographDetailBean per row of "@@结果集1". The list is recreated at the start of each
 * call, so it holds only the rows of the latest response.
 */
package com.prilalix.ls_shanghuban.resolve;

import com.prilalix.ls_shanghuban.bean.TaskCenterPhotographDetailBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：任务中心拍照查询
 */
public class TaskCenterPhoneGraphDetailReslove {
	/**
	 * Read by callers after the method returns; it is empty when the reply has no result set.
	 */
	public static ArrayList<TaskCenterPhotographDetailBean> arrayList;
	public static TaskCenterPhotographDetailBean taskCenterPhotographDetailBean;
	public static String[] extractionPaymentResolve(JSONObject jo) throws JSONException
	{
		String[] resultRegist = new String[15];
		arrayList = new ArrayList<TaskCenterPhotographDetailBean>();
		JSONArray jsonArray;
		String string;
		resultRegist[0] = jo.getString("@请求响应码");
		resultRegist[1] = jo.getString("@请求响应描述");
		resultRegist[2] = jo.isNull("@返回备注2") ? "" : jo.getString("@返回备注2");
		resultRegist[3] = jo.isNull("@返回备注1") ? "" : jo.getString("@返回备注1");
		resultRegist[4] = jo.isNull("@返回备注4") ? "" : jo.getString("@返回备注4");
		resultRegist[5] = jo.isNull("@返回备注3") ? "" : jo.getString("@返回备注3");
		resultRegist[6] = jo.isNull("@返回接口类型") ? "": jo.getString("@返回接口类型");
		// The rows are read only when the result set key is present and not JSON null.
		string=jo.isNull("@@结果集1") ? "": jo.getString("@@结果集1");
		if(!string.equals(""))
		{
			jsonArray = jo.getJSONArray("@@结果集1");
			JSONObject object;
			for(int i=0;i<jsonArray.length();i++)
			{
				// A new bean is made for each row. Its insert time, update time, task status and
				// failure reason come from required keys, so a missing key throws JSONException
				// after earlier rows are already in the list.
				taskCenterPhotographDetailBean = new TaskCenterPhotographDetailBean();
				object = jsonArray.getJSONObject(i);
				taskCenterPhotographDetailBean.setInsertTime(object.getString("插入时间"));
				taskCenterPhotographDetailBean.setUpdateTime(object.getString("修改时间"));
				taskCenterPhotographDetailBean.set任务状态(object.getString("任务状态"));
				taskCenterPhotographDetailBean.set失败原因(object.getString("失败原因"));
				arrayList.add(taskCenterPhotographDetailBean);
			}
		}
		
		return resultRegist;
		
	} 

}
