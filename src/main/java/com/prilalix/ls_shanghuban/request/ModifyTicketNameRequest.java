/*
 * Builds the receipt-name change request from a ten-entry string array. Entries 0 to 5 give the
 * user number, credential, photo URL, photo type, and old and new receipt names, and entries 6 to
 * 9 give the four remarks. It follows the same pattern as the other request builders: fixed type,
 * schema, merchant and version constants, Property device and location values, and "?" reply keys.
 */
package com.prilalix.ls_shanghuban.request;

import com.prilalix.ls_shanghuban.tools.Property;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyTicketNameRequest {

    /**
     * 修改小票请求报文
     */
    public static JSONObject modifyTicketNameRequest(String[] data) {
        JSONObject js1 = new JSONObject();
        try {
            // Indices 0 to 9 are all read, so the array must have at least ten entries or an
            // uncaught ArrayIndexOutOfBoundsException is thrown.
            js1.put("@用户编号", data[0]);
            js1.put("@访问凭证", data[1]);
            js1.put("@照片URL", data[2]);
            js1.put("@照片类型", data[3]);
            js1.put("@旧小票名称", data[4]);
            js1.put("@新小票名称", data[5]);

            js1.put("type", "便捷POS_修改小票名称");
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


            // Unlike the top-up and result requests, these remarks come from the caller (data[6]
            // to data[9]) instead of being empty strings.
            js1.put("@备注1", data[6]);
            js1.put("@备注2", data[7]);
            js1.put("@备注3", data[8]);
            js1.put("@备注4", data[9]);

            js1.put("@返回接口类型", "?");
            js1.put("@请求响应码", "?");
            js1.put("@请求响应描述", "?");
            js1.put("@返回备注1", "?");
            js1.put("@返回备注2", "?");
            js1.put("@返回备注3", "?");
            js1.put("@返回备注4", "?");
        } catch (JSONException e1) {
            // On JSONException the partly filled object is still returned.
            e1.printStackTrace();
        }

        return js1;


    }
}
