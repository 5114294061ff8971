/*
 * Abstract description of one HTTP request: method (default POST), URL, timeout, headers and form
 * parameters. Each subclass pairs the request with its matching response object through
 * createQDNetResponse. The server URL is stored raw and rewritten through Property.serverURL each
 * time it is read.
 */
package com.prilalix.net;

import android.content.Context;

import com.prilalix.beans.QDNetHeader;
import com.prilalix.qdpayplugin.net.newnet.Property;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 网络请求：地址、方式、超时、请求头和表单参数；子类给出对应的应答
 */
public abstract class QDNetRequest {

	private Context context;
	/**
	 * setReqMethod replaces this value as given.
	 */
	private String method = "POST";
	private String serverURL;
	/**
	 * Stays 0 until set; no unit is enforced here.
	 */
	private int timeout;
	private List<NameValuePair> str_Params;
	private List<QDNetHeader> headerlist;

	public QDNetRequest(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	public String getMethod() {
		return method;
	}

	public void setReqMethod(String method) {
		this.method = method;
	}

	/**
	 * 设置了 server.origin 时换掉协议、主机和端口
	 */
	public String getServerURL() {
		// The rewrite is applied on every read and never written back, so a change of origin takes
		// effect without setting the URL again.
		return Property.serverURL(serverURL);
	}

	public void setServerURL(String serverURL) {
		this.serverURL = serverURL;
	}

	public int getTimeout() {
		return timeout;
	}

	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	/**
	 * 表单参数，没有添加过时为 null
	 */
	public List<NameValuePair> getStr_Params() {
		return str_Params;
	}

	public void addStr_Params(String name, String value) {
		// The list is created lazily, so the getter returns null until the first parameter is
		// added.
		if (str_Params == null) {
			str_Params = new ArrayList<NameValuePair>();
		}
		// A repeated name adds another pair rather than replacing the first; pairs keep insertion
		// order.
		str_Params.add(new BasicNameValuePair(name, value));
	}

	/**
	 * 字节请求体，插件的请求都不用
	 */
	public byte[] getByteArray_params() {
		return null;
	}

	/**
	 * true 时第一个参数的值整体作为请求体，插件的请求都不用
	 */
	public boolean isSDOperation() {
		return false;
	}

	public List<QDNetHeader> getHeaderlist() {
		return headerlist;
	}

	public void setHeaderlist(List<QDNetHeader> headerlist) {
		this.headerlist = headerlist;
	}

	/**
	 * Returns a new response bound to this request and the parser that suits it.
	 */
	public abstract QDNetResponse createQDNetResponse();

}
