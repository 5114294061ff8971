/*
 * One line of the account or wealth-value history: record id, insert time, amount, operation type
 * and type. The type field has a setter but no getter, so only the other four can be read back.
 */
package com.prilalix.ls_shanghuban.bean;

/** 账户明细 / 财富值明细的一行 */
public class PaymentDetailsBean {
	private String gid;// 记录Gid
	private String insertTime;// 插入时间
	private String money;// 金额 / 财富值
	private String operationType;// 操作类型
	private String type;// 类型

	public String getGid() {
		return gid;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public String getInsertTime() {
		return insertTime;
	}

	public void setInsertTime(String insertTime) {
		this.insertTime = insertTime;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getOperationType() {
		return operationType;
	}

	public void setOperationType(String operationType) {
		this.operationType = operationType;
	}

	public void setType(String type) {
		this.type = type;
	}
}
