package com.prilalix.qdpayplugin.api;

/**
 * 转账汇款新版本接口请求参数，金额单位为分
 */
public class ClientTransferBeanV2 {

	private String appSign;
	private Object displayInfo;
	private String addInfo;
	private String backUrl;
	private String payeePhone;
	private String payerPhone;
	private long transferMoney;
	private long payMoney;
	private String payeeCardno;
	private String payeeName;
	private String payeeBankname;
	private String agentNo;

	public String getAppSign() {
		return appSign;
	}

	public void setAppSign(String appSign) {
		this.appSign = appSign;
	}

	public Object getDisplayInfo() {
		return displayInfo;
	}

	public void setDisplayInfo(Object displayInfo) {
		this.displayInfo = displayInfo;
	}

	public String getAddInfo() {
		return addInfo;
	}

	public void setAddInfo(String addInfo) {
		this.addInfo = addInfo;
	}

	public String getBackUrl() {
		return backUrl;
	}

	public void setBackUrl(String backUrl) {
		this.backUrl = backUrl;
	}

	public String getPayeePhone() {
		return payeePhone;
	}

	public void setPayeePhone(String payeePhone) {
		this.payeePhone = payeePhone;
	}

	public String getPayerPhone() {
		return payerPhone;
	}

	public void setPayerPhone(String payerPhone) {
		this.payerPhone = payerPhone;
	}

	public long getTransferMoney() {
		return transferMoney;
	}

	public void setTransferMoney(long transferMoney) {
		this.transferMoney = transferMoney;
	}

	public long getPayMoney() {
		return payMoney;
	}

	public void setPayMoney(long payMoney) {
		this.payMoney = payMoney;
	}

	public String getPayeeCardno() {
		return payeeCardno;
	}

	public void setPayeeCardno(String payeeCardno) {
		this.payeeCardno = payeeCardno;
	}

	public String getPayeeName() {
		return payeeName;
	}

	public void setPayeeName(String payeeName) {
		this.payeeName = payeeName;
	}

	public String getPayeeBankname() {
		return payeeBankname;
	}

	public void setPayeeBankname(String payeeBankname) {
		this.payeeBankname = payeeBankname;
	}

	public String getAgentNo() {
		return agentNo;
	}

	public void setAgentNo(String agentNo) {
		this.agentNo = agentNo;
	}
}
