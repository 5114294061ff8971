// 替身服务器的便民生活区：手机充值(47)、游戏目录(49/50)与游戏充值(51)、水电煤的城市(52)、公司(53)、
// 账单查询(54)与下单(55)、交易记录(56)与订单详情(57)。
// 目录和账单见 seed.json 的 games、gameProducts、phoneSegments、lifeCities、lifeCompanies、lifeBills；
// 订单在 orders：status "0" 未付、"1" 已付（付款时写入 status、cardNo），amount 为应付金额。
package stubs.server;

import static stubs.server.StubServer.put;
import static stubs.server.StubServer.reply;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;

public class ConvenienceHandlers {
	static final SecureRandom RANDOM = new SecureRandom();
	static final String[] CARRIERS = { "中国移动", "中国联通", "中国电信" };

	public static void register(final StubServer s) {
		s.on("LPOS_手机充值_生成订单", ConvenienceHandlers::phoneOrder);
		s.on("游戏充值_获取列表", ConvenienceHandlers::gameCatalog);
		s.on("LPOS_游戏充值_生成订单", ConvenienceHandlers::gameOrder);
		s.on("水电煤缴费_城市", ConvenienceHandlers::lifeCities);
		s.on("水电煤缴费_公司", ConvenienceHandlers::lifeCompanies);
		s.on("水电煤缴费_查询缴费金额", ConvenienceHandlers::lifeBill);
		s.on("LPOS_水电煤缴费_生成订单", ConvenienceHandlers::lifeOrder);
		s.on("查询交易记录_亮刷", ConvenienceHandlers::records);
		s.on("查询订单详情", ConvenienceHandlers::detail);
	}

	static BigDecimal money(String s) {
		try {
			return new BigDecimal(s.replace(",", "").trim()).setScale(2, RoundingMode.HALF_UP);
		} catch (NumberFormatException e) {
			return BigDecimal.ZERO.setScale(2);
		}
	}

