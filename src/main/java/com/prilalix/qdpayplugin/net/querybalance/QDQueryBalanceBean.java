/*
 * Holds a balance query reply: the QDBean code and description plus card balance, card type, query
 * time and bank name, each as a string.
 */
package com.prilalix.qdpayplugin.net.querybalance;

import com.prilalix.beans.QDBean;

public class QDQueryBalanceBean extends QDBean {

	/**
	 * Has a setter but no getter, so a stored value cannot be read back through this class.
	 */
	private String pbcclientgid; // --返回银行卡号
	/**
	 * A string as received; convert it before any arithmetic.
	 */
	private String cardbalance; // --银行卡余额
	private String cardType; // --银行卡类型
	private String searchDate; // --查询时间
	private String bankName; // --开户行名称
	/**
	 * Has no setter, so it always reads null.
	 */
	private String remark; // --备注（余额应答不带）

	public void setPbcclientgid(String pbcclientgid) {
		this.pbcclientgid = pbcclientgid;
	}

	public String getCardbalance() {
		return cardbalance;
	}

	public void setCardbalance(String cardbalance) {
		this.cardbalance = cardbalance;
	}

	public String getCardType() {
		return cardType;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public String getSearchDate() {
		return searchDate;
	}

	public void setSearchDate(String searchDate) {
		this.searchDate = searchDate;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getRemark() {
		return remark;
	}

}
