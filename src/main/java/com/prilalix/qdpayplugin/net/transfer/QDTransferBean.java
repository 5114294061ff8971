/*
 * Carries one transfer order's details as plain strings: status, message, time, payee and payer
 * card data, amounts, fee and remark. It also keeps the JSONObject those values came from. Each
 * value is stored and returned as it was given. Nothing here parses, validates or converts, so an
 * amount such as "100.00" stays text and an unset field stays null.
 */
package com.prilalix.qdpayplugin.net.transfer;

import com.prilalix.beans.QDBean;

import org.json.JSONObject;

public class QDTransferBean extends QDBean {

	private String sucflag; // --订单状态
	private String msg; // --订单描述
	private String inserttime; // --交易时间
	private String transagent; // --日剩余付款额度
	private String transagentNo; // --月剩余付款额度
	/**
	 * Amounts (transfermoney, paymoney, handlingmoney) are kept as the text the caller set, so
	 * they must be parsed before any comparison or arithmetic.
	 */
	private String transfermoney;
	private String payeename;
	/**
	 * Card numbers are stored unmasked; Constants.getCardNum does the masking for display.
	 */
	private String payeecardno;
	private String payeebankname;
	private String apporderid;
	private String paymoney;
	private String payeecardtype;
	private String payercardtype;
	private String payercardno;
	private String payerbankname;
	private String handlingmoney;
	private String remark;
	private JSONObject serverJSON; // --应答（或由订单查询结果拼成）的 JSON

	public String getSucflag() {
		return sucflag;
	}

	public void setSucflag(String sucflag) {
		this.sucflag = sucflag;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getInserttime() {
		return inserttime;
	}

	public void setInserttime(String inserttime) {
		this.inserttime = inserttime;
	}

	public void setTransagent(String transagent) {
		this.transagent = transagent;
	}

	public void setTransagentNo(String transagentNo) {
		this.transagentNo = transagentNo;
	}

	public String getTransfermoney() {
		return transfermoney;
	}

	public void setTransfermoney(String transfermoney) {
		this.transfermoney = transfermoney;
	}

	public String getPayeename() {
		return payeename;
	}

	public void setPayeename(String payeename) {
		this.payeename = payeename;
	}

	public String getPayeecardno() {
		return payeecardno;
	}

	public void setPayeecardno(String payeecardno) {
		this.payeecardno = payeecardno;
	}

	public String getPayeebankname() {
		return payeebankname;
	}

	public void setPayeebankname(String payeebankname) {
		this.payeebankname = payeebankname;
	}

	public String getApporderid() {
		return apporderid;
	}

	public void setApporderid(String apporderid) {
		this.apporderid = apporderid;
	}

	public String getPaymoney() {
		return paymoney;
	}

	public void setPaymoney(String paymoney) {
		this.paymoney = paymoney;
	}

	public void setPayeecardtype(String payeecardtype) {
		this.payeecardtype = payeecardtype;
	}

	public void setPayercardtype(String payercardtype) {
		this.payercardtype = payercardtype;
	}

	public String getPayercardno() {
		return payercardno;
	}

	public void setPayercardno(String payercardno) {
		this.payercardno = payercardno;
	}

	public String getPayerbankname() {
		return payerbankname;
	}

	public void setPayerbankname(String payerbankname) {
		this.payerbankname = payerbankname;
	}

	public String getHandlingmoney() {
		return handlingmoney;
	}

	public void setHandlingmoney(String handlingmoney) {
		this.handlingmoney = handlingmoney;
	}

	public String getRemark() {
		return remark;
	}


	public JSONObject getServerJSON() {
		return serverJSON;
	}

	/**
	 * Keeps the reference it is given rather than a copy, so later changes to that JSONObject show
	 * through getServerJSON.
	 */
	public void setServerJSON(JSONObject serverJSON) {
		this.serverJSON = serverJSON;
	}

}
