/*
 * Copies the signature-upload reply's code and description into a QDUsersignBean that getBean
 * hands back.
 */
package com.prilalix.qdpayplugin.net.usersign;

import com.prilalix.beans.QDBean;
import com.prilalix.net.json.QDJsonParser;
import com.prilalix.qdpayplugin.tools.Constants;

import org.json.JSONObject;

/**
 * 上传签名的应答
 */
public class QDUsersignJsonParser implements QDJsonParser {

	private QDUsersignBean bean;

	@Override
	public void parseJSON(JSONObject json) {
		// A new bean is made on each parse, so getBean returns null until parseJSON has run.
		bean = new QDUsersignBean();
		bean.setReturnCode(Constants.getJSONString(json, "@请求响应码"));
		bean.setDesc(Constants.getJSONString(json, "@请求响应描述"));
	}

	@Override
	public QDBean getBean() {
		return bean;
	}

}
