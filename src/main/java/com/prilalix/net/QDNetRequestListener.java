/*
 * Callback that receives the finished response. Because it runs on the networking thread, UI work
 * has to be posted to the main thread.
 */
package com.prilalix.net;

/**
 * 请求成功的回调（在联网线程调用）
 */
public interface QDNetRequestListener {

	public void onResponse(QDNetResponse response);

}
