/*
 * Receives the consume response; QDConsume casts the response bean to QDConsumeBean before calling
 * it.
 */
package com.prilalix.qdpayplugin.ui.listener;

import com.prilalix.qdpayplugin.net.consume.QDConsumeBean;

/**
 * 消费请求返回结果回调
 */
public interface QDConsumeListener {
	void getQDConsumeBean(QDConsumeBean consumeBean);
}
