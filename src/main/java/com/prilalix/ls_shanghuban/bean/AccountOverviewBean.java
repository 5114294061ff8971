/*
 * Plain data holder for a merchant account overview: five String fields, each with a getter and
 * setter and no checks. Amounts and the time stay as text, so callers must parse them before any
 * arithmetic or comparison.
 */
package com.prilalix.ls_shanghuban.bean;

/****
 * 
 * <h1>商户_账户概览 Bean</h1>
 *
 ****/
public class AccountOverviewBean {
	
	private String unclaimedPayment;//未领受款项(元)
	private String claimedPayment;//已领受款项(元)
	private String frozenGoods;//冻结款项(元)
	private String totalMoney;//账户总金额(元)
	private String insertTime;//自动领受时间
	public String getUnclaimedPayment() {
		return unclaimedPayment;
	}
	public void setUnclaimedPayment(String unclaimedPayment) {
		this.unclaimedPayment = unclaimedPayment;
	}
	public String getClaimedPayment() {
		return claimedPayment;
	}
	public void setClaimedPayment(String claimedPayment) {
		this.claimedPayment = claimedPayment;
	}
	public String getFrozenGoods() {
		return frozenGoods;
	}
	public void setFrozenGoods(String frozenGoods) {
		this.frozenGoods = frozenGoods;
	}
	public String getTotalMoney() {
		return totalMoney;
	}
	public void setTotalMoney(String totalMoney) {
		this.totalMoney = totalMoney;
	}
	public String getInsertTime() {
		return insertTime;
	}
	public void setInsertTime(String insertTime) {
		this.insertTime = insertTime;
	}
	
	
}
