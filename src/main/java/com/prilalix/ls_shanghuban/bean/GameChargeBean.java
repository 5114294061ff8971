/*
 * A game top-up product: id, name, category, face value and selling price, each kept as a string
 * with plain getters and setters.
 */
package com.prilalix.ls_shanghuban.bean;

/** 游戏 / Q币充值商品 */
public class GameChargeBean {
	private String productId;// 商品编号
	private String productName;// 商品名称
	private String categoryId;// 类别编号
	/**
	 * productMe holds the face value and productMoney the selling price; both are text, so
	 * comparing or adding them needs parsing first.
	 */
	private String productMe;// 面值
	private String productMoney;// 售价

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public String getProductMe() {
		return productMe;
	}

	public void setProductMe(String productMe) {
		this.productMe = productMe;
	}

	public String getProductMoney() {
		return productMoney;
	}

	public void setProductMoney(String productMoney) {
		this.productMoney = productMoney;
	}
}
