/*
 * Holds a flat set of user and merchant status values, all stored as Strings, with one getter and
 * one setter per field and no other logic. A caller fills an instance through the setters and
 * reads it back through the getters. Nothing here parses, validates or links one field to another,
 * so numbers, times and flags stay as the raw text that was set. Most fields start as an empty
 * string, a few start as null and one starts as "0", so a getter called before its setter returns
 * that initial value. Because the class implements Serializable, Java serialization can write an
 * instance out and read it back whole.
 */
package com.prilalix.ls_shanghuban.bean;

import java.io.Serializable;

/**
 * No constructor is declared, so only the implicit no-argument one exists and every field begins
 * at its initializer. No serialVersionUID is declared either, so the runtime computes one from the
 * class structure. Adding, removing or changing a field or method changes that value, and
 * instances serialized before the change then fail to deserialize with InvalidClassException.
 */
public class UserInfoBean implements Serializable {

    /**
     * Starts as an empty string rather than null, as do most fields below. Getters on an untouched
     * instance therefore return "" and callers can call String methods on the result without a
     * null check, though a setter can still store null over it.
     */
    private String TiEJinDu = ""; // 提额进度
    /**
     * Unlike its neighbours this field has no initializer, so it is null until set. The count is
     * kept as text, and Integer.parseInt throws NumberFormatException for both null and an empty
     * string, so the unset case needs handling before parsing.
     */
    private String unfinishedTaskNum; // 待办事项

    /**
     * Also null by default, so a comparison such as value.equals(...) throws NullPointerException
     * on an unset instance; calling equals on the literal avoids that.
     */
    private String new_messge; // 是否有新消息

    /**
     * These flags are free-form strings and the class accepts any value, so the set of meaningful
     * codes is fixed only by the code that writes and reads them.
     */
    private String can_automatically_carry_identification = ""; // 能自动进件标识
    private String immediatelyMark = ""; // 是否能进件标识
    private String real_name_authentication_marks = ""; // 实名认证标识
    /**
     * Stored separately from wealthValue and keyongwealthValue further down; setting one of the
     * three never updates the others.
     */
    private String wealth_value_identification = ""; // 财富值
    /**
     * Independent of freezing_mark below. Each has its own getter and setter and writing one
     * leaves the other unchanged, so code that checks freezing state must read the field the
     * writer actually filled.
     */
    private String isfreezing_mark = ""; // 冻结标识
    private String complete_identification_information = ""; // 完善身份信息标识
    private String registered_signature_identification = ""; // 无卡快捷注册标识
    private String since_taking_pictures_ID = ""; // 片自拍身份证标识
    private String lifting_line_identification = ""; // 高级拉新标识
    private String enhance_amount_signature_identification = ""; // 提额签约标识
    private String upload_photo_ID_necessary = ""; // 上传照片身份证为必须参数
    private String freezing_mark = ""; // 冻结标识
    private String audit_identified = ""; // 提额审核标识
    private String  payment_identification = ""; // 修改密码标识
    private String provincial_audit_ID = ""; // 省级审批参数标识
    private String present_identification = ""; // 身份已提交标识

    /**
     * Java identifiers may use CJK letters. These characters have no upper case, so the accessors
     * are named get or set followed by the identifier unchanged, for example get绑定个数.
     */
    private String 绑定个数 = "";
    private String 需要提额标识 = "";
    private String 财富值提示语 = "";

    private String YongHuTiShi = "";
    private String KeHuDuanXianShi = "";

