package com.prilalix.ls_shanghuban.net;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;

/**
 * 商户端的网络请求：把请求 JSON 发到服务器，应答交给 HttpRequestAndResponse 按接口编号解析
 */
public class CustomerHttpClient {

	/**
	 * @param what 接口编号
	 * @param url Property.URLSTRING
	 * @param req 请求 JSON
	 * @param queryType 服务器据以分派的接口类型
	 * @return 解析结果；网络失败时 {"9999","网络连接超时，请检查网络",""…}；应答无法解析时 null
	 */
	public static String[] getResObject(int what, String url, JSONObject req,
			Activity activity, String queryType) {
		String line = null;
		try {
			line = HttpsClient.sendInitialization(url, req.toString(), queryType, "10000010006");
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (line == null || line.length() == 0) {
			String[] result = new String[20];
			Arrays.fill(result, "");
			result[0] = "9999";
			result[1] = "网络连接超时，请检查网络";
			return result;
		}
		if (line.startsWith("\uFEFF")) {
			line = line.substring(1);
		}
		try {
			return HttpRequestAndResponse.resolveRepose(activity, new JSONObject(line), what);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
}
