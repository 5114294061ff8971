/*
 * Parses a consignment-sales record reply. Header fields go into the returned string array, and
 * each row of "@@结果集1" becomes a SoldNoteBean published through static lists. Callers read
 * arrayList (all rows) and immediately_arrayList (rows eligible for urgent settlement) after the
 * call returns. Both lists are replaced on every call, so a second call discards the earlier
 * results, and all callers share the same state.
 */
package com.prilalix.ls_shanghuban.resolve;

import com.prilalix.ls_shanghuban.bean.SoldNoteBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：代销记录
 */
public class SoldNoteResolve {
	/**
	 * Holds every parsed row in response order and is set to a fresh list on each soldNoteResolve
	 * call.
	 */
	public static ArrayList<SoldNoteBean> arrayList = null;
	/**
	 * Holds the subset of rows whose "可加急结算标识" is "1". These are the same bean objects that
	 * arrayList holds, so changing one changes what both lists show.
	 */
	public static ArrayList<SoldNoteBean> immediately_arrayList = null;
	/**
	 * Holds the last bean built by the loop. After a call it refers to the final row, or keeps its
	 * earlier value when no rows were parsed.
	 */
	public static SoldNoteBean soldNoteBean;
	
	public static String[] soldNoteResolve(JSONObject jo)
			throws JSONException
{
		JSONArray jsonArray;
		String string;
		// The lists are reset before any key is read, so if a required header key throws
		// JSONException, the lists are empty rather than holding the previous response.
		arrayList = new ArrayList<SoldNoteBean>();
		immediately_arrayList = new ArrayList<SoldNoteBean>();
		String[] resultRegist = new String[15];
		resultRegist[0] = jo.getString("@请求响应码");
		resultRegist[1] = jo.getString("@请求响应描述");
		resultRegist[2] = jo.isNull("@返回备注2") ? "" : jo.getString("@返回备注2");
		resultRegist[3] = jo.isNull("@返回备注1") ? "" : jo.getString("@返回备注1");
		resultRegist[4] = jo.isNull("@返回备注4") ? "" : jo.getString("@返回备注4");
		resultRegist[5] = jo.isNull("@返回备注3") ? "" : jo.getString("@返回备注3");
		resultRegist[6] = jo.isNull("@返回接口类型") ? "": jo.getString("@返回接口类型");
		// Slot 7 holds the total record count as text, or "" when the reply lacks it.
		resultRegist[7] = jo.isNull("@总记录数") ? "": jo.getString("@总记录数");
		string=jo.isNull("@@结果集1") ? "": jo.getString("@@结果集1");
		// Rows are parsed only when the result set is present and not null; otherwise both lists
		// stay empty.
		if(!string.equals("")){
			jsonArray = jo.getJSONArray("@@结果集1");
			JSONObject object;
			for(int i=0;i<jsonArray.length();i++){
				object = jsonArray.getJSONObject(i);
				soldNoteBean = new SoldNoteBean();
				// Every row field is read with getString, so a row missing any of these keys
				// throws JSONException. Rows added before that point remain in the lists.
				soldNoteBean.setMerchantName(object.getString("商户名称"));
				soldNoteBean.setMerchantCode(object.getString("商户编号"));
				soldNoteBean.setPaymentCardType(object.getString("付款卡别"));
				soldNoteBean.setPayCardNumber(object.getString("付款卡号"));
				soldNoteBean.setPayMoney(object.getString("付款金额"));
				soldNoteBean.setPayBankName(object.getString("付款卡开户行"));
				soldNoteBean.setTransactionNumber(object.getString("交易编号"));
				soldNoteBean.setTransactionData(object.getString("交易时间"));
				soldNoteBean.setSellingCommission(object.getString("代售佣金"));
				soldNoteBean.setWealthValueDeduction(object.getString("财富值抵扣"));
				soldNoteBean.setTransactionStatus(object.getString("交易状态"));
				soldNoteBean.setSettlementStatus(object.getString("结算状态"));
				soldNoteBean.setSettlementTime(object.getString("结算时间"));
				soldNoteBean.setDisplayButtonLogo(object.getString("显示按钮标识"));
				soldNoteBean.setRefundStatus(object.getString("退款状态"));
				soldNoteBean.setRefundAmount(object.getString("退款金额"));
				soldNoteBean.setSettlementNotAmount(object.getString("未结算金额"));
				soldNoteBean.setYuJiJieSuanDate(object.getString("预计结算时间"));
				soldNoteBean.setBatchnumber(object.getString("POS_批次号"));
				soldNoteBean.setVouchernumber(object.getString("POS_凭证号"));
				soldNoteBean.setTerminalnumber(object.getString("POS_终端编号"));
				soldNoteBean.setTradeType(object.getString("支付类型"));
				soldNoteBean.set可加急结算标识(object.getString("可加急结算标识"));
				soldNoteBean.set加急手续费(object.getString("加急手续费"));
				soldNoteBean.set实际结算金额(object.getString("实际结算金额"));
				// Only the exact string "1" marks a row for the urgent list; for example, "0" or
				// "" puts the row only in arrayList.
				if(object.getString("可加急结算标识").equals("1"))
				{
					immediately_arrayList.add(soldNoteBean);
				}
				arrayList.add(soldNoteBean);
			}
		}
		
		
		return resultRegist;

	}
}
