/*
 * Mutable holder for e-voucher revoke parameters: four package-private String fields with plain
 * getters and setters and no defaults or checks, so unset fields stay null.
 */
package com.alipay.fastcash.bean;

public class EvoucherRevokeBean {

	String service;         //设置接口类型
	String verifyId;        //检票requestId
	String evoucherCode;    //电子优惠劵二维码
	String verifyTimes;     //检票次数
	
	public String getService() {
		return service;
	}
	public void setService(String service) {
		this.service = service;
	}
	public String getVerifyId() {
		return verifyId;
	}
	public void setVerifyId(String verifyId) {
		this.verifyId = verifyId;
	}
	public String getEvoucherCode() {
		return evoucherCode;
	}
	public void setEvoucherCode(String evoucherCode) {
		this.evoucherCode = evoucherCode;
	}
	public String getVerifyTimes() {
		return verifyTimes;
	}
	public void setVerifyTimes(String verifyTimes) {
		this.verifyTimes = verifyTimes;
	}
	
}
