/*
 * Builds the urgent-settlement request for one order. User number, access token and order number
 * come from strs[0..2], and the interface type is fixed. The common schema, merchant and terminal
 * fields and Property device data follow, then "?" reply fields including the actual settled
 * amount. JSON errors are printed and the object returned regardless.
 */
package com.prilalix.ls_shanghuban.request;

import com.prilalix.ls_shanghuban.tools.Property;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加急结算
 *
 */
public class ImmediateSettlementRequest {

    /**
     *
     * @param strs
     *
     *            0.用户编号 1.访问凭证 2.订单号 3.备用字段1 4.备用字段2 5.备用字段3 6.备用字段4
     */
    public static JSONObject immediateSettlementRequest(String[] strs) {

        JSONObject request = new JSONObject();
        try {
            // strs must have at least seven entries because strs[6] is read below; only
            // JSONException is caught, so a short array fails the whole call.
            request.put("@用户编号", strs[0]);
            request.put("@访问凭证", strs[1]);
            request.put("@订单号", strs[2]);
            // The interface type is fixed here rather than passed in, so this builder always
            // targets the urgent-settlement call.
            request.put("type", "LPOS_加急结算");
            request.put("schema", "oem_personal");

            /** 终端和经纬度 */
            request.put("@商户编号", "10000010006");
            request.put("@终端类型", "Android");
            request.put("@终端系统", Property.TERMINALSYSTEM);
            request.put("@手机串号", Property.IMEI);
            request.put("@版本名", "商户版");
            request.put("@版本号", "Dps.0.2.3");
            request.put("@渠道", "便捷POS");
            request.put("@位置信息", Property.loc);
            request.put("@经度", Property.lat);
            request.put("@纬度", Property.lon);
            request.put("@IP地址", Property.IP);
            // The javadoc's 备用字段1-4 (strs[3..6]) are sent as the @备注1-4 remarks.
            request.put("@备注1", strs[3]);
            request.put("@备注2", strs[4]);
            request.put("@备注3", strs[5]);
            request.put("@备注4", strs[6]);

            /** 接收参数 */
            request.put("@返回接口类型", "?");
            request.put("@请求响应码", "?");
            request.put("@请求响应描述", "?");
            request.put("@返回备注1", "?");
            request.put("@返回备注2", "?");
            request.put("@返回备注3", "?");
            request.put("@返回备注4", "?");
            // Besides the common reply fields, the settled amount is asked for, which may differ
            // from the order amount.
            request.put("@实际结算金额", "?");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return request;
    }
}
