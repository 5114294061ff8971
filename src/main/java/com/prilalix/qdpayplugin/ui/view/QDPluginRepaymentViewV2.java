/*
 * Reuses the transfer page's setup and flow and changes only back: the driver is released and the
 * caller gets a "0" repayment-cancel result.
 */
package com.prilalix.qdpayplugin.ui.view;

import com.prilalix.qdpayplugin.QDPayPluginActivity;
import com.prilalix.qdpayplugin.ui.QDNarViewController;

/**
 * 信用卡还款新版接口（608）：还款信息由调用方给出，刷卡后直接进入输入密码页面，返回时以 "0" 回复取消
 */
public class QDPluginRepaymentViewV2 extends QDPluginTransferViewV2 {

	public QDPluginRepaymentViewV2(QDPayPluginActivity mainActivity, QDNarViewController narViewController) {
		super(mainActivity, narViewController);
	}

	@Override
	public void onBack() {
		QDDrveSo.getInstance(mainActivity).onDestroy();
		mainActivity.sendRepayMentResultV2("0", "取消还款", null);
	}
}
