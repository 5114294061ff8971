// 替身服务器的插件附加区：协议账户（接口 9、10、11、12、14、15）、实名认证（7、8）、
// ImproveLineView 的照片上传（6，直接 multipart 提交）、银行卡空中下载和用户签名（QDNet）。
// 协议账户在 protocolAccounts，付款卡照片在 protocolPhotos，实名认证（按小精灵编号）在 realNames，
// 上传的照片在 pluginPhotos，签名在 userSigns；运营审核走 /stub/protocolReview 和 /stub/realNameReview。
package stubs.server;

import static stubs.server.StubServer.reply;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.util.Map;

public class PluginExtrasHandlers {

	public static void register(final StubServer s) {
		s.on("协议账户_查询", PluginExtrasHandlers::queryAccounts);
		s.on("协议账户_添加", PluginExtrasHandlers::addAccount);
		s.on("协议账户_查询审核状态", PluginExtrasHandlers::reviewState);
		s.on("协议账户_查询明细", PluginExtrasHandlers::detail);
		s.on("协议账户_添加收款卡", PluginExtrasHandlers::addPayee);
		final StubServer.Handler amount = s.handler("提额");
		s.on("提额", c -> "agreement_account".equals(c.get("@验证类型")) || amount == null ? payerPhotos(c) : amount.handle(c));
		s.on("实名认证", PluginExtrasHandlers::realName);
		s.on("查询提额状态", PluginExtrasHandlers::raiseState);
		s.on("uploadPhoto", PluginExtrasHandlers::uploadPhoto);
		s.unsigned("uploadPhoto");
		s.on("LPOS_银行卡空中下载", PluginExtrasHandlers::cardCheck);
		s.on("LPOS_用户签名", PluginExtrasHandlers::userSign);
		s.hook("protocolReview", q -> review(s, "protocolAccounts", "payerCard", q.get("card"), q));
		s.hook("realNameReview", q -> review(s, "realNames", "elfinNum", q.get("elfin"), q));
	}

	/** 运营审核：result=1 通过，其他为驳回（reason 为原因） */
	static String review(StubServer s, String collection, String key, String value, Map<String, String> q) throws Exception {
		JSONObject row = s.find(collection, key, value);
		if (row == null || !row.optString("state").matches("0017|10")) {
			return "no pending review";
		}
		boolean ok = "1".equals(q.get("result"));
		row.put("state", ok ? "1" : "-1").put("reason", ok ? "" : String.valueOf(q.get("reason")))
				.put("approved", ok ? StubServer.now() : "");
		return row.getString("state");
	}

	static String bankName(StubServer s, String cardNo) {
		JSONObject card = s.find("bankCards", "cardNo", cardNo);
		return card == null ? "" : card.optString("bankName");
	}

	/** 用户的协议账户（按付款卡号） */
	static JSONObject account(StubServer.Call c, String payerCard) {
		JSONObject row = c.server.find("protocolAccounts", "payerCard", payerCard);
		return row != null && row.optString("userNo").equals(c.user.optString("userNo")) ? row : null;
	}

	static boolean password(StubServer.Call c) {
		return c.user.optString("password").equalsIgnoreCase(c.get("@登录密码"));
	}

	/** 9 协议账户_查询：@是否存在标识 和 @@结果集1 */
	static JSONObject queryAccounts(StubServer.Call c) throws Exception {
		JSONArray list = new JSONArray();
		JSONArray rows = c.server.rows("protocolAccounts");
		for (int i = 0; i < rows.length(); i++) {
			JSONObject row = rows.getJSONObject(i);
			if (row.optString("userNo").equals(c.user.optString("userNo"))) {
				list.put(new JSONObject().put("绑定收款卡个数", String.valueOf(row.getJSONArray("payees").length()))
						.put("付款卡人姓名", row.getString("payerName")).put("付款卡号", row.getString("payerCard"))
						.put("付款卡开户行名称", row.optString("bankName")).put("付款卡类型", row.optString("cardType"))
						.put("协议账户名", row.getString("name")).put("审核状态", stateText(row.getString("state"))));
			}
		}
		return reply("0000", "查询成功").put("@是否存在标识", list.length() > 0 ? "1" : "0").put("@@结果集1", list);
	}

