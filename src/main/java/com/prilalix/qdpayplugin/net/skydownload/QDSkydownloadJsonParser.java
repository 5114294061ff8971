/*
 * Builds a new QDSkydownloadBean from each reply, copying code, description, card number and order
 * description through Constants.getJSONString.
 */
package com.prilalix.qdpayplugin.net.skydownload;

import com.prilalix.beans.QDBean;
import com.prilalix.net.json.QDJsonParser;
import com.prilalix.qdpayplugin.tools.Constants;

import org.json.JSONObject;

/**
 * 银行卡空中下载（校验银行卡）的应答
 */
public class QDSkydownloadJsonParser implements QDJsonParser {

	private QDSkydownloadBean bean;

	@Override
	public void parseJSON(JSONObject json) {
		bean = new QDSkydownloadBean();
		bean.setReturnCode(Constants.getJSONString(json, "@请求响应码"));
		bean.setDesc(Constants.getJSONString(json, "@请求响应描述"));
		bean.setCardno(Constants.getJSONString(json, "@返回银行卡号"));
		bean.setRemark(Constants.getJSONString(json, "@订单描述"));
	}

	@Override
	public QDBean getBean() {
		// Returns null until parseJSON has run.
		return bean;
	}

}
