package com.prilalix.qdpayplugin.view.accounttransferprotocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 协议账户response
 * 
 */
public class AddProtocolAccountJson {
	/**
	 * 添加卡
	 * 
	 */
	public static String[] addProtocolAccountJson(JSONObject jsonObject)
			throws JSONException {

		String[] resultCheckVersion = new String[20];
		resultCheckVersion[0] = jsonObject.getString("@请求响应码");// 请求响应码
		resultCheckVersion[1] = jsonObject.getString("@请求响应描述");// 请求响应描述
		resultCheckVersion[2] = jsonObject.getString("@返回接口类型");// 返回接口类型
		resultCheckVersion[3] = jsonObject.getString("@材料提交时间");// 材料提交时间
		resultCheckVersion[4] = jsonObject.getString("@返回备注1");// 返回备注1
		resultCheckVersion[5] = jsonObject.getString("@返回备注2");// 返回备注2
		resultCheckVersion[6] = jsonObject.getString("@返回备注3");// 返回备注3
		resultCheckVersion[7] = jsonObject.getString("@返回备注4");// 返回备注4

		return resultCheckVersion;

	}

}
