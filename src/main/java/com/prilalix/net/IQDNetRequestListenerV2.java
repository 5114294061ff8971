/*
 * Adds an error callback that receives the failed response, so one listener can handle both the
 * success path and the error path.
 */
package com.prilalix.net;

/**
 * 第二版回调：出错时也回调监听者，应答解析为空时仍走 onResponse
 */
public interface IQDNetRequestListenerV2 extends QDNetRequestListener {

	public void onRequestError(QDNetResponse response);

}
