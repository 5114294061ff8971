// 替身服务器的账户区：初始化(27)、短信验证码(1, 41, 18)、注册(2)、登录(5)、找回密码(19)。
package stubs.server;

import static stubs.server.StubServer.put;
import static stubs.server.StubServer.reply;

import org.json.JSONArray;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.Iterator;

public class AccountHandlers {
	static final SecureRandom RANDOM = new SecureRandom();

	public static void register(final StubServer s) {
		s.on("初始化", AccountHandlers::init);
		s.on("下发短信验证码", AccountHandlers::sendCode);
		s.alias("下发外呼验证码", "下发短信验证码");
		s.on("短信验证码_验证", c -> checkCode(c, false));
		s.on("短信验证码校验", c -> checkCode(c, true));
		s.on("LPOS_注册", AccountHandlers::register);
		s.on("便捷POS登录", AccountHandlers::login);
		s.on("找回密码", AccountHandlers::resetPassword);
		s.hook("sms", q -> {
			JSONObject code = lastCode(s, q.get("phone"));
			return code == null ? "" : code.getString("code");
		});
	}

	/** 用户的状态行（§C3）：config.status 模板，盖上用户自己的 status 和真实姓名 */
	public static JSONObject statusRow(StubServer s, JSONObject user) {
		JSONObject row = StubServer.copy(s.config("status"));
		JSONObject own = user.optJSONObject("status");
		if (own != null) {
			for (Iterator<String> it = own.keys(); it.hasNext();) {
				String k = it.next();
				put(row, k, own.opt(k));
			}
		}
		return put(row, "真实姓名", user.optString("name"));
	}

	static JSONObject init(StubServer.Call c) throws Exception {
		JSONObject row = StubServer.copy(c.server.config("init"));
		for (Iterator<String> it = row.keys(); it.hasNext();) {
			String k = it.next();
			if (row.getString(k).startsWith("/")) {
				row.put(k, c.server.url() + row.getString(k));
			}
		}
		JSONObject r = StubServer.copy(c.server.config("version"));
		return r.put("@@结果集1", new JSONArray().put(row));
	}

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
		if (!phone.matches("1\\d{10}")) {
			return reply("0001", "手机号码格式有误");
		}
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
		if (s.find("users", "phone", phone) != null) {
			return reply("0002", "该手机号已注册");
		}
		JSONObject code = lastCode(s, phone);
		if (code == null || !code.getString("code").equals(c.get("@短信验证码"))) {
			return reply("0003", "短信验证码错误");
		}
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
		if (user == null || !user.getString("password").equalsIgnoreCase(c.get("@密码"))) {
			return reply("0001", "账户名或密码错误");
		}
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
		if (pwd.length() == 0 || !pwd.equals(c.get("@确认新密码"))) {
			return reply("0006", "两次输入的密码不一致");
		}
		user.put("password", pwd);
		code.put("verified", "0");
		return reply("0000", "密码重置成功");
	}
}
