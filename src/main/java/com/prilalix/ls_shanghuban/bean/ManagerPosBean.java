/*
 * Carries a card reader's terminal number and device serial number as Strings; the setters store
 * whatever is passed, including null.
 */
package com.prilalix.ls_shanghuban.bean;

/****
 * 
 * <h1>商户_刷卡器信息 Bean</h1>
 *
 ****/
public class ManagerPosBean {
	
	private String terminalnumber;//终端号
	private String devicenumber;//设备序列号
	
	public String getTerminalnumber() {
		return terminalnumber;
	}
	public void setTerminalnumber(String terminalnumber) {
		this.terminalnumber = terminalnumber;
	}
	public String getDevicenumber() {
		return devicenumber;
	}
	public void setDevicenumber(String devicenumber) {
		this.devicenumber = devicenumber;
	}

}
