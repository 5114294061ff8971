/*
 * Turns the order status JSON reply into a new QDCheckOrderStateBean, reading each key through
 * Constants.getJSONString.
 */
package com.prilalix.qdpayplugin.net.checkorderstate;

import com.prilalix.beans.QDBean;
import com.prilalix.net.json.QDJsonParser;
import com.prilalix.qdpayplugin.tools.Constants;

import org.json.JSONObject;

/**
 * 消费订单状态查询的应答：订单的字段与消费应答同名
 */
public class QDCheckOrderStateJsonParser implements QDJsonParser {

	private QDCheckOrderStateBean bean;

	@Override
	public void parseJSON(JSONObject json) {
		// A fresh bean on each call, so getBean reflects only the latest parse.
		bean = new QDCheckOrderStateBean();
		// Code and description go into the QDBean base fields.
		bean.setReturnCode(Constants.getJSONString(json, "@请求响应码"));
		bean.setDesc(Constants.getJSONString(json, "@请求响应描述"));
		bean.setSucflag(Constants.getJSONString(json, "@订单状态"));
		bean.setPbcclientgid(Constants.getJSONString(json, "@请求类型"));
		bean.setApporderid(Constants.getJSONString(json, "@返回订单号"));
		bean.setPaymoney(Constants.getJSONString(json, "@返回消费金额"));
		bean.setCardno(Constants.getJSONString(json, "@返回银行卡号"));
		bean.setCardtype(Constants.getJSONString(json, "@银行卡类型"));
		bean.setCardbankname(Constants.getJSONString(json, "@开户行名称"));
		bean.setModifytime(Constants.getJSONString(json, "@修改时间"));
	}

	@Override
	public QDBean getBean() {
		// Returns null if parseJSON has not run yet.
		return bean;
	}

}
