// 替身服务器的账户区：初始化(27)、短信验证码(1, 41, 18)、注册(2)、登录(5)、找回密码(19)、
// 提额的签字和拍照(3)、审核状态(4)、销售额度(10)、系统消息(28, 35)、刷新首页(30)、跳过引导(31)，
// 以及运营审核钩子 /stub/review。
package stubs.server;

import static stubs.server.StubServer.put;
import static stubs.server.StubServer.reply;

import org.json.JSONArray;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.Iterator;

public class AccountHandlers {
	/**
	 * Draws the four-digit SMS codes in sendCode.
	 */
	static final SecureRandom RANDOM = new SecureRandom();

	/**
	 * Binds each operation name to its handler. The alias lets the call-out code request share
	 * sendCode. The two hooks are the operator side, not app calls.
	 */
	public static void register(final StubServer s) {
		s.on("初始化", AccountHandlers::init);
		s.on("下发短信验证码", AccountHandlers::sendCode);
		s.alias("下发外呼验证码", "下发短信验证码");
		s.on("短信验证码_验证", c -> checkCode(c, false));
		// Only this variant marks the code as verified, and resetPassword requires that mark.
		s.on("短信验证码校验", c -> checkCode(c, true));
		s.on("LPOS_注册", AccountHandlers::register);
		s.on("便捷POS登录", AccountHandlers::login);
		s.on("找回密码", AccountHandlers::resetPassword);
		s.on("提额", AccountHandlers::submit);
		s.on("查询审核状态", c -> reply("0000", "查询成功").put("@@结果集1", new JSONArray().put(statusRow(c.server, c.user))));
		s.on("商户_销售额度查询_亮刷", AccountHandlers::salesQuota);
		s.on("便捷POS更多_系统消息列表", AccountHandlers::messages);
		s.on("便捷POS更多_系统消息阅读", AccountHandlers::readMessage);
		s.on("便捷POS商户_刷新首页", AccountHandlers::home);
		s.on("商户_跳过用户引导", c -> {
			setStatus(c.user, "跳过标识", "1");
			return reply("0000", "已跳过新手引导");
		});
		s.hook("review", q -> decide(s, q));
		// Gives the last code sent to the phone so a test can type it. Gives an empty string when
		// none was sent.
		s.hook("sms", q -> {
			JSONObject code = lastCode(s, q.get("phone"));
			return code == null ? "" : code.getString("code");
		});
	}

	/** 用户的状态行：config.status 模板，盖上用户自己的 status 和真实姓名 */
	public static JSONObject statusRow(StubServer s, JSONObject user) {
		// Works on a copy so one user's overrides never leak into the shared template.
		JSONObject row = StubServer.copy(s.config("status"));
		JSONObject own = user.optJSONObject("status");
		if (own != null) {
			for (Iterator<String> it = own.keys(); it.hasNext();) {
				String k = it.next();
				put(row, k, own.opt(k));
			}
		}
		// Runs after the user's own keys are laid on, so a user's 用户提示 wins over the template's.
		put(row, "用户提示语", row.optString("用户提示"));
		JSONArray reviews = s.rows("reviews");
		int waiting = 0;
		// Counts pending ("10") review rows that come before this user's first row, i.e. the queue
		// position. Rows A:10, B:1, C:10, U:10 give 2. A user with no row counts every pending
		// row.
		for (int i = 0; i < reviews.length() && !user.optString("userNo").equals(reviews.optJSONObject(i).optString("userNo")); i++) {
			waiting += "10".equals(reviews.optJSONObject(i).optString("state")) ? 1 : 0;
		}
		put(row, "等待审核人数", String.valueOf(waiting));
		// 首页的提现卡数、未完成的任务数和加急结算标签按状态算
		String userNo = user.optString("userNo"), urgent = "0";
		// The flag becomes "1" if any of the user's sales carries it, and stays "0" otherwise.
		for (JSONObject sale : MoneyHandlers.own(s, "sales", userNo)) {
			urgent = "1".equals(sale.optString("可加急结算标识")) ? "1" : urgent;
		}
		put(row, "银行卡数量", String.valueOf(MoneyHandlers.own(s, "cashAccounts", userNo).size()));
		put(row, "任务个数", String.valueOf(MoneyHandlers.openTasks(s, user)));
		put(row, "可加急结算标识", urgent);
		return put(row, "真实姓名", user.optString("name"));
	}

