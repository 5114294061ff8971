/*
 * Builds the password reset request from a ten-entry string array. The three password entries are
 * replaced by DesEnryption.getMD5 output before they are stored. The caller's four remarks are
 * copied into the object, and the usual constant header and "?" reply keys are added.
 */
package com.prilalix.ls_shanghuban.request;

import com.prilalix.encryption.DesEnryption;
import com.prilalix.ls_shanghuban.tools.Property;

import org.json.JSONException;
import org.json.JSONObject;

public class MoreResetPasswordRequest {

    /**
     * 重置密码
     */
    public static JSONObject moreResetPasswordRequest(String[] data) {
        JSONObject js = new JSONObject();
        try {
            // The index order differs from the other builders. Index 1 is the phone number and
            // index 2 the access credential, so callers must not reuse an array laid out as user,
            // credential, and so on.
            js.put("@用户编号", data[0]);
            js.put("@手机号", data[1]);
            js.put("@访问凭证", data[2]);
            // The stored values are what DesEnryption.getMD5 returns for data[3], data[4] and
            // data[5], in the order original, new and confirm. The raw entries are not put into
            // the object.
            js.put("@原密码", DesEnryption.getMD5(data[3]));
            js.put("@新密码", DesEnryption.getMD5(data[4]));
            js.put("@确认新密码", DesEnryption.getMD5(data[5]));

            js.put("type", "重置密码");
            js.put("schema", "oem_personal");
            js.put("@商户编号", "10000010006");
            js.put("@终端类型", "Android");
            js.put("@终端系统", Property.TERMINALSYSTEM);
            js.put("@手机串号", Property.IMEI);
            js.put("@版本名", "商户版");
            js.put("@版本号", "Dps.0.2.3");
            js.put("@渠道", "便捷POS");
            js.put("@位置信息", Property.loc);
            js.put("@经度", Property.lat);
            js.put("@纬度", Property.lon);
            js.put("@IP地址", Property.IP);
            // Remarks come from data[6] to data[9], so the array needs at least ten entries.
            js.put("@备注1", data[6]);
            js.put("@备注2", data[7]);
            js.put("@备注3", data[8]);
            js.put("@备注4", data[9]);

            js.put("@返回接口类型", "?");
            js.put("@请求响应码", "?");
            js.put("@请求响应描述", "?");
            js.put("@返回备注1", "?");
            js.put("@返回备注2", "?");
            js.put("@返回备注3", "?");
            js.put("@返回备注4", "?");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return js;


    }


}
