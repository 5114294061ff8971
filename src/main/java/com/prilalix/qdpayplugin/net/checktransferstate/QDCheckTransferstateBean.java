/*
 * Holds the result of a transfer or repayment order status query. QDCheckTransferstateJsonParser
 * fills the QDBean code and description plus sucflag and msg, the only fields here with setters.
 * Every other field has a getter alone, so each instance built by that parser returns null for it.
 */
package com.prilalix.qdpayplugin.net.checktransferstate;

import com.prilalix.beans.QDBean;

/**
 * 转账还款订单查询的结果：应答只带响应码、描述、订单状态和订单描述，其余字段为空
 */
public class QDCheckTransferstateBean extends QDBean {

	/**
	 * Stored as the string received and not interpreted here.
	 */
	private String sucflag; // --订单状态
	private String msg; // --订单描述
	/**
	 * From here down no field has a setter, so each getter below returns null.
	 */
	private String apporderid;
	private String transfermoney;
	private String paymoney;
	private String payeename;
	private String payeecardno;
	private String payeecardname;
	private String payeecardtype;
	private String cardtype;
	private String cardno;
	private String bankname;
	private String handlingmoney;
	private String modifytime;
	private String transagent;
	private String transagentNo;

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

	public String getApporderid() {
		return apporderid;
	}

	public String getTransfermoney() {
		return transfermoney;
	}

	public String getPaymoney() {
		return paymoney;
	}

	public String getPayeename() {
		return payeename;
	}

	public String getPayeecardno() {
		return payeecardno;
	}

	public String getPayeecardname() {
		return payeecardname;
	}

	public String getPayeecardtype() {
		return payeecardtype;
	}

	public String getCardtype() {
		return cardtype;
	}

	public String getCardno() {
		return cardno;
	}

	public String getBankname() {
		return bankname;
	}

	public String getHandlingmoney() {
		return handlingmoney;
	}

	public String getModifytime() {
		return modifytime;
	}

	public String getTransagent() {
		return transagent;
	}

	public String getTransagentNo() {
		return transagentNo;
	}

}
