/*
 * Sends a request string through HttpsClient.sendInitialization, parses the reply text as JSON,
 * and hands it to HttpRequestAndResponse.resolveRepose with an interface number, returning the
 * string array it produces. The constructor replaces the process-wide default TLS socket factory
 * and hostname verifier of HttpsURLConnection, so it affects every later connection made that way,
 * not just those from this class. getResObject is static and needs no instance.
 */
package com.prilalix.qdpayplugin.net.newnet;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;

/**
 * 插件的网络请求：经 HttpsClient 发送，应答交给 HttpRequestAndResponse 按接口解析
 */
public class CustomerHttpClient {

	/**
	 * Captured when the class loads, before the constructor replaces the default, so the wrapper
	 * below calls the platform verifier rather than itself.
	 */
	private static final HostnameVerifier DEFAULT_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

	/** 建立 https 连接前调用：按系统默认规则校验网关的证书和主机名 */
	public CustomerHttpClient() {
		try {
			SSLContext context = SSLContext.getInstance("TLS");
			// Null key and trust managers make the context fall back to the platform defaults.
			context.init(null, null, new SecureRandom());
			HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
			HttpsURLConnection.setDefaultHostnameVerifier(new HostnameVerifier() {
				public boolean verify(String hostname, SSLSession session) {
					return DEFAULT_VERIFIER.verify(hostname, session);
				}
			});
		} catch (Exception e) {
			// A failure is only printed, and the earlier defaults stay in place.
			e.printStackTrace();
		}
	}

	/**
	 * @param interfaceKey Property 中的接口编号
	 * @return 解析结果；网络失败时 {"9999","网络连接超时",…}；应答无法解析时 null
	 */
	public static String[] getResObject(int interfaceKey, String url, String req,
			Activity activity, String queryType, String merchantNo) {
		String line = null;
		try {
			// Any exception leaves line null and is handled the same way as an empty reply.
			line = HttpsClient.sendInitialization(url, req, queryType, merchantNo);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (line == null) {
			// A 16-slot array with every slot set to the empty string except the code 9999 and its
			// message, so callers can read any index without a null check.
			String[] result = new String[16];
			java.util.Arrays.fill(result, "");
			result[0] = "9999";
			result[1] = "网络连接超时";
			return result;
		}
		// Drops a leading byte order mark, since org.json rejects text that does not start with
		// '{'.
		if (line.startsWith("\uFEFF")) {
			line = line.substring(1);
		}
		try {
			return HttpRequestAndResponse.resolveRepose(activity, new JSONObject(line), interfaceKey);
		} catch (JSONException e) {
			e.printStackTrace();
			// An unparsable reply returns null, unlike the network failure above, so callers must
			// handle both results.
			return null;
		}
	}
}
