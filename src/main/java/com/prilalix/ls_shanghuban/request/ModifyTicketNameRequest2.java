/*
 * Builds the request that asks for the outcome of a receipt-name change. Only the user number and
 * credential come from the caller. The rest is the shared constant and Property-based header,
 * empty remarks, and "?" values for the reply and review keys, including the old and new receipt
 * names.
 */
package com.prilalix.ls_shanghuban.request;

import com.prilalix.ls_shanghuban.tools.Property;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyTicketNameRequest2 {

    /**
     * 小票名称修改结果
     *
     */
    public static JSONObject modifyTicketNameRequest(String[] data) {
        JSONObject js = new JSONObject();
        try {
            // Only data[0] and data[1] are read. Any array of length two or more works, and extra
            // entries are ignored.
            js.put("@用户编号", data[0]);
            js.put("@访问凭证", data[1]);

            js.put("type", "便捷POS_小票名称修改结果");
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
            js.put("@备注1", "");
            js.put("@备注2", "");
            js.put("@备注3", "");
            js.put("@备注4", "");

            js.put("@返回接口类型", "?");
            js.put("@请求响应码", "?");
            js.put("@请求响应描述", "?");
            js.put("@返回备注1", "?");
            js.put("@返回备注2", "?");
            js.put("@返回备注3", "?");
            js.put("@返回备注4", "?");

            // The review result, time and receipt-name keys carry no input here. They are sent as
            // "?" like the standard reply keys above.
            js.put("@审核结果", "?");
            js.put("@审核结果描述", "?");
            js.put("@审核时间", "?");
            js.put("@审核结果描述", "?");
            js.put("@旧小票名称", "?");
            js.put("@新小票名称", "?");


        } catch (JSONException e1) {
            // A JSONException is printed and not rethrown, so a partly built object may be
            // returned.
            e1.printStackTrace();
        }

        return js;


    }
}
