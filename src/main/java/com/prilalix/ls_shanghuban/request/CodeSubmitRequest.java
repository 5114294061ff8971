/*
 * Builds the JSON request that submits a registration code under the fixed type LPOS_注册码. It
 * merges the caller's user number, access token, code and remarks with fixed terminal values and
 * Property fields read at call time.
 */
package com.prilalix.ls_shanghuban.request;

import com.prilalix.ls_shanghuban.tools.Property;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册码提交
 */
public class CodeSubmitRequest {
    
    /**
     * data needs seven entries: 0 user number, 1 access token, 2 registration code, 3 to 6
     * remarks. Any fewer throws ArrayIndexOutOfBoundsException, which is not a JSONException and
     * so escapes the method.
     */
    public static JSONObject codeSubmitRequest(String[] data){
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("@用户编号",data[0]);
            jsonObject.put("@访问凭证",data[1]);
            jsonObject.put("type", "LPOS_注册码");
            jsonObject.put("schema", "oem_personal");
            // The registration code is taken from data[2], between the credentials and the
            // remarks.
            jsonObject.put("@注册码",data[2]);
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
            jsonObject.put("@备注1",data[3]);
            jsonObject.put("@备注2",data[4]);
            jsonObject.put("@备注3",data[5]);
            jsonObject.put("@备注4",data[6]);
            // Return remarks and response keys are preset to "?".
            jsonObject.put("@返回备注1","?");
            jsonObject.put("@返回备注2","?");
            jsonObject.put("@返回备注3","?");
            jsonObject.put("@返回备注4","?");
            jsonObject.put("@返回接口类型","?");
            jsonObject.put("@请求响应码","?");
            jsonObject.put("@请求响应描述","?");
            
        } catch (JSONException e) {
            // Errors from put are printed, and the object built so far is still returned.
            e.printStackTrace();
        }
        return jsonObject;
    }

}
