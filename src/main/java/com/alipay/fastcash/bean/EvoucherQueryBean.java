/*
 * Mutable holder for the parameters of an e-voucher query: nine String fields, each read and
 * written through a plain getter and setter with no validation or defaults, so any field left
 * unset stays null. The fields are package-private, so classes in com.alipay.fastcash.bean can
 * also set them directly without going through the setters.
 */
package com.alipay.fastcash.bean;

public class EvoucherQueryBean {

	String partner; // 发票号
	String bizScene; // 业务场景
	String service; // 接口类型
	String verifyCode; // 检票凭证
	String mobileEnd; // 移动端标识
	String bizType; // 业务分类
	String nfcCallback; // NFC数据回传
	/**
	 * Kept as a String, as is displayUI, so parsing it into a number or flag is left to whoever
	 * reads it.
	 */
	String nfcTimeout; // NFC最长等待时间
	String displayUI; // 是否显示快速支付UI
	
	public String getPartner() {
		return partner;
	}

	public void setPartner(String partner) {
		this.partner = partner;
	}

	public String getBizScene() {
		return bizScene;
	}

	public void setBizScene(String bizScene) {
		this.bizScene = bizScene;
	}

	public String getService() {
		return service;
	}

	public void setService(String service) {
		this.service = service;
	}

	public String getVerifyCode() {
		return verifyCode;
	}

	public void setVerifyCode(String verifyCode) {
		this.verifyCode = verifyCode;
	}

	public String getMobileEnd() {
		return mobileEnd;
	}

	public void setMobileEnd(String mobileEnd) {
		this.mobileEnd = mobileEnd;
	}

	public String getBizType() {
		return bizType;
	}

	public void setBizType(String bizType) {
		this.bizType = bizType;
	}

	public String getNfcCallback() {
		return nfcCallback;
	}

	public void setNfcCallback(String nfcCallback) {
		this.nfcCallback = nfcCallback;
	}

	public String getNfcTimeout() {
		return nfcTimeout;
	}

	public void setNfcTimeout(String nfcTimeout) {
		this.nfcTimeout = nfcTimeout;
	}

	public String getDisplayUI() {
		return displayUI;
	}

	public void setDisplayUI(String displayUI) {
		this.displayUI = displayUI;
	}

	

	
}
