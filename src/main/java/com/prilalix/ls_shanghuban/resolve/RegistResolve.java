/*
 * Parses the JSON reply to a registration request into a string array, and also into the shared
 * static Property.userInfo and Property.userInfoBean objects. The single static method reads the
 * fixed top-level fields and copies five of them into Property.userInfo. It then walks the
 * optional result set and writes each flag, time, failure reason and amount into
 * Property.userInfoBean. Absent or JSON-null fields become empty strings, except the status code,
 * the description and the business-info flag, which throw JSONException when missing.
 */
package com.prilalix.ls_shanghuban.resolve;

import com.prilalix.ls_shanghuban.tools.Property;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 返回解析外调方法
 */
public class RegistResolve {
	/**
	 * Returns a 15-slot array in which slots 0 to 11 are filled and 12 to 14 stay null; callers
	 * read it by position, so the slot order below is what they depend on. Any JSONException goes
	 * to the caller, and one raised while reading the result set leaves Property.userInfo already
	 * updated.
	 */
	public static String[] resolveRegistResponse(JSONObject json)
			throws JSONException {
		String[] resultRegist = new String[15]; // 注册返回返回码
		// The status code and description use getString without a null check, so a reply lacking
		// either key throws before anything is stored.
		resultRegist[0] = json.getString("@请求响应码"); // 状态码
		resultRegist[1] = json.getString("@请求响应描述"); // 描述
		// Each optional field maps an absent key or JSON null to an empty string through isNull.
		// Slot order does not follow the remark numbers: slot 4 holds remark 2, slot 6 remark 1,
		// slot 7 remark 4 and slot 8 remark 3.
		resultRegist[2] = json.isNull("@返回用户编号") ? "" : json.getString("@返回用户编号"); // 用户编号
		resultRegist[3] = json.isNull("@返回手机号") ? "" : json.getString("@返回手机号"); // 手机号
		resultRegist[4] = json.isNull("@返回备注2") ? "" : json.getString("@返回备注2"); // 保留
		resultRegist[5] = json.isNull("@访问凭证") ? "" : json.getString("@访问凭证"); // 访问凭证
		resultRegist[6] = json.isNull("@返回备注1") ? "" : json.getString("@返回备注1"); // 保留
		resultRegist[7] = json.isNull("@返回备注4") ? "" : json.getString("@返回备注4"); // 保留
		resultRegist[8] = json.isNull("@返回备注3") ? "" : json.getString("@返回备注3"); // 保留
		resultRegist[9] = json.isNull("@返回姓名") ? "" : json.getString("@返回姓名"); // 姓名
		resultRegist[10] = json.isNull("@返回身份证号") ? "" : json
				.getString("@返回身份证号"); // 身份证号
		resultRegist[11] = json.isNull("@返回接口类型") ? "" : json
				.getString("@返回接口类型"); // 接口类型

		// Copies user id, access credential, name, phone and ID card number into the shared user
		// info, so these outlive the returned array; empty strings are stored as they are and
		// replace earlier values.
		Property.userInfo.setUserForId(resultRegist[2]);
		Property.userInfo.setAccessCredentials(resultRegist[5]);
		Property.userInfo.setUserName(resultRegist[9]);
		Property.userInfo.setPhoneNumber(resultRegist[3]);
		Property.userInfo.setIdCardCount(resultRegist[10]);

		// The result set is optional: when it is absent or null, the user info bean is left
		// untouched. When present it must be a JSON array of objects, or getJSONArray or
		// getJSONObject throws.
		if (!json.isNull("@@结果集1")) {
			JSONArray jArray = json.getJSONArray("@@结果集1");

			// Every element writes to the same single bean, so with several elements the last
			// one's values win; an empty array changes nothing.
			for (int i = 0; i < jArray.length(); i++) {
				JSONObject jsonObject = jArray.getJSONObject(i);
				Property.userInfoBean
						.setAudit_identified(jsonObject.isNull("审核标识") ? ""
								: jsonObject.getString("审核标识"));
				Property.userInfoBean
						.setCan_automatically_carry_identification(jsonObject
								.isNull("可自动提现标识") ? "" : jsonObject
								.getString("可自动提现标识"));
				Property.userInfoBean
						.setComplete_identification_information(jsonObject
								.isNull("信息补全标识") ? "" : jsonObject
								.getString("信息补全标识"));
				Property.userInfoBean
						.setEnhance_amount_signature_identification(jsonObject
								.isNull("提升额度签字标识") ? "" : jsonObject
								.getString("提升额度签字标识"));
				Property.userInfoBean
						.setExtended_identification(jsonObject.isNull("扩展标识") ? ""
								: jsonObject.getString("扩展标识"));
				Property.userInfoBean
						.setFiling_status(jsonObject.isNull("归档状态") ? ""
								: jsonObject.getString("归档状态"));
				Property.userInfoBean
						.setFreezing_mark(jsonObject.isNull("冻结标识") ? ""
								: jsonObject.getString("冻结标识"));
				Property.userInfoBean
						.setIsfreezing_mark(jsonObject.isNull("可结算标识") ? ""
								: jsonObject.getString("可结算标识"));
				Property.userInfoBean
						.setLifting_line_identification(jsonObject
								.isNull("提升额度标识") ? "" : jsonObject
								.getString("提升额度标识"));
				Property.userInfoBean
						.setPayment_identification(jsonObject.isNull("支付标识") ? ""
								: jsonObject.getString("支付标识"));
				Property.userInfoBean
						.setPresent_identification(jsonObject.isNull("提现标识") ? ""
								: jsonObject.getString("提现标识"));
				Property.userInfoBean
						.setProvincial_audit_ID(jsonObject.isNull("省市审核标识") ? ""
								: jsonObject.getString("省市审核标识"));
				Property.userInfoBean
						.setReal_name_authentication_marks(jsonObject
								.isNull("实名认证标识") ? "" : jsonObject
								.getString("实名认证标识"));
				Property.userInfoBean
						.setRegistered_signature_identification(jsonObject
								.isNull("注册签字标识") ? "" : jsonObject
								.getString("注册签字标识"));
				Property.userInfoBean
						.setSharing_credit_identification(jsonObject
								.isNull("共享交易额度标识") ? "" : jsonObject
								.getString("共享交易额度标识"));
				Property.userInfoBean
						.setSharing_settlement_account_identification(jsonObject
								.isNull("共享结算账户标识") ? "" : jsonObject
								.getString("共享结算账户标识"));
				Property.userInfoBean
						.setSince_taking_pictures_ID(jsonObject
								.isNull("自拍照_身份证号审核标识") ? "" : jsonObject
								.getString("自拍照_身份证号审核标识"));
				Property.userInfoBean
						.setUpload_photo_ID_necessary(jsonObject
								.isNull("上传必要照片标识") ? "" : jsonObject
								.getString("上传必要照片标识"));
				Property.userInfoBean
						.setWealth_value_identification(jsonObject
								.isNull("财富值开关标识") ? "" : jsonObject
								.getString("财富值开关标识"));
				Property.userInfoBean
						.setRegisteredsignature_submissiontime(jsonObject
								.isNull("注册签字_提交时间") ? "" : jsonObject
								.getString("注册签字_提交时间"));
				Property.userInfoBean
						.setRegisteredsignature_auditthroughtime(jsonObject
								.isNull("注册签字_审核通过时间") ? "" : jsonObject
								.getString("注册签字_审核通过时间"));
				Property.userInfoBean
						.setAgreementsigning_submissiontime(jsonObject
								.isNull("协议签字_提交时间") ? "" : jsonObject
								.getString("协议签字_提交时间"));
				Property.userInfoBean
						.setTime_through_agreementsigning_audit(jsonObject
								.isNull("协议签字_审核通过时间") ? "" : jsonObject
								.getString("协议签字_审核通过时间"));
				Property.userInfoBean
						.setSincetakingpictures_IDnumber_submissiontime(jsonObject
								.isNull("自拍照_身份证号_提交时间") ? "" : jsonObject
								.getString("自拍照_身份证号_提交时间"));
				Property.userInfoBean
						.setSincetakingpictures_IDnumber_auditthroughtime(jsonObject
								.isNull("自拍照_身份证号_审核通过时间") ? ""
								: jsonObject.getString("自拍照_身份证号_审核通过时间"));
				Property.userInfoBean
						.setPhotograph_protocolsubmissiontime(jsonObject
								.isNull("协议拍照_提交时间") ? "" : jsonObject
								.getString("协议拍照_提交时间"));
				Property.userInfoBean
						.setPhotograph_auditthrough_timeprotocol(jsonObject
								.isNull("协议拍照_审核通过时间") ? "" : jsonObject
								.getString("协议拍照_审核通过时间"));
				Property.userInfoBean
						.setReasons_failure_registrationsigned_audit(jsonObject
								.isNull("注册签字_审核失败原因") ? "" : jsonObject
								.getString("注册签字_审核失败原因"));
				Property.userInfoBean
						.setReasons_failure_agreementsigning_audit(jsonObject
								.isNull("协议签字_审核失败原因") ? "" : jsonObject
								.getString("协议签字_审核失败原因"));
				Property.userInfoBean
						.setSincetakingpictures_IDnumber_auditfailure(jsonObject
								.isNull("自拍照_身份证号_审核失败原因") ? ""
								: jsonObject.getString("自拍照_身份证号_审核失败原因"));
				Property.userInfoBean
						.setProtocolphoto_auditfailure(jsonObject
								.isNull("协议拍照_审核失败原因") ? "" : jsonObject
								.getString("协议拍照_审核失败原因"));
				Property.userInfoBean.setSkipthelogo(jsonObject.isNull("跳过标识") ? ""
						: jsonObject.getString("跳过标识"));
				Property.userInfoBean
						.setComplete_userguidelogo(jsonObject.isNull("完成用户引导标识") ? ""
								: jsonObject.getString("完成用户引导标识"));
				Property.userInfoBean
						.setSavingscardmonthlysalesquota(jsonObject.isNull("储蓄卡单月代销限额") ? ""
								: jsonObject.getString("储蓄卡单月代销限额"));
				Property.userInfoBean
						.setCreditcardmonthlysalesquota(jsonObject.isNull("信用卡单月代销限额") ? ""
								: jsonObject.getString("信用卡单月代销限额"));
				Property.userInfoBean
						.setWealthValue(jsonObject.isNull("财富值") ? "" : jsonObject
								.getString("财富值"));
				Property.userInfoBean
						.setSettlementPayment(jsonObject.isNull("待结算货款") ? ""
								: jsonObject.getString("待结算货款"));
				Property.userInfoBean
						.setPaymentExtracted(jsonObject.isNull("可提取货款") ? ""
								: jsonObject.getString("可提取货款"));
				// Unlike the fields above, the business-info flag is read without an isNull check,
				// so an element lacking it throws JSONException after the earlier setters have
				// already run for that element.
				Property.userInfoBean
						.setJingYingXinXiTianXieBiaoShi(jsonObject
								.getString("经营信息填写标识"));
			}
		}

		return resultRegist;
	}
}