	static String stateText(String state) {
		return "1".equals(state) ? "审核通过" : "0017".equals(state) ? "审核中" : "审核未通过";
	}

	/** 14 提额（验证类型 agreement_account）：付款卡持卡人手持卡、身份证、付款卡三张照片 */
	static JSONObject payerPhotos(StubServer.Call c) throws Exception {
		String card = c.get("@验证付款卡号");
		if (card.length() == 0 || c.get("@验证用户姓名").length() == 0) {
			return reply("0001", "付款卡号和姓名不能为空");
		}
		JSONObject photos = new JSONObject();
		for (int i = 1; i <= 3; i++) {
			if (c.get("@图片" + i).length() == 0) {
				return reply("0002", "请上传三张照片");
			}
			photos.put("图片" + i, c.get("@图片" + i));
		}
		c.server.rows("protocolPhotos").put(new JSONObject().put("userNo", c.user.getString("userNo"))
				.put("card", card).put("name", c.get("@验证用户姓名")).put("photos", photos).put("time", StubServer.now()));
		return reply("0000", "照片已提交").put("@返回用户编号", c.user.getString("userNo"))
				.put("@返回手机号", c.user.getString("phone"));
	}

	/** 10 协议账户_添加：要先传过付款卡照片，登录密码要对；审核中（0017） */
	static JSONObject addAccount(StubServer.Call c) throws Exception {
		StubServer s = c.server;
		String card = c.get("@付款卡号"), payee = c.get("@收款卡号1");
		JSONObject photos = null;
		JSONArray all = s.rows("protocolPhotos");
		for (int i = 0; i < all.length(); i++) {
			JSONObject p = all.getJSONObject(i);
			if (p.getString("card").equals(card) && p.getString("userNo").equals(c.user.getString("userNo"))) {
				photos = p;
			}
		}
		if (!password(c)) {
			return reply("0001", "登录密码错误");
		}
		if (photos == null) {
			return reply("0003", "请先上传付款卡照片");
		}
		if (s.find("protocolAccounts", "payerCard", card) != null) {
			return reply("0004", "该付款卡已添加协议账户");
		}
		if (payee.length() == 0 || payee.equals(card)) {
			return reply("0005", "收款卡号有误");
		}
		String time = StubServer.now();
		s.rows("protocolAccounts").put(new JSONObject().put("userNo", c.user.getString("userNo"))
				.put("name", c.get("@协议账户名")).put("payerCard", card).put("payerName", c.get("@付款人姓名"))
				.put("bankName", bankName(s, card)).put("cardType", "1").put("state", "0017").put("reason", "")
				.put("submitted", time).put("approved", "").put("monthLimit", s.config("protocolAccount").optString("monthLimit", "50000.00"))
				.put("payees", new JSONArray().put(new JSONObject().put("收款卡号", payee).put("收款人姓名", c.get("@收款人姓名1")))));
		return reply("0000", "协议账户资料已提交").put("@材料提交时间", time);
	}

	/** 11 协议账户_查询审核状态：1 通过，0017 审核中，其他为失败（描述为原因） */
	static JSONObject reviewState(StubServer.Call c) throws Exception {
		JSONObject row = account(c, c.get("@付款卡号"));
		if (row == null) {
			return reply("0009", "没有该付款卡的协议账户");
		}
		String state = row.getString("state");
		JSONObject r = "1".equals(state) ? reply("1", "审核通过") : "0017".equals(state) ? reply("0017", "资料已提交，请耐心等待审核")
				: reply("-1", row.optString("reason"));
		return r.put("@返回付款卡号", row.getString("payerCard")).put("@通过审核时间", row.optString("approved"))
				.put("@材料提交时间", row.getString("submitted"));
	}

