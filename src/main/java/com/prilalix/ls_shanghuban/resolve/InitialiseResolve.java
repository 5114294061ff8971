/*
 * Parses a startup response. Header and version-update fields go into a 20-slot String array, and
 * configuration values from the first result-set entry are written into static fields of Property
 * for the rest of the app to read. Index i advances once per assignment, so slots 0 to 11 are
 * filled and slots 12 to 19 stay null. Property fields change only when "@@结果集1" is present and
 * not null, and otherwise keep their earlier values.
 */
package com.prilalix.ls_shanghuban.resolve;

import com.prilalix.ls_shanghuban.tools.Property;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InitialiseResolve {
	public static String[] initialiseResolve(JSONObject resultJson) throws JSONException {

		// Post-increment counter: inserting or removing an assignment shifts every later slot that
		// callers read by index. For example, the download address is the twelfth value read and
		// lands at index 11.
		int i = 0;
		String[] resultRegist = new String[20];
		resultRegist[i++] = resultJson.getString("@请求响应码");
		resultRegist[i++] = resultJson.getString("@请求响应描述");
		resultRegist[i++] = resultJson.isNull("@返回备注2") ? "" : resultJson.getString("@返回备注2");
		resultRegist[i++] = resultJson.isNull("@返回备注1") ? "" : resultJson.getString("@返回备注1");
		resultRegist[i++] = resultJson.isNull("@返回备注4") ? "" : resultJson.getString("@返回备注4");
		resultRegist[i++] = resultJson.isNull("@返回备注3") ? "" : resultJson.getString("@返回备注3");
		resultRegist[i++] = resultJson.isNull("@返回接口类型") ? "" : resultJson.getString("@返回接口类型");

		// Slots 7 to 11 hold the new-version flag, forced-update flag, description, version name
		// and download address, each an empty string when absent.
		resultRegist[i++] = resultJson.isNull("@是否新版本") ? "" : resultJson.getString("@是否新版本");
		resultRegist[i++] = resultJson.isNull("@是否强制更新") ? "" : resultJson.getString("@是否强制更新");
		resultRegist[i++] = resultJson.isNull("@描述") ? "" : resultJson.getString("@描述");
		resultRegist[i++] = resultJson.isNull("@返回版本名") ? "" : resultJson.getString("@返回版本名");
		resultRegist[i++] = resultJson.isNull("@下载地址") ? "" : resultJson.getString("@下载地址");
		String endTime = resultJson.isNull("@@结果集1") ? "" : resultJson.getString("@@结果集1");
		if (!endTime.equals("")) {
			JSONArray resultBody = resultJson.getJSONArray("@@结果集1");
			// Only the first element is used. An empty array makes getJSONObject(0) throw
			// JSONException, and then no header array is returned.
			JSONObject result = resultBody.getJSONObject(0);

			// Each key is required. If one is missing, the parse throws after the earlier fields
			// are already written, leaving Property partly updated. The "2"-suffixed keys feed the
			// unsuffixed fields, while 个人签字协议地址1 takes the unsuffixed key.
			Property.COMMONQUESTIONURL = result.getString("常见问题地址2");
			Property.商户签字协议地址 = result.getString("商户签字协议地址2");
			Property.个人签字协议地址 = result.getString("个人签字协议地址2");

			Property.个人签字协议地址1 = result.getString("个人签字协议地址");
			Property.UPGRADECODEINTRODUCEURL = result.getString("升级码介绍地址");
			Property.活动开关 = result.getString("活动开关");
			Property.actionSwitch = result.getString("活动开关1"); // 新活动开关
			Property.actionTime = result.getString("活动时间1"); // 新 活动时间
			Property.活动时间 = result.getString("活动时间");

		}

		return resultRegist;
	}

}
