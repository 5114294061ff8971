/*
 * Parses an account-query reply into a four-entry header array and rebuilds a static list of state
 * beans. The list is filled only when the reply says accounts exist and the code is not -3 or -9.
 */
package com.prilalix.qdpayplugin.view.accounttransferprotocol;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QueryProtocolAccountJson {
	public static ArrayList<QueryProtocolAccountsStateBean> queryProtocolAccountsStateBeanArray;
	public static QueryProtocolAccountsStateBean queryProtocolAccountsStateBean;
	
	public static String[] queryProtocolAccountJson(JSONObject result) throws JSONException{
		// The list is reset before any key is read, so a failed parse leaves it empty rather than
		// stale.
		queryProtocolAccountsStateBeanArray = new ArrayList<QueryProtocolAccountsStateBean>();
		
		String[] results = new String[20];
		
			results[0] = result.getString("@请求响应码");
			results[1] = result.getString("@请求响应描述");
			// "@是否存在标识" is read before the code check, so a reply without it throws even for codes
			// -3 and -9.
			results[2] = result.getString("@是否存在标识");
			// Index 3 holds the description again, the same as index 1.
			results[3] = result.getString("@请求响应描述");
			
			if(results[2].equals("0") || results[0].equals("-3") || results[0].equals("-9")){
				
			}else{
				// A missing array throws from here, outside the try.
				JSONArray result_1 = result.getJSONArray("@@结果集1");
				try {
					for (int i = 0; i < result_1.length(); i++) {
						queryProtocolAccountsStateBean = new QueryProtocolAccountsStateBean();
						JSONObject jsonObject = result_1.getJSONObject(i);
						queryProtocolAccountsStateBean.setBangdingshoukuankageshu(jsonObject.getString("绑定收款卡个数"));
						queryProtocolAccountsStateBean.setFukuankachikarenxingming(jsonObject.getString("付款卡人姓名"));
						queryProtocolAccountsStateBean.setFukuankahao(jsonObject.getString("付款卡号"));
						queryProtocolAccountsStateBean.setFukuankakaihuhang(jsonObject.getString("付款卡开户行名称"));
						queryProtocolAccountsStateBean.setFukuankaleixing(jsonObject.getString("付款卡类型"));
						queryProtocolAccountsStateBean.setXieyizhanghuming(jsonObject.getString("协议账户名"));
						queryProtocolAccountsStateBean.setShenhezhuangtai(jsonObject.getString("审核状态"));
						queryProtocolAccountsStateBeanArray.add(queryProtocolAccountsStateBean);
					}
				} catch (Exception e) {
					e.printStackTrace();
					throw new JSONException(e.toString());
				}
			}
		return results;
	}
}
