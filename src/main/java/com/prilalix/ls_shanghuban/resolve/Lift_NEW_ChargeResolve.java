/*
 * Parses a successful charge-item response into a list of SdmTLChargeBean, one per element of
 * 结果集1, stored in the static field liftTLChargeDetail. The returned three-slot array carries only
 * the response code and description; slot 2 is never filled. Every bean field goes through the
 * getJSONObject helper, so absent or null keys become empty strings instead of failing.
 */
package com.prilalix.ls_shanghuban.resolve;

import com.prilalix.ls_shanghuban.bean.SdmTLChargeBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 各地费用 解析工具类
 */
public class Lift_NEW_ChargeResolve {

    //各地费用
    public static ArrayList<SdmTLChargeBean> liftTLChargeDetail;

    public static String[] resolveLiftTLChargeResponse(JSONObject resultJSON)
            throws JSONException {
        String[] result = new String[3];
        result[0] = resultJSON.getString("@请求响应码");
        result[1] = resultJSON.getString("@请求响应描述");
        // On any code other than 0000 the list is left untouched, so it may still hold the
        // previous call's items or be null.
        if (result[0].equals("0000")) {
            JSONArray jsondata = resultJSON.getJSONArray("@@结果集1");

            // The new list is assigned before the loop, so a JSONException from an element that is
            // not an object leaves a list with only the items parsed so far.
            liftTLChargeDetail = new ArrayList<SdmTLChargeBean>();
            //如果状态是 0000  那么证明请求成功
            for (int i = 0; i < jsondata.length(); i++) {
                SdmTLChargeBean chargeBean = new SdmTLChargeBean();
                JSONObject jsonObj = jsondata.getJSONObject(i);

                // Key lookups are case-sensitive and the styles differ (companyname, productType,
                // ChargeRuleCheck); a key with different casing is read as missing and yields an
                // empty string.
                chargeBean.setProductType(getJSONObject(jsonObj, "productType"));
                chargeBean.setHasInvoice(getJSONObject(jsonObj, "hasInvoice"));
                chargeBean.setCustomerNameShow(getJSONObject(jsonObj, "customerNameShow"));
                chargeBean.setCompanyName(getJSONObject(jsonObj, "companyname"));
                chargeBean.setCompanyCode(getJSONObject(jsonObj, "companycode"));
                chargeBean.setCompanyDesc(getJSONObject(jsonObj, "companydesc"));
                chargeBean.setCityName(getJSONObject(jsonObj, "cityname"));
                chargeBean.setCityCode(getJSONObject(jsonObj, "citycode"));
                chargeBean.setFiled1(getJSONObject(jsonObj, "filed1"));
                chargeBean.setFiled2(getJSONObject(jsonObj, "filed2"));
                chargeBean.setFiled3(getJSONObject(jsonObj, "filed3"));
                chargeBean.setFiled4(getJSONObject(jsonObj, "filed4"));
                chargeBean.setItemDesc(getJSONObject(jsonObj, "itemdesc"));

                chargeBean.setItemid(getJSONObject(jsonObj, "itemid"));
                chargeBean.setItemname(getJSONObject(jsonObj, "itemname"));
                chargeBean.setRemark(getJSONObject(jsonObj, "remark"));
                chargeBean.setChargeRuleCheck(getJSONObject(jsonObj, "ChargeRuleCheck"));

                chargeBean.setBustypename(getJSONObject(jsonObj, "bustypename"));
                chargeBean.setBustypeno(getJSONObject(jsonObj, "bustypeno"));
                chargeBean.setFiled1Desc(getJSONObject(jsonObj, "filed1Desc"));
                chargeBean.setFiled2Desc(getJSONObject(jsonObj, "filed2Desc"));
                chargeBean.setFiled3Desc(getJSONObject(jsonObj, "filed3Desc"));
                chargeBean.setFiled4Desc(getJSONObject(jsonObj, "filed4Desc"));
                chargeBean.setFiled1Type(getJSONObject(jsonObj, "filed1Type"));
                chargeBean.setFiled2Type(getJSONObject(jsonObj, "filed2Type"));
                chargeBean.setFiled3Type(getJSONObject(jsonObj, "filed3Type"));
                chargeBean.setFiled4Type(getJSONObject(jsonObj, "filed4Type"));
                chargeBean.setFiled1Length(getJSONObject(jsonObj, "filed1Length"));
                chargeBean.setFiled2Length(getJSONObject(jsonObj, "filed2Length"));
                chargeBean.setFiled3Length(getJSONObject(jsonObj, "filed3Length"));
                chargeBean.setFiled4Length(getJSONObject(jsonObj, "filed4Length"));
                chargeBean.setBillKey(getJSONObject(jsonObj, "billKey"));

                chargeBean.setBillKeyDesc(getJSONObject(jsonObj, "billKeyDesc"));

                // Beans are appended in array order, so list index i matches element i of 结果集1.
                liftTLChargeDetail.add(chargeBean);
            }
        }
        return result;
    }

    /**
     * Returns the field as a string despite its name; a key that is absent or holds JSON null
     * gives an empty string, any other value goes through getString.
     */
    public static String getJSONObject(JSONObject jsonObject, String field) throws JSONException {
        return jsonObject.isNull(field) ? "" : jsonObject.getString(field);
    }

}
