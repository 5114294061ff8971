/*
 * A plain holder for one string, without the QDBean code and description.
 */
package com.prilalix.qdpayplugin.net.transactionverify;

public class QDtransactionCerifyCameraBean {

	private String phoneType; // --需要拍的照片（idCardPhoto 等）

	public String getPhoneType() {
		return phoneType;
	}

	public void setPhoneType(String phoneType) {
		this.phoneType = phoneType;
	}

}
