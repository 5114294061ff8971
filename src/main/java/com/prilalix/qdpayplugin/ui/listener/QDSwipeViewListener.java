/*
 * QDSwipeView calls setAllData on the main thread after a swipe, and delteElfinNo after deleting
 * the current number.
 */
package com.prilalix.qdpayplugin.ui.listener;

/**
 * 刷卡界面回调：刷卡成功后的卡数据，删除小精灵编号
 */
public interface QDSwipeViewListener {
	void setAllData(String cardNum, String elfinNum, String deviceType,
			String publicKey, String privateKey, String trackData);

	void delteElfinNo();
}
