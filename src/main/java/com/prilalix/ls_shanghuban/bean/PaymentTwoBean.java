/*
 * Plain holder for order and record rows: twenty private String fields named in Chinese, each with
 * one getter and setter pair. The first fourteen fields carry notes tying them to extraction and
 * settlement records; the last six, from 交易号 on, carry no such note. Every value, amounts and
 * times included, is kept as text with no parsing or checks, so any conversion is left to the code
 * that reads it.
 */
package com.prilalix.ls_shanghuban.bean;

/** 商户_二级支付订单流水Bean */
public class PaymentTwoBean {
	private String 开始时间;// 开始时间 商户余额提取记录和商户结算记录
	private String 结束时间;// 结束时间 商户余额提取记录和商户结算记录
	private String 交易金额;// 交易金额 商户提取记录和商户结算记录
	private String 结算金额;// 结算金额 商户提取记录和商户结算记录
	private String 记录时间;// 记录时间 商户提取记录和商户结算记录
	private String 结算次数;// 结算次数 商户提取记录和商户结算记录
	private String 开户名称;// 开户名称 商户提取记录和商户结算记录
	private String 开户行;// 开户行 商户提取记录和商户结算记录
	private String 提取金额;// 提取金额 商户提取记录和商户结算记录
	private String 提取银行账号;// 提取银行账号 商户提取记录和商户结算记录
	private String 卡别;// 卡别 商户提取记录和商户结算记录
	private String 提取状态;// 提取状态 商户提取记录和商户结算记录
	private String 提取申请时间;// 提取申请时间 商户提取记录和商户结算记录
	private String 提取到账时间;// 提取到账时间 商户提取记录和商户结算记录
	/**
	 * Like every field here, these six are private and can be reached only through the accessors
	 * below.
	 */
	private String 交易号;// 交易号
	private String 金额;// 金额
	private String 银行卡号;// 银行卡号
	private String 交易状态;// 交易状态
	private String 交易手续费;// 交易手续费
	private String 交易时间;// 交易时间

	/**
	 * Accessor names are get or set followed by the exact Chinese field name, so callers must use
	 * the same characters, and a renamed field needs its accessor pair renamed to match.
	 */
	public String get开始时间() {
		return 开始时间;
	}

	public void set开始时间(String 开始时间) {
		this.开始时间 = 开始时间;
	}

	public String get结束时间() {
		return 结束时间;
	}

	public void set结束时间(String 结束时间) {
		this.结束时间 = 结束时间;
	}

	public String get交易金额() {
		return 交易金额;
	}

	public void set交易金额(String 交易金额) {
		this.交易金额 = 交易金额;
	}

	public String get结算金额() {
		return 结算金额;
	}

	public void set结算金额(String 结算金额) {
		this.结算金额 = 结算金额;
	}

	public String get记录时间() {
		return 记录时间;
	}

	public void set记录时间(String 记录时间) {
		this.记录时间 = 记录时间;
	}

	public String get结算次数() {
		return 结算次数;
	}

	public void set结算次数(String 结算次数) {
		this.结算次数 = 结算次数;
	}

	public String get开户名称() {
		return 开户名称;
	}

	public void set开户名称(String 开户名称) {
		this.开户名称 = 开户名称;
	}

	public String get开户行() {
		return 开户行;
	}

	public void set开户行(String 开户行) {
		this.开户行 = 开户行;
	}

	public String get提取金额() {
		return 提取金额;
	}

	public void set提取金额(String 提取金额) {
		this.提取金额 = 提取金额;
	}

	public String get提取银行账号() {
		return 提取银行账号;
	}

	public void set提取银行账号(String 提取银行账号) {
		this.提取银行账号 = 提取银行账号;
	}

	public String get卡别() {
		return 卡别;
	}

	public void set卡别(String 卡别) {
		this.卡别 = 卡别;
	}

	public String get提取状态() {
		return 提取状态;
	}

	public void set提取状态(String 提取状态) {
		this.提取状态 = 提取状态;
	}

	public String get提取申请时间() {
		return 提取申请时间;
	}

	public void set提取申请时间(String 提取申请时间) {
		this.提取申请时间 = 提取申请时间;
	}

	public String get提取到账时间() {
		return 提取到账时间;
	}

	public void set提取到账时间(String 提取到账时间) {
		this.提取到账时间 = 提取到账时间;
	}

	public String get交易号() {
		return 交易号;
	}

	public void set交易号(String 交易号) {
		this.交易号 = 交易号;
	}

	public String get金额() {
		return 金额;
	}

	public void set金额(String 金额) {
		this.金额 = 金额;
	}

	public String get银行卡号() {
		return 银行卡号;
	}

	public void set银行卡号(String 银行卡号) {
		this.银行卡号 = 银行卡号;
	}

	public String get交易状态() {
		return 交易状态;
	}

	public void set交易状态(String 交易状态) {
		this.交易状态 = 交易状态;
	}

	public String get交易手续费() {
		return 交易手续费;
	}

	public void set交易手续费(String 交易手续费) {
		this.交易手续费 = 交易手续费;
	}

	public String get交易时间() {
		return 交易时间;
	}

	public void set交易时间(String 交易时间) {
		this.交易时间 = 交易时间;
	}

}
