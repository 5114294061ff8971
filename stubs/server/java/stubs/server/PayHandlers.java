// 替身服务器的微信收款区：微信下单(39)、微信订单查询(40)；钩子 /stub/pay?order= 代表付款人用微信付了这笔订单。
// 公众号ID 和应用key 见 seed.json 的 config.weixin，订单在 weixinOrders。
package stubs.server;

import static stubs.server.StubServer.reply;

import org.json.JSONObject;

import java.math.BigDecimal;
import java.util.UUID;

public class PayHandlers {

	public static void register(final StubServer s) {
		s.on("LPOS_微支付获取订单号", PayHandlers::order);
		s.on("LPOS_微支付_订单查询", PayHandlers::state);
		s.hook("pay", q -> {
			JSONObject order = s.find("weixinOrders", "orderNo", q.get("order"));
			if (order == null || !"0".equals(order.getString("status"))) {
				return "";
			}
			pay(s, order);
			return "ok";
		});
	}

	/** 微信下单：按付款金额建一笔未付的订单，附二维码要签的公众号参数 */
	static JSONObject order(StubServer.Call c) throws Exception {
		BigDecimal amount = PluginHandlers.money(c.get("@付款金额"));
		if (amount.signum() <= 0) {
			return reply("0001", "付款金额有误");
		}
		JSONObject weixin = c.server.config("weixin");
		JSONObject order = new JSONObject()
				.put("orderNo", String.format("W%08d", c.server.rows("weixinOrders").length() + 1))
				.put("userNo", c.user.getString("userNo")).put("merchantNo", c.get("@商户编号"))
				.put("amount", amount.toPlainString()).put("status", "0").put("created", StubServer.now());
		c.server.rows("weixinOrders").put(order);
		return reply("0000", "下单成功").put("@订单号", order.getString("orderNo"))
				.put("@公众号ID", weixin.optString("appid")).put("@应用key", weixin.optString("appkey"))
				.put("@时间戳", String.valueOf(System.currentTimeMillis() / 1000))
				.put("@随机字符串", UUID.randomUUID().toString());
	}

	/** 微信订单查询：@订单状态 "0" 等待支付，"1" 支付成功 */
	static JSONObject state(StubServer.Call c) throws Exception {
		JSONObject order = c.server.find("weixinOrders", "orderNo", c.get("@订单号"));
		if (order == null || !order.getString("userNo").equals(c.user.getString("userNo"))) {
			return reply("0004", "订单不存在");
		}
		if ("0".equals(order.getString("status"))) {
			return reply("0000", "等待支付").put("@订单状态", "0");
		}
		return reply("0000", "支付成功").put("@订单状态", "1");
	}

	/** 付款：订单已付，金额记入商户待结算货款（同刷卡收款）和微信收款金额、销售记录和收支明细 */
	static void pay(StubServer s, JSONObject order) throws Exception {
		String now = StubServer.now();
		String no = order.getString("orderNo");
		BigDecimal amount = PluginHandlers.money(order.getString("amount"));
		order.put("status", "1").put("paid", now);
		JSONObject user = s.find("users", "userNo", order.getString("userNo"));
		JSONObject status = user.optJSONObject("status");
		if (status == null) {
			user.put("status", status = new JSONObject());
		}
		status.put("待结算货款", PluginHandlers.money(status.optString("待结算货款", "0")).add(amount).toPlainString());
		status.put("微信收款金额", PluginHandlers.money(status.optString("微信收款金额", "0")).add(amount).toPlainString());
		s.rows("sales").put(new JSONObject().put("userNo", user.getString("userNo"))
				.put("商户名称", user.optString("name")).put("商户编号", user.getString("userNo"))
				.put("付款卡别", "微信").put("付款卡号", "").put("付款金额", amount.toPlainString())
				.put("付款卡开户行", "微信支付").put("交易编号", no).put("交易时间", now).put("代售佣金", "0.00")
				.put("财富值抵扣", "0").put("交易状态", "交易成功").put("结算状态", "0").put("结算时间", "")
				.put("显示按钮标识", "1").put("退款状态", "").put("退款金额", "").put("未结算金额", amount.toPlainString())
				.put("预计结算时间", now.substring(0, 10)).put("POS_批次号", "000001").put("POS_凭证号", no.substring(1))
				.put("POS_终端编号", order.getString("merchantNo")).put("支付类型", "微信支付").put("可加急结算标识", "1")
				.put("加急手续费", "0.00").put("实际结算金额", amount.toPlainString()));
		s.rows("ledger").put(new JSONObject().put("userNo", user.getString("userNo")).put("Gid", "L" + no)
				.put("插入时间", now).put("金额", amount.toPlainString()).put("操作类型", "微信收款").put("类型", "收入")
				.put("交易号", no).put("银行卡号", "").put("卡别", "微信").put("交易状态", "交易成功")
				.put("交易手续费", "0.00").put("结算金额", amount.toPlainString()).put("交易时间", now));
	}
}
