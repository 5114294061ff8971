/*
 * Adds nothing to QDView; the constructor only passes the activity and navigation controller up to
 * the base class.
 */
package com.prilalix.qdpayplugin.ui.view;

import com.prilalix.qdpayplugin.QDPayPluginActivity;
import com.prilalix.qdpayplugin.ui.QDNarViewController;
import com.prilalix.qdpayplugin.ui.QDView;

/**
 * 输入密码页面的父类
 */
public class QDViewMiddleClass extends QDView {

	public QDViewMiddleClass(QDPayPluginActivity mainActivity, QDNarViewController narViewController) {
		super(mainActivity, narViewController);
	}
}
