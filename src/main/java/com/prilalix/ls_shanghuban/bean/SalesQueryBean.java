/*
 * The rate row of a sales quota query: credit card rate, debit card rate and settlement cycle.
 * Each is text exactly as received, so a rate is not a number until the caller parses it.
 */
package com.prilalix.ls_shanghuban.bean;

/** 销售额度查询的费率行 */
public class SalesQueryBean {
	private String creditCardRates;// 信用卡费率
	private String debitCardRates;// 借记卡费率
	private String settlementCycle;// 结算周期

	public String getCreditCardRates() {
		return creditCardRates;
	}

	public void setCreditCardRates(String creditCardRates) {
		this.creditCardRates = creditCardRates;
	}

	public String getDebitCardRates() {
		return debitCardRates;
	}

	public void setDebitCardRates(String debitCardRates) {
		this.debitCardRates = debitCardRates;
	}

	public String getSettlementCycle() {
		return settlementCycle;
	}

	public void setSettlementCycle(String settlementCycle) {
		this.settlementCycle = settlementCycle;
	}
}
