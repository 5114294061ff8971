/*
 * Carries the parameters of a payment request: the caller's app signature and order id, display
 * and extra info, matching payee and payer details (number, name, phone, email, sign), a return
 * URL and a dialog flag. Each value is a plain property behind its getter and setter, with no
 * checks or defaults, so any string left unset reads null.
 */
package com.prilalix.qdpayplugin.api;

/**
 * 支付请求参数（qd_pay 的 reqParam）
 */
public class ClientConsumeBean {

	private String appSign;
	private String appOrderid;
	/**
	 * Typed as Object, so any value can be stored and a caller must check its runtime type before
	 * using it.
	 */
	private Object displayInfo;
	private String addInfo;
	/**
	 * The payee fields here and the payer fields below match one for one in name and type.
	 */
	private String payeeNo;
	private String payeeName;
	private String payeePhone;
	private String payeeEmail;
	private String payeeSign;
	private String payerNo;
	private String payerName;
	private String payerPhone;
	private String payerEmail;
	private String payerSign;
	/**
	 * Named backurl here, while ClientTransferBean uses backUrl, so accessor names differ between
	 * the two beans.
	 */
	private String backurl;
	/**
	 * Has a getter but no setter in this class, so a new instance reports false.
	 */
	private boolean showDialog;

	public String getAppSign() {
		return appSign;
	}

	public void setAppSign(String appSign) {
		this.appSign = appSign;
	}

	public String getAppOrderid() {
		return appOrderid;
	}

	public void setAppOrderid(String appOrderid) {
		this.appOrderid = appOrderid;
	}

	public Object getDisplayInfo() {
		return displayInfo;
	}

	public void setDisplayInfo(Object displayInfo) {
		this.displayInfo = displayInfo;
	}

	public String getAddInfo() {
		return addInfo;
	}

	public void setAddInfo(String addInfo) {
		this.addInfo = addInfo;
	}

	public String getPayeeNo() {
		return payeeNo;
	}

	public void setPayeeNo(String payeeNo) {
		this.payeeNo = payeeNo;
	}

	public String getPayeeName() {
		return payeeName;
	}

	public void setPayeeName(String payeeName) {
		this.payeeName = payeeName;
	}

	public String getPayeePhone() {
		return payeePhone;
	}

	public void setPayeePhone(String payeePhone) {
		this.payeePhone = payeePhone;
	}

	public String getPayeeEmail() {
		return payeeEmail;
	}

	public void setPayeeEmail(String payeeEmail) {
		this.payeeEmail = payeeEmail;
	}

	public String getPayeeSign() {
		return payeeSign;
	}

	public void setPayeeSign(String payeeSign) {
		this.payeeSign = payeeSign;
	}

	public String getPayerNo() {
		return payerNo;
	}

	public void setPayerNo(String payerNo) {
		this.payerNo = payerNo;
	}

	public String getPayerName() {
		return payerName;
	}

	public void setPayerName(String payerName) {
		this.payerName = payerName;
	}

	public String getPayerPhone() {
		return payerPhone;
	}

	public void setPayerPhone(String payerPhone) {
		this.payerPhone = payerPhone;
	}

	public String getPayerEmail() {
		return payerEmail;
	}

	public void setPayerEmail(String payerEmail) {
		this.payerEmail = payerEmail;
	}

	public String getPayerSign() {
		return payerSign;
	}

	public void setPayerSign(String payerSign) {
		this.payerSign = payerSign;
	}

	public String getBackurl() {
		return backurl;
	}

	public void setBackurl(String backurl) {
		this.backurl = backurl;
	}

	public boolean isShowDialog() {
		return showDialog;
	}
}
