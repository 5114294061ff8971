/*
 * Parses the login response. Top-level fields such as the access credential, name, user number,
 * phone and ID number go into a ten-slot string array and into Property.userInfo, and each element
 * of 结果集1 is copied flag by flag into Property.userInfoBean. Both are static fields of Property;
 * InputUpgradeCodeResolve also writes the two monthly card limits set here. Slots 8 and 9 of the
 * returned array are never filled.
 */
package com.prilalix.ls_shanghuban.resolve;

import com.prilalix.ls_shanghuban.tools.Property;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录解析工具类
 */
public class LoginResolve {

    /**
     * 登录返回数据解析类
     */
    public static String[] resolveLoginResponse(JSONObject resultJSON)
            throws JSONException {

        String[] result = new String[10];
        // Optional top-level fields default to empty strings, but 请求响应码 and 请求响应描述 below are
        // required and throw JSONException if absent, before anything is stored.
        result[2] = resultJSON.isNull("@访问凭证") ? "" : resultJSON.getString("@访问凭证"); //访问凭证
        result[0] = resultJSON.getString("@请求响应码");
        result[1] = resultJSON.getString("@请求响应描述");
        result[3] = resultJSON.isNull("@返回姓名") ? "" : resultJSON.getString("@返回姓名"); //姓名
        result[4] = resultJSON.isNull("@返回用户编号") ? "" : resultJSON.getString("@返回用户编号"); //编号
        // The real-name flag is returned in slot 5 only; unlike the other four top-level values it
        // is not stored in Property.userInfo.
        result[5] = resultJSON.isNull("@返回是否实名认证") ? "" : resultJSON.getString("@返回是否实名认证"); //是否实名认证
        result[6] = resultJSON.isNull("@返回手机号") ? "" : resultJSON.getString("@返回手机号"); //手机号
        result[7] = resultJSON.isNull("@返回身份证号") ? "" : resultJSON.getString("@返回身份证号"); //身份证号

        // These five values are stored whatever the response code is, so a failed login replaces
        // the previous user's number, credential, name, phone and ID number with empty strings
        // when those fields are absent.
        Property.userInfo.setUserForId(result[4]);//将用户的编号放到实体里面
        Property.userInfo.setAccessCredentials(result[2]);//将用户访问凭证放到实体中
        Property.userInfo.setUserName(result[3]);//用户姓名放到实体中
        Property.userInfo.setPhoneNumber(result[6]);//手机号放到实体中
        Property.userInfo.setIdCardCount(result[7]);//身份证号放到实体中

        // isNull is true for an absent key as well as JSON null, so getJSONArray is reached only
        // for an existing value.
        if (!resultJSON.isNull("@@结果集1")) {
            JSONArray ordersArray = resultJSON.getJSONArray("@@结果集1");
            // Every element writes the same fields, so with several rows the last row's values
            // remain.
            for (int i = 0; i < ordersArray.length(); i++) {
                JSONObject orderObject = ordersArray.getJSONObject(i);
                //自定义实体，这里做自己需要返回的数据处理
                Property.userInfoBean.setAudit_identified(orderObject.getString("审核标识"));//审核标识
                Property.userInfoBean.setCan_automatically_carry_identification(orderObject.getString("可自动提现标识"));//可自动提现标识
                Property.userInfoBean.setComplete_identification_information(orderObject.getString("信息补全标识"));//信息补全标识
                Property.userInfoBean.setEnhance_amount_signature_identification(orderObject.getString("提升额度签字标识"));//提升额度签字标识
                Property.userInfoBean.setExtended_identification(orderObject.getString("扩展标识"));//扩展标识
                Property.userInfoBean.setFiling_status(orderObject.getString("归档状态"));//归档状态
                Property.userInfoBean.setFreezing_mark(orderObject.getString("冻结标识"));//冻结标识
                Property.userInfoBean.setIsfreezing_mark(orderObject.getString("可结算标识"));//是否可结算标识
                Property.userInfoBean.setLifting_line_identification(orderObject.getString("提升额度标识"));//提升额度标识
                Property.userInfoBean.setPayment_identification(orderObject.getString("支付标识"));//支付标识
                Property.userInfoBean.setPresent_identification(orderObject.getString("提现标识"));//提现标识
                Property.userInfoBean.setProvincial_audit_ID(orderObject.getString("省市审核标识"));//省市审核标识
                Property.userInfoBean.setReal_name_authentication_marks(orderObject.getString("实名认证标识"));//实名认证标识
                Property.userInfoBean.setRegistered_signature_identification(orderObject.getString("注册签字标识"));//注册签字标识
                Property.userInfoBean.setSharing_credit_identification(orderObject.getString("共享交易额度标识"));//共享交易额度标识
                Property.userInfoBean.setSharing_settlement_account_identification(orderObject.getString("共享结算账户标识"));//共享结算账户标识
                Property.userInfoBean.setSince_taking_pictures_ID(orderObject.getString("自拍照_身份证号审核标识"));//自拍照_身份证号审核标识
                Property.userInfoBean.setUpload_photo_ID_necessary(orderObject.getString("上传必要照片标识"));//上传必要照片标识
                Property.userInfoBean.setWealth_value_identification(orderObject.getString("财富值开关标识"));//财富值开关标识
                Property.userInfoBean.setRegisteredsignature_submissiontime(orderObject.getString("注册签字_提交时间"));//注册签字_提交时间
                Property.userInfoBean.setRegisteredsignature_auditthroughtime(orderObject.getString("注册签字_审核通过时间"));//注册签字_审核通过时间
                Property.userInfoBean.setAgreementsigning_submissiontime(orderObject.getString("协议签字_提交时间"));//协议签字_提交时间
                Property.userInfoBean.setTime_through_agreementsigning_audit(orderObject.getString("协议签字_审核通过时间"));//协议签字_审核通过时间
                Property.userInfoBean.setSincetakingpictures_IDnumber_submissiontime(orderObject.getString("自拍照_身份证号_提交时间"));//自拍照_身份证号_提交时间
                Property.userInfoBean.setSincetakingpictures_IDnumber_auditthroughtime(orderObject.getString("自拍照_身份证号_审核通过时间"));//自拍照_身份证号_审核通过时间
                Property.userInfoBean.setPhotograph_protocolsubmissiontime(orderObject.getString("协议拍照_提交时间"));//协议拍照_提交时间
                Property.userInfoBean.setPhotograph_auditthrough_timeprotocol(orderObject.getString("协议拍照_审核通过时间"));//协议拍照_审核通过时间

                Property.userInfoBean.setReasons_failure_registrationsigned_audit(orderObject.getString("注册签字_审核失败原因"));//注册签字_审核失败原因
                Property.userInfoBean.setReasons_failure_agreementsigning_audit(orderObject.getString("协议签字_审核失败原因"));//协议签字_审核失败原因
                Property.userInfoBean.setSincetakingpictures_IDnumber_auditfailure(orderObject.getString("自拍照_身份证号_审核失败原因"));//自拍照_身份证号_审核失败原因
                Property.userInfoBean.setProtocolphoto_auditfailure(orderObject.getString("协议拍照_审核失败原因"));//协议拍照_审核失败原因

                // 跳过标识 and 完成用户引导标识 are each stored twice, here and again in setTiaoGuoBiaoShi and
                // setYongHuYinDaoBiaoShi, so both setter pairs hold the same values.
                Property.userInfoBean.setSkipthelogo(orderObject.getString("跳过标识"));//跳过标识
                Property.userInfoBean.setComplete_userguidelogo(orderObject.getString("完成用户引导标识"));//完成用户引导标识

                Property.userInfoBean.setSavingscardmonthlysalesquota(orderObject.getString("储蓄卡单月代销限额"));//储蓄卡单月代销限额
                Property.userInfoBean.setCreditcardmonthlysalesquota(orderObject.getString("信用卡单月代销限额"));//信用卡单月代销限额
                // 财富值, 待结算货款 and 可提取货款 are kept as the server's strings; no number parsing happens
                // here.
                Property.userInfoBean.setWealthValue(orderObject.getString("财富值"));//财富值
                Property.userInfoBean.setSettlementPayment(orderObject.getString("待结算货款"));//待结算货款
                Property.userInfoBean.setPaymentExtracted(orderObject.getString("可提取货款"));//可提取货款

                Property.userInfoBean.setJingYingXinXiTianXieBiaoShi(orderObject.getString("经营信息填写标识"));//经营信息填写标识
                Property.userInfoBean.setTiaoGuoBiaoShi(orderObject.getString("跳过标识"));//跳过标识
                Property.userInfoBean.setYongHuYinDaoBiaoShi(orderObject.getString("完成用户引导标识"));//完成用户引导标识

                Property.userInfoBean.set绑定个数(orderObject.getString("绑定个数"));
                Property.userInfoBean.set需要提额标识(orderObject.getString("需要提额标识"));
                // This is the last required key; the five that follow are optional and default to
                // an empty string, except 微信收款金额, which defaults to 0.00, and 五月赠送刷卡器活动开关, which
                // defaults to 0.
                Property.userInfoBean.set财富值提示语(orderObject.getString("财富值提示语"));


                //小精灵 领取标识
                Property.userInfoBean.setXiaoJingLingLingQuBiaoShi(orderObject.isNull("小精灵领取标识") ? "" : orderObject.getString("小精灵领取标识"));
                //小精灵 绑定标识
                Property.userInfoBean.setXiaoJingLingBangDingBiaoShi(orderObject.isNull("小精灵绑定标识") ? "" : orderObject.getString("小精灵绑定标识"));
                //微信收款金额
                Property.userInfoBean.setWeiXinShouKuanJinE(orderObject.isNull("微信收款金额") ? "0.00" : orderObject.getString("微信收款金额"));
                //五月活动开关是否开启
                Property.userInfoBean.setWYZengSongShuaKaQiKaiGuan(orderObject.isNull("五月赠送刷卡器活动开关") ? "0" : orderObject.getString("五月赠送刷卡器活动开关"));
                //首次登录标识
                Property.userInfoBean.set首次登录标识(orderObject.isNull("首次登录标识") ? "" : orderObject.getString("首次登录标识"));

                // Replaces the name set from 返回姓名 above with 真实姓名, so when the result set has rows
                // the stored user name comes from the last row rather than the top-level field;
                // 真实姓名 is also required.
                Property.userInfo.setUserName(orderObject.getString("真实姓名"));
            }
        }

        return result;
    }

}
