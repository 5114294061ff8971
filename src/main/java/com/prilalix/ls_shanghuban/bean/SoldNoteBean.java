/*
 * Holds one sale record as mutable text fields for batch, voucher, terminal, merchant, card,
 * payment, commission, refund and settlement data, each read and written through its own getter
 * and setter. No value is validated, trimmed or converted, so amounts, dates and flags come back
 * exactly as set, and unset fields read as null. Only the implicit no-argument constructor exists,
 * so an instance starts empty and is filled by setters in any order.
 */
package com.prilalix.ls_shanghuban.bean;

/**
 * Every accessor follows the get/set naming pattern, so the JavaBean property names seen by
 * reflection-based tools come from the method names, including those spelled with non-Latin
 * identifiers; renaming a method changes that property name.
 */
public class SoldNoteBean {
	/**
	 * 批次号
	 */
	private String batchnumber; 
	/**
	 * 凭证号码
	 */
	private String vouchernumber;
	/**
	 * 终端编号
	 */
	private String terminalnumber;
	/**
	 * 商户名称
	 */
	private String merchantName;
	/**
	 * 商户编号
	 */
	private String merchantCode;
	
	/**
	 * 交易类型
	 */
	private String tradeType;
	
	/**
	 * 收款卡种
	 */
	private String paymentCardType;
	/**
	 * 付款卡号
	 */
	private String payCardNumber;
	/**
	 * 付款金额
	 */
	private String payMoney;
	/**
	 * 付款开户行
	 */
	private String payBankName;
	/**
	 * 交易流水号
	 */
	private String transactionNumber;
	/**
	 *交易日期 
	 */
	private String transactionData;
	/**
	 * 出单佣金
	 */
	private String sellingCommission;
	/**
	 * 财值扣除
	 */
	private String wealthValueDeduction;
	/**
	 * 交易状态
	 */
	private String transactionStatus;
	/**
	 * 结算状态
	 */
	private String settlementStatus;
	/**
	 * 结算时间
	 */
	private String settlementTime;
	/**
	 * 是否显示按钮
	 */
	private String displayButtonLogo;
	
	
	/**
	 * 退单状态
	 */
	private String refundStatus;
	
	/**
	 * 退单金额
	 */
	private String refundAmount;
	
	/**
	 * 待处理商户结算
	 */
	private String settlementNotAmount;
	
	/**
	预计结算时间 yuJiJieSuanDate
	是否可加急  可加急结算标识
	加急金额     加急手续费
	实际结算金额  实际结算金额
	 */
	private String yuJiJieSuanDate;
	/**
	 * Java permits this non-Latin identifier. Its getter and setter below repeat the same spelling
	 * after get and set, so the field and both methods must be renamed together.
	 */
	private String 可加急结算标识;
	private String 加急手续费;
	/**
	 * Like payMoney and refundAmount, this amount is kept as a String. Any arithmetic needs the
	 * caller to parse it first, and a null or non-numeric value is not caught here.
	 */
	private String 实际结算金额;
	
