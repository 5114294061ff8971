/*
 * Extends the transfer bean with the payer's name and the order id; QDRepaymentView sets the name
 * on submit and the order id from the order response.
 */
package com.prilalix.qdpayplugin.ui.view.repayment;

import com.prilalix.qdpayplugin.ui.view.transfer.QDTransferViewBean;

/**
 * 一笔信用卡还款的信息：QDTransferViewBean 的各项（收款人为信用卡持卡人）加付款人姓名和订单号，字段初始为 ""。
 */
public class QDRepaymentViewBean extends QDTransferViewBean {
	private String payName = "";// 付款人姓名
	private String apporderID = "";// 订单号

	public String getPayName() {
		return payName;
	}

	public void setPayName(String payName) {
		this.payName = payName;
	}

	public String getApporderID() {
		return apporderID;
	}

	public void setApporderID(String apporderID) {
		this.apporderID = apporderID;
	}
}
