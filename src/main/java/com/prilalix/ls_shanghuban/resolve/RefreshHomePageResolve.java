/*
 * Parses a server response object into a small array of status strings and copies the record
 * fields of its result set into the shared static user bean held by Property. Callers read
 * response codes and remarks from the returned array, while other code reads the refreshed account
 * flags, timestamps, amounts and prompts from Property.userInfoBean. The header is always parsed
 * first; the bean is touched only when the result set is present.
 */
package com.prilalix.ls_shanghuban.resolve;

import com.prilalix.ls_shanghuban.tools.Property;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RefreshHomePageResolve {


	/**
	 * Fills only indices 0 to 5 of the returned array, so indices 6 to 9 stay null; callers must
	 * not expect values there. Throws JSONException when a required key is absent, which stops
	 * parsing at that point.
	 */
	public static String[] resolveLoginResponse(JSONObject response) throws JSONException {
		String[] resultLogin = new String[10];

		// The response code and description are required: getString throws when either key is
		// absent, before any bean field is written.
		resultLogin[0] = response.getString("@请求响应码");
		resultLogin[1] = response.getString("@请求响应描述");
		// isNull is true both for a missing key and for an explicit JSON null, so each remark slot
		// falls back to the empty string instead of throwing.
		resultLogin[2] = response.isNull("@返回备注1")?"":response.getString("@返回备注1");
		resultLogin[3] = response.isNull("@返回备注2")?"":response.getString("@返回备注2");
		resultLogin[4] = response.isNull("@返回备注3")?"":response.getString("@返回备注3");
		resultLogin[5] = response.isNull("@返回备注4")?"":response.getString("@返回备注4");

		
		// With no result set, the caller still gets the header fields, and the shared bean keeps
		// whatever values it held before.
		if(response.isNull("@@结果集1"))
		{
			return resultLogin;
		}
		JSONArray ja = response.getJSONArray("@@结果集1");

		// Every element writes the same bean fields, so with several elements the last one's
		// values are the ones left in the bean.
		for (int i = 0; i < ja.length(); i++) 
		{
			JSONObject jsonObject = ja.getJSONObject(i);

			// These keys are read with getString and no null check, so one missing key throws
			// partway through the loop and leaves the bean with only some fields refreshed.
			Property.userInfoBean.setAudit_identified(jsonObject.getString("审核标识"));
			Property.userInfoBean.setNew_messge(jsonObject.getString("是否有未读消息"));
			Property.userInfoBean.setCan_automatically_carry_identification(jsonObject.getString("可自动提现标识"));
			Property.userInfoBean.setComplete_identification_information(jsonObject.getString("信息补全标识"));
			Property.userInfoBean.setEnhance_amount_signature_identification(jsonObject.getString("提升额度签字标识"));
			Property.userInfoBean.setExtended_identification(jsonObject.getString("扩展标识"));
			Property.userInfoBean.setFiling_status(jsonObject.getString("归档状态"));
			Property.userInfoBean.setFreezing_mark(jsonObject.getString("冻结标识"));
			Property.userInfoBean.setIsfreezing_mark(jsonObject.getString("可结算标识"));
			Property.userInfoBean.setLifting_line_identification(jsonObject.getString("提升额度标识"));
			Property.userInfoBean.setPayment_identification(jsonObject.getString("支付标识"));
			Property.userInfoBean.setPresent_identification(jsonObject.getString("提现标识"));
			Property.userInfoBean.setProvincial_audit_ID(jsonObject.getString("省市审核标识"));
			Property.userInfoBean.setReal_name_authentication_marks(jsonObject.getString("实名认证标识"));
			Property.userInfoBean.setRegistered_signature_identification(jsonObject.getString("注册签字标识"));
			Property.userInfoBean.setSharing_credit_identification(jsonObject.getString("共享交易额度标识"));
			Property.userInfoBean.setSharing_settlement_account_identification(jsonObject.getString("共享结算账户标识"));
			Property.userInfoBean.setSince_taking_pictures_ID(jsonObject.getString("自拍照_身份证号审核标识"));
			Property.userInfoBean.setUpload_photo_ID_necessary(jsonObject.getString("上传必要照片标识"));
			Property.userInfoBean.setWealth_value_identification(jsonObject.getString("财富值开关标识"));
			
			Property.userInfoBean.setRegisteredsignature_submissiontime(jsonObject.getString("注册签字_提交时间"));
			Property.userInfoBean.setRegisteredsignature_auditthroughtime(jsonObject.getString("注册签字_审核通过时间"));
			Property.userInfoBean.setAgreementsigning_submissiontime(jsonObject.getString("协议签字_提交时间"));
			Property.userInfoBean.setTime_through_agreementsigning_audit(jsonObject.getString("协议签字_审核通过时间"));
			Property.userInfoBean.setSincetakingpictures_IDnumber_submissiontime(jsonObject.getString("自拍照_身份证号_提交时间"));
			Property.userInfoBean.setSincetakingpictures_IDnumber_auditthroughtime(jsonObject.getString("自拍照_身份证号_审核通过时间"));
			Property.userInfoBean.setPhotograph_protocolsubmissiontime(jsonObject.getString("协议拍照_提交时间"));
			Property.userInfoBean.setPhotograph_auditthrough_timeprotocol(jsonObject.getString("协议拍照_审核通过时间"));
			Property.userInfoBean.setReasons_failure_registrationsigned_audit(jsonObject.getString("注册签字_审核失败原因"));
			Property.userInfoBean.setReasons_failure_agreementsigning_audit(jsonObject.getString("协议签字_审核失败原因"));
			Property.userInfoBean.setSincetakingpictures_IDnumber_auditfailure(jsonObject.getString("自拍照_身份证号_审核失败原因"));
			Property.userInfoBean.setProtocolphoto_auditfailure(jsonObject.getString("协议拍照_审核失败原因"));
			Property.userInfoBean.setSkipthelogo(jsonObject.getString("跳过标识"));
			Property.userInfoBean.setComplete_userguidelogo(jsonObject.getString("完成用户引导标识"));
			Property.userInfoBean.setSavingscardmonthlysalesquota(jsonObject.getString("储蓄卡单月代销限额"));
			Property.userInfoBean.setCreditcardmonthlysalesquota(jsonObject.getString("信用卡单月代销限额"));
	
			Property.userInfoBean.setWealthValue(jsonObject.getString("财富值"));
			Property.userInfoBean.setKeyongwealthValue(jsonObject.getString("可用财富值"));
			Property.userInfoBean.setSettlementPayment(jsonObject.getString("待结算货款"));
			Property.userInfoBean.setPaymentExtracted(jsonObject.getString("可提取货款"));
			
			Property.userInfoBean.setJingYingXinXiTianXieBiaoShi(jsonObject.getString("经营信息填写标识"));
			Property.userInfoBean.set财富值提示语(jsonObject.getString("财富值提示语"));
			

			// From here some keys are optional and get a default when missing or null; most
			// default to the empty string.
			Property.userInfoBean.setYanZhengPaiZhaoLeiXing(jsonObject.isNull("验证拍照类型")?"":jsonObject.getString("验证拍照类型"));
			Property.userInfoBean.setZhaoPianZhongJianURL(jsonObject.isNull("照片中间URL")?"":jsonObject.getString("照片中间URL"));
			Property.userInfoBean.setChongPaiZhaoPian(jsonObject.isNull("重拍照片")?"":jsonObject.getString("重拍照片"));
			
			Property.userInfoBean.setXiaoJingLingLingQuBiaoShi(jsonObject.isNull("小精灵领取标识")?"":jsonObject.getString("小精灵领取标识"));
			Property.userInfoBean.setXiaoJingLingBangDingBiaoShi(jsonObject.isNull("小精灵绑定标识")?"":jsonObject.getString("小精灵绑定标识"));
			
			// The amount defaults to "0.00" rather than the empty string, so it always holds a
			// string shaped like a two-decimal amount.
			Property.userInfoBean.setWeiXinShouKuanJinE(
					jsonObject.isNull("微信收款金额")?"0.00":jsonObject.getString("微信收款金额"));
			
			 //五月礼品活动开关
			Property.userInfoBean.setWYZengSongShuaKaQiKaiGuan(
					jsonObject.isNull("五月赠送刷卡器活动开关")?"0":jsonObject.getString("五月赠送刷卡器活动开关"));
			
			// A missing count is stored as "0", so later numeric parsing of this field sees zero
			// instead of an empty string.
			Property.userInfoBean.setBankCarNum(
					jsonObject.isNull("银行卡数量")?"0":jsonObject.getString("银行卡数量"));


			Property.userInfoBean.setYongHuTiShi(
					jsonObject.isNull("用户提示语")?"":jsonObject.getString("用户提示语"));
			
			Property.userInfoBean.setKeHuDuanXianShi(
					jsonObject.isNull("客户端显示")?"":jsonObject.getString("客户端显示"));

			// These four keys are required again and throw when absent, like the block above.
			Property.userInfoBean.setUnfinishedTaskNum(jsonObject.getString("任务个数"));
			Property.userInfoBean.setTiEJinDu(jsonObject.getString("提额进度"));
			Property.userInfoBean.setImmediatelyMark(jsonObject.getString("可加急结算标识"));
			Property.userInfoBean.set客服电话(jsonObject.getString("客服电话"));
		}


		// Returns the same array that was filled above; the bean updates are a side effect shared
		// through Property.
		return resultLogin;

	}

}
