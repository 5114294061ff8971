/*
 * Turns a repayment reply into a QDRepaymentBean and also copies the daily and monthly remaining
 * payment limits and the transaction time into public static strings. Call parseJSON before
 * getBean, which returns null until the first parse. The static fields are shared by every
 * instance, so each parse overwrites the values left by the previous one.
 */
package com.prilalix.qdpayplugin.net.repayment;

import com.prilalix.beans.QDBean;
import com.prilalix.net.json.QDJsonParser;
import com.prilalix.qdpayplugin.tools.Constants;

import org.json.JSONObject;

/**	
 * 功能说明: 转账还款   接口返回字段内容
 */
public class QDRepaymentJsonParser implements QDJsonParser{
	private QDRepaymentBean repaymentBean;
	public static String rihuankuane="";// 日还款额度
	public static String yuehuankuane="";//月还款额度
	public static String jiaoyishijian="";//交易时间

	@Override
	public void parseJSON(JSONObject jo) {
		
		// A fresh bean per call, so parsing a second reply replaces the earlier result instead of
		// merging into it.
		repaymentBean = new QDRepaymentBean();
		repaymentBean.setReturnCode(Constants.getJSONString(jo, "@请求响应码"));		// 获取响应码
		repaymentBean.setDesc(Constants.getJSONString(jo, "@请求响应描述"));	// 获取响应信息
		repaymentBean.setSucflag(Constants.getJSONString(jo, "@订单状态")); // 获取订单状态
		repaymentBean.setInserttime(Constants.getJSONString(jo, "@交易时间")); // 获取交易时间
		repaymentBean.setMsg(Constants.getJSONString(jo, "@订单描述"));// 获取订单描述
		// The daily remaining limit goes into the Transagent field and the monthly one into
		// TransagentNo, so readers of the bean must look there.
		repaymentBean.setTransagent(Constants.getJSONString(jo, "@日剩余付款额度"));//日剩余付款额度
		repaymentBean.setTransagentNo(Constants.getJSONString(jo, "@月剩余付款额度"));//月剩余付款额度
		// The same keys are read again into the statics, so code without the bean can see the
		// latest values.
		rihuankuane=Constants.getJSONString(jo, "@日剩余付款额度");
		yuehuankuane=Constants.getJSONString(jo, "@月剩余付款额度");
		jiaoyishijian=Constants.getJSONString(jo, "@交易时间");
		// Keeps the whole reply for fields that have no setter here.
		repaymentBean.setServerJSON(jo);
	}

	@Override
	public QDBean getBean() {
		return repaymentBean;
	}
	
	
}
