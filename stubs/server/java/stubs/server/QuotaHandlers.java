// 替身服务器的提额区：经营信息(20)、提额照片上传(21 的“新升级码_提额”)、提交提额审核(23)、
// 升级码(26)、验证信用卡(65)，以及提额审核的运营钩子 /stub/quotaReview。
// 审核状态记在用户的 status 里（审核标识、上传必要照片标识、验证拍照类型、照片中间URL、重拍照片……），
// 查询审核状态(4)的状态行由此读出。
package stubs.server;

import static stubs.server.StubServer.put;
import static stubs.server.StubServer.reply;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Arrays;
import java.util.List;

public class QuotaHandlers {
	static final List<String> UPLOAD_TYPES = Arrays.asList("upgrade_improve_sale", "upgrade_improve_address",
			"personal_improve_1", "personal_improve_2", "personal_improve_3", "personal_improve_4",
			"personal_improve_5", "personal_improve_6", "personal_improve_7");

	public static void register(final StubServer s) {
		s.on("商户_经营信息", QuotaHandlers::businessInfo);
		s.on("新升级码_提额", QuotaHandlers::uploadPhoto);
		s.on("WPOS_商户_销售提额", QuotaHandlers::submit);
		s.on("验证升级码", QuotaHandlers::upgradeCode);
		s.on("个人提额_验证信用卡", QuotaHandlers::checkCreditCard);
		s.hook("quotaReview", q -> review(s, q.get("phone"), q.get("result"), q.get("retake"), q.get("reason"), q.get("advice")));
	}

	static JSONObject status(JSONObject user) throws Exception {
		JSONObject st = user.optJSONObject("status");
		if (st == null) {
			st = new JSONObject();
			user.put("status", st);
		}
		return st;
	}

	/** 20：商铺名称、地址、经营期限、营业执照注册号（@备注1）记到用户的 shop 上 */
	static JSONObject businessInfo(StubServer.Call c) throws Exception {
		if (c.get("@商铺名称").trim().length() == 0 || c.get("@商铺地址").trim().length() == 0) {
			return reply("0001", "商铺名称和地址不能为空");
		}
		c.user.put("shop", new JSONObject().put("name", c.get("@商铺名称")).put("address", c.get("@商铺地址"))
				.put("term", c.get("@经营期限")).put("licence", c.get("@备注1")).put("time", StubServer.now()));
		status(c.user).put("经营信息填写标识", "1");
		return reply("0000", "提交成功");
	}

	/** 21：一张照片存到它的组下；@photoFlag 为 "0"/"" 时新建组号，否则原样回送 */
	static JSONObject uploadPhoto(StubServer.Call c) throws Exception {
		String userNo = c.get("@userNo").length() > 0 ? c.get("@userNo") : c.form.getOrDefault("userNo", "");
		if (c.server.find("users", "userNo", userNo) == null) {
			return reply("0007", "用户不存在");
		}
		byte[] photo = c.files.get("photo");
		if (photo == null || photo.length == 0) {
			return reply("0005", "未收到照片，请重新上传");
		}
		String group = c.get("@photoFlag");
		if (group.length() == 0 || "0".equals(group)) {
			group = new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + "/" + System.currentTimeMillis();
		}
		c.server.rows("quotaPhotos").put(new JSONObject().put("userNo", userNo).put("group", group)
				.put("uploadType", c.get("@uploadType")).put("photoType", c.get("@photoType"))
				.put("size", photo.length).put("data", Base64.getEncoder().encodeToString(photo))
				.put("time", StubServer.now()));
		return reply("0000", "上传成功").put("@photoFlag", group);
	}

	/** 23：照片组里有这一类型的照片才受理；用户进入“审核中”，直到运营钩子通过或驳回 */
	static JSONObject submit(StubServer.Call c) throws Exception {
		String type = c.get("@验证类型");
		String group = c.get("@照片URL");
		if (!UPLOAD_TYPES.contains(type)) {
			return reply("0001", "验证类型有误");
		}
		int photos = 0;
		JSONArray all = c.server.rows("quotaPhotos");
		for (int i = 0; i < all.length(); i++) {
			JSONObject p = all.getJSONObject(i);
			if (p.getString("userNo").equals(c.user.getString("userNo")) && p.getString("group").equals(group)
					&& p.getString("uploadType").equals(type)) {
				photos++;
			}
		}
		if (photos == 0) {
			return reply("0005", "未收到照片，请重新上传");
		}
		int waiting = 0;
		JSONArray reviews = c.server.rows("quotaReviews");
		for (int i = 0; i < reviews.length(); i++) {
			JSONObject r = reviews.getJSONObject(i);
			if ("10".equals(r.getString("state")) && !r.getString("userNo").equals(c.user.getString("userNo"))) {
				waiting++;
			}
		}
		String now = StubServer.now();
		reviews.put(new JSONObject().put("userNo", c.user.getString("userNo")).put("uploadType", type).put("group", group)
				.put("photos", photos).put("number", c.get("@备注1")).put("province", c.get("@备注2"))
				.put("city", c.get("@备注3")).put("submitted", now).put("state", "10"));
		status(c.user).put("审核标识", "10").put("上传必要照片标识", "10").put("提升额度标识", "10")
				.put("验证拍照类型", type).put("照片中间URL", group).put("重拍照片", "").put("用户提示", "")
				.put("客户端显示", "").put("协议拍照_提交时间", now).put("协议拍照_审核通过时间", "")
				.put("等待审核人数", String.valueOf(waiting));
		return reply("0000", "提交成功，请等待审核").put("@返回备注1", now);
	}

