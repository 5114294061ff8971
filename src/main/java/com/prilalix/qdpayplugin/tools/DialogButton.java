/*
 * Immutable title and click listener for one custom-dialog button, plus an enabled flag.
 */
package com.prilalix.qdpayplugin.tools;

import com.prilalix.qdpayplugin.ui.listener.QDOnclickListener;

/**
 * 自定义提示框的按钮：标题、点击回调、是否可用
 */
public class DialogButton {

	private String title;
	private QDOnclickListener listener;
	/**
	 * Nothing in this class changes enable from its default of true.
	 */
	private boolean enable = true;

	public DialogButton(String title, QDOnclickListener listener) {
		this.title = title;
		this.listener = listener;
	}

	public String getTitle() {
		return title;
	}

	public QDOnclickListener getListener() {
		return listener;
	}

	public boolean isEnable() {
		return enable;
	}
}
