/*
 * Callback that QDTransactionNewView calls from its single button with the bean and type that were
 * set on it.
 */
package com.prilalix.qdpayplugin.ui.view.transaction;

import com.prilalix.beans.QDBean;

/**
 * 交易结果页面按钮的监听，type为结果页面的按钮类型（0 未知，1 成功，2 失败）
 */
public interface QDTransactionButtonOkOnClickListener {
	void onClickListener(QDBean bean, int type);
}
