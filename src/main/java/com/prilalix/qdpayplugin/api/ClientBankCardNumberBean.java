/*
 * Holds only an app signature, with a setter but no getter.
 */
package com.prilalix.qdpayplugin.api;

/**
 * 获取银行卡号与设备号请求参数（qd_getCardNoAndEQDeviceNo）
 */
public class ClientBankCardNumberBean {

	private String appSign;

	public void setAppSign(String appSign) {
		this.appSign = appSign;
	}
}
