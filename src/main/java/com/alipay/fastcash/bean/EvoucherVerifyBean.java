package com.alipay.fastcash.bean;

/**
 * Parameters for verifying an e-voucher found by a query: the code to check, the phone tail it
 * belongs to, and how many uses to verify (text, normally "1").
 */
public class EvoucherVerifyBean {

	String verifyCode;      //核验码
	String mobileEnd;       //手机尾号
	String verifyTimes;     //核验次数
	public void setVerifyCode(String verifyCode) {
		this.verifyCode = verifyCode;
	}
	public void setMobileEnd(String mobileEnd) {
		this.mobileEnd = mobileEnd;
	}
	public void setVerifyTimes(String verifyTimes) {
		this.verifyTimes = verifyTimes;
	}

}
