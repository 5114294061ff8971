package com.prilalix.qdpayplugin.listener;

import com.prilalix.net.QDNetRequest;

/**
 * 联网出错的回调（在主线程调用）
 */
public interface INetErrorListener {

	/** 连接或读取超时 */
	public void doTimeOut(QDNetRequest request, String errorDesc);

	/** 连不上、协议错误或应答无法解析 */
	public void doConnError(QDNetRequest request, String errorDesc);

}
