/*
 * Extends the account-list card with a record id and a business tag; the tag has only a setter, so
 * nothing here reads it back.
 */
package com.prilalix.ls_shanghuban.bean;

/** 提现卡（提现页面的银行卡）：提现账户的卡加 Gid 和业务标识 */
public class ExtractionPaymentBean extends CashAccountListBean {
	private String guid;// Gid
	private String bankidentification;// 银行卡业务标识

	public String getGuid() {
		return guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public void setBankidentification(String bankidentification) {
		this.bankidentification = bankidentification;
	}
}
