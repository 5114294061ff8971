/*
 * Maps a balance-query response onto a QDQueryBalanceBean, reading each field through
 * Constants.getJSONString. Each parseJSON call replaces the held bean. getBean returns null until
 * parseJSON has run once.
 */
package com.prilalix.qdpayplugin.net.querybalance;

import com.prilalix.beans.QDBean;
import com.prilalix.net.json.QDJsonParser;
import com.prilalix.qdpayplugin.tools.Constants;

import org.json.JSONObject;

public class QDQueryBalabcdJsonParser implements QDJsonParser{

	QDQueryBalanceBean bean;

	@Override
	public void parseJSON(JSONObject json_obj) {
		// A new bean per call keeps fields from an earlier response from leaking into this one.
		bean = new QDQueryBalanceBean();
		bean.setReturnCode(Constants.getJSONString(json_obj, "@请求响应码"));
		bean.setDesc(Constants.getJSONString(json_obj, "@请求响应描述"));
		bean.setPbcclientgid(Constants.getJSONString(json_obj, "@返回银行卡号"));
		bean.setCardbalance(Constants.getJSONString(json_obj, "@银行卡余额"));
		bean.setCardType(Constants.getJSONString(json_obj, "@银行卡类型"));
		bean.setSearchDate(Constants.getJSONString(json_obj, "@查询时间"));
		bean.setBankName(Constants.getJSONString(json_obj, "@开户行名称"));

	}

	@Override
	public QDBean getBean() {
		return bean;
	}

}
