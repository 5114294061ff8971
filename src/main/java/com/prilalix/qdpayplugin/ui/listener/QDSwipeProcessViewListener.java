/*
 * Implemented by QDPluginBusinessView and its subclasses: card data opens the password page, and
 * deleting a number restarts the swipe flow.
 */
package com.prilalix.qdpayplugin.ui.listener;

/**
 * 刷卡流程回调（由业务界面实现）：刷卡成功后的卡数据，删除小精灵编号
 */
public interface QDSwipeProcessViewListener {
	void setAllData(String cardNum, String elfinNum, String deviceType,
			String publicKey, String privateKey, String trackData);

	void delteElfinNo();
}