	/**
	 * Creates the status object on first use, so callers need not check for it.
	 */
	static void setStatus(JSONObject user, String key, String value) {
		JSONObject own = user.optJSONObject("status");
		if (own == null) {
			put(user, "status", own = new JSONObject());
		}
		put(own, key, value);
	}

	/** 审核标识对应的时间/原因字段前缀 */
	static String prefix(String kind) {
		// Only these four kinds have time/reason fields. Any other kind gives null, and callers
		// skip those fields.
		return kind.equals("注册签字标识") ? "注册签字_" : kind.equals("自拍照_身份证号审核标识") ? "自拍照_身份证号_"
				: kind.equals("提升额度签字标识") ? "协议签字_" : kind.equals("提升额度标识") ? "协议拍照_" : null;
	}

	/** 提交一项待审核资料：用户的 kind 标识置 "10"，记一行 reviews，等运营审核（/stub/review） */
	public static JSONObject review(StubServer s, JSONObject user, String kind) {
		// Each submission appends a new row, so resubmitting leaves several rows. decide settles
		// only the newest pending one.
		setStatus(user, kind, "10");
		String time = StubServer.now();
		if (prefix(kind) != null) {
			setStatus(user, prefix(kind) + "提交时间", time);
			setStatus(user, prefix(kind) + "审核失败原因", "");
		}
		JSONObject row = put(put(put(new JSONObject(), "userNo", user.optString("userNo")), "kind", kind), "state", "10");
		s.rows("reviews").put(put(row, "submitted", time));
		return row;
	}

	/** 运营审核：GET /stub/review?user=U0001&kind=注册签字标识&result=1|-1[&reason=…][&retake=…] */
	static String decide(StubServer s, java.util.Map<String, String> q) {
		JSONObject user = s.find("users", "userNo", q.get("user"));
		// Any result other than "-1", including a missing one, counts as approval.
		String kind = q.get("kind"), result = "-1".equals(q.get("result")) ? "-1" : "1";
		JSONArray reviews = s.rows("reviews");
		// Walks from the newest row. A null user skips the loop and yields "".
		for (int i = reviews.length() - 1; user != null && i >= 0; i--) {
			JSONObject row = reviews.optJSONObject(i);
			if (row.optString("userNo").equals(q.get("user")) && row.optString("kind").equals(kind) && "10".equals(row.optString("state"))) {
				put(put(row, "state", result), "decided", StubServer.now());
				setStatus(user, kind, result);
				if (prefix(kind) != null) {
					// Approval stamps the approval time. Rejection stores the given reason or a
					// default one.
					setStatus(user, prefix(kind) + ("1".equals(result) ? "审核通过时间" : "审核失败原因"),
							"1".equals(result) ? StubServer.now() : q.getOrDefault("reason", "资料不清晰，请重新提交"));
				}
				if (q.containsKey("retake")) {
					setStatus(user, "重拍照片", q.get("retake"));
				}
				return result;
			}
		}
		// No matching pending row (or unknown user): the hook answers an empty string.
		return "";
	}

	/** 3 提额：注册签字、个人资料拍照（待审核），提额协议签字（直接生效）；图片存入 photos */
	static JSONObject submit(StubServer.Call c) throws Exception {
		String kind = c.get("@验证类型");
		// Each verification type requires its own image fields. An unknown type gets null and the
		// 0005 reply.
		String[] images = kind.equals("register_sign") ? new String[] { "@图片8" } : kind.equals("agreement_sign") ? new String[] { "@图片9" }
				: kind.equals("pandu_improve") ? new String[] { "@图片2", "@图片3" } : null;
		if (images == null) {
			return reply("0005", "不支持的验证类型");
		}
		// All images are checked before any is stored, so an incomplete upload stores nothing.
		for (String key : images) {
			if (c.get(key).length() == 0) {
				return reply("0005", "请上传完整的照片");
			}
		}
		for (String key : images) {
			c.server.rows("photos").put(new JSONObject().put("userNo", c.user.getString("userNo")).put("group", kind)
					.put("photoType", key).put("data", c.get(key)).put("time", StubServer.now()));
		}
		// The agreement signature takes effect at once with no review row. The other two types
		// wait for /stub/review.
		if (kind.equals("agreement_sign")) {
			setStatus(c.user, "提升额度签字标识", "1");
			setStatus(c.user, "协议签字_提交时间", StubServer.now());
		} else {
			review(c.server, c.user, kind.equals("register_sign") ? "注册签字标识" : "自拍照_身份证号审核标识");
		}
		return reply("0000", "提交成功").put("@返回用户编号", c.user.getString("userNo")).put("@返回手机号", c.user.getString("phone"))
				.put("@返回姓名", c.user.optString("name")).put("@返回身份证号", c.user.optString("idCard"))
				.put("@返回备注1", "您的资料已于" + StubServer.now() + "提交，正在审核中");
	}

