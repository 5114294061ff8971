/*
 * Parses the transfer-repayment verification response into a QDtransactionVerifyBean, which
 * getBean returns. It also fills the static arrayList with one camera bean per result-set entry,
 * holding only that entry's phoneType. Header fields are read first; when the result set is
 * present, its first entry replaces the return code and the limit text. parseJSON must run before
 * getBean, which otherwise returns null.
 */
package com.prilalix.qdpayplugin.net.transferpaymentverify;

import com.prilalix.beans.QDBean;
import com.prilalix.net.json.QDJsonParser;
import com.prilalix.qdpayplugin.net.transactionverify.QDtransactionCerifyCameraBean;
import com.prilalix.qdpayplugin.net.transactionverify.QDtransactionVerifyBean;
import com.prilalix.qdpayplugin.tools.Constants;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QDTransferPayMentVerifyJsonParser implements QDJsonParser {
	private QDtransactionVerifyBean bean;
	QDtransactionCerifyCameraBean qDtransactionCerifyCameraBean ;
	public static ArrayList<QDtransactionCerifyCameraBean> arrayList = null;
	@Override
	public void parseJSON(JSONObject obj) {
		// Replaced on every parse, so readers of the static list see only the latest response.
		arrayList = new ArrayList<QDtransactionCerifyCameraBean>();
		bean = new QDtransactionVerifyBean();
		bean.setReturnCode(Constants.getJSONString(obj, "@请求响应码"));
		bean.setDesc(Constants.getJSONString(obj, "@请求响应描述"));
		bean.setLimit_totle(Constants.getJSONString(obj,"@限额提示标题"));
		bean.setLimit_content(Constants.getJSONString(obj,"@限额提示内容"));
		try {
			// A null or absent result set yields an empty string, which skips both the list
			// building and the override steps.
			String resultString = obj.isNull("@@结果集1") ? "":obj.getString("@@结果集1");
			if(!resultString.equals("")){
				JSONArray bankInfo = null;
				bankInfo = obj.getJSONArray("@@结果集1");
				bean.setProblem_list(bankInfo);
				for (int i = 0; i < bankInfo.length(); i++) {
					qDtransactionCerifyCameraBean = new QDtransactionCerifyCameraBean();
					JSONObject info = bankInfo.getJSONObject(i);
					String phoneType = info.isNull("phoneType") ? "":info.getString("phoneType");
					qDtransactionCerifyCameraBean.setPhoneType(phoneType);
					arrayList.add(qDtransactionCerifyCameraBean);
				}
				try {
					String resultString2 = obj.isNull("@@结果集1") ? "":obj.getString("@@结果集1");
					if(!resultString2.equals("")){
						JSONArray bankInfo2 = null;
						bankInfo2 = obj.getJSONArray("@@结果集1");
						JSONObject info2 = bankInfo2.getJSONObject(0);
						// Example: [{"problem_number":"01","problem_text":"t"}] sets return code
						// 01, title 提示 and content t; a missing key throws before any setter runs,
						// so the header values stay in place.
						bean.setReturnCode(info2.getString("problem_number"));
						bean.setLimit_totle("提示");
						bean.setLimit_content(info2.getString("problem_text"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public QDBean getBean() {
		return bean;
	}
}
