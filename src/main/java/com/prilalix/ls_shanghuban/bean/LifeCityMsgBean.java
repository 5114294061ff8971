/*
 * A city offered for utility bill payment, pairing its display name with its city code.
 */
package com.prilalix.ls_shanghuban.bean;

/** 水电煤缴费城市 */
public class LifeCityMsgBean {
	private String cityName;// 城市名称
	private String cityCode;// 城市编码

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}
}
