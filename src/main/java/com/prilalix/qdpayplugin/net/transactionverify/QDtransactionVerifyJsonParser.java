/*
 * Parses the reply to a card-swipe verification into a QDtransactionVerifyBean. It also copies the
 * response code into the static returnCode and return remark 1 into Constants.balanceOrderID. When
 * the code is not "0000", it reads problem_text from the first object of result set 1 into the
 * bean's limit content. getBean returns null until parseJSON has run.
 */
package com.prilalix.qdpayplugin.net.transactionverify;

import com.prilalix.beans.QDBean;
import com.prilalix.net.json.QDJsonParser;
import com.prilalix.qdpayplugin.tools.Constants;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QDtransactionVerifyJsonParser implements QDJsonParser{
	  private QDtransactionVerifyBean bean;
	  public static String returnCode="";

	@Override
	public void parseJSON(JSONObject jo) {
		bean = new QDtransactionVerifyBean();
		bean.setReturnCode(Constants.getJSONString(jo, "@请求响应码"));
		// Static and shared, so the last parse wins for every reader.
		returnCode = Constants.getJSONString(jo, "@请求响应码");
		bean.setDesc(Constants.getJSONString(jo, "@请求响应描述"));
		bean.setFanhuibeizhu1(Constants.getJSONString(jo, "@返回备注1"));
		bean.setFanhuibeizhu2(Constants.getJSONString(jo, "@返回备注2"));//备注
		bean.setFanhuibeizhu3(Constants.getJSONString(jo, "@返回备注3"));//备注
		
		Constants.balanceOrderID = Constants.getJSONString(jo, "@返回备注1");
		// The limit total receives the same response description as desc.
		bean.setLimit_totle(Constants.getJSONString(jo, "@请求响应描述"));

		
		// Only the exact code "0000" counts as success. Any other code, including an empty one,
		// takes the problem path below.
		boolean isSuc = Constants.getJSONString(jo, "@请求响应码").equals("0000");
		JSONArray  jsonresutl;
		//解析返回的问题结果集
		try {
			if(!isSuc)
			{
				// A missing or JSON-null result set gives "", which skips the array read. Example:
				// a code of "1001" with [{"problem_text":"x"}] sets the limit content to "x".
				String arry = jo.isNull("@@结果集1") ? "" : jo.getString("@@结果集1");
				if(!arry.equals("")){
					jsonresutl = jo.getJSONArray("@@结果集1");
					JSONObject blankJSON = jsonresutl.getJSONObject(0);
					bean.setLimit_content(blankJSON.getString("problem_text"));
				}
			}
			
		} catch (JSONException e) {
			// A value that is not an array, or an empty array, throws here. Fields set earlier
			// stay filled and the limit content stays unset.
			e.printStackTrace();
		}
	}

	@Override
	public QDBean getBean() {
		return bean;
	}

}
