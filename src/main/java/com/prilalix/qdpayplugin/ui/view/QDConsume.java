/*
 * Wraps one consume request. startConsumeThread sends it asynchronously through the shared QDNet
 * instance. The response bean is cast to QDConsumeBean and passed to whichever listener is set
 * when the response arrives.
 */
package com.prilalix.qdpayplugin.ui.view;

import com.prilalix.net.QDNet;
import com.prilalix.net.QDNetRequestListener;
import com.prilalix.net.QDNetResponse;
import com.prilalix.qdpayplugin.net.consume.QDConsumeBean;
import com.prilalix.qdpayplugin.net.consume.QDConsumeRequest;
import com.prilalix.qdpayplugin.ui.listener.QDConsumeListener;

/**
 * 消费：在子线程发送消费请求，应答交给QDConsumeListener；超时、连接错误由请求的INetErrorListener处理
 */
public class QDConsume {

	private QDConsumeRequest request;

	private QDConsumeListener listener;

	public QDConsume(QDConsumeRequest request) {
		this.request = request;
	}

	/**
	 * 先设监听再发请求，应答再快也不会丢
	 */
	public void startConsumeThread(QDConsumeListener listener) {
		this.listener = listener;
		QDNet.getInstance().sendNetRequestAyn(request, new QDNetRequestListener() {
			@Override
			public void onResponse(QDNetResponse response) {
				// Reads the field at response time, so setListener can swap or clear the receiver
				// while the request is in flight; with null the response is dropped.
				if (QDConsume.this.listener != null) {
					QDConsume.this.listener.getQDConsumeBean((QDConsumeBean) response.getbean());
				}
			}
		});
	}

	public void setListener(QDConsumeListener listener) {
		this.listener = listener;
	}
}
