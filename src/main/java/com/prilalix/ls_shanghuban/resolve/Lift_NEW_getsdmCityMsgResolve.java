/*
 * Parses a successful city-list response into LifeCityMsgBean entries held in the static
 * lifeCityMsgBeanList, returning only the response code and description.
 */
package com.prilalix.ls_shanghuban.resolve;

import com.prilalix.ls_shanghuban.bean.LifeCityMsgBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析城市信息
 *
 */
public class Lift_NEW_getsdmCityMsgResolve {
    public static ArrayList<LifeCityMsgBean> lifeCityMsgBeanList;


    public static String[] resolveLiftgetsdmCityMsgResolve(JSONObject jsonObject) throws JSONException {
        String[] result = new String[3];
        result[0] = jsonObject.getString("@请求响应码");
        result[1] = jsonObject.getString("@请求响应描述");
        // Non-0000 codes leave the previous list, or null, in place.
        if (result[0].equals("0000")) {
            JSONArray jsondata = jsonObject.getJSONArray("@@结果集1");

            lifeCityMsgBeanList = new ArrayList<LifeCityMsgBean>();
            //如果状态是 0000  那么证明请求成功
            for (int i = 0; i < jsondata.length(); i++) {
                LifeCityMsgBean liftChargeBean = new LifeCityMsgBean();
                JSONObject jsonObj = jsondata.getJSONObject(i);
                // Unlike the other parsers, cityname and citycode are read with getString, so a
                // missing key throws JSONException and leaves the already-assigned list holding
                // only the earlier cities.
                liftChargeBean.setCityName(jsonObj.getString("cityname"));
                liftChargeBean.setCityCode(jsonObj.getString("citycode"));
                lifeCityMsgBeanList.add(liftChargeBean);
            }
        }
        return result;

    }
}
