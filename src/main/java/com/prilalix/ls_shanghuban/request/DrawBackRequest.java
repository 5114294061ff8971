/*
 * Builds the JSON refund request for an order from the caller's credentials, order number,
 * cardholder name and phone, refund amount, account name and login password, plus fixed terminal
 * values and Property fields. The password is not sent as given but passed through
 * DesEnryption.getMD5 first.
 */
package com.prilalix.ls_shanghuban.request;

import com.prilalix.encryption.DesEnryption;
import com.prilalix.ls_shanghuban.tools.Property;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 退款申请
 */
public class DrawBackRequest {
    /**
     * data needs twelve entries: 0 user number, 1 access token, 2 order number, 3 cardholder name,
     * 4 cardholder phone, 5 refund amount, 6 to 9 remarks, 10 account name, 11 login password. In
     * the array the remarks come before the account name and password, even though they are put
     * after them.
     */
    public static JSONObject drawBackRequest(String[] data){
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("@用户编号",data[0]);
            jsonObject.put("@访问凭证",data[1]);
            jsonObject.put("@订单号",data[2]);
            jsonObject.put("@持卡人姓名",data[3]);
            jsonObject.put("@持卡人手机号",data[4]);
            jsonObject.put("@退款金额",data[5]);
            jsonObject.put("type", "便捷POS_订单号付款_退款");
            jsonObject.put("schema", "oem_personal");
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
            jsonObject.put("@账户名",data[10]);
            // The login password field holds getMD5 of data[11], not the raw string, so callers
            // pass the plain value.
            jsonObject.put("@登录密码", DesEnryption.getMD5(data[11]));
            jsonObject.put("@备注1",data[6]);
            jsonObject.put("@备注2",data[7]);
            jsonObject.put("@备注3",data[8]);
            jsonObject.put("@备注4",data[9]);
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
