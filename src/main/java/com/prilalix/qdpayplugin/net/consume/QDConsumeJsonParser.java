/*
 * Turns a consume response JSON into a QDConsumeBean. parseJSON reads each known key through
 * Constants.getJSONString into a new bean, and getBean returns that bean afterwards.
 */
package com.prilalix.qdpayplugin.net.consume;

import com.prilalix.beans.QDBean;
import com.prilalix.net.json.QDJsonParser;
import com.prilalix.qdpayplugin.tools.Constants;

import org.json.JSONObject;

public class QDConsumeJsonParser implements QDJsonParser {

	/**
	 * This field is static, so all parser instances share the last bean parsed, and getBean
	 * returns null until parseJSON has run at least once.
	 */
	public static QDConsumeBean bean;

	@Override
	public void parseJSON(JSONObject json) {
		// A new bean is made on each call, so a field missing from this response never keeps a
		// value from an earlier one.
		bean = new QDConsumeBean();

		bean.setReturnCode(Constants.getJSONString(json, "@请求响应码")); // 响应码
		bean.setDesc(Constants.getJSONString(json, "@请求响应描述")); // 响应描述
		bean.setPbcclientgid(Constants.getJSONString(json, "@请求类型"));

		bean.setApporderid(Constants.getJSONString(json, "@返回订单号"));

		bean.setSucflag(Constants.getJSONString(json, "@订单状态"));

		bean.setCardno(Constants.getJSONString(json, "@返回银行卡号"));
		bean.setCardtype(Constants.getJSONString(json, "@银行卡类型"));

		bean.setBankcardname(Constants.getJSONString(json, "@开户行名称"));
		bean.setModifytime(Constants.getJSONString(json, "@修改时间"));
		bean.setRemark(Constants.getJSONString(json, "@订单描述"));
		bean.setPaymoney(Constants.getJSONString(json, "@返回消费金额"));

		bean.setPaymoney(Constants.getJSONString(json, "@返回消费金额"));
		bean.setModifytime(Constants.getJSONString(json, "@修改时间"));
		bean.setRemark(Constants.getJSONString(json, "@订单描述"));

	}

	@Override
	public QDBean getBean() {
		return bean;
	}

}
