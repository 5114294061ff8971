/*
 * Parses the card-info and fee response in two parts. Top-level fields go into one bean that
 * getBean returns. Each entry of the "@@结果集1" array becomes its own bean in the static list
 * liftChargeDetail. That list is shared by all instances and replaced at the start of every parse,
 * so readers see only the most recent response.
 */
package com.prilalix.qdpayplugin.net.querycardinfo;

import com.prilalix.beans.QDBean;
import com.prilalix.net.json.QDJsonParser;
import com.prilalix.qdpayplugin.tools.Constants;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QDQueryCardInfoJsonParser implements QDJsonParser {

	private QDQueryCardInfoBean bean;
	public static ArrayList<QDQueryCardInfoBean> liftChargeDetail;
	@Override
	public void parseJSON(JSONObject json_obj) {
		// The list is reset before parsing, so a failed parse leaves it empty or partly filled
		// rather than holding old entries.
		liftChargeDetail = new ArrayList<QDQueryCardInfoBean>();
		JSONArray jsonArray;
		try {
			 bean = new QDQueryCardInfoBean();
			 bean.setReturnCode(Constants.getJSONString(json_obj, "@请求响应码"));
			 bean.setDesc(Constants.getJSONString(json_obj, "@请求响应描述"));
			 bean.setBank_Card_Type(Constants.getJSONString(json_obj,"@银行卡类型"));
			 bean.setBankName(Constants.getJSONString(json_obj,"@开户行名称"));
			 bean.setType_Of_Request(Constants.getJSONString(json_obj,"@请求类型"));
			 // getJSONArray throws if "@@結果集1" is missing or not an array. The catch below then
			 // leaves the bean holding only the top-level fields, with an empty list.
			 jsonArray =json_obj.getJSONArray("@@结果集1");
			 for (int i = 0; i < jsonArray.length(); i++) {
				 	QDQueryCardInfoBean  beana=new QDQueryCardInfoBean ();
					JSONObject object = jsonArray.getJSONObject(i);
					// getString throws on any missing key, which ends the loop at that entry. For
					// example, with three entries where the second lacks "费率", the list keeps only
					// the first.
					beana.setUnique_identification(object.getString("唯一标识"));
					beana.setAccount_Type(object.getString("到账类型描述"));
					beana.setRate(object.getString("费率"));
					beana.setMaximum_Fee(object.getString("最高手续费"));
					beana.setAuxiliary_Expenses(object.getString("手续费"));
					beana.setExpected_Time(object.getString("预计到账时间"));
					beana.setExemption_Amount(object.getString("手续费减免金额"));
					beana.setTotal_Payment(object.getString("付款总额"));
					liftChargeDetail.add(beana);
				}
		} catch (JSONException e) {
			// The error is only printed, so callers get whatever was parsed before it.
			e.printStackTrace();
		}
     }

	@Override
	public QDBean getBean() {
		return bean;
	}

}
