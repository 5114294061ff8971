/*
 * No-argument click callback; in QDView a null listener means the button only closes.
 */
package com.prilalix.qdpayplugin.ui.listener;

/**
 * 提示框按钮点击回调
 */
public interface QDOnclickListener {
	void onClick();
}
