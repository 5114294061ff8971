/*
 * Carries the parameters of a balance query: app signature, display and extra info, payee details,
 * and two extra strings, fanhuibeizhu2 and fanhuibeizhu3. ClientSkydownloadBean extends this class
 * and inherits every field. Unset strings stay null.
 */
package com.prilalix.qdpayplugin.api;

/**
 * 查询余额请求参数（qd_query 的 reqParam）
 */
public class ClientQueryBean {

	private String appSign;
	/**
	 * Typed as Object, so callers must check the runtime type of what they read back.
	 */
	private Object displayInfo;
	private String addInfo;
	/**
	 * Payee accessor names here are all lower case, such as getPayeeno rather than getPayeeNo in
	 * ClientConsumeBean, so copying between the beans must use each class's own names.
	 */
	private String payeeno;
	private String payeename;
	private String payeephone;
	private String payeeemail;
	private String payeesign;
	private String fanhuibeizhu2;
	private String fanhuibeizhu3;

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

	public String getPayeeno() {
		return payeeno;
	}

	public void setPayeeno(String payeeno) {
		this.payeeno = payeeno;
	}

	public String getPayeename() {
		return payeename;
	}

	public void setPayeename(String payeename) {
		this.payeename = payeename;
	}

	public String getPayeephone() {
		return payeephone;
	}

	public void setPayeephone(String payeephone) {
		this.payeephone = payeephone;
	}

	public String getPayeeemail() {
		return payeeemail;
	}

	public void setPayeeemail(String payeeemail) {
		this.payeeemail = payeeemail;
	}

	public String getPayeesign() {
		return payeesign;
	}

	public void setPayeesign(String payeesign) {
		this.payeesign = payeesign;
	}

	public String getFanhuibeizhu2() {
		return fanhuibeizhu2;
	}

	public void setFanhuibeizhu2(String fanhuibeizhu2) {
		this.fanhuibeizhu2 = fanhuibeizhu2;
	}

	public String getFanhuibeizhu3() {
		return fanhuibeizhu3;
	}

	public void setFanhuibeizhu3(String fanhuibeizhu3) {
		this.fanhuibeizhu3 = fanhuibeizhu3;
	}
}