    private String sharing_credit_identification = ""; // 共享储蓄卡结算账户标识
    private String sharing_settlement_account_identification = ""; // 共享信用卡结算账户标识
    private String filing_status = ""; // 商户归档状态
    private String extended_identification = ""; // 互联网提额标识
    /**
     * The submission and audit-pass times below are plain strings with no format enforced here, so
     * sorting or comparing them depends entirely on the format the writer used.
     */
    private String registeredsignature_submissiontime = ""; // 无卡快捷注册签约提交时间
    private String registeredsignature_auditthroughtime = ""; // 无卡快捷注册签约审核通过时间
    private String agreementsigning_submissiontime = ""; // 协议签约提交时间
    private String time_through_agreementsigning_audit = ""; // 协议签约审核通过时间
    private String Sincetakingpictures_IDnumber_submissiontime = ""; // 自拍照身份证提交时间
    private String sincetakingpictures_IDnumber_auditthroughtime = ""; // 自拍照身份证审核通过时间
    private String photograph_protocolsubmissiontime = ""; // 照片协议提交时间
    private String photograph_auditthrough_timeprotocol = ""; // 照片协议审核通过时间
    /**
     * Failure reasons default to an empty string, so an empty value cannot tell "never set" apart
     * from a reason explicitly set to "".
     */
    private String reasons_failure_registrationsigned_audit = ""; // 无卡快捷注册签约审核失败原因
    private String Reasons_failure_agreementsigning_audit = ""; // 协议签约审核失败原因
    private String sincetakingpictures_IDnumber_auditfailure = ""; // 自拍照身份证审核失败原因
    private String protocolphoto_auditfailure = ""; // 照片协议审核失败原因

    private String skipthelogo = ""; // 跳过标识
    private String complete_userguidelogo = ""; // 完成用户指导标识
    /**
     * Sales quotas and the wealth and payment amounts below are text, not numbers. Arithmetic on
     * them needs a parse step, which fails on the empty default.
     */
    private String savingscardmonthlysalesquota = ""; // 储蓄卡月销售额度
    private String creditcardmonthlysalesquota = ""; // 信用卡月销售额度
    private String wealthValue = ""; // 财富值
    private String keyongwealthValue = ""; // 可用财富值
    private String settlementPayment = ""; // 结算付款
    private String PaymentExtracted = ""; // 付款提取


    // 经营信息填写标识
    private String JingYingXinXiTianXieBiaoShi = "";

    // 跳过不绑定
    private String TiaoGuoBiaoShi = "";

    // 用户引导标识
    private String YongHuYinDaoBiaoShi = "";

    // 身份证正面图片标标识
    private String ZhaoPianZhongJianURL = "0";


    // 验证拍照的类型
    private String YanZhengPaiZhaoLeiXing = "";

    // 点击重新是否是拍照
    private String ChongPaiZhaoPian = "";


    // 小经灵领取标识
    private String XiaoJingLingLingQuBiaoShi;

    // 小经灵绑定标识
    private String XiaoJingLingBangDingBiaoShi;

    // 微信收款子金额
    private String WeiXinShouKuanJinE;

    // 等待审核的人数
    private String DengDaiShenHeRenShu;

    // 微美赠送刷卡器开关
    private String WYZengSongShuaKaQiKaiGuan;

    // 申请成为代理客服电话号码
    private String 客服电话;

    // 是否首次登录
    private String 首次登录标识;

    /**
     * This field has no initializer and starts as null, as do several fields in the
     * comment-annotated block above it. ZhaoPianZhongJianURL in that block is the only field in
     * the class with a non-empty default, "0".
     */
    private String BankCarNum;

    /**
     * Each getter returns the stored reference as is, with no defaulting or trimming, so a null
     * passed to the matching setter comes back as null.
     */
    public String getTiEJinDu() {
        return TiEJinDu;
    }

    /**
     * The parameter differs from the field only in the case of its first letter, so the bare
     * assignment targets the field. Renaming the parameter to match the field exactly would make
     * this line assign the parameter to itself and leave the field unchanged.
     */
    public void setTiEJinDu(String tiEJinDu) {
        TiEJinDu = tiEJinDu;
    }

    public String getUnfinishedTaskNum() {
        return unfinishedTaskNum;
    }

    public void setUnfinishedTaskNum(String unfinishedTaskNum) {
        this.unfinishedTaskNum = unfinishedTaskNum;
    }

    public String getNew_messge() {
        return new_messge;
    }

    public void setNew_messge(String new_messge) {
        this.new_messge = new_messge;
    }

