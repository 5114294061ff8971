/*
 * Reads a withdrawal response into a 16-slot array, filling every slot from 0 to 15, so unlike the
 * 15-slot parsers no entry is left null.
 */
package com.prilalix.ls_shanghuban.resolve;

import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawDepositResolve {
	public static String[] withdrawDepositResolve(JSONObject parseNS) throws JSONException {	
		
		String[] resultRegist = new String[16];				
		resultRegist[0]=parseNS.getString("@请求响应码");
		resultRegist[1]=parseNS.getString("@请求响应描述");
		resultRegist[2]=parseNS.isNull("@返回备注2")?"":parseNS.getString("@返回备注2");
		resultRegist[3]=parseNS.isNull("@返回备注1")?"":parseNS.getString("@返回备注1");
		resultRegist[4]=parseNS.isNull("@返回备注4")?"":parseNS.getString("@返回备注4");
		resultRegist[5]=parseNS.isNull("@返回备注3")?"":parseNS.getString("@返回备注3");
		resultRegist[6]=parseNS.isNull("@返回接口类型")?"":parseNS.getString("@返回接口类型");
		// Slots 7 to 11 hold order number, application time, order status, amount and expected
		// arrival time; 12 to 15 hold bank name, card type, card number and holder name.
		resultRegist[7]=parseNS.isNull("@订单号")?"":parseNS.getString("@订单号");	
		resultRegist[8]=parseNS.isNull("@申请时间")?"":parseNS.getString("@申请时间");	
		resultRegist[9]=parseNS.isNull("@订单状态")?"":parseNS.getString("@订单状态");	
		resultRegist[10]=parseNS.isNull("@返回提取金额")?"":parseNS.getString("@返回提取金额");	
		resultRegist[11]=parseNS.isNull("@预计到账时间")?"":parseNS.getString("@预计到账时间");	
		resultRegist[12]=parseNS.isNull("@返回银行卡开户行名称")?"":parseNS.getString("@返回银行卡开户行名称");	
		resultRegist[13]=parseNS.isNull("@返回银行卡类型")?"":parseNS.getString("@返回银行卡类型");	
		resultRegist[14]=parseNS.isNull("@返回银行卡号")?"":parseNS.getString("@返回银行卡号");	
		// Slot 15 exists only because the array has 16 entries; shrinking it to 15 would throw
		// ArrayIndexOutOfBoundsException here.
		resultRegist[15]=parseNS.isNull("@返回持卡人姓名")?"":parseNS.getString("@返回持卡人姓名");
		
		return resultRegist;		
	}
}
