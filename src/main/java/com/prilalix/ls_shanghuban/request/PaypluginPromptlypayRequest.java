/*
 * Builds the order-number request for a payment from a caller's string array. It reads only
 * indices 0, 1, 11 and 12, for user number, credential, payment amount and first remark. The other
 * remarks are empty, and the header and "?" reply keys, including "@订单号", match the other request
 * builders. A new object is returned on each call.
 */
package com.prilalix.ls_shanghuban.request;

import com.prilalix.ls_shanghuban.tools.Property;

import org.json.JSONException;
import org.json.JSONObject;

public class PaypluginPromptlypayRequest {
    /**
     * LPOS_小精灵获取订单号
     */
    public static JSONObject paypluginPromptlypayRequest(String[] data) {
        JSONObject json = new JSONObject();
        try {

            json.put("@用户编号", data[0]);
            json.put("@访问凭证", data[1]);
            json.put("type", "LPOS_小精灵获取订单号");
            json.put("schema", "oem_personal");
            // The amount comes from data[11] and remark 1 from data[12]. Entries 2 to 10 are never
            // read, but the array must still hold at least thirteen entries.
            json.put("@付款金额", data[11]);
            json.put("@商户编号", "10000010006");
            json.put("@终端类型", "Android");
            json.put("@终端系统", Property.TERMINALSYSTEM);
            json.put("@手机串号", Property.IMEI);
            json.put("@版本名", "商户版");
            json.put("@版本号", "Dps.0.2.3");
            json.put("@渠道", "便捷POS");
            json.put("@位置信息", Property.loc);
            json.put("@经度", Property.lat);
            json.put("@纬度", Property.lon);
            json.put("@IP地址", Property.IP);
            json.put("@备注1", data[12]);
            // Remarks 2 to 4 are always empty strings, whatever the caller passes.
            json.put("@备注2", "");
            json.put("@备注3", "");
            json.put("@备注4", "");

            json.put("@返回接口类型", "?");
            json.put("@请求响应码", "?");
            json.put("@请求响应描述", "?");
            json.put("@返回备注1", "?");
            json.put("@返回备注2", "?");
            json.put("@返回备注3", "?");
            json.put("@返回备注4", "?");
            json.put("@订单号", "?");


        } catch (JSONException e) {
            // On JSONException the object built so far is still returned.
            e.printStackTrace();
        }
        json.toString().replace("\\","");
        return json;
    }
}