    public String getCan_automatically_carry_identification() {
        return can_automatically_carry_identification;
    }

    /**
     * Setters take any string, including null or an empty value, and perform no check, so any
     * validation has to happen in the caller before the value is stored.
     */
    public void setCan_automatically_carry_identification(String can_automatically_carry_identification) {
        this.can_automatically_carry_identification = can_automatically_carry_identification;
    }

    public String getReal_name_authentication_marks() {
        return real_name_authentication_marks;
    }

    public void setReal_name_authentication_marks(String real_name_authentication_marks) {
        this.real_name_authentication_marks = real_name_authentication_marks;
    }

    public String getImmediatelyMark() {
        return immediatelyMark;
    }

    public void setImmediatelyMark(String immediatelyMark) {
        this.immediatelyMark = immediatelyMark;
    }

    public String getWealth_value_identification() {
        return wealth_value_identification;
    }

    public void setWealth_value_identification(String wealth_value_identification) {
        this.wealth_value_identification = wealth_value_identification;
    }

    public String getIsfreezing_mark() {
        return isfreezing_mark;
    }

    public void setIsfreezing_mark(String isfreezing_mark) {
        this.isfreezing_mark = isfreezing_mark;
    }

    public String getComplete_identification_information() {
        return complete_identification_information;
    }

    public void setComplete_identification_information(String complete_identification_information) {
        this.complete_identification_information = complete_identification_information;
    }

    public String getRegistered_signature_identification() {
        return registered_signature_identification;
    }

    public void setRegistered_signature_identification(String registered_signature_identification) {
        this.registered_signature_identification = registered_signature_identification;
    }

    public String getSince_taking_pictures_ID() {
        return since_taking_pictures_ID;
    }

    public void setSince_taking_pictures_ID(String since_taking_pictures_ID) {
        this.since_taking_pictures_ID = since_taking_pictures_ID;
    }

    public String getLifting_line_identification() {
        return lifting_line_identification;
    }

    public void setLifting_line_identification(String lifting_line_identification) {
        this.lifting_line_identification = lifting_line_identification;
    }

    public String getEnhance_amount_signature_identification() {
        return enhance_amount_signature_identification;
    }

    public void setEnhance_amount_signature_identification(String enhance_amount_signature_identification) {
        this.enhance_amount_signature_identification = enhance_amount_signature_identification;
    }

    public String getUpload_photo_ID_necessary() {
        return upload_photo_ID_necessary;
    }

    public void setUpload_photo_ID_necessary(String upload_photo_ID_necessary) {
        this.upload_photo_ID_necessary = upload_photo_ID_necessary;
    }

    /**
     * Reads freezing_mark, not isfreezing_mark; the two freezing getters return different fields
     * that can hold different values.
     */
    public String getFreezing_mark() {
        return freezing_mark;
    }

    public void setFreezing_mark(String freezing_mark) {
        this.freezing_mark = freezing_mark;
    }

    public String getAudit_identified() {
        return audit_identified;
    }

    public void setAudit_identified(String audit_identified) {
        this.audit_identified = audit_identified;
    }

    public String getPayment_identification() {
        return payment_identification;
    }

    public void setPayment_identification(String payment_identification) {
        this.payment_identification = payment_identification;
    }

    public String getProvincial_audit_ID() {
        return provincial_audit_ID;
    }

    public void setProvincial_audit_ID(String provincial_audit_ID) {
        this.provincial_audit_ID = provincial_audit_ID;
    }

    public String getPresent_identification() {
        return present_identification;
    }

    public void setPresent_identification(String present_identification) {
        this.present_identification = present_identification;
    }

    public String getYongHuTiShi() {
        return YongHuTiShi;
    }

    public void setYongHuTiShi(String yongHuTiShi) {
        YongHuTiShi = yongHuTiShi;
    }

    public String getKeHuDuanXianShi() {
        return KeHuDuanXianShi;
    }

    public void setKeHuDuanXianShi(String keHuDuanXianShi) {
        KeHuDuanXianShi = keHuDuanXianShi;
    }

