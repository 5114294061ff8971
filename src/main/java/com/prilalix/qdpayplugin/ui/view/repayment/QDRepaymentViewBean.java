package com.prilalix.qdpayplugin.ui.view.repayment;

import com.prilalix.beans.QDBean;

/**
 * 一笔信用卡还款的信息（与 QDTransferViewBean 对应），字段初始为 ""。
 */
public class QDRepaymentViewBean extends QDBean {
	private String payeename = "";// 收款人
	private String payeeCardno = "";// 信用卡卡号
	private String payeeBankName = "";// 发卡行
	private String payName = "";// 付款人姓名
	private String payerPhone = "";// 付款人手机号
	private String payeePhone = "";// 收款人手机号
	private String transfermoney = "";// 还款金额
	private String handlingmoney = "";// 手续费
	private String paymoney = "";// 实付款
	private String apporderID = "";// 订单号

	public String getPayeename() {
		return payeename;
	}

	public void setPayeename(String payeename) {
		this.payeename = payeename;
	}

	public String getPayeeCardno() {
		return payeeCardno;
	}

	public void setPayeeCardno(String payeeCardno) {
		this.payeeCardno = payeeCardno;
	}

	public String getPayeeBankName() {
		return payeeBankName;
	}

	public void setPayeeBankName(String payeeBankName) {
		this.payeeBankName = payeeBankName;
	}

	public String getPayName() {
		return payName;
	}

	public void setPayName(String payName) {
		this.payName = payName;
	}

	public String getPayerPhone() {
		return payerPhone;
	}

	public void setPayerPhone(String payerPhone) {
		this.payerPhone = payerPhone;
	}

	public String getPayeePhone() {
		return payeePhone;
	}

	public void setPayeePhone(String payeePhone) {
		this.payeePhone = payeePhone;
	}

	public String getTransfermoney() {
		return transfermoney;
	}

	public void setTransfermoney(String transfermoney) {
		this.transfermoney = transfermoney;
	}

	public String getHandlingmoney() {
		return handlingmoney;
	}

	public void setHandlingmoney(String handlingmoney) {
		this.handlingmoney = handlingmoney;
	}

	public String getPaymoney() {
		return paymoney;
	}

	public void setPaymoney(String paymoney) {
		this.paymoney = paymoney;
	}

	public String getApporderID() {
		return apporderID;
	}

	public void setApporderID(String apporderID) {
		this.apporderID = apporderID;
	}
}
