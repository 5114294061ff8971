/*
 * One bank card in the withdrawal account list: bank name, card type, card number, priority and
 * holder name. All are kept as strings exactly as received, with getters and setters and no
 * checks. Priority is text too, so ordering by it is left to the caller.
 */
package com.prilalix.ls_shanghuban.bean;

/** 提现账户列表的一张卡 */
public class CashAccountListBean {
	private String bankName;// 银行卡开户行名称
	private String bankType;// 银行卡类型
	private String cardNumber;// 银行卡号
	private String priority;// 优先级
	private String userName;// 持卡人姓名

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

	public String getPriority() {
		return priority;
	}

	public void setPriority(String priority) {
		this.priority = priority;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