    public String getSharing_credit_identification() {
        return sharing_credit_identification;
    }

    public void setSharing_credit_identification(String sharing_credit_identification) {
        this.sharing_credit_identification = sharing_credit_identification;
    }

    public String getSharing_settlement_account_identification() {
        return sharing_settlement_account_identification;
    }

    public void setSharing_settlement_account_identification(String sharing_settlement_account_identification) {
        this.sharing_settlement_account_identification = sharing_settlement_account_identification;
    }

    public String getFiling_status() {
        return filing_status;
    }

    public void setFiling_status(String filing_status) {
        this.filing_status = filing_status;
    }

    public String getExtended_identification() {
        return extended_identification;
    }

    public void setExtended_identification(String extended_identification) {
        this.extended_identification = extended_identification;
    }

    public String getRegisteredsignature_submissiontime() {
        return registeredsignature_submissiontime;
    }

    public void setRegisteredsignature_submissiontime(String registeredsignature_submissiontime) {
        this.registeredsignature_submissiontime = registeredsignature_submissiontime;
    }

    public String getRegisteredsignature_auditthroughtime() {
        return registeredsignature_auditthroughtime;
    }

    public void setRegisteredsignature_auditthroughtime(String registeredsignature_auditthroughtime) {
        this.registeredsignature_auditthroughtime = registeredsignature_auditthroughtime;
    }

    public String getAgreementsigning_submissiontime() {
        return agreementsigning_submissiontime;
    }

    public void setAgreementsigning_submissiontime(String agreementsigning_submissiontime) {
        this.agreementsigning_submissiontime = agreementsigning_submissiontime;
    }

    public String getTime_through_agreementsigning_audit() {
        return time_through_agreementsigning_audit;
    }

    public void setTime_through_agreementsigning_audit(String time_through_agreementsigning_audit) {
        this.time_through_agreementsigning_audit = time_through_agreementsigning_audit;
    }

    public String getSincetakingpictures_IDnumber_submissiontime() {
        return Sincetakingpictures_IDnumber_submissiontime;
    }

    /**
     * The field is spelled with an upper-case S while the parameter starts lower-case, so the
     * field is reached here without this. The neighbouring submission and audit-time setters need
     * this. because their parameters share the field name exactly.
     */
    public void setSincetakingpictures_IDnumber_submissiontime(String sincetakingpictures_IDnumber_submissiontime) {
        Sincetakingpictures_IDnumber_submissiontime = sincetakingpictures_IDnumber_submissiontime;
    }

    public String getSincetakingpictures_IDnumber_auditthroughtime() {
        return sincetakingpictures_IDnumber_auditthroughtime;
    }

    public void setSincetakingpictures_IDnumber_auditthroughtime(String sincetakingpictures_IDnumber_auditthroughtime) {
        this.sincetakingpictures_IDnumber_auditthroughtime = sincetakingpictures_IDnumber_auditthroughtime;
    }

    public String getPhotograph_protocolsubmissiontime() {
        return photograph_protocolsubmissiontime;
    }

    public void setPhotograph_protocolsubmissiontime(String photograph_protocolsubmissiontime) {
        this.photograph_protocolsubmissiontime = photograph_protocolsubmissiontime;
    }

    public String getPhotograph_auditthrough_timeprotocol() {
        return photograph_auditthrough_timeprotocol;
    }

    public void setPhotograph_auditthrough_timeprotocol(String photograph_auditthrough_timeprotocol) {
        this.photograph_auditthrough_timeprotocol = photograph_auditthrough_timeprotocol;
    }

    public String getReasons_failure_registrationsigned_audit() {
        return reasons_failure_registrationsigned_audit;
    }

    public void setReasons_failure_registrationsigned_audit(String reasons_failure_registrationsigned_audit) {
        this.reasons_failure_registrationsigned_audit = reasons_failure_registrationsigned_audit;
    }

    /**
     * The getter returns the field spelled with an upper-case R. The setter relies on the
     * lower-case parameter name to reach that field without this.
     */
    public String getReasons_failure_agreementsigning_audit() {
        return Reasons_failure_agreementsigning_audit;
    }

