// 替身服务器的“更多”区：修改登录密码(22)、版本检查(29，安装包由 GET /stub/apk 提供)、POS 终端激活码/注销码(33)
// 与绑定列表(34)、小票名称修改(37)与审核结果(38，运营审核钩子 /stub/receiptReview)、小票照片上传(21 resetReceipts)、
// 赠送刷卡器收货信息(42)、小精灵查询/添加/解除绑定(45/44/43)、活动码(46)。
// 数据：posTerminals、elves、receipts、receiptPhotos、activationCodes、elfDeliveries（seed.json）。
package stubs.server;

import static stubs.server.StubServer.reply;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Base64;

public class MoreHandlers {

	public static void register(final StubServer s) {
		s.on("重置密码", MoreHandlers::changePassword);
		s.on("版本号检查更新", MoreHandlers::version);
		s.on("商户便捷POS_获取终端激活码", MoreHandlers::posCode);
		s.on("便捷POS_用户绑定", MoreHandlers::posList);
		s.on("resetReceipts", MoreHandlers::receiptPhoto);
		s.on("便捷POS_修改小票名称", MoreHandlers::receiptName);
		s.on("便捷POS_小票名称修改结果", MoreHandlers::receiptResult);
		s.on("便捷POS_赠送小精灵活动收货信息提交", MoreHandlers::elfDelivery);
		s.alias("便捷POS_赠送小精灵活动收货信息提交_测试", "便捷POS_赠送小精灵活动收货信息提交");
		s.on("查询绑定小精灵", MoreHandlers::elfList);
		s.on("添加绑定小精灵", MoreHandlers::elfAdd);
		s.on("解除绑定小精灵", MoreHandlers::elfRemove);
		s.on("LPOS_注册码", MoreHandlers::activationCode);
		// 新版本的安装包（这里没有按应用签名的包，客户端的签名校验会拒绝它）
		s.hook("apk", q -> "PK-placeholder: not a package signed like the app\n");
		// 运营审核小票名称：userNo=…&result=1 通过 / result=-1&reason=… 不通过
		s.hook("receiptReview", q -> {
			JSONObject r = s.find("receipts", "userNo", q.get("userNo"));
			if (r == null || !"0".equals(r.optString("审核结果"))) {
				return "no pending review";
			}
			String result = "1".equals(q.get("result")) ? "1" : "-1";
			r.put("审核结果", result).put("审核时间", StubServer.now())
					.put("审核结果描述", result.equals("1") ? "审核通过" : String.valueOf(q.get("reason")));
			if (result.equals("1")) {
				r.put("name", r.getString("新小票名称"));
			}
			return result;
		});
	}

	static JSONObject changePassword(StubServer.Call c) throws Exception {
		if (!c.user.getString("password").equalsIgnoreCase(c.get("@原密码"))) {
			return reply("0005", "原密码错误");
		}
		if (c.get("@新密码").length() == 0 || !c.get("@新密码").equals(c.get("@确认新密码"))) {
			return reply("0006", "两次输入的密码不一致");
		}
		c.user.put("password", c.get("@新密码"));
		return reply("0000", "重置成功");
	}

