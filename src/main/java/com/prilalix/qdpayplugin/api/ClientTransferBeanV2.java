/*
 * Carries the newer transfer request, in which amounts are long values instead of strings.
 * ClientRepaymentBeanV2 extends it unchanged. Every field has a getter and no setter in this
 * class, so a new instance reads null strings and zero amounts.
 */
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
	/**
	 * A long, so a missing amount reads 0 rather than null; for example 12345 stands for 123.45 in
	 * the larger unit.
	 */
	private long transferMoney;
	private long payMoney;
	private String payeeCardno;
	private String payeeName;
	private String payeeBankname;
	private String agentNo;

	public String getAppSign() {
		return appSign;
	}

	public Object getDisplayInfo() {
		return displayInfo;
	}

	public String getAddInfo() {
		return addInfo;
	}

	public String getBackUrl() {
		return backUrl;
	}

	public String getPayeePhone() {
		return payeePhone;
	}

	public String getPayerPhone() {
		return payerPhone;
	}

	public long getTransferMoney() {
		return transferMoney;
	}

	public long getPayMoney() {
		return payMoney;
	}

	public String getPayeeCardno() {
		return payeeCardno;
	}

	public String getPayeeName() {
		return payeeName;
	}

	public String getPayeeBankname() {
		return payeeBankname;
	}

	public String getAgentNo() {
		return agentNo;
	}
}
