/*
 * Swipe page that creates a new GUID per instance, hides the right nav button, and keeps the base
 * flow in which a read card opens the password page. Back releases the driver and reports cancel
 * through sendSkydownloadResult.
 */
package com.prilalix.qdpayplugin.ui.view;

import android.view.View;

import com.prilalix.qdpayplugin.QDPayPluginActivity;
import com.prilalix.qdpayplugin.tools.Constants;
import com.prilalix.qdpayplugin.ui.QDNarViewController;

/**
 * 空中下载（603）：刷卡后直接进入输入密码页面，返回时以 0 回复取消
 */
public class QDPluginSkyDownLoadView extends QDPluginBusinessView {

	public QDPluginSkyDownLoadView(QDPayPluginActivity mainActivity, QDNarViewController narViewController) {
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
		mainActivity.sendSkydownloadResult(0, "取消", "");
	}
}
