/*
 * Base page for card-swipe businesses. The constructor makes sure the shared driver is
 * initialized, shows a QDSwipeProcess view and registers itself for its results. onShow turns the
 * left nav button into back and asks the driver for status, which starts the swipe once the device
 * is ready. A read card is stored on the app and handed to a new password page pushed on the
 * stack; subclasses override setAllData and onBack to change that ending.
 */
package com.prilalix.qdpayplugin.ui.view;

import android.view.View;

import com.prilalix.qdpayplugin.QDPayPluginActivity;
import com.prilalix.qdpayplugin.ui.QDNarViewController;
import com.prilalix.qdpayplugin.ui.QDView;
import com.prilalix.qdpayplugin.ui.listener.QDSwipeProcessViewListener;

/**
 * 刷卡业务页面的父类：页面为刷卡流程（输入小精灵编号或刷卡），读到卡后进入输入密码页面
 */
public class QDPluginBusinessView extends QDView implements QDSwipeProcessViewListener {

	public QDPluginBusinessView(QDPayPluginActivity mainActivity, QDNarViewController narViewController) {
		super(mainActivity, narViewController);
		// 驱动实例在上一页面释放后会重新创建，需重新初始化
		QDDrveSo drveSo = QDDrveSo.getInstance(mainActivity);
		if (!drveSo.isInitADX()) {
			drveSo.initADX();
		}
		initSwipeView();
	}

	private void initSwipeView() {
		QDSwipeProcess swipeProcess = new QDSwipeProcess();
		// setView redraws at once if this page is already on top, so rebuilding after a deletion
		// takes effect immediately.
		setView(swipeProcess.getView(mainActivity, narViewController));
		swipeProcess.setSwipeProcessViewListener(this);
	}

	@Override
	public void onShow() {
		narViewController.getButtonL().setVisibility(View.VISIBLE);
		narViewController.getButtonL().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBack();
			}
		});
		super.onShow();
		// 检测小精灵状态，就绪后刷卡页面开始刷卡
		QDDrveSo.getInstance(mainActivity).getAdxStatus();
	}

	/**
	 * 读到卡：进入输入密码页面
	 */
	@Override
	public void setAllData(String cardNum, String elfinNum, String deviceType, String publicKey,
			String privateKey, String trackData) {
		qdApp().setCardNum(cardNum);
		qdApp().setSwipeElfinNum(elfinNum);
		QDPasswordView passwordView = new QDPasswordView(mainActivity, narViewController);
		passwordView.setCardNum(cardNum);
		passwordView.setEqno(elfinNum);
		passwordView.setDeviceType(deviceType);
		passwordView.setPublicKey(publicKey);
		passwordView.setPrivateKey(privateKey);
		passwordView.setTrackData(trackData);
		// The password page is filled and built before it is pushed, so it holds the card data
		// when first shown.
		passwordView.showView();
		narViewController.pushViewController(passwordView);
	}

	/**
	 * 小精灵编号已删除：重新进入刷卡流程
	 */
	@Override
	public void delteElfinNo() {
		initSwipeView();
		QDDrveSo.getInstance(mainActivity).getAdxStatus();
	}
}
