/*
 * Parses an audit-status response into a 15-slot string array and copies each "@@结果集1" element's
 * audit flags, timestamps, failure reasons and limits into the shared Property.userInfoBean. The
 * array carries only the response code, description, remarks and interface type, so callers read
 * all per-user data from the bean after the call. Fields are written one after another, so a
 * failure partway leaves the bean with a mix of new and earlier values.
 */
package com.prilalix.ls_shanghuban.resolve;

import com.prilalix.ls_shanghuban.tools.Property;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QueryAuditResolve {

	/**
	 * 审核状态查询解析
	 */
	public static String[] queryAuditResolve(JSONObject jsonObject)
			throws JSONException {

		// Only slots 0, 1, 4, 6, 7, 8 and 11 are filled; the rest stay null. The remarks are
		// placed out of key order: slot 4 holds 备注2, slot 6 备注1, slot 7 备注4 and slot 8 备注3, while
		// slot 11 holds the interface type.
		String[] resultRegist = new String[15];
		// The response code and description are required, and a missing key throws before anything
		// is written to the bean.
		resultRegist[0] = jsonObject.getString("@请求响应码");
		resultRegist[1] = jsonObject.getString("@请求响应描述");
		resultRegist[4] = jsonObject.isNull("@返回备注2") ? "" : jsonObject
				.getString("@返回备注2");
		resultRegist[6] = jsonObject.isNull("@返回备注1") ? "" : jsonObject
				.getString("@返回备注1");
		resultRegist[7] = jsonObject.isNull("@返回备注4") ? "" : jsonObject
				.getString("@返回备注4");
		resultRegist[8] = jsonObject.isNull("@返回备注3") ? "" : jsonObject
				.getString("@返回备注3");
		resultRegist[11] = jsonObject.isNull("@返回接口类型") ? "" : jsonObject
				.getString("@返回接口类型");
		String resultGroup = jsonObject.isNull("@@结果集1") ? ""
				: jsonObject.getString("@@结果集1");
		// An absent or null result set leaves the bean untouched.
		if (!resultGroup.equals("")) {
			JSONArray jsonArray = jsonObject.getJSONArray("@@结果集1");
			// Every element writes to the same bean, so with several elements the last one's
			// values win, and an empty array changes nothing.
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject2 = jsonArray.getJSONObject(i);
				// From here through "信用卡单月代销限额", each key is read with getString and is required.
				// A missing key throws JSONException, and setters already called for this element
				// keep their new values.
				Property.userInfoBean
						.setAudit_identified(jsonObject2.getString("审核标识"));
				Property.userInfoBean
						.setCan_automatically_carry_identification(jsonObject2
								.getString("可自动提现标识"));
				Property.userInfoBean
						.setComplete_identification_information(jsonObject2
								.getString("信息补全标识"));
				Property.userInfoBean
						.setEnhance_amount_signature_identification(jsonObject2
								.getString("提升额度签字标识"));
				Property.userInfoBean
						.setExtended_identification(jsonObject2
								.getString("扩展标识"));
				Property.userInfoBean
						.setFiling_status(jsonObject2
								.getString("归档状态"));
				Property.userInfoBean
						.setFreezing_mark(jsonObject2
								.getString("冻结标识"));
				Property.userInfoBean
						.setIsfreezing_mark(jsonObject2
								.getString("可结算标识"));
				Property.userInfoBean
						.setLifting_line_identification(jsonObject2
								.getString("提升额度标识"));
				Property.userInfoBean
						.setPayment_identification(jsonObject2
								.getString("支付标识"));
				Property.userInfoBean
						.setPresent_identification(jsonObject2
								.getString("提现标识"));
				Property.userInfoBean
						.setProvincial_audit_ID(jsonObject2
								.getString("省市审核标识"));
				Property.userInfoBean
						.setReal_name_authentication_marks(jsonObject2
								.getString("实名认证标识"));
				Property.userInfoBean
						.setRegistered_signature_identification(jsonObject2
								.getString("注册签字标识"));
				Property.userInfoBean
						.setSharing_credit_identification(jsonObject2
								.getString("共享交易额度标识"));
				Property.userInfoBean
						.setSharing_settlement_account_identification(jsonObject2
								.getString("共享结算账户标识"));
				Property.userInfoBean
						.setSince_taking_pictures_ID(jsonObject2
								.getString("自拍照_身份证号审核标识"));
				Property.userInfoBean
						.setUpload_photo_ID_necessary(jsonObject2
								.getString("上传必要照片标识"));
				Property.userInfoBean
						.setWealth_value_identification(jsonObject2
								.getString("财富值开关标识"));
				Property.userInfoBean
						.setRegisteredsignature_submissiontime(jsonObject2
								.getString("注册签字_提交时间"));
				Property.userInfoBean
						.setRegisteredsignature_auditthroughtime(jsonObject2
								.getString("注册签字_审核通过时间"));
				Property.userInfoBean
						.setAgreementsigning_submissiontime(jsonObject2
								.getString("协议签字_提交时间"));
				Property.userInfoBean
						.setTime_through_agreementsigning_audit(jsonObject2
								.getString("协议签字_审核通过时间"));
				Property.userInfoBean
						.setSincetakingpictures_IDnumber_submissiontime(jsonObject2
								.getString("自拍照_身份证号_提交时间"));
				Property.userInfoBean
						.setSincetakingpictures_IDnumber_auditthroughtime(jsonObject2
								.getString("自拍照_身份证号_审核通过时间"));
				Property.userInfoBean
						.setPhotograph_protocolsubmissiontime(jsonObject2
								.getString("协议拍照_提交时间"));
				Property.userInfoBean
						.setPhotograph_auditthrough_timeprotocol(jsonObject2
								.getString("协议拍照_审核通过时间"));
				Property.userInfoBean
						.setReasons_failure_registrationsigned_audit(jsonObject2
								.getString("注册签字_审核失败原因"));
				Property.userInfoBean
						.setReasons_failure_agreementsigning_audit(jsonObject2
								.getString("协议签字_审核失败原因"));
				Property.userInfoBean
						.setSincetakingpictures_IDnumber_auditfailure(jsonObject2
								.getString("自拍照_身份证号_审核失败原因"));
				Property.userInfoBean
						.setProtocolphoto_auditfailure(jsonObject2
								.getString("协议拍照_审核失败原因"));
				Property.userInfoBean
						.setSkipthelogo(jsonObject2
								.getString("跳过标识"));
				Property.userInfoBean
						.setComplete_userguidelogo(jsonObject2
								.getString("完成用户引导标识"));
				Property.userInfoBean
						.setSavingscardmonthlysalesquota(jsonObject2
								.getString("储蓄卡单月代销限额"));
				Property.userInfoBean
						.setCreditcardmonthlysalesquota(jsonObject2
								.getString("信用卡单月代销限额"));
				// The remaining keys are optional and default to "" when they are absent or JSON
				// null.
				Property.userInfoBean
						.setYongHuTiShi(jsonObject2
								.isNull("用户提示") ? "" : jsonObject2
								.getString("用户提示"));
				Property.userInfoBean
						.setKeHuDuanXianShi(jsonObject2
								.isNull("客户端显示") ? "" : jsonObject2
								.getString("客户端显示"));
				Property.userInfoBean
						.setYanZhengPaiZhaoLeiXing(jsonObject2
								.isNull("验证拍照类型") ? "" : jsonObject2
								.getString("验证拍照类型"));
				Property.userInfoBean
						.setZhaoPianZhongJianURL(jsonObject2
								.isNull("照片中间URL") ? "" : jsonObject2
								.getString("照片中间URL"));
				Property.userInfoBean
						.setChongPaiZhaoPian(jsonObject2
								.isNull("重拍照片") ? "" : jsonObject2
								.getString("重拍照片"));
				Property.userInfoBean
						.setTiEJinDu(jsonObject2.isNull("提额进度") ? ""
								: jsonObject2.getString("提额进度"));
				// Unlike the other optional keys, a missing waiting count defaults to "0", so the
				// bean holds a numeric-looking string even when the response omits it.
				Property.userInfoBean
						.setDengDaiShenHeRenShu(jsonObject2
								.isNull("等待审核人数") ? "0" : jsonObject2
								.getString("等待审核人数"));
			}
		}

		return resultRegist;
	}
}