	static JSONObject detailFields(JSONObject r, JSONObject row) throws Exception {
		return r.put("@返回付款卡号", row.getString("payerCard")).put("@付款人姓名", row.getString("payerName"))
				.put("@付款卡开户行名称", row.optString("bankName")).put("@本月剩余金额", row.getString("monthLimit"));
	}

	/** 12 协议账户_查询明细：审核通过的账户才有收款卡列表 */
	static JSONObject detail(StubServer.Call c) throws Exception {
		JSONObject row = account(c, c.get("@付款卡号"));
		if (row == null) {
			return reply("0009", "没有该付款卡的协议账户");
		}
		if (!"1".equals(row.getString("state"))) {
			return reply("0017", "协议账户资料" + stateText(row.getString("state")));
		}
		return detailFields(reply("0000", "查询成功"), row).put("@返回审核标识", row.getString("state"))
				.put("@材料提交时间", row.getString("submitted")).put("@@结果集1", row.getJSONArray("payees"));
	}

	/** 15 协议账户_添加收款卡 */
	static JSONObject addPayee(StubServer.Call c) throws Exception {
		JSONObject row = account(c, c.get("@付款卡号"));
		String card = c.get("@收款卡号").replace(" ", "");
		if (row == null || !"1".equals(row.getString("state"))) {
			return reply("0009", "协议账户不存在或未通过审核");
		}
		if (!password(c)) {
			return reply("0001", "登录密码错误");
		}
		JSONArray payees = row.getJSONArray("payees");
		for (int i = 0; i < payees.length(); i++) {
			if (payees.getJSONObject(i).getString("收款卡号").equals(card)) {
				return reply("0004", "该收款卡已添加");
			}
		}
		if (card.equals(row.getString("payerCard")) || payees.length() >= 10) {
			return reply("0005", "不能添加该收款卡");
		}
		payees.put(new JSONObject().put("收款卡号", card).put("收款人姓名", c.get("@收款人姓名")));
		return detailFields(reply("0000", "添加成功"), row);
	}

	/** 7 实名认证：按小精灵编号记下持卡人；成功码 "1"，@提额标识 为提额状态 */
	static JSONObject realName(StubServer.Call c) throws Exception {
		String elfin = c.get("@小精灵编号"), name = c.get("@真实姓名"), id = c.get("@身份证号");
		if (elfin.length() == 0 || name.length() == 0 || !id.matches("\\d{15}|\\d{17}[\\dX]")) {
			return reply("-1", "实名认证信息有误");
		}
		JSONObject row = c.server.find("realNames", "elfinNum", elfin);
		if (row != null && !row.getString("idCard").equals(id)) {
			return reply("-1", "该小精灵已由他人实名认证");
		}
		if (row == null) {
			row = StubServer.copy(c.server.config("realNameLimits")).put("elfinNum", elfin).put("name", name)
					.put("idCard", id).put("state", "0").put("reason", "").put("time", StubServer.now());
			c.server.rows("realNames").put(row);
		}
		return reply("1", "实名认证成功").put("@实名认证标识", "1").put("@认证人姓名", name).put("@认证身份证号", id)
				.put("@返回小精灵编号", elfin).put("@提额标识", row.getString("state"));
	}

