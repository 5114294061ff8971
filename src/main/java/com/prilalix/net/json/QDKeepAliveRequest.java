/*
 * Request with no parameters whose response has no parser. Only the HTTP status and error handling
 * matter, and getbean always stays null.
 */
package com.prilalix.net.json;

import android.content.Context;

import com.prilalix.net.QDNetResponse;
import com.prilalix.qdpayplugin.listener.INetErrorListener;

/**
 * 预先建立长连接用的请求（QDNet.priorConn 发 HEAD 到默认地址），没有参数
 */
public class QDKeepAliveRequest extends QDNetJsonRequest {

	public QDKeepAliveRequest(Context context, INetErrorListener errorListener) {
		super(context, errorListener);
	}

	@Override
	public QDNetResponse createQDNetResponse() {
		// A null parser makes processResponse read the body and return without parsing.
		return new QDNetResponse(this, null);
	}

}
