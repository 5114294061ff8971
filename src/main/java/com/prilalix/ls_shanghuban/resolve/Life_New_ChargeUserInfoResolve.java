/*
 * Parses the first record of a successful user-information response for a regional charge. Query
 * and billing keys go into the returned string array, while balance, dates, customer name and
 * amount go into a new SdmTLUserInfoBean kept in a static field. Callers read the array for status
 * and keys, then read sdmTLUserInfo for the account details.
 */
package com.prilalix.ls_shanghuban.resolve;

import android.util.Log;

import com.prilalix.ls_shanghuban.bean.SdmTLUserInfoBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 各地费用  获取用户信息解析工具类
 */
public class Life_New_ChargeUserInfoResolve {
    /**
     * Replaced only when the response code is 0000; after a failed response it still holds the
     * previous call's bean, or null if there was none.
     */
    public static SdmTLUserInfoBean sdmTLUserInfo;

    public static String[] resolveLiftTLChargeUserInfoResponse(
            JSONObject resultJSON) throws JSONException {
        String[] result = new String[15];
        result[0] = resultJSON.getString("@请求响应码");
        result[1] = resultJSON.getString("@请求响应描述");
        if (result[0].equals("0000")) {
            JSONArray resultDataJSON = resultJSON.getJSONArray("@响应数据");
            // The bean is published before any field is set, so a JSONException from an empty 响应数据
            // array leaves an empty bean in the static field.
            sdmTLUserInfo = new SdmTLUserInfoBean();

            // 只取响应数据中的第一条
            JSONObject jsonObj = resultDataJSON.getJSONObject(0);
            result[2] = jsonObj.isNull("billKey") ? "" : jsonObj.getString("billKey");
            result[3] = jsonObj.isNull("companyId") ? "" : jsonObj.getString("companyId");
            result[4] = jsonObj.isNull("qry_date") ? "" : jsonObj.getString("qry_date");
            result[5] = jsonObj.isNull("qry_seq") ? "" : jsonObj.getString("qry_seq");
            result[6] = jsonObj.isNull("qry_time") ? "" : jsonObj.getString("qry_time");
            result[7] = jsonObj.isNull("totalNum") ? "" : jsonObj.getString("totalNum");
            result[8] = jsonObj.isNull("productId") ? "" : jsonObj.getString("productId");
            // Slots 9 and 10 are set to empty strings while 11 to 14 stay null; on a non-0000 code
            // every slot after 1 is null.
            result[9] = "";
            result[10] = "";

            sdmTLUserInfo.setBalance(jsonObj.isNull("balance") ? "" : jsonObj.getString("balance"));
            sdmTLUserInfo.setBeginDate(jsonObj.isNull("beginDate") ? "" : jsonObj.getString("beginDate"));
            sdmTLUserInfo.setContractNo(jsonObj.isNull("contractNo") ? "" : jsonObj.getString("contractNo"));
            sdmTLUserInfo.setCustomerName(jsonObj.isNull("customerName") ? "" : jsonObj.getString("customerName"));
            sdmTLUserInfo.setEndDate(jsonObj.isNull("endDate") ? "" : jsonObj.getString("endDate"));
            sdmTLUserInfo.setFiled1(jsonObj.isNull("filed1") ? "" : jsonObj.getString("filed1"));
            sdmTLUserInfo.setFiled2(jsonObj.isNull("filed2") ? "" : jsonObj.getString("filed2"));
            sdmTLUserInfo.setFiled3(jsonObj.isNull("filed3") ? "" : jsonObj.getString("filed3"));
            sdmTLUserInfo.setFiled4(jsonObj.isNull("filed4") ? "" : jsonObj.getString("filed4"));
            sdmTLUserInfo.setFiled5(jsonObj.isNull("filed5") ? "" : jsonObj.getString("filed5"));
            sdmTLUserInfo.setPayAmount(jsonObj.isNull("payAmount") ? "" : jsonObj.getString("payAmount"));
            // Logs at error level with the raw payAmount built into the tag, or an empty string
            // from optString when the key is absent.
            Log.e("json " + jsonObj.optString("payAmount"), "sdmTLUserInfo " + sdmTLUserInfo.getPayAmount());

        }
        return result;
    }

}