	/** 10：用户自己的费率和限额（没有时用 config.limits） */
	static JSONObject salesQuota(StubServer.Call c) throws Exception {
		JSONObject row = StubServer.copy(c.server.config("limits"));
		JSONObject own = c.user.optJSONObject("limits");
		// With no own limits the loop runs over an empty key set, so own is never read while null.
		for (Iterator<String> it = own == null ? new JSONObject().keys() : own.keys(); it.hasNext();) {
			String k = it.next();
			put(row, k, own.opt(k));
		}
		return reply("0000", "查询成功").put("@@结果集1", new JSONArray().put(row));
	}

	static JSONArray ownMessages(StubServer.Call c) {
		JSONArray all = c.server.rows("messages"), own = new JSONArray();
		// Walking backwards makes the list newest-first.
		for (int i = all.length() - 1; i >= 0; i--) {
			if (all.optJSONObject(i).optString("userNo").equals(c.user.optString("userNo"))) {
				own.put(all.optJSONObject(i));
			}
		}
		return own;
	}

	/** 28：新的在前，每页 10 条 */
	static JSONObject messages(StubServer.Call c) throws Exception {
		JSONArray own = ownMessages(c), page = new JSONArray();
		// Strips non-digits and prefixes "0" so an empty or non-numeric page reads as 0, then
		// clamps to page 1. Page "3" gives from = 20, items 20–29.
		int from = (Math.max(1, Integer.parseInt("0" + c.get("@页数").replaceAll("\\D", ""))) - 1) * 10;
		for (int i = from; i < own.length() && i < from + 10; i++) {
			page.put(own.getJSONObject(i));
		}
		return reply("0000", "查询成功").put("@总记录数", String.valueOf(own.length())).put("@@结果集1", page);
	}

	/** 35：标为已读 */
	static JSONObject readMessage(StubServer.Call c) throws Exception {
		JSONArray own = ownMessages(c);
		for (int i = 0; i < own.length(); i++) {
			// The objects in own are the same ones held in the messages rows, so setting the flag
			// here persists.
			if (own.getJSONObject(i).optString("logGid").equals(c.get("@消息GidVar"))) {
				own.getJSONObject(i).put("阅读标识", "1");
				return reply("0000", "成功");
			}
		}
		return reply("0008", "消息不存在");
	}

	/** 30：状态行，未读消息标识按消息算 */
	static JSONObject home(StubServer.Call c) throws Exception {
		JSONObject row = statusRow(c.server, c.user);
		JSONArray own = ownMessages(c);
		String unread = "0";
		// Any message without 阅读标识 "1" makes the flag "1".
		for (int i = 0; i < own.length(); i++) {
			unread = "1".equals(own.getJSONObject(i).optString("阅读标识")) ? unread : "1";
		}
		return reply("0000", "刷新成功").put("@@结果集1", new JSONArray().put(row.put("是否有未读消息", unread)));
	}

	static JSONObject init(StubServer.Call c) throws Exception {
		JSONObject row = StubServer.copy(c.server.config("init"));
		for (Iterator<String> it = row.keys(); it.hasNext();) {
			String k = it.next();
			// Config paths beginning with "/" are made absolute against this server's URL.
			if (row.getString(k).startsWith("/")) {
				row.put(k, c.server.url() + row.getString(k));
			}
		}
		// The version config is the reply's base, and the init row is added as the result set.
		JSONObject r = StubServer.copy(c.server.config("version"));
		return r.put("@@结果集1", new JSONArray().put(row));
	}

	/**
	 * Only the newest code for a phone counts. Earlier codes stop matching once a new one is sent.
	 */
	static JSONObject lastCode(StubServer s, String phone) {
		JSONArray codes = s.rows("smsCodes");
		for (int i = codes.length() - 1; i >= 0; i--) {
			JSONObject row = codes.optJSONObject(i);
			if (row.optString("phone").equals(phone)) {
				return row;
			}
		}
		return null;
	}

