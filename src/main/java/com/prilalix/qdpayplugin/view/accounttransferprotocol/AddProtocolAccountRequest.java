package com.prilalix.qdpayplugin.view.accounttransferprotocol;

import com.prilalix.encryption.DesEnryption;
import com.prilalix.qdpayplugin.net.newnet.Property;
import com.prilalix.qdpayplugin.tools.Constants;

import org.json.JSONException;
import org.json.JSONObject;

public class AddProtocolAccountRequest {
	
	public static String addProtocolAccountRequest(String[] strings){
		
		JSONObject json = new JSONObject();
		try {
			/** 用户身份类属性 */
			json.put("@用户编号", strings[0]);/*String*/
			json.put("@访问凭证 ", strings[1]);/*String*/
			
			/** 业务类属性信息 */
			
			json.put("type", "协议账户_添加");/*String*/
			json.put("@协议账户名", strings[6]);/*String*/
			json.put("@付款卡号", strings[7]);/*String*/
			json.put("@付款人姓名", strings[8]);/*String*/
			json.put("@登录密码", DesEnryption.getMD5(strings[9]));/*String*/
			json.put("@收款卡号1", strings[10]);/*String*/
			json.put("@收款人姓名1", strings[11]);/*String*/
			json.put("@收款卡号2", "");/*String*/
			json.put("@收款人姓名2", "");/*String*/
			json.put("@收款卡号3", "");/*String*/
			json.put("@收款人姓名3", "");/*String*/
			json.put("@收款卡号4", "");/*String*/
			json.put("@收款人姓名4", "");/*String*/
			json.put("@收款卡号5", "");/*String*/
			json.put("@收款人姓名5", "");/*String*/
			json.put("@收款卡号6", "");/*String*/
			json.put("@收款人姓名6", "");/*String*/
			json.put("@收款卡号7", "");/*String*/
			json.put("@收款人姓名7", "");/*String*/
			json.put("@收款卡号8", "");/*String*/
			json.put("@收款人姓名8", "");/*String*/
			json.put("@收款卡号9", "");/*String*/
			json.put("@收款人姓名9", "");/*String*/
			json.put("@收款卡号10", "");/*String*/
			json.put("@收款人姓名10", "");/*String*/
			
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
			json.put("@备注1", strings[2]);/*String*/
			json.put("@备注2", strings[3]);/*String*/
			json.put("@备注3", strings[4]);/*String*/
			json.put("@备注4", strings[5]);/*String*/
			
			/** 请求响应返回属性 */
			
			json.put("@返回接口类型", "?");/*String*/
			json.put("@请求响应码", "?");/*String*/
			json.put("@请求响应描述", "?");/*String*/
			json.put("@返回备注1", "?");/*String*/
			json.put("@返回备注2", "?");/*String*/
			json.put("@返回备注3", "?");/*String*/
			json.put("@返回备注4", "?");/*String*/
			
			/** 协议账户添加与修改返回属性 */
			json.put("@材料提交时间", "?");//String
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String reqFormat = json.toString();
		/** 日志中不输出访问凭证与密码 */
		json.remove("@访问凭证 ");
		json.remove("@登录密码");
		Constants.log("添加协议账户："+json.toString());
		return reqFormat;
	}
}
