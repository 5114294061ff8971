/*
 * Callbacks from the device-number selector; QDSwipeView implements them to save, switch and
 * delete numbers.
 */
package com.prilalix.qdpayplugin.ui.listener;

/**
 * 小精灵编号选择框回调：添加、删除、选中
 */
public interface QDSelectEifTextViewListener {
	void addElfinNo(String elfinNo);

	void deleteElfinNum();

	void getElfinNo(String elfinNo);
}
