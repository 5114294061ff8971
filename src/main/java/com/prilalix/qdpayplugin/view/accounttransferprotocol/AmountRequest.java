package com.prilalix.qdpayplugin.view.accounttransferprotocol;

import com.prilalix.qdpayplugin.net.newnet.Property;
import com.prilalix.qdpayplugin.tools.Constants;

import org.json.JSONException;
import org.json.JSONObject;

public class AmountRequest {
	
	public static String amountRequest(String[] strings){
		
		JSONObject json = new JSONObject();
		try {
			/** 用户身份属性 */
			json.put("@用户编号", strings[0]);/*String*/
			json.put("@访问凭证", strings[1]);/*String*/
			
			/** 业务属性信息 */
			json.put("@验证类型", strings[2]);/*String*/
			json.put("@验证付款卡号", strings[3]);/*String*/
			json.put("@验证用户姓名", strings[4]);/*String*/
			
			json.put("@商户名称", strings[5]);/*String*/
			json.put("@商铺地址", strings[6]);/*String*/
			json.put("@经营期限", strings[7]);/*String*/
			json.put("@图片1", strings[8]);/*String*/
			json.put("@图片2", strings[9]);/*String*/
			json.put("@图片3", strings[10]);/*String*/
			json.put("@图片4", strings[11]);/*String*/
			json.put("@图片5", strings[12]);/*String*/
			json.put("@图片6", strings[13]);/*String*/
			json.put("@图片7", strings[14]);/*String*/
			json.put("@图片8", strings[15]);/*String*/
			json.put("@图片9", strings[16]);/*String*/
			
			/** 业务类属性信息 */
			json.put("type", "提额");/*String*/
			/** 商户配置信息 */
			json.put("schema", "oem_personal");/*String*/
			
			/** 终端设备信息 */
			json.put("@商户编号", Constants.bussOrder);/*String*/
			json.put("@终端类型", "android");/*String*/
			json.put("@终端系统", Property.shoujixitongbanbenhao);/*String*/
			json.put("@手机串号", Constants.getIMEI());/*String*/
			json.put("@版本名", "1.0");/*String*/
			json.put("@版本号", "Per.0.0.6");/*String*/
			json.put("@渠道", "小钱袋");/*String*/
			json.put("@位置信息", Constants.Address);/*String*/
			json.put("@经度", Constants.Longitude);/*String*/
			json.put("@纬度", Constants.Latitude);/*String*/
			json.put("@IP地址", Constants.IP);/*String*/
			json.put("@备注1", strings[17]);/*String*/
			json.put("@备注2", strings[18]);/*String*/
			json.put("@备注3", strings[19]);/*String*/
			json.put("@备注4", strings[20]);/*String*/
			
			/** 请求响应返回属性 */
			json.put("@返回接口类型", "?");/*String*/
			json.put("@请求响应码", "?");/*String*/
			json.put("@请求响应描述", "?");/*String*/
			json.put("@返回备注1", "?");/*String*/
			json.put("@返回备注2", "?");/*String*/
			json.put("@返回备注3", "?");/*String*/
			json.put("@返回备注4", "?");/*String*/
			
			json.put("@@结果集1","?");//String
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return json.toString();
	}
}
