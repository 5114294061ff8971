/*
 * Holds the result of one consume (card payment) as plain strings, including the amount and the
 * time, so no number or date parsing happens here. QDConsumeJsonParser creates a fresh instance
 * for each response and fills it through the setters. The return code and description are stored
 * in QDBean through setReturnCode and setDesc. Payee and payer details are kept as two parallel
 * groups of number, name, phone, email and sign.
 */
package com.prilalix.qdpayplugin.net.consume;

import com.prilalix.beans.QDBean;

public class QDConsumeBean extends QDBean {

	private String pbcclientgid; // --请求类型
	private String apporderid; // --订单号
	private String cardno; // --银行卡号
	private String cardtype; // --银行卡类型
	private String sucflag; // --订单状态
	private String bankcardname; // --开户行名称

	private String payeeNo; // --收款人商户号
	private String payeeName; // --收款人姓名
	private String payeePhone;
	private String payeeEmail;
	private String payeeSign;

	private String PayerNo; // --付款人商户号
	private String PayerName; // --付款人姓名
	private String PayerPhone;
	private String PayerEmail;
	private String PayerSign;

	/**
	 * Kept as the server's text, so a caller must parse it before doing any arithmetic.
	 */
	private String paymoney; // --返回消费金额

	private String modifytime; // --修改时间
	private String remark; // --订单描述

	public String getPaymoney() {
		return paymoney;
	}

	public void setPaymoney(String paymoney) {
		this.paymoney = paymoney;
	}

	public String getPbcclientgid() {
		return pbcclientgid;
	}

	public void setPbcclientgid(String pbcclientgid) {
		this.pbcclientgid = pbcclientgid;
	}

	public String getApporderid() {
		return apporderid;
	}

	public void setApporderid(String apporderid) {
		this.apporderid = apporderid;
	}

	public String getCardno() {
		return cardno;
	}

	public void setCardno(String cardno) {
		this.cardno = cardno;
	}

	public String getCardtype() {
		return cardtype;
	}

	public void setCardtype(String cardtype) {
		this.cardtype = cardtype;
	}

	public String getSucflag() {
		return sucflag;
	}

	public void setSucflag(String sucflag) {
		this.sucflag = sucflag;
	}

	public String getBankcardname() {
		return bankcardname;
	}

	public void setBankcardname(String bankcardname) {
		this.bankcardname = bankcardname;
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
		return PayerNo;
	}

	/**
	 * The payer fields start with a capital letter, so these setters assign without this, because
	 * the parameter names differ from the fields only in case.
	 */
	public void setPayerNo(String payerNo) {
		PayerNo = payerNo;
	}

	public String getPayerName() {
		return PayerName;
	}

	public void setPayerName(String payerName) {
		PayerName = payerName;
	}

	public String getPayerPhone() {
		return PayerPhone;
	}

	public void setPayerPhone(String payerPhone) {
		PayerPhone = payerPhone;
	}

	public String getPayerEmail() {
		return PayerEmail;
	}

	public void setPayerEmail(String payerEmail) {
		PayerEmail = payerEmail;
	}

	public String getPayerSign() {
		return PayerSign;
	}

	public void setPayerSign(String payerSign) {
		PayerSign = payerSign;
	}

	public String getModifytime() {
		return modifytime;
	}

	public void setModifytime(String modifytime) {
		this.modifytime = modifytime;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

}