    public void setReasons_failure_agreementsigning_audit(String reasons_failure_agreementsigning_audit) {
        Reasons_failure_agreementsigning_audit = reasons_failure_agreementsigning_audit;
    }

    public String getSincetakingpictures_IDnumber_auditfailure() {
        return sincetakingpictures_IDnumber_auditfailure;
    }

    public void setSincetakingpictures_IDnumber_auditfailure(String sincetakingpictures_IDnumber_auditfailure) {
        this.sincetakingpictures_IDnumber_auditfailure = sincetakingpictures_IDnumber_auditfailure;
    }

    public String getProtocolphoto_auditfailure() {
        return protocolphoto_auditfailure;
    }

    public void setProtocolphoto_auditfailure(String protocolphoto_auditfailure) {
        this.protocolphoto_auditfailure = protocolphoto_auditfailure;
    }

    public String getSkipthelogo() {
        return skipthelogo;
    }

    public void setSkipthelogo(String skipthelogo) {
        this.skipthelogo = skipthelogo;
    }

    public String getComplete_userguidelogo() {
        return complete_userguidelogo;
    }

    public void setComplete_userguidelogo(String complete_userguidelogo) {
        this.complete_userguidelogo = complete_userguidelogo;
    }

    public String getSavingscardmonthlysalesquota() {
        return savingscardmonthlysalesquota;
    }

    public void setSavingscardmonthlysalesquota(String savingscardmonthlysalesquota) {
        this.savingscardmonthlysalesquota = savingscardmonthlysalesquota;
    }

    public String getCreditcardmonthlysalesquota() {
        return creditcardmonthlysalesquota;
    }

    public void setCreditcardmonthlysalesquota(String creditcardmonthlysalesquota) {
        this.creditcardmonthlysalesquota = creditcardmonthlysalesquota;
    }

    /**
     * Returns wealthValue, which is kept apart from wealth_value_identification and
     * keyongwealthValue; none of the three is computed from another in this class.
     */
    public String getWealthValue() {
        return wealthValue;
    }

    public void setWealthValue(String wealthValue) {
        this.wealthValue = wealthValue;
    }

    public String getKeyongwealthValue() {
        return keyongwealthValue;
    }

    public void setKeyongwealthValue(String keyongwealthValue) {
        this.keyongwealthValue = keyongwealthValue;
    }

    public String getSettlementPayment() {
        return settlementPayment;
    }

    public void setSettlementPayment(String settlementPayment) {
        this.settlementPayment = settlementPayment;
    }

    public String getPaymentExtracted() {
        return PaymentExtracted;
    }

    public void setPaymentExtracted(String paymentExtracted) {
        PaymentExtracted = paymentExtracted;
    }

    public String getJingYingXinXiTianXieBiaoShi() {
        return JingYingXinXiTianXieBiaoShi;
    }

    public void setJingYingXinXiTianXieBiaoShi(String jingYingXinXiTianXieBiaoShi) {
        JingYingXinXiTianXieBiaoShi = jingYingXinXiTianXieBiaoShi;
    }

    public String getTiaoGuoBiaoShi() {
        return TiaoGuoBiaoShi;
    }

    public void setTiaoGuoBiaoShi(String tiaoGuoBiaoShi) {
        TiaoGuoBiaoShi = tiaoGuoBiaoShi;
    }

    public String getYongHuYinDaoBiaoShi() {
        return YongHuYinDaoBiaoShi;
    }

    public void setYongHuYinDaoBiaoShi(String yongHuYinDaoBiaoShi) {
        YongHuYinDaoBiaoShi = yongHuYinDaoBiaoShi;
    }

    /**
     * Accessor for a CJK-named field. Tools that derive property names from getter names will see
     * the same CJK identifier as the property name, because it has no case to change.
     */
    public String get绑定个数() {
        return 绑定个数;
    }

    public void set绑定个数(String 绑定个数) {
        this.绑定个数 = 绑定个数;
    }