	static JSONObject sendCode(StubServer.Call c) throws Exception {
		String phone = c.get("@手机号");
		// Requires 11 digits starting with 1.
		if (!phone.matches("1\\d{10}")) {
			return reply("0001", "手机号码格式有误");
		}
		// Zero-padded, so 42 becomes "0042". The reply carries only its MD5, not the code itself.
		String code = String.format("%04d", RANDOM.nextInt(10000));
		c.server.rows("smsCodes").put(new JSONObject().put("phone", phone).put("type", c.get("@获取类型"))
				.put("code", code).put("verified", "0").put("time", StubServer.now()));
		return reply("0000", "验证码已发送").put("@md5校验码", StubServer.md5(code));
	}

	/** 41 / 18：和最后下发给这个手机号的验证码比较；18 还把手机号记为已验证（可重置密码） */
	static JSONObject checkCode(StubServer.Call c, boolean forReset) throws Exception {
		JSONObject row = lastCode(c.server, c.get("@手机号"));
		if (row == null || !row.getString("code").equals(c.get("@短信验证码"))) {
			return reply("0003", "短信验证码错误");
		}
		if (forReset) {
			row.put("verified", "1");
		}
		return reply("0000", "验证成功");
	}

	static JSONObject register(StubServer.Call c) throws Exception {
		StubServer s = c.server;
		String phone = c.get("@手机号");
		// Checked before the code, so a registered phone is refused even with a valid code.
		if (s.find("users", "phone", phone) != null) {
			return reply("0002", "该手机号已注册");
		}
		JSONObject code = lastCode(s, phone);
		if (code == null || !code.getString("code").equals(c.get("@短信验证码"))) {
			return reply("0003", "短信验证码错误");
		}
		// The number follows the row count. With two users, the next is U0003.
		JSONObject user = new JSONObject().put("phone", phone)
				.put("userNo", String.format("U%04d", s.rows("users").length() + 1))
				.put("password", c.get("@密码")).put("name", c.get("@姓名")).put("idCard", c.get("@身份证号"))
				.put("channel", c.get("@备注1")).put("token", StubServer.newToken())
				.put("registered", StubServer.now()).put("status", new JSONObject());
		s.rows("users").put(user);
		return reply("0000", "注册成功").put("@返回用户编号", user.getString("userNo")).put("@返回手机号", phone)
				.put("@访问凭证", user.getString("token")).put("@返回姓名", user.getString("name"))
				.put("@返回身份证号", user.getString("idCard"))
				.put("@@结果集1", new JSONArray().put(statusRow(s, user)));
	}

	static JSONObject login(StubServer.Call c) throws Exception {
		StubServer s = c.server;
		JSONObject user = s.find("users", "phone", c.get("@账户名"));
		// The password comparison ignores letter case.
		if (user == null || !user.getString("password").equalsIgnoreCase(c.get("@密码"))) {
			return reply("0001", "账户名或密码错误");
		}
		// Each login issues a fresh token.
		user.put("token", StubServer.newToken());
		JSONObject status = statusRow(s, user);
		return reply("0000", "登录成功").put("@访问凭证", user.getString("token"))
				.put("@返回姓名", user.getString("name")).put("@返回用户编号", user.getString("userNo"))
				.put("@返回是否实名认证", status.optString("实名认证标识")).put("@返回手机号", user.getString("phone"))
				.put("@返回身份证号", user.getString("idCard")).put("@@结果集1", new JSONArray().put(status));
	}

	static JSONObject resetPassword(StubServer.Call c) throws Exception {
		String phone = c.get("@手机号");
		JSONObject code = lastCode(c.server, phone);
		JSONObject user = c.server.find("users", "phone", phone);
		if (user == null) {
			return reply("0007", "该手机号未注册");
		}
		if (code == null || !"1".equals(code.getString("verified"))) {
			return reply("0004", "请先验证短信验证码");
		}
		String pwd = c.get("@新密码");
		// An empty new password is rejected with the same mismatch reply.
		if (pwd.length() == 0 || !pwd.equals(c.get("@确认新密码"))) {
			return reply("0006", "两次输入的密码不一致");
		}
		user.put("password", pwd);
		code.put("verified", "0");
		return reply("0000", "密码重置成功");
	}
}
