/*
 * Builds the JSON text for checking a verification code against an order. str gives the code,
 * order number, order type, merchant number and name, serial number, latitude, longitude, device
 * number and plugin version at indexes 0 to 9. The other fields come from Constants and Property.
 */
package com.prilalix.qdpayplugin.net.transfer;

import com.prilalix.qdpayplugin.net.newnet.Property;
import com.prilalix.qdpayplugin.tools.Constants;

import org.json.JSONException;
import org.json.JSONObject;

public class ValidateImageRequest {

    /**
     * str needs at least 10 entries, or an ArrayIndexOutOfBoundsException escapes the
     * JSONException handler.
     */
    public static String validateImageRequest(String[] str) {
        String getVerificationCodeString = "{\"@请求响应描述\":\"?\",\"@订单号\":\"" + str[1] + "\",\"type\":\"验证校验码\",\"@验证码\":\"" + str[0] + "\",\"@订单号类型\":\"" + str[2] + "\",\"@请求类型\":\"?\",\"@请求响应码\":\"?\"}";
        JSONObject xml = new JSONObject();
        try {
            xml.put("@用户编号", Constants.UserForID);
            xml.put("@访问凭证", Constants.AccessCredentials);
            xml.put("@订单号", str[1]);
            xml.put("type", "转账还款_验证校验码");
            xml.put("schema", "oem_personal");
            xml.put("prefix", "interface");
            xml.put("@验证码", str[0]);
            xml.put("@订单号类型", str[2]);
            xml.put("@商户编号", str[3]);
            xml.put("@商户名称", str[4]);
            xml.put("@商户流水号", str[5]);
            xml.put("@IP地址", Constants.IP);
            // Longitude is read from str[7] and latitude from str[6], the reverse of their order
            // in str.
            xml.put("@经度", str[7]);
            xml.put("@纬度", str[6]);
            xml.put("@位置信息", Constants.Address);
            xml.put("@手机设备编号", str[8]);
            xml.put("@手机类型", "android");
            xml.put("@手机系统版本号", Property.shoujixitongbanbenhao);
            xml.put("@插件版本号", str[9]);
            xml.put("@请求类型", "?");
            xml.put("@请求响应码", "?");
            xml.put("@请求响应描述", "?");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getVerificationCodeString = xml.toString();

        // Only the type value is logged here, not the whole request.
        Constants.log("验证图片验证码：" + xml.optString("type"));
        return getVerificationCodeString;
    }
}
