/*
 * Holds the card download reply: the QDBean code and description plus the returned card number and
 * order description.
 */
package com.prilalix.qdpayplugin.net.skydownload;

import com.prilalix.beans.QDBean;

public class QDSkydownloadBean extends QDBean {

	private String cardno; // --返回银行卡号
	private String remark; // --订单描述

	public String getCardno() {
		return cardno;
	}

	public void setCardno(String cardno) {
		this.cardno = cardno;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

}
