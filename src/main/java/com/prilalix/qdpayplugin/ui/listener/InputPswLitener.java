/*
 * Single-method callback through which a password input hands the typed password to its owner.
 */
package com.prilalix.qdpayplugin.ui.listener;

/**
 * 密码输入完成，点击确定时回调输入的密码
 */
public interface InputPswLitener {
	void btnOnClickAction(String pwd);
}
