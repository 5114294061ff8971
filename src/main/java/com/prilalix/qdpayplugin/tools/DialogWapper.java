/*
 * Value object that one custom dialog is built from. Only the three buttons are exposed through
 * getters here.
 */
package com.prilalix.qdpayplugin.tools;

import android.view.View;

/**
 * 自定义提示框的内容：标题、消息、图标、三个按钮、自定义View
 */
public class DialogWapper {

	private String title;
	private String message;
	private int iconId;
	private DialogButton positiveButton;
	private DialogButton neutralButton;
	private DialogButton negativeButton;
	private View view;

	/**
	 * Stores each argument as given, with no null checks. Any button or the view may be null.
	 */
	public DialogWapper(String title, String message, int iconId,
			DialogButton positiveButton, DialogButton neutralButton,
			DialogButton negativeButton, View view) {
		this.title = title;
		this.message = message;
		this.iconId = iconId;
		this.positiveButton = positiveButton;
		this.neutralButton = neutralButton;
		this.negativeButton = negativeButton;
		this.view = view;
	}

	public DialogButton getPositiveButton() {
		return positiveButton;
	}

	public DialogButton getNeutralButton() {
		return neutralButton;
	}

	public DialogButton getNegativeButton() {
		return negativeButton;
	}
}