	/** 8 查询提额状态：0 未传照片，10 审核中，-1 驳回（重拍），1 已提额；已转出为这个小精灵当日、当月付款的转账金额 */
	static JSONObject raiseState(StubServer.Call c) throws Exception {
		JSONObject row = c.server.find("realNames", "elfinNum", c.get("@小精灵编号"));
		if (row == null) {
			return reply("-2", "该小精灵尚未实名认证");
		}
		boolean raised = "1".equals(row.getString("state"));
		JSONObject r = reply("1", "查询成功").put("@实名认证标识", "1").put("@提额状态", row.getString("state"))
				.put("@实名认证收费标识", "0");
		for (String k : new String[] { "日累计转账额度", "月累计转账额度", "单笔转账限额", "单笔还账限额" }) {
			JSONObject limits = row.optJSONObject(raised ? "raised" : "base");
			r.put("@" + k, limits == null ? "" : limits.optString(k));
		}
		BigDecimal day = BigDecimal.ZERO.setScale(2), month = day;
		String now = StubServer.now();
		JSONArray orders = c.server.rows("pluginOrders");
		for (int i = 0; i < orders.length(); i++) {
			JSONObject o = orders.getJSONObject(i);
			if ("transfer".equals(o.optString("type")) && row.getString("elfinNum").equals(o.optString("elfinNum"))
					&& o.optString("paid").startsWith(now.substring(0, 7))) {
				BigDecimal money = PluginHandlers.money(o.getString("transferMoney"));
				month = month.add(money);
				day = o.optString("paid").startsWith(now.substring(0, 10)) ? day.add(money) : day;
			}
		}
		return r.put("@当日已转出", day.toPlainString()).put("@当月已转出", month.toPlainString());
	}

	/** 6 照片上传（type improve/checkCard/risk）：improve 的 orderId 是小精灵编号，提额转为审核中 */
	static JSONObject uploadPhoto(StubServer.Call c) throws Exception {
		String type = c.form.containsKey("type") ? c.form.get("type") : "";
		String[] need = "improve".equals(type) ? new String[] { "idCardPhoto", "selfiePhoto" }
				: "checkCard".equals(type) ? new String[] { "paymentCardPhoto" } : new String[0];
		JSONObject sizes = new JSONObject();
		for (Map.Entry<String, byte[]> f : c.files.entrySet()) {
			sizes.put(f.getKey(), f.getValue().length);
		}
		for (String n : need) {
			if (!sizes.has(n) || sizes.getInt(n) == 0) {
				return reply("-1", "照片不完整，请重新拍摄");
			}
		}
		if (sizes.length() == 0) {
			return reply("-1", "没有收到照片");
		}
		String orderId = String.valueOf(c.form.get("orderId"));
		if ("improve".equals(type)) {
			JSONObject row = c.server.find("realNames", "elfinNum", orderId);
			if (row == null) {
				return reply("-1", "请先完成实名认证");
			}
			row.put("state", "10").put("reason", "");
		}
		c.server.rows("pluginPhotos").put(new JSONObject().put("orderId", orderId).put("type", type)
				.put("photos", sizes).put("time", StubServer.now()));
		return reply("1", "上传成功").put("@订单号", orderId);
	}

	/** 银行卡空中下载：磁道和密码密文对上银行卡（读卡器替身的 PIN 块：MD5(卡号 + 密码)）；成功码 "1" */
	static JSONObject cardCheck(StubServer.Call c) throws Exception {
		JSONObject card = PluginHandlers.card(c);
		if (card == null) {
			return reply("-1", "银行卡校验失败，卡号或密码错误");
		}
		return reply("1", "银行卡校验成功").put("@返回银行卡号", card.getString("cardNo")).put("@订单描述", card.optString("bankName"));
	}

	/** 用户签名：按订单号存下签名；成功码 "1" */
	static JSONObject userSign(StubServer.Call c) throws Exception {
		if (c.get("@订单号").length() == 0 || c.get("@用户签名").length() == 0) {
			return reply("-1", "签名不能为空");
		}
		c.server.rows("userSigns").put(new JSONObject().put("userNo", c.user == null ? "" : c.user.optString("userNo"))
				.put("order", c.get("@订单号")).put("sign", c.get("@用户签名")).put("time", StubServer.now()));
		return reply("1", "签名已上传");
	}
}
