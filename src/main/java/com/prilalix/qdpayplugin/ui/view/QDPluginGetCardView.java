/*
 * Swipe page that only reads a card, releasing the driver as soon as a card arrives or the user
 * backs out. The static activity and controller fields are overwritten by each new instance. With
 * reqType 1 it pops back to the page below. Any other value reports through sendQueryResult: 0 for
 * cancel, or 1 with the device and card numbers.
 */
package com.prilalix.qdpayplugin.ui.view;

import android.view.View;

import com.prilalix.qdpayplugin.QDPayPluginActivity;
import com.prilalix.qdpayplugin.ui.QDNarViewController;

/**
 * 刷卡读取银行卡号。reqType 1：由转账、添加付款人等页面压入，读到卡号后交给 qdApp 并返回上一页；
 * 否则为“获取银行卡号和设备号”（606）的首页，读到后把卡号和小精灵编号返回给调用方。
 */
public class QDPluginGetCardView extends QDPluginBusinessView {

	/**
	 * 最近一次创建的实例所在的窗口和导航，ImproveLineView 在没有实名认证页面时使用
	 */
	public static QDPayPluginActivity mainActivity;
	public static QDNarViewController narViewController;

	private int reqType = 0;

	public QDPluginGetCardView(QDPayPluginActivity mainActivity, QDNarViewController narViewController) {
		super(mainActivity, narViewController);
		QDPluginGetCardView.mainActivity = mainActivity;
		QDPluginGetCardView.narViewController = narViewController;
	}

	public void setReqType(int reqType) {
		this.reqType = reqType;
	}

	@Override
	public void onShow() {
		narViewController.getButtonR().setVisibility(View.INVISIBLE);
		super.onShow();
	}

	@Override
	public void onBack() {
		// The driver is released on both paths before the page is left.
		QDDrveSo.getInstance(mainActivity).onDestroy();
		if (reqType == 1) {
			narViewController.popViewController();
		} else {
			mainActivity.sendQueryResult(0, "取消", "", "");
		}
	}

	/**
	 * 读到卡：不进入输入密码页面
	 */
	@Override
	public void setAllData(String cardNum, String elfinNum, String deviceType, String publicKey,
			String privateKey, String trackData) {
		QDDrveSo.getInstance(mainActivity).onDestroy();
		qdApp().setSwipeCardNumber(cardNum);
		qdApp().setSwipeElfinNum(elfinNum);
		if (reqType == 1) {
			narViewController.popViewController();
		} else {
			// 经查询结果返回：money 为小精灵编号，cardno 为卡号
			mainActivity.sendQueryResult(1, "成功", elfinNum, cardNum);
		}
	}
}