	/** 新的未付订单：orderNo、userNo、productType、orderType（名称）、orderTime、orderMoney/amount（应付） */
	static JSONObject newOrder(StubServer.Call c, String productType, String name, BigDecimal amount) throws Exception {
		JSONArray orders = c.server.rows("orders");
		String time = StubServer.now();
		JSONObject order = new JSONObject()
				.put("orderNo", "BM" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", orders.length() + 1))
				.put("userNo", c.user.getString("userNo")).put("productType", productType).put("orderType", name)
				.put("orderTime", time).put("orderMoney", amount.toPlainString()).put("amount", amount.toPlainString())
				.put("status", "0").put("cardNo", "");
		orders.put(order);
		return order;
	}

	/** 号段（先 7 位后 3 位）对应的省、市、运营商 */
	static JSONObject segment(StubServer s, String phone) {
		JSONObject row = s.find("phoneSegments", "segment", phone.substring(0, 7));
		return row != null ? row : s.find("phoneSegments", "segment", phone.substring(0, 3));
	}

	/** 47：面额须是 config.phoneCharge.faceValues 之一，应付金额 = 面额 × rate */
	static JSONObject phoneOrder(StubServer.Call c) throws Exception {
		String phone = c.get("@手机号");
		JSONObject seg = phone.matches("1\\d{10}") ? segment(c.server, phone) : null;
		if (seg == null) {
			return reply("0001", "手机号码格式有误或号段不支持");
		}
		JSONObject conf = c.server.config("phoneCharge");
		String face = c.get("@面额");
		if (!(("," + conf.optString("faceValues") + ",").contains("," + face + ","))) {
			return reply("0002", "不支持的充值面额");
		}
		BigDecimal pay = money(face).multiply(new BigDecimal(conf.optString("rate", "1"))).setScale(2, RoundingMode.HALF_UP);
		int carrier = Integer.parseInt(seg.getString("carrier"));
		JSONObject order = newOrder(c, "1", "手机充值", pay).put("phone", phone)
				.put("phonePro", seg.getString("province") + " " + seg.getString("city"))
				.put("operators", String.valueOf(carrier)).put("faceValue", money(face).toPlainString()).put("payMoney", pay.toPlainString());
		return reply("0000", "下单成功").put("@应付金额", pay.toPlainString()).put("@手机归属城市", seg.getString("city"))
				.put("@订单号", order.getString("orderNo")).put("@手机归属省份", seg.getString("province"))
				.put("@到帐时间", conf.optString("arrive")).put("@运营商", CARRIERS[carrier]);
	}

	/** 49 / 50：按 @游戏策略（1 Q币、2 游戏点卡）列出游戏和产品 */
	static JSONObject gameCatalog(StubServer.Call c) throws Exception {
		String strategy = c.get("@游戏策略");
		JSONArray games = new JSONArray(), products = new JSONArray();
		JSONArray all = c.server.rows("games");
		for (int i = 0; i < all.length(); i++) {
			if (all.getJSONObject(i).optString("strategy").equals(strategy)) {
				games.put(new JSONObject().put("GameName", all.getJSONObject(i).getString("GameName")));
			}
		}
		all = c.server.rows("gameProducts");
		for (int i = 0; i < all.length(); i++) {
			JSONObject p = StubServer.copy(all.getJSONObject(i));
			if (p.optString("strategy").equals(strategy)) {
				p.remove("strategy");
				products.put(p);
			}
		}
		return reply("0000", "查询成功").put("@@结果集1", games).put("@@结果集2", products);
	}

	static String digits(int n) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < n; i++) {
			sb.append(RANDOM.nextInt(10));
		}
		return sb.toString();
	}

	/** 51：产品按 @产品ID 和策略找；应付金额 = 单价 × 数量；点卡订单带上卡号和卡密 */
	static JSONObject gameOrder(StubServer.Call c) throws Exception {
		String strategy = c.get("@游戏策略");
		JSONObject product = c.server.find("gameProducts", "productId", c.get("@产品ID"));
		if (product == null || !product.optString("strategy").equals(strategy)) {
			return reply("0001", "产品不存在");
		}
		int count;
		try {
			count = Integer.parseInt(c.get("@数量"));
		} catch (NumberFormatException e) {
			count = 0;
		}
		if (count < 1 || count > 10) {
			return reply("0002", "购买数量有误");
		}
		if ("1".equals(strategy) && c.get("@充值帐号").length() < 5) {
			return reply("0003", "充值账号有误");
		}
		BigDecimal pay = money(product.getString("productMoney")).multiply(new BigDecimal(count));
		JSONObject order = newOrder(c, "1".equals(strategy) ? "3" : "2", product.getString("productName"), pay)
				.put("productName", product.getString("productName")).put("payMoney", pay.toPlainString())
				.put("faceMoney", money(product.getString("productMe")).multiply(new BigDecimal(count)).toPlainString())
				.put("count", String.valueOf(count)).put("gameAccount", c.get("@充值帐号"));
		if ("2".equals(strategy)) {
			JSONArray cards = new JSONArray();
			String valid = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 365L * 24 * 3600 * 1000));
			for (int i = 0; i < count; i++) {
				cards.put(new JSONObject().put("cardNumber", digits(16)).put("cardKey", digits(18)).put("cardTime", valid));
			}
			order.put("cards", cards);
		}
		return reply("0000", "下单成功").put("@应付金额", pay.toPlainString()).put("@订单号", order.getString("orderNo"));
	}

	/** 52：@业务逻辑编码（000101 水、000102 电、000103 燃气、000104 供暖）的城市 */
	static JSONObject lifeCities(StubServer.Call c) throws Exception {
		JSONArray rows = new JSONArray(), all = c.server.rows("lifeCities");
		for (int i = 0; i < all.length(); i++) {
			JSONObject city = all.getJSONObject(i);
			if (city.optString("btno").equals(c.get("@业务逻辑编码"))) {
				rows.put(new JSONObject().put("cityname", city.getString("cityname")).put("citycode", city.getString("citycode")));
			}
		}
		return reply("0000", "查询成功").put("@@结果集1", rows);
	}

	/** 53：业务和城市下的缴费公司 */
	static JSONObject lifeCompanies(StubServer.Call c) throws Exception {
		JSONArray rows = new JSONArray(), all = c.server.rows("lifeCompanies");
		for (int i = 0; i < all.length(); i++) {
			JSONObject company = all.getJSONObject(i);
			if (company.optString("btno").equals(c.get("@业务逻辑编码")) && company.optString("citycode").equals(c.get("@城市代号"))) {
				rows.put(company);
			}
		}
		return reply("0000", "查询成功").put("@@结果集1", rows);
	}

	/** 账单已由一笔已付订单缴清 */
	static boolean billPaid(StubServer s, JSONObject bill) throws Exception {
		JSONArray orders = s.rows("orders");
		for (int i = 0; i < orders.length(); i++) {
			JSONObject o = orders.getJSONObject(i);
			if ("1".equals(o.optString("status")) && bill.getString("billKey").equals(o.optString("bill_key"))
					&& bill.getString("companycode").equals(o.optString("companyCode"))) {
				return true;
			}
		}
		return false;
	}

	/** 公司编号和缴费单编号对应的未缴账单 */
	static JSONObject bill(StubServer s, String companyCode, String billKey) throws Exception {
		JSONArray bills = s.rows("lifeBills");
		for (int i = 0; i < bills.length(); i++) {
			JSONObject bill = bills.getJSONObject(i);
			if (bill.getString("companycode").equals(companyCode) && bill.getString("billKey").equals(billKey) && !billPaid(s, bill)) {
				return bill;
			}
		}
		return null;
	}

	/** 54：查账单，金额以分计 */
	static JSONObject lifeBill(StubServer.Call c) throws Exception {
		JSONObject bill = bill(c.server, c.get("@缴费业务编号"), c.get("@机表号"));
		if (bill == null) {
			return reply("0001", "未查询到该缴费单的欠费信息");
		}
		Date now = new Date();
		JSONObject row = StubServer.copy(bill).put("companyId", bill.getString("companycode"))
				.put("qry_date", new SimpleDateFormat("yyyyMMdd").format(now)).put("qry_time", new SimpleDateFormat("HHmmss").format(now))
				.put("qry_seq", digits(12)).put("totalNum", "1").put("productId", c.get("@产品编号"));
		return reply("0000", "查询成功").put("@响应数据", new JSONArray().put(row));
	}

	/** 55：账单须未缴，金额须与账单一致 */
	static JSONObject lifeOrder(StubServer.Call c) throws Exception {
		JSONObject bill = bill(c.server, c.get("@companyCode"), c.get("@bill_key"));
		if (bill == null) {
			return reply("0001", "缴费单不存在或已缴清");
		}
		BigDecimal pay = money(bill.getString("payAmount")).divide(new BigDecimal(100)).setScale(2, RoundingMode.HALF_UP);
		if (money(c.get("@payAmount")).compareTo(pay) != 0) {
			return reply("0002", "缴费金额与账单不符");
		}
		JSONObject company = c.server.find("lifeCompanies", "companycode", bill.getString("companycode"));
		JSONObject order = newOrder(c, "7", company.optString("bustypename"), pay).put("cityName", c.get("@cityName"))
				.put("companyName", company.optString("companyname")).put("companyCode", bill.getString("companycode"))
				.put("customername", bill.optString("customerName")).put("address", bill.optString("address"))
				.put("beginDate", bill.optString("beginDate")).put("endDate", bill.optString("endDate"))
				.put("arrearsNumber", "1").put("customerNameShow", company.optString("customerNameShow"))
				.put("bill_key", bill.getString("billKey"));
		return reply("0000", "下单成功").put("@订单号", order.getString("orderNo"));
	}

	/** 用户已付的订单，新的在前 */
	static JSONArray paidOrders(StubServer.Call c) throws Exception {
		JSONArray all = c.server.rows("orders"), own = new JSONArray();
		for (int i = all.length() - 1; i >= 0; i--) {
			JSONObject o = all.getJSONObject(i);
			if (o.optString("userNo").equals(c.user.optString("userNo")) && "1".equals(o.optString("status"))) {
				own.put(o);
			}
		}
		return own;
	}

	/** 56：已付订单，每页 10 条 */
	static JSONObject records(StubServer.Call c) throws Exception {
		JSONArray own = paidOrders(c), page = new JSONArray();
		int from = (Math.max(1, Integer.parseInt("0" + c.get("@页数").replaceAll("\\D", ""))) - 1) * 10;
		for (int i = from; i < own.length() && i < from + 10; i++) {
			JSONObject o = own.getJSONObject(i);
			page.put(new JSONObject().put("orderTime", o.getString("orderTime")).put("orderType", o.getString("orderType"))
					.put("productType", o.getString("productType")).put("orderNo", o.getString("orderNo"))
					.put("orderMoney", o.getString("orderMoney")));
		}
		return reply("0000", "查询成功").put("@总记录数", String.valueOf(own.length())).put("@@结果集1", page);
	}

	/** 57：订单的详情行（按类型取键），付款卡的开户行从 bankCards 取；已付点卡订单带卡密 */
	static JSONObject detail(StubServer.Call c) throws Exception {
		JSONObject order = c.server.find("orders", "orderNo", c.get("@订单号"));
		if (order == null || !order.optString("userNo").equals(c.user.optString("userNo"))) {
			return reply("0001", "订单不存在");
		}
		boolean paid = "1".equals(order.optString("status"));
		JSONObject row = new JSONObject();
		for (Iterator<String> it = order.keys(); it.hasNext();) {
			String k = it.next();
			if (order.get(k) instanceof String) {
				put(row, k, order.get(k));
			}
		}
		JSONObject card = c.server.find("bankCards", "cardNo", order.optString("cardNo"));
		String type = order.getString("productType");
		row.put("bankName", card == null ? order.optString("bankName") : card.getString("bankName"))
				.put("orderCode", paid ? "3" : "1").put("orderDESC", paid ? "交易成功" : "未支付");
		if (type.equals("2") || type.equals("3")) {
			row.put("amount", order.optString("count", "1"));
		}
		if ((type.equals("5") || type.equals("6")) && !row.has("payerCardNo")) {
			row.put("payerCardNo", row.optString("cardNo")).put("payerBankName", row.optString("bankName"));
		}
		JSONObject r = reply("0000", "查询成功").put("@@结果集1", new JSONArray().put(row));
		if (type.equals("2") && paid) {
			r.put("@@结果集2", order.optJSONArray("cards") == null ? new JSONArray() : order.getJSONArray("cards"));
		}
		return r;
	}
}
