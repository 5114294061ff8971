/*
 * Holds a card info reply: card type, bank name, request type, unique id, arrival type, rate, fee
 * cap, fee, expected arrival time, fee reduction and total payment, each as a string, next to the
 * QDBean code and description. type_Of_Request, rate and maximum_Fee have setters but no getters,
 * so values stored in them cannot be read back through this class.
 */
package com.prilalix.qdpayplugin.net.querycardinfo;

import com.prilalix.beans.QDBean;

public class QDQueryCardInfoBean extends QDBean {

	private String bank_Card_Type; // --银行卡类型
	private String bankName; // --开户行名称
	private String type_Of_Request; // --请求类型
	private String unique_identification; // --唯一标识
	private String account_Type; // --到账类型描述
	/**
	 * Fee and amount values are strings as received; no unit or format is applied here.
	 */
	private String rate; // --费率
	private String maximum_Fee; // --最高手续费
	private String auxiliary_Expenses; // --手续费
	private String expected_Time; // --预计到账时间
	private String exemption_Amount; // --手续费减免金额
	private String total_Payment; // --付款总额

	public String getBank_Card_Type() {
		return bank_Card_Type;
	}

	public void setBank_Card_Type(String bank_Card_Type) {
		this.bank_Card_Type = bank_Card_Type;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	/**
	 * Has no matching getter, as is also the case for rate and maximum_Fee below.
	 */
	public void setType_Of_Request(String type_Of_Request) {
		this.type_Of_Request = type_Of_Request;
	}

	public String getUnique_identification() {
		return unique_identification;
	}

	public void setUnique_identification(String unique_identification) {
		this.unique_identification = unique_identification;
	}

	public String getAccount_Type() {
		return account_Type;
	}

	public void setAccount_Type(String account_Type) {
		this.account_Type = account_Type;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}

	public void setMaximum_Fee(String maximum_Fee) {
		this.maximum_Fee = maximum_Fee;
	}

	public String getAuxiliary_Expenses() {
		return auxiliary_Expenses;
	}

	public void setAuxiliary_Expenses(String auxiliary_Expenses) {
		this.auxiliary_Expenses = auxiliary_Expenses;
	}

	public String getExpected_Time() {
		return expected_Time;
	}

	public void setExpected_Time(String expected_Time) {
		this.expected_Time = expected_Time;
	}

	public String getExemption_Amount() {
		return exemption_Amount;
	}

	public void setExemption_Amount(String exemption_Amount) {
		this.exemption_Amount = exemption_Amount;
	}

	public String getTotal_Payment() {
		return total_Payment;
	}

	public void setTotal_Payment(String total_Payment) {
		this.total_Payment = total_Payment;
	}

}
