/*
 * Builds a QDCheckTransferstateBean from the reply, copying return code, description, order status
 * and order message through Constants.getJSONString.
 */
package com.prilalix.qdpayplugin.net.checktransferstate;

import com.prilalix.beans.QDBean;
import com.prilalix.net.json.QDJsonParser;
import com.prilalix.qdpayplugin.tools.Constants;

import org.json.JSONObject;

/**
 * 转账还款订单查询的应答
 */
public class QDCheckTransferstateJsonParser implements QDJsonParser {

	private QDCheckTransferstateBean bean;

	@Override
	public void parseJSON(JSONObject json) {
		// Each call replaces the previous bean; getBean returns null before the first parse.
		bean = new QDCheckTransferstateBean();
		bean.setReturnCode(Constants.getJSONString(json, "@请求响应码"));
		bean.setDesc(Constants.getJSONString(json, "@请求响应描述"));
		bean.setSucflag(Constants.getJSONString(json, "@订单状态"));
		bean.setMsg(Constants.getJSONString(json, "@订单描述"));
	}

	@Override
	public QDBean getBean() {
		return bean;
	}

}
