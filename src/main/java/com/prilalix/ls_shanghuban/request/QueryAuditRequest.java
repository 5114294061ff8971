/*
 * Builds the audit-status query request from a seven-entry string array. Entries 0 to 2 give user
 * number, credential and verification type, and entries 3 to 6 fill the four remarks. The type,
 * schema and device header are constants or Property values. The reply keys and "@@结果集1" are sent
 * as "?".
 */
package com.prilalix.ls_shanghuban.request;

import com.prilalix.ls_shanghuban.tools.Property;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryAuditRequest {

    public static JSONObject queryAuditRequest(String[] data) {
        JSONObject js1 = new JSONObject();
        try {
            // The highest index read is 6, so at least seven entries are needed. A shorter array
            // throws ArrayIndexOutOfBoundsException, which the catch does not handle.
            js1.put("@用户编号", data[0]);
            js1.put("@访问凭证", data[1]);
            js1.put("@验证类型", data[2]);


            js1.put("type", "查询审核状态");
            js1.put("schema", "oem_personal");
            js1.put("@商户编号", "10000010006");
            js1.put("@终端类型", "Android");
            js1.put("@终端系统", Property.TERMINALSYSTEM);
            js1.put("@手机串号", Property.IMEI);
            js1.put("@版本名", "商户版");
            js1.put("@版本号", "Dps.0.2.3");
            js1.put("@渠道", "便捷POS");
            js1.put("@位置信息", Property.loc);
            js1.put("@经度", Property.lat);
            js1.put("@纬度", Property.lon);
            js1.put("@IP地址", Property.IP);


            js1.put("@备注1", data[3]);
            js1.put("@备注2", data[4]);
            js1.put("@备注3", data[5]);
            js1.put("@备注4", data[6]);

            js1.put("@返回接口类型", "?");
            js1.put("@请求响应码", "?");
            js1.put("@请求响应描述", "?");
            js1.put("@返回备注1", "?");
            js1.put("@返回备注2", "?");
            js1.put("@返回备注3", "?");
            js1.put("@返回备注4", "?");


            js1.put("@@结果集1", "?");

        } catch (JSONException e) {
            // A JSONException is printed and not rethrown, so the caller may receive a partly
            // filled object.
            e.printStackTrace();
        }

        return js1;
    }
}
