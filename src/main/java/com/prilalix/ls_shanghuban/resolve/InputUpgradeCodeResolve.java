/*
 * Parses an upgrade-code response into a string array and copies the debit- and credit-card
 * monthly sales limits from its result set into the shared Property.userInfoBean, the same fields
 * LoginResolve fills.
 */
package com.prilalix.ls_shanghuban.resolve;

import com.prilalix.ls_shanghuban.tools.Property;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 输入升级码的解析工具类
 */
public class InputUpgradeCodeResolve {

    public static String[] inputUpgradeCodeResolve(JSONObject resultJSON)
            throws JSONException {
        String[] result = new String[15];
        result[0] = resultJSON.getString("@请求响应码");
        result[1] = resultJSON.getString("@请求响应描述");
        // Slot 2 takes 返回备注2 and slot 3 takes 返回备注1, so callers must read these two crosswise;
        // absent or null remarks become empty strings.
        result[2] = resultJSON.isNull("@返回备注2") ? "" : resultJSON.getString("@返回备注2");
        result[3] = resultJSON.isNull("@返回备注1") ? "" : resultJSON.getString("@返回备注1");
        result[4] = resultJSON.isNull("@返回备注4") ? "" : resultJSON.getString("@返回备注4");
        result[5] = resultJSON.isNull("@返回备注3") ? "" : resultJSON.getString("@返回备注3");
        result[6] = resultJSON.isNull("@返回接口类型") ? "" : resultJSON.getString("@返回接口类型");
        String ordersJSON = resultJSON.isNull("@@结果集1") ? "" : resultJSON.getString("@@结果集1");
        if (!ordersJSON.equals("")) {
            JSONArray ordersArray = resultJSON.getJSONArray("@@结果集1");
            // Each element writes the same two limits, so with several rows the last one wins; an
            // empty array changes nothing.
            for (int i = 0; i < ordersArray.length(); i++) {
                JSONObject orderObject = ordersArray.getJSONObject(i);
                //自定义实体，这里做自己需要返回的数据处理
                Property.userInfoBean.setSavingscardmonthlysalesquota(orderObject.getString("储蓄卡单月代销限额"));//储蓄卡限额放到实体
                Property.userInfoBean.setCreditcardmonthlysalesquota(orderObject.getString("信用卡单月代销限额"));//信用卡限额放到实体

            }
        }

        // Only slots 0 to 6 are filled; slots 7 to 14 are returned as null.
        return result;
    }

}
