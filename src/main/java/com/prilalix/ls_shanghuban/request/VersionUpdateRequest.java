/*
 * Builds the JSON body that checks for a newer app version. The array needs six entries: user and
 * credential at 0 and 1, and remarks at 2 to 5. The version sent is the literal in this method.
 * The outputs for new version, forced update, description, version name and download address are
 * all set to "?".
 */
package com.prilalix.ls_shanghuban.request;

import com.prilalix.ls_shanghuban.tools.Property;

import org.json.JSONException;
import org.json.JSONObject;

public class VersionUpdateRequest {

	public static JSONObject versionUpdateRequest(String[] strParam) {
		JSONObject jsonObject = new JSONObject();

		try {
			jsonObject.put("@用户编号", strParam[0]);
			jsonObject.put("@访问凭证", strParam[1]);
			jsonObject.put("type", "版本号检查更新");
			jsonObject.put("schema", "oem_personal");
			jsonObject.put("@商户编号", "10000010006");
			jsonObject.put("@终端类型", "Android");
			jsonObject.put("@终端系统", Property.TERMINALSYSTEM);
			jsonObject.put("@手机串号", Property.IMEI);
			jsonObject.put("@版本名", "商户版");
			jsonObject.put("@版本号", "Dps.0.2.3");
			jsonObject.put("@渠道", "便捷POS");
			jsonObject.put("@位置信息", Property.loc);
			jsonObject.put("@经度", Property.lat);
			jsonObject.put("@纬度", Property.lon);
			jsonObject.put("@IP地址", Property.IP);
			// Remarks start at index 2 because no request-specific field comes before them.
			jsonObject.put("@备注1", strParam[2]);
			jsonObject.put("@备注2", strParam[3]);
			jsonObject.put("@备注3", strParam[4]);
			jsonObject.put("@备注4", strParam[5]);

			jsonObject.put("@返回接口类型", "?");
			jsonObject.put("@请求响应码", "?");
			jsonObject.put("@请求响应描述", "?");
			jsonObject.put("@返回备注1", "?");
			jsonObject.put("@返回备注2", "?");
			jsonObject.put("@返回备注3", "?");
			jsonObject.put("@返回备注4", "?");
			jsonObject.put("@是否新版本", "?");
			jsonObject.put("@是否强制更新", "?");
			jsonObject.put("@描述", "?");
			jsonObject.put("@返回版本名", "?");
			jsonObject.put("@下载地址", "?");

		} catch (JSONException e) {

			// The exception is printed and the partial object is still returned.
			e.printStackTrace();
		}
		return jsonObject;

	}

}
