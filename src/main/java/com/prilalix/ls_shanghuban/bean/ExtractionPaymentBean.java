package com.prilalix.ls_shanghuban.bean;

/** 提现卡（提现页面的银行卡） */
public class ExtractionPaymentBean {
	private String guid;// Gid
	private String bankidentification;// 银行卡业务标识
	private String bankName;// 银行卡开户行名称
	private String bankType;// 银行卡类型
	private String cardNumber;// 银行卡号
	private String userName;// 持卡人姓名
	private String priority;// 优先级

	public String getGuid() {
		return guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public String getBankidentification() {
		return bankidentification;
	}

	public void setBankidentification(String bankidentification) {
		this.bankidentification = bankidentification;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getBankType() {
		return bankType;
	}

	public void setBankType(String bankType) {
		this.bankType = bankType;
	}

	public String getCardNumber() {
		return cardNumber;
	}

	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPriority() {
		return priority;
	}

	public void setPriority(String priority) {
		this.priority = priority;
	}
}
