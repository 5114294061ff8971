/*
 * Adds a read-only serial number to the balance query fields it inherits.
 */
package com.prilalix.qdpayplugin.api;

/**
 * 空中下载请求参数：查询余额的各项加序列号
 */
public class ClientSkydownloadBean extends ClientQueryBean {

	private String serialnumber;

	public String getSerialnumber() {
		return serialnumber;
	}
}
