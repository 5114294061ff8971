/*
 * Abstract base for the verify request sent before a balance query; it passes the context and
 * error listener to QDNetJsonRequest, and subclasses supply everything else.
 */
package com.prilalix.qdpayplugin.net.queryverify;

import android.content.Context;

import com.prilalix.net.json.QDNetJsonRequest;
import com.prilalix.qdpayplugin.listener.INetErrorListener;

/**
 * 查询余额前的交易验证请求；出错时余额界面据此结束流程
 */
public abstract class QDQueryVerifyRequest extends QDNetJsonRequest {

	public QDQueryVerifyRequest(Context context, INetErrorListener errorListener) {
		super(context, errorListener);
	}

}
