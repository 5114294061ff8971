/*
 * Holds the parsed reply of an order status query, filled by QDCheckOrderStateJsonParser: the
 * return code and description in QDBean plus status, request type, order id, amount, card number,
 * card type, bank name and modification time. Every value is kept as the string received.
 * payeename and payeeno have getters only, so the parser never fills them and they read null.
 */
package com.prilalix.qdpayplugin.net.checkorderstate;

import com.prilalix.beans.QDBean;

public class QDCheckOrderStateBean extends QDBean {

	/**
	 * Kept as received; no meaning is given to its values in this class.
	 */
	private String sucflag; // --订单状态
	private String pbcclientgid; // --请求类型
	private String apporderid; // --返回订单号
	/**
	 * A string, so callers must convert it before doing arithmetic.
	 */
	private String paymoney; // --返回消费金额
	private String cardno; // --返回银行卡号
	private String cardtype; // --银行卡类型
	private String cardbankname; // --开户行名称
	private String modifytime; // --修改时间
	/**
	 * Neither this field nor the next has a setter, so both stay null.
	 */
	private String payeename; // --收款人姓名（应答不带）
	private String payeeno; // --收款人商户号（应答不带）

	public String getSucflag() {
		return sucflag;
	}

	public void setSucflag(String sucflag) {
		this.sucflag = sucflag;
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

	public String getPaymoney() {
		return paymoney;
	}

	public void setPaymoney(String paymoney) {
		this.paymoney = paymoney;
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

	public String getCardbankname() {
		return cardbankname;
	}

	public void setCardbankname(String cardbankname) {
		this.cardbankname = cardbankname;
	}

	public String getModifytime() {
		return modifytime;
	}

	public void setModifytime(String modifytime) {
		this.modifytime = modifytime;
	}

	public String getPayeename() {
		return payeename;
	}

	public String getPayeeno() {
		return payeeno;
	}

}
