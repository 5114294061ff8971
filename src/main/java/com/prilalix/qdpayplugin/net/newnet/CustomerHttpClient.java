package com.prilalix.qdpayplugin.net.newnet;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * 插件的网络请求：经 HttpsClient 发送，应答交给 HttpRequestAndResponse 按接口解析
 */
public class CustomerHttpClient {

	/** 建立 https 连接前调用：信任网关的证书和主机名 */
	public CustomerHttpClient() {
		try {
			TrustManager[] trustAll = new TrustManager[] { new X509TrustManager() {
				public void checkClientTrusted(X509Certificate[] chain, String authType) {
				}

				public void checkServerTrusted(X509Certificate[] chain, String authType) {
				}

				public X509Certificate[] getAcceptedIssuers() {
					return new X509Certificate[0];
				}
			} };
			SSLContext context = SSLContext.getInstance("TLS");
			context.init(null, trustAll, new SecureRandom());
			HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
			HttpsURLConnection.setDefaultHostnameVerifier(new HostnameVerifier() {
				public boolean verify(String hostname, SSLSession session) {
					return true;
				}
			});
		} catch (Exception e) {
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
			line = HttpsClient.sendInitialization(url, req, queryType, merchantNo);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (line == null) {
			String[] result = new String[16];
			java.util.Arrays.fill(result, "");
			result[0] = "9999";
			result[1] = "网络连接超时";
			return result;
		}
		if (line.startsWith("\uFEFF")) {
			line = line.substring(1);
		}
		try {
			return HttpRequestAndResponse.resolveRepose(activity, new JSONObject(line), interfaceKey);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
}
