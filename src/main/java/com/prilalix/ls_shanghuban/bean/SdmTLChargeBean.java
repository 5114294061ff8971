/*
 * Data holder for one chargeable item's query conditions: company, city, charge item and business
 * codes, plus four dynamic input parameters, each described by a value, a description, a type and
 * a length. All thirty-three fields are Strings with a getter and setter pair and no validation,
 * and toString prints every one of them. The fields have no access modifier, so other classes in
 * the same package can read and write them directly without going through the setters.
 */
package com.prilalix.ls_shanghuban.bean;

/****
 * 
 * <h1>商户_查询学费的条件的实体 Bean</h1>
 *
 ****/
public class SdmTLChargeBean {

	String productType;//业务种类编码 1:缴费费用
	String companyName;//公司名称
	/**
	 * Names and codes for company and city are separate fields, so setting one does not update the
	 * other.
	 */
	String companyCode;//公司类型编码
	String companyDesc;//公司详细信息
	String cityName;//城市名称
	String cityCode;//城市编码
	/**
	 * A String rather than a boolean, so any check on it compares text, and null means it was
	 * never set.
	 */
	String hasInvoice;//是否有发票信息
	String customerNameShow;//用户名称
	/**
	 * The digit ties each filedN to filedNDesc, filedNType and filedNLength further down, and
	 * together the four describe one dynamic parameter.
	 */
	String filed1;//第一个动态参数
	String filed2;//第二个动态参数
	String filed3;//第三个动态参数
	String filed4;//第四个动态参数
	String filed1Desc;//第一个参数描述
	String filed2Desc;//第二个参数描述
	String filed3Desc;//第三个参数描述
	String filed4Desc;//第四个参数描述
	String itemDesc;//收费项目详细信息
	String itemid;//收费项目编码
	String itemname;//收费项目名称
	String remark;//备注信息
	/**
	 * Also text rather than a flag; this class does not fix which values it accepts.
	 */
	String chargeRuleCheck;//是否调用收费规则检验接口
	String bustypename;//业务编码名称
	String bustypeno;//业务编码
	/**
	 * Type and length are Strings too, so a length must be parsed before it can limit input size.
	 */
	String filed1Type;//1字段类型
	String filed1Length;//1字段长度
	/**
	 * Same shape as filed1Type and filed1Length, for the second to fourth parameters.
	 */
	String filed2Type;
	String filed2Length;
	String filed3Type;
	String filed3Length;
	String filed4Type;
	String filed4Length;
	/**
	 * billKey and billKeyDesc pair a value with its description, the same way each filed field
	 * pairs with its Desc.
	 */
	String billKey;
	String billKeyDesc;
	/**
	 * Each accessor only reads or writes its field; the setters keep whatever reference is passed,
	 * null included.
	 */
	public String getProductType() {
		return productType;
	}
	public void setProductType(String productType) {
		this.productType = productType;
	}
	public String getCompanyName() {
		return companyName;
	}
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
	public String getCompanyCode() {
		return companyCode;
	}
	public void setCompanyCode(String companyCode) {
		this.companyCode = companyCode;
	}
	public String getCompanyDesc() {
		return companyDesc;
	}
	public void setCompanyDesc(String companyDesc) {
		this.companyDesc = companyDesc;
	}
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
	public String getHasInvoice() {
		return hasInvoice;
	}
	public void setHasInvoice(String hasInvoice) {
		this.hasInvoice = hasInvoice;
	}
	public String getCustomerNameShow() {
		return customerNameShow;
	}
	public void setCustomerNameShow(String customerNameShow) {
		this.customerNameShow = customerNameShow;
	}
	public String getFiled1() {
		return filed1;
	}
	public void setFiled1(String filed1) {
		this.filed1 = filed1;
	}
	public String getFiled2() {
		return filed2;
	}
	public void setFiled2(String filed2) {
		this.filed2 = filed2;
	}
	public String getFiled3() {
		return filed3;
	}
	public void setFiled3(String filed3) {
		this.filed3 = filed3;
	}
	public String getFiled4() {
		return filed4;
	}
	public void setFiled4(String filed4) {
		this.filed4 = filed4;
	}
	public String getFiled1Desc() {
		return filed1Desc;
	}
	public void setFiled1Desc(String filed1Desc) {
		this.filed1Desc = filed1Desc;
	}
	public String getFiled2Desc() {
		return filed2Desc;
	}
	public void setFiled2Desc(String filed2Desc) {
		this.filed2Desc = filed2Desc;
	}
	public String getFiled3Desc() {
		return filed3Desc;
	}
	public void setFiled3Desc(String filed3Desc) {
		this.filed3Desc = filed3Desc;
	}
	public String getFiled4Desc() {
		return filed4Desc;
	}
	public void setFiled4Desc(String filed4Desc) {
		this.filed4Desc = filed4Desc;
	}
	public String getItemDesc() {
		return itemDesc;
	}
	public void setItemDesc(String itemDesc) {
		this.itemDesc = itemDesc;
	}
	public String getItemid() {
		return itemid;
	}
	public void setItemid(String itemid) {
		this.itemid = itemid;
	}
	public String getItemname() {
		return itemname;
	}
	public void setItemname(String itemname) {
		this.itemname = itemname;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getChargeRuleCheck() {
		return chargeRuleCheck;
	}
	public void setChargeRuleCheck(String chargeRuleCheck) {
		this.chargeRuleCheck = chargeRuleCheck;
	}
	public String getBustypename() {
		return bustypename;
	}
	public void setBustypename(String bustypename) {
		this.bustypename = bustypename;
	}
	public String getBustypeno() {
		return bustypeno;
	}
	public void setBustypeno(String bustypeno) {
		this.bustypeno = bustypeno;
	}
	public String getFiled1Type() {
		return filed1Type;
	}
	public void setFiled1Type(String filed1Type) {
		this.filed1Type = filed1Type;
	}
	public String getFiled1Length() {
		return filed1Length;
	}
	public void setFiled1Length(String filed1Length) {
		this.filed1Length = filed1Length;
	}
	public String getFiled2Type() {
		return filed2Type;
	}
	public void setFiled2Type(String filed2Type) {
		this.filed2Type = filed2Type;
	}
	public String getFiled2Length() {
		return filed2Length;
	}
	public void setFiled2Length(String filed2Length) {
		this.filed2Length = filed2Length;
	}
	public String getFiled3Type() {
		return filed3Type;
	}
	public void setFiled3Type(String filed3Type) {
		this.filed3Type = filed3Type;
	}
	public String getFiled3Length() {
		return filed3Length;
	}
	public void setFiled3Length(String filed3Length) {
		this.filed3Length = filed3Length;
	}
	public String getFiled4Type() {
		return filed4Type;
	}
	public void setFiled4Type(String filed4Type) {
		this.filed4Type = filed4Type;
	}
	public String getFiled4Length() {
		return filed4Length;
	}
	public void setFiled4Length(String filed4Length) {
		this.filed4Length = filed4Length;
	}
	public String getBillKey() {
		return billKey;
	}
	public void setBillKey(String billKey) {
		this.billKey = billKey;
	}
	public String getBillKeyDesc() {
		return billKeyDesc;
	}
	public void setBillKeyDesc(String billKeyDesc) {
		this.billKeyDesc = billKeyDesc;
	}
	/**
	 * Builds one line naming every field in declaration order, such as "SdmTLChargeBean
	 * [productType=1, companyName=null, ...]"; unset fields print as null.
	 */
	@Override
	public String toString() {
		return "SdmTLChargeBean [productType=" + productType + ", companyName="
				+ companyName + ", companyCode=" + companyCode
				+ ", companyDesc=" + companyDesc + ", cityName=" + cityName
				+ ", cityCode=" + cityCode + ", hasInvoice=" + hasInvoice
				+ ", customerNameShow=" + customerNameShow + ", filed1="
				+ filed1 + ", filed2=" + filed2 + ", filed3=" + filed3
				+ ", filed4=" + filed4 + ", filed1Desc=" + filed1Desc
				+ ", filed2Desc=" + filed2Desc + ", filed3Desc=" + filed3Desc
				+ ", filed4Desc=" + filed4Desc + ", itemDesc=" + itemDesc
				+ ", itemid=" + itemid + ", itemname=" + itemname + ", remark="
				+ remark + ", chargeRuleCheck=" + chargeRuleCheck
				+ ", bustypename=" + bustypename + ", bustypeno=" + bustypeno
				+ ", filed1Type=" + filed1Type + ", filed1Length="
				+ filed1Length + ", filed2Type=" + filed2Type
				+ ", filed2Length=" + filed2Length + ", filed3Type="
				+ filed3Type + ", filed3Length=" + filed3Length
				+ ", filed4Type=" + filed4Type + ", filed4Length="
				+ filed4Length + ", billKey=" + billKey + ", billKeyDesc="
				+ billKeyDesc + "]";
	}

}
