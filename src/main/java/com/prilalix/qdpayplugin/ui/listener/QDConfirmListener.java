/*
 * Two-way callback for confirm dialogs; QDView.showConfirm calls exactly one per click.
 */
package com.prilalix.qdpayplugin.ui.listener;

/**
 * 确认框回调：确定 / 取消
 */
public interface QDConfirmListener {
	void onOk();

	void onCancel();
}
