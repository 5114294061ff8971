/*
 * Reuses the transfer payee list for repayment. Its own static fields hide the parent's, the
 * overridden accessors return them, and the add button gets type 1. QDRepaymentView fills both
 * lists before pushing this view.
 */
package com.prilalix.qdpayplugin.ui.view.repayment;

import com.prilalix.qdpayplugin.QDPayPluginActivity;
import com.prilalix.qdpayplugin.ui.QDNarViewController;
import com.prilalix.qdpayplugin.ui.view.transfer.QDTransactionBankListViewNew;

import java.util.List;

/**
 * 还款常用收款人列表。选中一项把卡号和姓名交给 QDRepaymentView（onShow 读取），添加按钮进入 QDTransferAddBankListView。
 */
public class QDRepaymentBankListViewNew extends QDTransactionBankListViewNew {

	/**
	 * Kept apart from the parent's static lists, so the transfer and repayment lists don't
	 * overwrite each other.
	 */
	public static List<QDRepaymentViewBean> listbean;
	public static List<String> bankList;

	public QDRepaymentBankListViewNew(QDPayPluginActivity mainActivity, QDNarViewController narViewController) {
		super(mainActivity, narViewController);
	}

	@Override
	protected List<QDRepaymentViewBean> listbean() {
		return listbean;
	}

	@Override
	protected List<String> bankList() {
		return bankList;
	}

	@Override
	protected int transferorRepayment() {
		return 1;
	}
}
