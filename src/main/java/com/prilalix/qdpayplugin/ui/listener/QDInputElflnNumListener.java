/*
 * Receives the validated device number after QDInputElflnNumView has saved it.
 */
package com.prilalix.qdpayplugin.ui.listener;

/**
 * 输入小精灵编号完成回调
 */
public interface QDInputElflnNumListener {
	void getElflnNum(String elflnNum);
}
