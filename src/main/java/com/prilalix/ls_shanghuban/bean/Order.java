/*
 * One row of the order list. The field names use trade wording, and each trailing comment gives
 * the matching order name (orderNo, orderType, orderMoney, orderTime). All values are kept as
 * plain strings.
 */
package com.prilalix.ls_shanghuban.bean;

/** 服务订单（订单查询列表的一行） */
public class Order {
	private String tradeId;// 订单号 orderNo
	private String productName;// 订单类型 orderType
	private String productType;// 业务种类 productType
	private String tradeMoney;// 订单金额 orderMoney
	private String createTime;// 下单时间 orderTime

	public String getTradeId() {
		return tradeId;
	}

	public void setTradeId(String tradeId) {
		this.tradeId = tradeId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductType() {
		return productType;
	}

	public void setProductType(String productType) {
		this.productType = productType;
	}

	public String getTradeMoney() {
		return tradeMoney;
	}

	public void setTradeMoney(String tradeMoney) {
		this.tradeMoney = tradeMoney;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
}
