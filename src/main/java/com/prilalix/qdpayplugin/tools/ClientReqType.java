/*
 * Holds the int codes 601 to 611 that name each kind of client request, such as payment, query,
 * transfer, credit card repayment and real-name authentication, so a request type can be compared
 * against named values.
 */
package com.prilalix.qdpayplugin.tools;

public class ClientReqType {

	/** 支付 **/
	public static final int PAY = 601;

	/** 查询 **/
	public static final int QUERY = 602;

	/** 下载 **/
	public static final int SKYDOWNLOAD = 603;

	/** 转账汇款 **/
	public static final int TRANSFER = 604;

	/** 信用卡还款 **/
	public static final int REPAYMENT = 605;

	/** 银行卡号 **/
	public static final int BANKCARDNUMBER = 606;
	/** 转账汇款新版本交易接口 **/
	public static final int TRANSFERV2 = 607;

	/** 信用卡还款新版本交易接口 **/
	public static final int REPAYMENTV2 = 608;
	
	/** 设备号 **/
	public static final int DEVICENUMBER = 609;
	
	/** 交易查询 **/
	public static final int TRANSACTIONQUERY = 610;
	
	/** 实名认证 **/
	public static final int REALNAMEAUTHEN = 611;

}
