/*
 * Result of a utility account lookup: contract number, customer name, balance, amount due and the
 * billing period, plus five extra fields whose meaning varies.
 */
package com.prilalix.ls_shanghuban.bean;

/** 水电煤缴费_用户信息查询结果 */
public class SdmTLUserInfoBean {
	private String contractNo;// 合同号
	private String customerName;// 用户名称
	/**
	 * Balance and amount due are strings, so no arithmetic happens in this class.
	 */
	private String balance;// 余额
	private String payAmount;// 应缴金额
	private String beginDate;// 账期开始日期
	private String endDate;// 账期结束日期
	/**
	 * filed1 to filed5 are generic slots; this class gives them no fixed meaning.
	 */
	private String filed1;// 动态参数1
	private String filed2;// 动态参数2
	private String filed3;// 动态参数3
	private String filed4;// 动态参数4
	private String filed5;// 动态参数5

	public String getContractNo() {
		return contractNo;
	}

	public void setContractNo(String contractNo) {
		this.contractNo = contractNo;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public String getPayAmount() {
		return payAmount;
	}

	public void setPayAmount(String payAmount) {
		this.payAmount = payAmount;
	}

	public String getBeginDate() {
		return beginDate;
	}

	public void setBeginDate(String beginDate) {
		this.beginDate = beginDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getFiled1() {
		return filed1;
	}

	public void setFiled1(String filed1) {
		this.filed1 = filed1;
	}

	public String getFiled2() {
		return filed2;
	}

	public void setFiled2(String filed2) {
		this.filed2 = filed2;
	}

	/**
	 * filed3 and filed5 have setters only, so they cannot be read back through this class, unlike
	 * filed1, filed2 and filed4.
	 */
	public void setFiled3(String filed3) {
		this.filed3 = filed3;
	}

	public String getFiled4() {
		return filed4;
	}

	public void setFiled4(String filed4) {
		this.filed4 = filed4;
	}

	public void setFiled5(String filed5) {
		this.filed5 = filed5;
	}
}
