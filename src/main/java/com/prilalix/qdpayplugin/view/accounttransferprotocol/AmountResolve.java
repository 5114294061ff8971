/*
 * Reads a JSON reply into a fixed-position string array: the response code and description are
 * required, and eleven more fields are optional and default to empty strings. Callers read the
 * result by index, not by key.
 */
package com.prilalix.qdpayplugin.view.accounttransferprotocol;

import org.json.JSONException;
import org.json.JSONObject;

public class AmountResolve {
	public static String[] amountResolve(JSONObject result) throws JSONException{
		// Fifteen slots are allocated, but only indexes 0 to 11 are filled, so 12 to 14 stay null.
		String[] resultRegist = new String[15];
		/** 请求响应属性 */
		resultRegist[0] = result.getString("@请求响应码");
		resultRegist[1] = result.getString("@请求响应描述");
		
		/** 返回参数解析 */
		resultRegist[2] = result.isNull("@返回用户编号")?"":result.getString("@返回用户编号");/*String*/
		resultRegist[3] = result.isNull("@返回手机号")?"":result.getString("@返回手机号");/*String*/
		// Slot order does not follow the remark numbers: remark 2 is at index 4, remark 1 at 6,
		// remark 4 at 7 and remark 3 at 8.
		resultRegist[4] = result.isNull("@返回备注2")?"":result.getString("@返回备注2");/*String*/
		resultRegist[5] = result.isNull("@访问凭证")?"":result.getString("@访问凭证");/*String*/
		resultRegist[6] = result.isNull("@返回备注1")?"":result.getString("@返回备注1");/*String*/
		resultRegist[7] = result.isNull("@返回备注4")?"":result.getString("@返回备注4");/*String*/
		resultRegist[8] = result.isNull("@返回备注3")?"":result.getString("@返回备注3");/*String*/
		
		resultRegist[9] = result.isNull("@返回姓名")?"":result.getString("@返回姓名");/*String*/
		resultRegist[10] = result.isNull("@返回身份证号")?"":result.getString("@返回身份证号");/*String*/
		resultRegist[11] = result.isNull("@返回接口类型")?"":result.getString("@返回接口类型");/*String*/
		return resultRegist;
	}
}
