/*
 * Holds a receiving card number and payee name as strings; both stay null until their setters run.
 */
package com.prilalix.qdpayplugin.view.accounttransferprotocol;

public class QueryProtocolAccountDetailBean {

	private String shoukuankahao; // 收款卡号
	private String shoukuanrenxingming; // 收款人姓名

	public String getShoukuankahao() {
		return shoukuankahao;
	}

	public void setShoukuankahao(String shoukuankahao) {
		this.shoukuankahao = shoukuankahao;
	}

	public String getShoukuanrenxingming() {
		return shoukuanrenxingming;
	}

	public void setShoukuanrenxingming(String shoukuanrenxingming) {
		this.shoukuanrenxingming = shoukuanrenxingming;
	}

}