	private String orderType;
	
	
	public String getBatchnumber() {
		return batchnumber;
	}
	public void setBatchnumber(String batchnumber) {
		this.batchnumber = batchnumber;
	}
	public String getVouchernumber() {
		return vouchernumber;
	}
	public void setVouchernumber(String vouchernumber) {
		this.vouchernumber = vouchernumber;
	}
	public String getTerminalnumber() {
		return terminalnumber;
	}
	public void setTerminalnumber(String terminalnumber) {
		this.terminalnumber = terminalnumber;
	}
	public String getMerchantName() {
		return merchantName;
	}
	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}
	/**
	 * The matching setter sits below the tradeType accessors rather than next to this getter.
	 */
	public String getMerchantCode() {
		return merchantCode;
	}
	public String getTradeType() {
		return tradeType;
	}
	public void setTradeType(String tradeType) {
		this.tradeType = tradeType;
	}
	public void setMerchantCode(String merchantCode) {
		this.merchantCode = merchantCode;
	}
	public String getPaymentCardType() {
		return paymentCardType;
	}
	public void setPaymentCardType(String paymentCardType) {
		this.paymentCardType = paymentCardType;
	}
	public String getPayCardNumber() {
		return payCardNumber;
	}
	public void setPayCardNumber(String payCardNumber) {
		this.payCardNumber = payCardNumber;
	}
	/**
	 * Returns the amount text unchanged, with no currency or decimal format applied, so callers
	 * comparing amounts must parse them first.
	 */
	public String getPayMoney() {
		return payMoney;
	}
	public void setPayMoney(String payMoney) {
		this.payMoney = payMoney;
	}
	public String getPayBankName() {
		return payBankName;
	}
	public void setPayBankName(String payBankName) {
		this.payBankName = payBankName;
	}
	public String getTransactionNumber() {
		return transactionNumber;
	}
	public void setTransactionNumber(String transactionNumber) {
		this.transactionNumber = transactionNumber;
	}
	public String getTransactionData() {
		return transactionData;
	}
	public void setTransactionData(String transactionData) {
		this.transactionData = transactionData;
	}
	public String getSellingCommission() {
		return sellingCommission;
	}
	public void setSellingCommission(String sellingCommission) {
		this.sellingCommission = sellingCommission;
	}
	public String getWealthValueDeduction() {
		return wealthValueDeduction;
	}
	public void setWealthValueDeduction(String wealthValueDeduction) {
		this.wealthValueDeduction = wealthValueDeduction;
	}
	public String getTransactionStatus() {
		return transactionStatus;
	}
	public void setTransactionStatus(String transactionStatus) {
		this.transactionStatus = transactionStatus;
	}
	public String getSettlementStatus() {
		return settlementStatus;
	}
	public void setSettlementStatus(String settlementStatus) {
		this.settlementStatus = settlementStatus;
	}
	public String getSettlementTime() {
		return settlementTime;
	}
	public void setSettlementTime(String settlementTime) {
		this.settlementTime = settlementTime;
	}
	/**
	 * The flag is a String, not a boolean, so which values mean the button is shown is decided by
	 * the code that sets and reads it.
	 */
	public String getDisplayButtonLogo() {
		return displayButtonLogo;
	}
	public void setDisplayButtonLogo(String displayButtonLogo) {
		this.displayButtonLogo = displayButtonLogo;
	}
	public String getRefundStatus() {
		return refundStatus;
	}
	public void setRefundStatus(String refundStatus) {
		this.refundStatus = refundStatus;
	}
	public String getRefundAmount() {
		return refundAmount;
	}
	public void setRefundAmount(String refundAmount) {
		this.refundAmount = refundAmount;
	}
	public String getSettlementNotAmount() {
		return settlementNotAmount;
	}
	public void setSettlementNotAmount(String settlementNotAmount) {
		this.settlementNotAmount = settlementNotAmount;
	}
	public String getYuJiJieSuanDate() {
		return yuJiJieSuanDate;
	}
	public void setYuJiJieSuanDate(String yuJiJieSuanDate) {
		this.yuJiJieSuanDate = yuJiJieSuanDate;
	}
	/**
	 * Returns the stored text unchanged. Like displayButtonLogo it is not a boolean, so its
	 * meaning depends on the values callers agree on.
	 */
	public String get可加急结算标识() {
		return 可加急结算标识;
	}
	public void set可加急结算标识(String 可加急结算标识) {
		this.可加急结算标识 = 可加急结算标识;
	}
	public String get加急手续费() {
		return 加急手续费;
	}
	public void set加急手续费(String 加急手续费) {
		this.加急手续费 = 加急手续费;
	}
	public String get实际结算金额() {
		return 实际结算金额;
	}
	/**
	 * Stores the value without checking it against payMoney, 加急手续费 or any other field, because the
	 * bean keeps no relation between its amounts.
	 */
	public void set实际结算金额(String 实际结算金额) {
		this.实际结算金额 = 实际结算金额;
	}
	public String getOrderType() {
		return orderType;
	}
	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}
	
	
	

}
