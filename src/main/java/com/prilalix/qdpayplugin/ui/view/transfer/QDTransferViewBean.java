/*
 * Holds the strings for one transfer as read by the confirmation screen. Every field starts as "",
 * so a getter returns an empty string instead of null unless a setter was given null. The
 * confirmation screen formats the transfer amount and the auxiliary fee with FormatMoney, shows
 * the paid amount with only "元" appended, and treats an empty payee phone as a signal to hide that
 * row.
 */
package com.prilalix.qdpayplugin.ui.view.transfer;

import com.prilalix.beans.QDBean;

public class QDTransferViewBean extends QDBean{
	private String payeename = "";//收款人
	private String payeeCardno = "";//收款人卡号
	private String transfermoney = "";//转账金额
	private String payerPhone = "";//转账人电话
	/**
	 * When null or empty, the confirmation screen hides its payee phone row.
	 */
	private String payeePhone = "";//收款人手机号
	private String handlingmoney = "";//手续费
	private String paymoney="";//实付款
	private String payeeBankName = "";// 收款银行
	/**
	 * Passed through FormatMoney.getMoney before it is displayed.
	 */
	private String auxiliary_expenses= "";//优惠营销辅助费用
	/**
	 * Shown as is in its own label on the confirmation screen.
	 */
	private String payplugin_transfer= "";
	/**
	 * Shown as is in the arrival description label of the confirmation screen.
	 */
	private String arrivedesc= "";//资金到账描述
	
	public String getAuxiliary_expenses() {
		return auxiliary_expenses;
	}
	public void setAuxiliary_expenses(String auxiliary_expenses) {
		this.auxiliary_expenses = auxiliary_expenses;
	}
	/**
	 * 获取收款人
	 * @return
	 */
	public String getPayeename() {
		return payeename;
	}
	/**
	 * 设置收款人
	 * @param payeename
	 */
	public void setPayeename(String payeename) {
		this.payeename = payeename;
	}
	/**
	 * 获取收款人卡号
	 * @return
	 */
	public String getPayeeCardno() {
		return payeeCardno;
	}
	/**
	 * 设置收款人卡号
	 * @param payeeCardno
	 */
	public void setPayeeCardno(String payeeCardno) {
		this.payeeCardno = payeeCardno;
	}
	/**
	 * 获取转账金额
	 * @return
	 */
	public String getTransfermoney() {
		return transfermoney;
	}
	/**
	 * 设置转账金额
	 * @param transfermoney
	 */
	public void setTransfermoney(String transfermoney) {
		this.transfermoney = transfermoney;
	}
	/**
	 * 获取转账人电话
	 * @return
	 */
	public String getPayerPhone() {
		return payerPhone;
	}
	/**
	 * 设置转账人电话
	 * @param payerPhone
	 */
	public void setPayerPhone(String payerPhone) {
		this.payerPhone = payerPhone;
	}
	/**
	 * 获取收款人手机号
	 * @return
	 */
	public String getPayeePhone() {
		return payeePhone;
	}
	/**
	 * 设置收款人手机号
	 * @param payeePhone
	 */
	public void setPayeePhone(String payeePhone) {
		this.payeePhone = payeePhone;
	}
	/**
	 * 获取手续费
	 * @return
	 */
	public String getHandlingmoney() {
		return handlingmoney;
	}
	/**
	 * 设置手续费
	 * @param handlingmoney
	 */
	public void setHandlingmoney(String handlingmoney) {
		this.handlingmoney = handlingmoney;
	}
	/**
	 * 获取实付款
	 * @return
	 */
	public String getPaymoney() {
		return paymoney;
	}
	/**
	 * 设置实付款
	 * @param paymoney
	 */
	public void setPaymoney(String paymoney) {
		this.paymoney = paymoney;
	}
	/**
	 * 获取收款银行
	 * @return
	 */
	public String getPayeeBankName() {
		return payeeBankName;
	}
	/**
	 * 设置收款银行
	 * @param payeeBankName
	 */
	public void setPayeeBankName(String payeeBankName) {
		this.payeeBankName = payeeBankName;
	}
	public String getArrivedesc() {
		return arrivedesc;
	}
	public void setArrivedesc(String arrivedesc) {
		this.arrivedesc = arrivedesc;
	}
	
	
	public String getPayplugin_transfer() {
		return payplugin_transfer;
	}
	public void setPayplugin_transfer(String payplugin_transfer) {
		this.payplugin_transfer = payplugin_transfer;
	}
	
	
}
