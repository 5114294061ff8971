// 替身服务器的支付插件区（QDNet 和插件 newnet 的接口）：刷卡收款（订单号、刷卡联网、收款、订单状态、签名）、
// 查询余额、转账与信用卡还款（卡信息与费率、下单、图片验证码、刷卡验证、转账还款、订单查询）。
// 银行卡见 seed.json 的 bankCards，到账类型与费率见 config.pluginRates，插件的订单在 pluginOrders。
package stubs.server;

import static stubs.server.StubServer.reply;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Base64;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class PluginHandlers {

	public static void register(final StubServer s) {
		s.on("LPOS_查询余额", PluginHandlers::balance);
		s.on("LPOS_小精灵获取订单号", PluginHandlers::saleOrder);
		s.alias("sale", "LPOS_小精灵获取订单号");
		s.on("LPOS_小精灵_刷卡联网", PluginHandlers::payVerify);
		s.on("LPOS_小精灵_收款", PluginHandlers::consume);
		s.on("消费订单状态查询", PluginHandlers::orderState);
		s.on("订单签名", PluginHandlers::sign);
		s.on("转账还款_卡信息与费率", PluginHandlers::cardInfo);
		s.on("transfer", PluginHandlers::transferOrder);
		s.on("payments", PluginHandlers::repaymentOrder);
		s.on("refreshCode", PluginHandlers::captcha);
		s.on("转账还款_验证校验码", PluginHandlers::checkCaptcha);
		s.alias("验证校验码", "转账还款_验证校验码");
		s.on("转账还款_刷卡联网验证", PluginHandlers::transferVerify);
		s.on("转账还款_转账还款", PluginHandlers::transfer);
		s.alias("转账还款", "转账还款_转账还款");
		s.on("转账还款_订单查询", PluginHandlers::transferState);
		// 看图的用户：最后画出的图片验证码
		s.hook("captcha", q -> s.db.optString("lastCaptcha"));
	}

	/** 读卡器替身的磁道数据（首字节为账号长度，账号数字以 f 补齐）中的卡号 */
	static String cardNo(String track) {
		if (track.length() < 2) {
			return "";
		}
		int len = Integer.parseInt(track.substring(0, 2), 16) * 2;
		return len + 2 > track.length() ? "" : track.substring(2, len + 2).toUpperCase().replace("F", "");
	}

	/** 磁道对应的银行卡；密码密文（读卡器替身的 PIN 块：MD5(卡号 + 密码)）不对时为 null */
	static JSONObject card(StubServer.Call c) throws Exception {
		JSONObject card = c.server.find("bankCards", "cardNo", cardNo(c.get("@磁道信息")));
		if (card == null || !StubServer.md5(card.getString("cardNo") + card.getString("pin")).equalsIgnoreCase(c.get("@密码密文"))) {
			return null;
		}
		return card;
	}

	static BigDecimal money(String s) {
		try {
			return new BigDecimal(s.replace(",", "").trim()).setScale(2, RoundingMode.HALF_UP);
		} catch (NumberFormatException e) {
			return BigDecimal.ZERO.setScale(2);
		}
	}

	static String cardKind(JSONObject card) {
		return "1".equals(card.optString("cardType")) ? "借记卡" : "信用卡";
	}

	/** 新订单（pluginOrders），type 为 sale / transfer / payments，status "0" 未付、"1" 已付 */
	static JSONObject newOrder(StubServer.Call c, String type, BigDecimal amount) throws Exception {
		JSONArray orders = c.server.rows("pluginOrders");
		JSONObject order = new JSONObject().put("orderNo", String.format("%s%08d", type.substring(0, 1).toUpperCase(),
				orders.length() + 1)).put("type", type).put("userNo", c.user == null ? "" : c.user.getString("userNo"))
				.put("amount", amount.toPlainString()).put("status", "0").put("created", StubServer.now());
		orders.put(order);
		return order;
	}

	/** 订单号对应的订单，类型不符时为 null；收款也付商户端便民服务的订单（orders，金额 orderMoney） */
	static JSONObject order(StubServer.Call c, String type) {
		JSONObject order = c.server.find("pluginOrders", "orderNo", c.get("@订单号"));
		if (order == null && "sale".equals(type)) {
			return c.server.find("orders", "orderNo", c.get("@订单号"));
		}
		return order == null || !order.optString("type").equals(type) ? null : order;
	}

	static BigDecimal amount(JSONObject order) {
		return money(order.optString("amount", order.optString("orderMoney")));
	}

	/** 查询余额：成功码 "1"（插件按整数比较） */
	static JSONObject balance(StubServer.Call c) throws Exception {
		JSONObject card = card(c);
		if (card == null) {
			return reply("-1", "卡号或密码错误");
		}
		return reply("1", "查询成功").put("@返回银行卡号", card.getString("cardNo"))
				.put("@银行卡余额", card.getString("balance")).put("@银行卡类型", card.getString("cardType"))
				.put("@查询时间", StubServer.now()).put("@开户行名称", card.getString("bankName"));
	}

	/** 获取订单号（商户端 58、插件 4）：按付款金额建一笔收款订单；插件的 "sale" 按整数比较成功码 */
	static JSONObject saleOrder(StubServer.Call c) throws Exception {
		String ok = "sale".equals(c.queryType) ? "1" : "0000";
		BigDecimal amount = money(c.get("@付款金额"));
		if (amount.signum() <= 0) {
			return reply("0001", "付款金额有误");
		}
		JSONObject order = newOrder(c, "sale", amount);
		return reply(ok, "下单成功").put("@订单号", order.getString("orderNo")).put("@请求类型", "sale")
				.put("@商户交易类型", "消费").put("@商户确认信息", "").put("@交易时间", order.getString("created"))
				.put("@消费金额", order.getString("amount")).put("@验签图片", "").put("@备注1", "").put("@备注2", "");
	}

	/** 刷卡联网验证（收款、查询余额）：查询余额发回一个余额查询号；收款要未付的订单和已知的卡 */
	static JSONObject payVerify(StubServer.Call c) throws Exception {
		if (c.server.find("bankCards", "cardNo", c.get("@付款卡号")) == null) {
			return reply("0001", "该银行卡不可使用");
		}
		if ("查询余额".equals(c.get("@备注1"))) {
			return reply("0000", "验证通过").put("@返回备注1", newOrder(c, "query", BigDecimal.ZERO).getString("orderNo"));
		}
		JSONObject order = order(c, "sale");
		if (order == null || !"0".equals(order.optString("status")) || amount(order).signum() <= 0) {
			return reply("0004", "订单不存在或已支付");
		}
		return reply("0000", "验证通过").put("@返回备注1", order.getString("orderNo"));
	}

	/** 收款：核对密码，扣卡余额，记入商户待结算货款、销售记录和收支明细 */
	static JSONObject consume(StubServer.Call c) throws Exception {
		JSONObject order = order(c, "sale");
		if (order == null || !"0".equals(order.optString("status"))) {
			return reply("0004", "订单不存在或已支付");
		}
		JSONObject card = card(c);
		if (card == null) {
			return reply("0055", "密码错误");
		}
		BigDecimal amount = amount(order);
		BigDecimal balance = money(card.getString("balance"));
		if (balance.compareTo(amount) < 0) {
			return reply("0051", "余额不足");
		}
		card.put("balance", balance.subtract(amount).toPlainString());
		String now = StubServer.now();
		order.put("status", "1").put("cardNo", card.getString("cardNo")).put("paid", now);
		JSONObject user = c.user;
		if (user != null) {
			JSONObject status = user.optJSONObject("status");
			if (status == null) {
				user.put("status", status = new JSONObject());
			}
			status.put("待结算货款", money(status.optString("待结算货款", "0")).add(amount).toPlainString());
			c.server.rows("sales").put(new JSONObject().put("userNo", user.getString("userNo"))
					.put("商户名称", user.optString("name")).put("商户编号", user.getString("userNo"))
					.put("付款卡别", cardKind(card)).put("付款卡号", card.getString("cardNo"))
					.put("付款金额", amount.toPlainString()).put("付款卡开户行", card.getString("bankName"))
					.put("交易编号", order.getString("orderNo")).put("交易时间", now).put("代售佣金", "0.00")
					.put("财富值抵扣", "0").put("交易状态", "交易成功").put("结算状态", "0").put("结算时间", "")
					.put("显示按钮标识", "1").put("退款状态", "").put("退款金额", "").put("未结算金额", amount.toPlainString())
					.put("预计结算时间", now.substring(0, 10)).put("POS_批次号", "000001")
					.put("POS_凭证号", order.getString("orderNo").replaceAll("\\D", "")).put("POS_终端编号", c.get("@商户编号"))
					.put("支付类型", "刷卡支付").put("可加急结算标识", "1").put("加急手续费", "0.00")
					.put("实际结算金额", amount.toPlainString()));
			c.server.rows("ledger").put(new JSONObject().put("userNo", user.getString("userNo"))
					.put("Gid", "L" + order.getString("orderNo")).put("插入时间", now).put("金额", amount.toPlainString())
					.put("操作类型", "刷卡收款").put("类型", "收入").put("交易号", order.getString("orderNo"))
					.put("银行卡号", card.getString("cardNo")).put("卡别", cardKind(card)).put("交易状态", "交易成功")
					.put("交易手续费", "0.00").put("结算金额", amount.toPlainString()).put("交易时间", now));
		}
		return paidFields(reply("0000", "交易成功"), order, card);
	}

	static JSONObject paidFields(JSONObject r, JSONObject order, JSONObject card) throws Exception {
		return r.put("@返回订单号", order.getString("orderNo")).put("@订单状态", order.getString("status"))
				.put("@请求类型", "sale").put("@返回消费金额", amount(order).toPlainString())
				.put("@返回银行卡号", card.getString("cardNo")).put("@银行卡类型", card.getString("cardType"))
				.put("@开户行名称", card.getString("bankName")).put("@修改时间", order.optString("paid"))
				.put("@订单描述", "");
	}

	/** 消费订单状态查询：成功码 "1"，@订单状态 "1" 已付，未付为 "2"（结果未知） */
	static JSONObject orderState(StubServer.Call c) throws Exception {
		JSONObject order = order(c, "sale");
		if (order == null) {
			return reply("-6", "订单不存在");
		}
		JSONObject card = c.server.find("bankCards", "cardNo", order.optString("cardNo"));
		if (card == null) {
			return reply("1", "订单未支付").put("@订单状态", "2").put("@返回订单号", order.getString("orderNo"));
		}
		return paidFields(reply("1", "交易成功"), order, card);
	}

	/** 订单签名（插件 16）：记在订单上 */
	static JSONObject sign(StubServer.Call c) throws Exception {
		JSONObject order = order(c, "sale");
		if (order == null || c.get("@订单签名").length() == 0) {
			return reply("0001", "订单不存在或签名为空");
		}
		order.put("sign", c.get("@订单签名"));
		return reply("0000", "签名已保存").put("@返回备注1", "").put("@返回备注2", "").put("@返回备注3", "").put("@返回备注4", "");
	}

	/** 到账类型的手续费：金额 × 费率，不超过最高手续费 */
	static JSONObject rate(JSONObject r, BigDecimal amount) throws Exception {
		BigDecimal fee = amount.multiply(new BigDecimal(r.getString("费率"))).setScale(2, RoundingMode.HALF_UP)
				.min(money(r.getString("最高手续费")));
		return StubServer.copy(r).put("手续费", fee.toPlainString()).put("手续费减免金额", "0.00")
				.put("付款总额", amount.add(fee).toPlainString());
	}

	/** 卡信息与费率：收款卡的开户行和卡类型（不认识的卡开户行为空），各到账类型的手续费 */
	static JSONObject cardInfo(StubServer.Call c) throws Exception {
		BigDecimal amount = money(c.get("@转账金额"));
		if (amount.signum() <= 0) {
			return reply("-1", "转账金额有误");
		}
		JSONObject card = c.server.find("bankCards", "cardNo", c.get("@银行卡号"));
		JSONArray rates = c.server.db.getJSONObject("config").getJSONArray("pluginRates");
		JSONArray rows = new JSONArray();
		for (int i = 0; i < rates.length(); i++) {
			rows.put(rate(rates.getJSONObject(i), amount));
		}
		return reply("1", "查询成功").put("@银行卡类型", card == null ? "1" : card.getString("cardType"))
				.put("@开户行名称", card == null ? "" : card.getString("bankName")).put("@@结果集1", rows);
	}

	/** 转账下单（插件 1）：按所选到账类型算手续费，订单金额 = 转账金额 + 手续费（验证码由确认页另取） */
	static JSONObject transferOrder(StubServer.Call c) throws Exception {
		BigDecimal amount = money(c.get("@转账金额"));
		JSONObject rate = null;
		JSONArray rates = c.server.db.getJSONObject("config").getJSONArray("pluginRates");
		for (int i = 0; i < rates.length(); i++) {
			if (rates.getJSONObject(i).getString("唯一标识").equals(c.get("@费率Gid"))) {
				rate = rate(rates.getJSONObject(i), amount);
			}
		}
		if (rate == null || amount.signum() <= 0 || c.get("@收款方卡号").length() < 16) {
			return reply("-1", "转账信息有误，请重新选择到帐时间");
		}
		JSONObject order = newOrder(c, "transfer", money(rate.getString("付款总额")));
		String[] keys = { "@收款方", "@收款方卡号", "@收款人银行名称", "@付款人", "@付款人手机号" };
		for (String k : keys) {
			order.put(k, c.get(k));
		}
		order.put("transferMoney", amount.toPlainString()).put("fee", rate.getString("手续费"));
		JSONObject r = reply("1", "下单成功").put("@订单号", order.getString("orderNo"))
				.put("@转账金额", amount.toPlainString()).put("@手续费", rate.getString("手续费"))
				.put("@支付金额", order.getString("amount"));
		for (String k : keys) {
			r.put(k, c.get(k));
		}
		return r;
	}

	/** 信用卡还款下单（插件 5）：发卡行来自信用卡的记录，手续费按第一种到账类型 */
	static JSONObject repaymentOrder(StubServer.Call c) throws Exception {
		BigDecimal amount = money(c.get("@还款金额"));
		JSONObject card = c.server.find("bankCards", "cardNo", c.get("@信用卡卡号"));
		if (card == null || "1".equals(card.getString("cardType")) || amount.signum() <= 0) {
			return reply("-1", "该信用卡不可还款或金额有误");
		}
		JSONObject rate = rate(c.server.db.getJSONObject("config").getJSONArray("pluginRates").getJSONObject(0), amount);
		JSONObject order = newOrder(c, "payments", money(rate.getString("付款总额")));
		order.put("@收款方", c.get("@持卡人姓名")).put("@收款方卡号", card.getString("cardNo"))
				.put("@收款人银行名称", card.getString("bankName")).put("@付款人", c.get("@付款人"))
				.put("transferMoney", amount.toPlainString()).put("fee", rate.getString("手续费"));
		return reply("1", "下单成功").put("@订单号", order.getString("orderNo")).put("@发卡行", card.getString("bankName"))
				.put("@手续费", rate.getString("手续费")).put("@手续费减免金额", "0.00")
				.put("@付款总额", order.getString("amount")).put("@预计到账时间", rate.getString("预计到账时间"));
	}

	/** 刷新图片验证码（插件 2）：新的 4 位数字，存在订单上 */
	static JSONObject captcha(StubServer.Call c) throws Exception {
		JSONObject order = c.server.find("pluginOrders", "orderNo", c.get("@订单号"));
		if (order == null || !order.getString("type").equals(c.get("@订单类型"))) {
			return reply("-1", "订单不存在");
		}
		String image = newCaptcha(order);
		c.server.db.put("lastCaptcha", order.getString("captcha"));
		return reply("1", "成功").put("@验签图片", image);
	}

	/** 校验图片验证码（插件 3） */
	static JSONObject checkCaptcha(StubServer.Call c) throws Exception {
		JSONObject order = order(c, c.get("@订单号类型"));
		if (order == null || !order.optString("captcha").equals(c.get("@验证码"))) {
			return reply("-1", "验证码错误，请重新输入");
		}
		order.put("captchaOk", "1");
		return reply("1", "验证通过");
	}

	/** 转账还款刷卡验证：订单未付、验证码已通过、付款卡已知；小精灵未实名认证为 -3，超过单笔限额为 -4（已提额时 -15） */
	static JSONObject transferVerify(StubServer.Call c) throws Exception {
		JSONObject order = order(c, c.get("@订单号类型"));
		if (order == null || !"0".equals(order.getString("status")) || !"1".equals(order.optString("captchaOk"))) {
			return reply("-1", "订单不存在或未通过验证");
		}
		if (c.server.find("bankCards", "cardNo", c.get("@付款卡号")) == null) {
			return reply("-1", "该银行卡不可使用");
		}
		JSONObject realName = c.server.find("realNames", "elfinNum", c.get("@小精灵编号"));
		if (realName == null) {
			return reply("-3", "未实名认证").put("@限额提示标题", "实名认证").put("@限额提示内容", "该小精灵尚未实名认证，请先实名认证");
		}
		boolean raised = "1".equals(realName.optString("state"));
		String key = "transfer".equals(order.getString("type")) ? "单笔转账限额" : "单笔还账限额";
		BigDecimal limit = money(realName.getJSONObject(raised ? "raised" : "base").getString(key));
		if (money(order.getString("transferMoney")).compareTo(limit) > 0) {
			return reply(raised ? "-15" : "-4", "超过单笔限额").put("@限额提示标题", "超过限额")
					.put("@限额提示内容", key + "为" + limit.toPlainString() + "元" + (raised ? "" : "，提升额度后可以继续"));
		}
		return reply("1", "验证通过").put("@@结果集1", "").put("@限额提示标题", "").put("@限额提示内容", "");
	}

	/** 转账还款：核对密码，付款卡扣订单金额，收款卡（信用卡）入转账金额 */
	static JSONObject transfer(StubServer.Call c) throws Exception {
		JSONObject order = order(c, c.get("@订单号类型"));
		if (order == null || !"0".equals(order.getString("status")) || !"1".equals(order.optString("captchaOk"))) {
			return reply("-1", "订单不存在或已支付");
		}
		JSONObject card = card(c);
		if (card == null) {
			return reply("-1", "密码错误");
		}
		BigDecimal amount = money(order.getString("amount"));
		BigDecimal balance = money(card.getString("balance"));
		if (balance.compareTo(amount) < 0) {
			return reply("-1", "余额不足");
		}
		JSONObject payee = c.server.find("bankCards", "cardNo", order.getString("@收款方卡号"));
		if (payee == null) {
			payee = new JSONObject().put("cardNo", order.getString("@收款方卡号")).put("pin", "").put("balance", "0.00")
					.put("cardType", "1").put("bankName", order.getString("@收款人银行名称"));
			c.server.rows("bankCards").put(payee);
		}
		card.put("balance", balance.subtract(amount).toPlainString());
		payee.put("balance", money(payee.getString("balance")).add(money(order.getString("transferMoney"))).toPlainString());
		order.put("status", "1").put("cardNo", card.getString("cardNo")).put("paid", StubServer.now())
				.put("elfinNum", c.get("@小精灵编号"));
		String what = "transfer".equals(order.getString("type")) ? "转账成功" : "还款成功";
		return reply("1", what).put("@订单状态", "1").put("@订单描述", what).put("@交易时间", order.getString("paid"))
				.put("@日剩余付款额度", remaining(c, card, 10)).put("@月剩余付款额度", remaining(c, card, 7));
	}

	/** 付款卡当日（prefix 10）或当月（prefix 7）剩余的付款额度（config.pluginLimits） */
	static String remaining(StubServer.Call c, JSONObject card, int prefix) throws Exception {
		JSONObject limits = c.server.db.getJSONObject("config").getJSONObject("pluginLimits");
		BigDecimal left = money(limits.getString(prefix == 10 ? "day" : "month"));
		String period = StubServer.now().substring(0, prefix);
		JSONArray orders = c.server.rows("pluginOrders");
		for (int i = 0; i < orders.length(); i++) {
			JSONObject o = orders.getJSONObject(i);
			if (!"sale".equals(o.getString("type")) && card.getString("cardNo").equals(o.optString("cardNo"))
					&& o.optString("paid").startsWith(period)) {
				left = left.subtract(money(o.getString("amount")));
			}
		}
		return left.toPlainString();
	}

	/** 转账还款订单查询：@订单状态 "1" 已付，未付为 "0" */
	static JSONObject transferState(StubServer.Call c) throws Exception {
		JSONObject order = c.server.find("pluginOrders", "orderNo", c.get("@订单号"));
		if (order == null) {
			return reply("-6", "订单不存在");
		}
		return reply("1", "查询成功").put("@订单状态", order.getString("status"))
				.put("@订单描述", "1".equals(order.getString("status")) ? "交易成功" : "交易处理中");
	}

	// ---------------- 图片验证码 ----------------

	/** 3×5 点阵数字 0–9，每行 3 位 */
	static final int[] DIGITS = { 075557, 026227, 071747, 071717, 055711, 074717, 074757, 071111, 075757, 075717 };

	static String newCaptcha(JSONObject order) throws Exception {
		String code = String.format("%04d", AccountHandlers.RANDOM.nextInt(10000));
		order.put("captcha", code);
		return Base64.getEncoder().encodeToString(png(code));
	}

	/** 灰度 PNG：白底黑字，每点 4×4 像素 */
	static byte[] png(String code) throws IOException {
		int s = 4, w = (code.length() * 4 + 1) * s, h = 7 * s;
		ByteArrayOutputStream raw = new ByteArrayOutputStream();
		for (int y = 0; y < h; y++) {
			raw.write(0);
			for (int x = 0; x < w; x++) {
				int col = x / s - 1, row = y / s - 1, d = col / 4, bit = col % 4;
				boolean on = col >= 0 && row >= 0 && row < 5 && d < code.length() && bit < 3
						&& (DIGITS[code.charAt(d) - '0'] >> ((4 - row) * 3 + (2 - bit)) & 1) == 1;
				raw.write(on ? 0 : 255);
			}
		}
		ByteArrayOutputStream z = new ByteArrayOutputStream();
		DeflaterOutputStream dz = new DeflaterOutputStream(z);
		dz.write(raw.toByteArray());
		dz.close();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
		ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(ihdr);
		d.writeInt(w);
		d.writeInt(h);
		d.write(new byte[] { 8, 0, 0, 0, 0 });
		chunk(out, "IHDR", ihdr.toByteArray());
		chunk(out, "IDAT", z.toByteArray());
		chunk(out, "IEND", new byte[0]);
		return out.toByteArray();
	}

	static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		DataOutputStream d = new DataOutputStream(out);
		d.writeInt(data.length);
		byte[] t = type.getBytes("US-ASCII");
		d.write(t);
		d.write(data);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		d.writeInt((int) crc.getValue());
	}
}
