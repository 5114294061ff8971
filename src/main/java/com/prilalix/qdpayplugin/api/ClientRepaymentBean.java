package com.prilalix.qdpayplugin.api;

/**
 * 信用卡还款请求参数（qd_repayment 的 reqParam）
 */
public class ClientRepaymentBean {

	private String appSign;
	private String appOrderid;
	private Object displayInfo;
	private String addInfo;
	private String backUrl;
	private String payeeNo;
	private String payeeSign;
	private String agentName;

	public String getAppSign() {
		return appSign;
	}

	public void setAppSign(String appSign) {
		this.appSign = appSign;
	}

	public String getAppOrderid() {
		return appOrderid;
	}

	public void setAppOrderid(String appOrderid) {
		this.appOrderid = appOrderid;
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

	public String getPayeeNo() {
		return payeeNo;
	}

	public void setPayeeNo(String payeeNo) {
		this.payeeNo = payeeNo;
	}

	public String getPayeeSign() {
		return payeeSign;
	}

	public void setPayeeSign(String payeeSign) {
		this.payeeSign = payeeSign;
	}

	public String getAgentName() {
		return agentName;
	}

	public void setAgentName(String agentName) {
		this.agentName = agentName;
	}
}