	/** "Dps.0.2.3" → {0,2,3} 逐段比较 */
	static int compareVersion(String a, String b) {
		String[] x = a.replaceAll("^[^0-9]*", "").split("\\."), y = b.replaceAll("^[^0-9]*", "").split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int p = i < x.length && x[i].matches("\\d+") ? Integer.parseInt(x[i]) : 0;
			int q = i < y.length && y[i].matches("\\d+") ? Integer.parseInt(y[i]) : 0;
			if (p != q) {
				return p < q ? -1 : 1;
			}
		}
		return 0;
	}

	/** 29：服务器版本（config.version 的 @返回版本名）比客户端的 @版本号 新时 @是否新版本 为 "0" */
	static JSONObject version(StubServer.Call c) throws Exception {
		JSONObject v = c.server.config("version");
		String server = v.optString("@返回版本名");
		boolean newer = compareVersion(c.get("@版本号"), server) < 0;
		return reply("0000", "成功").put("@是否新版本", newer ? "0" : "1")
				.put("@是否强制更新", newer ? v.optString("@是否强制更新", "0") : "0")
				.put("@描述", newer ? v.optString("@描述") : "").put("@返回版本名", server)
				.put("@下载地址", newer ? c.server.url() + "/stub/apk" : "");
	}

	/** 33：激活码绑定终端，注销码解除绑定 */
	static JSONObject posCode(StubServer.Call c) throws Exception {
		String userNo = c.user.getString("userNo");
		JSONObject pos = c.server.find("posTerminals", "设备编号", c.get("@设备编号"));
		if (pos == null) {
			return reply("0010", "POS设备编号不存在，请确认后再输入");
		}
		String code = String.format("%06d", AccountHandlers.RANDOM.nextInt(1000000));
		if ("激活".equals(c.get("@激活码类型"))) {
			if (pos.optString("userNo").length() > 0 && !pos.optString("userNo").equals(userNo)) {
				return reply("0011", "该POS设备已被其他商户绑定");
			}
			pos.put("userNo", userNo).put("激活码", code).put("绑定时间", StubServer.now());
		} else {
			if (!pos.optString("userNo").equals(userNo)) {
				return reply("0012", "该POS设备未绑定在您的账户下");
			}
			pos.put("userNo", "").put("注销码", code);
		}
		bound(c.server, c.user);
		return reply("0000", "获取成功").put("@设备激活码", code);
	}

	/** 用户绑定的 POS 终端，同时记在状态行的 绑定个数 */
	static JSONArray bound(StubServer s, JSONObject user) throws Exception {
		JSONArray rows = new JSONArray(), all = s.rows("posTerminals");
		for (int i = 0; i < all.length(); i++) {
			JSONObject pos = all.getJSONObject(i);
			if (pos.optString("userNo").equals(user.getString("userNo"))) {
				rows.put(new JSONObject().put("终端编号", pos.getString("终端编号")).put("设备编号", pos.getString("设备编号")));
			}
		}
		status(user).put("绑定个数", String.valueOf(rows.length()));
		return rows;
	}

	static JSONObject status(JSONObject user) throws Exception {
		if (user.optJSONObject("status") == null) {
			user.put("status", new JSONObject());
		}
		return user.getJSONObject("status");
	}

	static JSONObject posList(StubServer.Call c) throws Exception {
		JSONArray rows = bound(c.server, c.user);
		return reply("0000", "成功").put("@绑定个数", String.valueOf(rows.length())).put("@@结果集1", rows);
	}

	/** 21 resetReceipts：小票照片存入照片组，@photoFlag 为 "0" 时新建组 */
	static JSONObject receiptPhoto(StubServer.Call c) throws Exception {
		String userNo = c.get("@userNo");
		if (c.server.find("users", "userNo", userNo) == null) {
			return reply("0007", "用户不存在");
		}
		byte[] photo = c.files.get("photo");
		if (photo == null || photo.length == 0) {
			return reply("0008", "上传照片不存在，请重新拍照");
		}
		String group = c.get("@photoFlag");
		JSONObject old = c.server.find("receiptPhotos", "group", group);
		if (group.length() == 0 || group.equals("0") || old == null || !old.getString("userNo").equals(userNo)) {
			group = "R" + System.currentTimeMillis() + AccountHandlers.RANDOM.nextInt(1000);
		}
		c.server.rows("receiptPhotos").put(new JSONObject().put("group", group).put("userNo", userNo)
				.put("photoType", c.get("@photoType")).put("time", StubServer.now())
				.put("photo", Base64.getEncoder().encodeToString(photo)));
		return reply("0000", "上传成功").put("@photoFlag", group);
	}

	static JSONObject receipt(StubServer s, JSONObject user) throws Exception {
		JSONObject r = s.find("receipts", "userNo", user.getString("userNo"));
		if (r == null) {
			r = new JSONObject().put("userNo", user.getString("userNo")).put("name", user.optString("name"));
			s.rows("receipts").put(r);
		}
		return r;
	}

	/** 37：新小票名称待审核；照片组须是本用户上传的 */
	static JSONObject receiptName(StubServer.Call c) throws Exception {
		JSONObject photos = c.server.find("receiptPhotos", "group", c.get("@照片URL"));
		if (photos == null || !photos.getString("userNo").equals(c.user.getString("userNo"))) {
			return reply("0013", "请先上传照片");
		}
		if (c.get("@新小票名称").trim().length() == 0) {
			return reply("0014", "请填写小票名称");
		}
		JSONObject r = receipt(c.server, c.user);
		r.put("审核结果", "0").put("审核结果描述", "").put("审核时间", "").put("旧小票名称", r.getString("name"))
				.put("新小票名称", c.get("@新小票名称")).put("照片URL", c.get("@照片URL"))
				.put("照片类型", c.get("@照片类型")).put("提交时间", StubServer.now());
		return reply("0000", "提交成功");
	}

	/** 38：没有申请时 @审核结果 为空，@新小票名称 为当前名称 */
	static JSONObject receiptResult(StubServer.Call c) throws Exception {
		JSONObject r = receipt(c.server, c.user);
		JSONObject out = reply("0000", "成功");
		for (String k : new String[] { "审核结果", "审核结果描述", "审核时间", "旧小票名称" }) {
			out.put("@" + k, r.optString(k));
		}
		return out.put("@新小票名称", r.has("审核结果") ? r.getString("新小票名称") : r.getString("name"));
	}

	static JSONObject elfDelivery(StubServer.Call c) throws Exception {
		if (!c.get("@收货人手机号码").matches("1\\d{10}") || c.get("@详细地址").trim().length() == 0) {
			return reply("0001", "收货信息有误");
		}
		JSONObject row = new JSONObject().put("time", StubServer.now());
		for (String k : new String[] { "收货人姓名", "收货人手机号码", "收货人邮编", "省份", "城市", "地区", "详细地址", "邮费到付" }) {
			row.put(k, c.get("@" + k));
		}
		c.server.rows("elfDeliveries").put(row);
		return reply("0000", "提交成功");
	}

	static JSONArray elves(StubServer s, JSONObject user) throws Exception {
		JSONArray rows = new JSONArray(), all = s.rows("elves");
		for (int i = 0; i < all.length(); i++) {
			if (all.getJSONObject(i).optString("userNo").equals(user.getString("userNo"))) {
				rows.put(new JSONObject().put("小精灵编号", all.getJSONObject(i).getString("小精灵编号")));
			}
		}
		status(user).put("小精灵绑定标识", rows.length() > 0 ? "1" : "0");
		return rows;
	}

	static JSONObject elfList(StubServer.Call c) throws Exception {
		return reply("0000", "成功").put("@@结果集1", elves(c.server, c.user));
	}

	static JSONObject elfAdd(StubServer.Call c) throws Exception {
		String no = c.get("@小精灵编号").trim();
		if (!no.matches("[A-Za-z0-9]{6,20}")) {
			return reply("0015", "小精灵编号格式有误");
		}
		JSONObject elf = c.server.find("elves", "小精灵编号", no);
		if (elf != null && elf.optString("userNo").length() > 0) {
			return reply("0011", elf.getString("userNo").equals(c.user.getString("userNo")) ? "该小精灵已绑定" : "该小精灵已被其他商户绑定");
		}
		if (elf == null) {
			c.server.rows("elves").put(elf = new JSONObject().put("小精灵编号", no));
		}
		elf.put("userNo", c.user.getString("userNo")).put("绑定时间", StubServer.now());
		elves(c.server, c.user);
		return reply("0000", "绑定成功");
	}

	static JSONObject elfRemove(StubServer.Call c) throws Exception {
		if (!c.user.getString("password").equalsIgnoreCase(c.get("@登录密码"))) {
			return reply("0005", "登录密码错误");
		}
		JSONObject elf = c.server.find("elves", "小精灵编号", c.get("@小精灵编号"));
		if (elf == null || !elf.optString("userNo").equals(c.user.getString("userNo"))) {
			return reply("0012", "该小精灵未绑定在您的账户下");
		}
		elf.put("userNo", "");
		elves(c.server, c.user);
		return reply("0000", "解除绑定成功");
	}

	static JSONObject activationCode(StubServer.Call c) throws Exception {
		JSONObject code = c.server.find("activationCodes", "code", c.get("@注册码").trim());
		if (code == null) {
			return reply("0016", "活动码无效，请确认后再输入");
		}
		if (code.optString("userNo").length() > 0) {
			return reply("0017", "该活动码已被使用");
		}
		code.put("userNo", c.user.getString("userNo")).put("time", StubServer.now());
		return reply("0000", "活动码提交成功");
	}
}
