/*
 * Holds one row of the protocol account query as strings, all null until set.
 * AccountTransferProtocolListView shows the account name, card number, holder's name and review
 * status, and sends the card number and status in its detail request. The bound card count,
 * opening bank and card type have setters but no getters, so they can be stored but not read back
 * from outside.
 */
package com.prilalix.qdpayplugin.view.accounttransferprotocol;

public class QueryProtocolAccountsStateBean {

	private String bangdingshoukuankageshu; // 绑定收款卡个数
	private String fukuankachikarenxingming; // 付款卡人姓名
	private String fukuankahao; // 付款卡号
	private String fukuankakaihuhang; // 付款卡开户行名称
	private String fukuankaleixing; // 付款卡类型
	private String xieyizhanghuming; // 协议账户名
	/**
	 * Shown as text in the list and sent as the fourth field of the detail request.
	 */
	private String shenhezhuangtai; // 审核状态

	public void setBangdingshoukuankageshu(String bangdingshoukuankageshu) {
		this.bangdingshoukuankageshu = bangdingshoukuankageshu;
	}

	public String getFukuankachikarenxingming() {
		return fukuankachikarenxingming;
	}

	public void setFukuankachikarenxingming(String fukuankachikarenxingming) {
		this.fukuankachikarenxingming = fukuankachikarenxingming;
	}

	public String getFukuankahao() {
		return fukuankahao;
	}

	public void setFukuankahao(String fukuankahao) {
		this.fukuankahao = fukuankahao;
	}

	public void setFukuankakaihuhang(String fukuankakaihuhang) {
		this.fukuankakaihuhang = fukuankakaihuhang;
	}

	public void setFukuankaleixing(String fukuankaleixing) {
		this.fukuankaleixing = fukuankaleixing;
	}

	public String getXieyizhanghuming() {
		return xieyizhanghuming;
	}

	public void setXieyizhanghuming(String xieyizhanghuming) {
		this.xieyizhanghuming = xieyizhanghuming;
	}

	public String getShenhezhuangtai() {
		return shenhezhuangtai;
	}

	public void setShenhezhuangtai(String shenhezhuangtai) {
		this.shenhezhuangtai = shenhezhuangtai;
	}

}
