/*
 * Swipe page that starts a new GUID per instance, hides the right nav button and keeps the base
 * card-to-password flow. Back releases the driver and reports a "0" cancel result through
 * sendTransferResultV2. The repayment page inherits all of this.
 */
package com.prilalix.qdpayplugin.ui.view;

import android.view.View;

import com.prilalix.qdpayplugin.QDPayPluginActivity;
import com.prilalix.qdpayplugin.tools.Constants;
import com.prilalix.qdpayplugin.ui.QDNarViewController;

/**
 * 转账新版接口（607）：转账信息由调用方给出，刷卡后直接进入输入密码页面，返回时以 "0" 回复取消
 */
public class QDPluginTransferViewV2 extends QDPluginBusinessView {

	public QDPluginTransferViewV2(QDPayPluginActivity mainActivity, QDNarViewController narViewController) {
		super(mainActivity, narViewController);
		qdApp().setGuid(Constants.createUUID());
	}

	@Override
	public void onShow() {
		narViewController.getButtonR().setVisibility(View.INVISIBLE);
		super.onShow();
	}

	@Override
	public void onBack() {
		QDDrveSo.getInstance(mainActivity).onDestroy();
		mainActivity.sendTransferResultV2("0", "取消转账", null);
	}
}