    public String get需要提额标识() {
        return 需要提额标识;
    }

    public void set需要提额标识(String 需要提额标识) {
        this.需要提额标识 = 需要提额标识;
    }

    public String get财富值提示语() {
        return 财富值提示语;
    }

    public void set财富值提示语(String 财富值提示语) {
        this.财富值提示语 = 财富值提示语;
    }

    public String getYanZhengPaiZhaoLeiXing() {
        return YanZhengPaiZhaoLeiXing;
    }

    public void setYanZhengPaiZhaoLeiXing(String yanZhengPaiZhaoLeiXing) {
        YanZhengPaiZhaoLeiXing = yanZhengPaiZhaoLeiXing;
    }

    /**
     * Returns "0" on a fresh instance, not an empty string, so a check for an empty value will not
     * detect that nothing was ever set here.
     */
    public String getZhaoPianZhongJianURL() {
        return ZhaoPianZhongJianURL;
    }

    public void setZhaoPianZhongJianURL(String zhaoPianZhongJianURL) {
        ZhaoPianZhongJianURL = zhaoPianZhongJianURL;
    }

    public String getChongPaiZhaoPian() {
        return ChongPaiZhaoPian;
    }

    public void setChongPaiZhaoPian(String chongPaiZhaoPian) {
        ChongPaiZhaoPian = chongPaiZhaoPian;
    }

    /**
     * Every getter from here to the end of the class returns null on a fresh instance, because
     * none of their fields has an initializer.
     */
    public String getXiaoJingLingLingQuBiaoShi() {
        return XiaoJingLingLingQuBiaoShi;
    }

    public void setXiaoJingLingLingQuBiaoShi(String xiaoJingLingLingQuBiaoShi) {
        XiaoJingLingLingQuBiaoShi = xiaoJingLingLingQuBiaoShi;
    }

    public String getXiaoJingLingBangDingBiaoShi() {
        return XiaoJingLingBangDingBiaoShi;
    }

    public void setXiaoJingLingBangDingBiaoShi(String xiaoJingLingBangDingBiaoShi) {
        XiaoJingLingBangDingBiaoShi = xiaoJingLingBangDingBiaoShi;
    }

    public String getWeiXinShouKuanJinE() {
        return WeiXinShouKuanJinE;
    }

    public void setWeiXinShouKuanJinE(String weiXinShouKuanJinE) {
        WeiXinShouKuanJinE = weiXinShouKuanJinE;
    }

    public String getDengDaiShenHeRenShu() {
        return DengDaiShenHeRenShu;
    }

    public void setDengDaiShenHeRenShu(String dengDaiShenHeRenShu) {
        DengDaiShenHeRenShu = dengDaiShenHeRenShu;
    }

    public String getWYZengSongShuaKaQiKaiGuan() {
        return WYZengSongShuaKaQiKaiGuan;
    }

    /**
     * The parameter has exactly the field's name, so this. is required here; without it the
     * assignment would change only the parameter.
     */
    public void setWYZengSongShuaKaQiKaiGuan(String WYZengSongShuaKaQiKaiGuan) {
        this.WYZengSongShuaKaQiKaiGuan = WYZengSongShuaKaQiKaiGuan;
    }

    /**
     * BankCarNum has no initializer, so this returns null until setBankCarNum is called.
     */
    public String getBankCarNum() {
        return BankCarNum;
    }

    public void setBankCarNum(String bankCarNum) {
        BankCarNum = bankCarNum;
    }

    /**
     * The first-login flag is text like the other flags, so a caller decides for itself which
     * string values count as first login. It stays null until set.
     */
    public String get首次登录标识() {
        return 首次登录标识;
    }

    public void set首次登录标识(String 首次登录标识) {
        this.首次登录标识 = 首次登录标识;
    }

    /**
     * Holds the phone number as text with no format check, and it stays null until set.
     */
    public String get客服电话() {
        return 客服电话;
    }

    public void set客服电话(String 客服电话) {
        this.客服电话 = 客服电话;
    }
}
