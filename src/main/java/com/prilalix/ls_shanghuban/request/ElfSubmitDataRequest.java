/*
 * Builds the JSON request that submits shipping details for the gift activity, using only caller
 * values and fixed strings. It reads no Property fields and sends no user number or access token.
 */
package com.prilalix.ls_shanghuban.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 赠送小精灵活动收货信息提交
 */
public class ElfSubmitDataRequest {

   /**
    * data needs nine entries: 0 consignee name, 1 phone, 2 postcode, 3 province, 4 city, 5
    * district, 6 address, 7 postage-on-delivery flag, 8 channel.
    */
   public static JSONObject elfSubmitDataRequest(String[] data){
       JSONObject jsonObject=new JSONObject();
       try {
           jsonObject.put("@收货人姓名", data[0]);
           jsonObject.put("@收货人手机号码", data[1]);
           jsonObject.put("@收货人邮编",data[2]);
           jsonObject.put("@省份",data[3]);
           jsonObject.put("@城市", data[4]);
           jsonObject.put("@地区",data[5]);
           jsonObject.put("@详细地址",data[6]);
           jsonObject.put("@邮费到付",data[7]);
           jsonObject.put("@渠道",data[8]);
           jsonObject.put("@商户编号","10000010006");
           jsonObject.put("type","便捷POS_赠送小精灵活动收货信息提交_测试");
           jsonObject.put("schema", "oem_personal");
           jsonObject.put("@返回接口类型","?");
           jsonObject.put("@请求响应码", "?");
           jsonObject.put("@请求响应描述","?");

       } catch (JSONException e) {
           e.printStackTrace();
       }

       return jsonObject;
   }
}
