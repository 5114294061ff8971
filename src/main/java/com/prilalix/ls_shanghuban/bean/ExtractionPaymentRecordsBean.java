/*
 * One withdrawal record: amount, request time, arrival time, expected arrival, status, failure
 * reason and the card it went to, all stored as strings as received.
 */
package com.prilalix.ls_shanghuban.bean;

/** 提现记录 */
public class ExtractionPaymentRecordsBean {
	/**
	 * The amount is text, so any arithmetic on it needs parsing by the caller.
	 */
	private String amountExtract;// 提取金额
	private String applicationTime;// 申请时间
	private String bankName;// 银行卡开户行名称
	private String bankType;// 银行卡类型
	private String cardNumber;// 银行卡号
	private String daoZhangTime;// 到账时间
	private String expectedTime;// 预计到账时间
	private String extractionCondition;// 提取状态
	private String failureCauses;// 失败原因
	private String userName;// 持卡人姓名

	public String getAmountExtract() {
		return amountExtract;
	}

	public void setAmountExtract(String amountExtract) {
		this.amountExtract = amountExtract;
	}

	public String getApplicationTime() {
		return applicationTime;
	}

	public void setApplicationTime(String applicationTime) {
		this.applicationTime = applicationTime;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	/**
	 * bankType has a setter only; nothing in this class reads it back.
	 */
	public void setBankType(String bankType) {
		this.bankType = bankType;
	}

	public String getCardNumber() {
		return cardNumber;
	}

	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}

	public String getDaoZhangTime() {
		return daoZhangTime;
	}

	public void setDaoZhangTime(String daoZhangTime) {
		this.daoZhangTime = daoZhangTime;
	}

	public String getExpectedTime() {
		return expectedTime;
	}

	public void setExpectedTime(String expectedTime) {
		this.expectedTime = expectedTime;
	}

	public String getExtractionCondition() {
		return extractionCondition;
	}

	public void setExtractionCondition(String extractionCondition) {
		this.extractionCondition = extractionCondition;
	}

	public String getFailureCauses() {
		return failureCauses;
	}

	public void setFailureCauses(String failureCauses) {
		this.failureCauses = failureCauses;
	}

	/**
	 * userName is likewise write-only here, unlike the other card fields, which have getters.
	 */
	public void setUserName(String userName) {
		this.userName = userName;
	}
}
