/*
 * One card from the second result set of an order's details: card number, card secret and
 * validity, stored as plain strings without formatting.
 */
package com.prilalix.ls_shanghuban.bean;

/** 订单详情中的一张点卡（结果集2） */
public class OrderDetial_GameBean {
	private String cardNumber;// 卡号
	private String cardKey;// 卡密
	private String cardTime;// 有效期

	public String getCardNumber() {
		return cardNumber;
	}

	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}

	public String getCardKey() {
		return cardKey;
	}

	public void setCardKey(String cardKey) {
		this.cardKey = cardKey;
	}

	public String getCardTime() {
		return cardTime;
	}

	public void setCardTime(String cardTime) {
		this.cardTime = cardTime;
	}
}