	/**
	 * 运营审核用户最近一次待审的提额：result=pass 通过（额度提到 config.quotaRaise），
	 * 否则驳回，retake 为要重拍的照片（全部/营业执照/合同/场所/商品），reason/advice 以“|”分隔；
	 * reason 也是协议拍照_审核失败原因，通过时清空。
	 */
	static String review(StubServer s, String phone, String result, String retake, String reason, String advice)
			throws Exception {
		JSONObject user = s.find("users", "phone", phone);
		JSONObject pending = null;
		JSONArray reviews = s.rows("quotaReviews");
		for (int i = 0; user != null && i < reviews.length(); i++) {
			JSONObject r = reviews.getJSONObject(i);
			if (r.getString("userNo").equals(user.getString("userNo")) && "10".equals(r.getString("state"))) {
				pending = r;
			}
		}
		if (pending == null) {
			return "no pending review";
		}
		String now = StubServer.now();
		JSONObject st = status(user).put("协议拍照_审核通过时间", now).put("等待审核人数", "0");
		if ("pass".equals(result)) {
			pending.put("state", "1");
			JSONObject raise = s.config("quotaRaise");
			st.put("审核标识", "1").put("上传必要照片标识", "1").put("提额进度", "1").put("协议拍照_审核失败原因", "");
			raise(user, raise.optString("储蓄卡单月代销限额"), raise.optString("信用卡单月代销限额"));
		} else {
			pending.put("state", "-1").put("retake", retake == null ? "全部" : retake);
			st.put("审核标识", "-1").put("上传必要照片标识", "-1").put("重拍照片", pending.getString("retake"))
					.put("用户提示", reason == null ? "照片不清晰" : reason).put("协议拍照_审核失败原因", st.getString("用户提示"))
					.put("客户端显示", advice == null ? "请重新拍摄清晰的照片" : advice);
		}
		return pending.getString("state");
	}

	/** 26：未用过的升级码把用户的单月代销限额提到码上的额度 */
	static JSONObject upgradeCode(StubServer.Call c) throws Exception {
		JSONObject code = c.server.find("upgradeCodes", "code", c.get("@升级码").trim());
		if (code == null) {
			return reply("0008", "升级码无效，请核对后重新输入");
		}
		if (code.optString("usedBy").length() > 0) {
			return reply("0009", "该升级码已被使用");
		}
		code.put("usedBy", c.user.getString("userNo")).put("usedTime", StubServer.now());
		JSONObject row = new JSONObject().put("储蓄卡单月代销限额", code.getString("储蓄卡单月代销限额"))
				.put("信用卡单月代销限额", code.getString("信用卡单月代销限额"));
		raise(c.user, row.getString("储蓄卡单月代销限额"), row.getString("信用卡单月代销限额"));
		return reply("0000", "升级成功").put("@@结果集1", new JSONArray().put(row));
	}

	/** 提额生效：单月代销限额和销售额度查询(10)的月可用限额 */
	static void raise(JSONObject user, String debit, String credit) throws Exception {
		status(user).put("储蓄卡单月代销限额", debit).put("信用卡单月代销限额", credit).put("提升额度标识", "1");
		JSONObject limits = user.optJSONObject("limits");
		if (limits == null) {
			limits = new JSONObject();
			user.put("limits", limits);
		}
		limits.put("借记卡月可用限额", debit).put("信用卡月可用限额", credit);
	}

	/** 65：16–19 位数字且通过 Luhn 校验 */
	static JSONObject checkCreditCard(StubServer.Call c) throws Exception {
		String no = c.get("@信用卡号").trim();
		if (!no.matches("\\d{16,19}") || !luhn(no)) {
			return reply("0010", "信用卡号有误，请核对后重新填写");
		}
		put(c.user, "creditCard", no);
		return reply("0000", "验证成功");
	}

	static boolean luhn(String no) {
		int sum = 0;
		for (int i = 0; i < no.length(); i++) {
			int d = no.charAt(no.length() - 1 - i) - '0';
			if (i % 2 == 1) {
				d = d * 2 > 9 ? d * 2 - 9 : d * 2;
			}
			sum += d;
		}
		return sum % 10 == 0;
	}
}
