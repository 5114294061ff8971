/*
 * Builds the JSON request that checks an SMS verification code. Phone number, code and code type
 * come from the array, and the remaining fields are fixed or read from Property. It sends neither
 * a user number nor an access token.
 */
package com.prilalix.ls_shanghuban.request;

import com.prilalix.ls_shanghuban.tools.Property;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 短信验证码校验
 */
public class CheckMsgRequest {
    
    /**
     * data needs three entries: 0 phone number, 1 code, 2 code type. A shorter array throws
     * ArrayIndexOutOfBoundsException outside the catch.
     */
    public static JSONObject checkMsgRequest(String[] data){
        JSONObject jsonObject=new JSONObject();
        try {
    
    
            jsonObject.put("@手机号",data[0]);
            jsonObject.put("@短信验证码",data[1]);
            jsonObject.put("@短信验证码类型",data[2]);
            jsonObject.put("type","短信验证码校验");
            jsonObject.put("schema","oem_personal");
            jsonObject.put("@商户编号","10000010006");
            jsonObject.put("@终端类型", "Android");
            jsonObject.put("@终端系统", Property.TERMINALSYSTEM);
            jsonObject.put("@手机串号", Property.IMEI);
            jsonObject.put("@版本名", "商户版");
            jsonObject.put("@版本号","Dps.0.2.3");
            jsonObject.put("@渠道", "便捷POS");
            jsonObject.put("@位置信息", Property.loc);
            jsonObject.put("@经度", Property.lat);
            jsonObject.put("@纬度", Property.lon);
            jsonObject.put("@IP地址", Property.IP);
            // The four remarks are always sent as empty strings rather than taken from data.
            jsonObject.put("@备注1","");
            jsonObject.put("@备注2", "");
            jsonObject.put("@备注3", "");
            jsonObject.put("@备注4", "");
            // Response-side keys are preset to "?".
            jsonObject.put("@返回接口类型","?");
            jsonObject.put("@请求响应码","?");
            jsonObject.put("@请求响应描述","?");
            jsonObject.put("@返回备注1","?");
            jsonObject.put("@返回备注2","?");
            jsonObject.put("@返回备注3","?");
            jsonObject.put("@返回备注4","?");
            
        } catch (JSONException e) {
            // On JSONException the trace is printed and the partial object is returned.
            e.printStackTrace();
        }
        return jsonObject;
    }
    
}
