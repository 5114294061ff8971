// 替身服务器的资金区：已售笔记(9)、撤销(24)、退款(25)、加急结算(60)、账户概览(13)、收支明细(14, 36)、
// 提现记录(15)、财富值明细(16)、财富值开关(17)、提取货款(11)、提现(12)、自动到账开关(59)、提现自拍照(3)、
// 提现账户(6 列表/默认/删除, 7, 8)、任务列表(63, 61)。余额在用户 status 的 待结算货款 / 可提取货款 中。
package stubs.server;

import static stubs.server.StubServer.reply;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MoneyHandlers {

	public static void register(final StubServer s) {
		s.on("商户_便捷POS销售记录列表_tem测试", MoneyHandlers::sales);
		s.alias("商户_便捷POS销售记录列表", "商户_便捷POS销售记录列表_tem测试");
		s.on("订单号付款_撤销", MoneyHandlers::cancel);
		s.on("便捷POS_订单号付款_退款", MoneyHandlers::refund);
		s.on("LPOS_加急结算", MoneyHandlers::settleNow);
		s.on("商户_账户概览", MoneyHandlers::overview);
		s.on("商户_收支明细", c -> page(c, "ledger", true));
		s.on("商户_收支明细详情POS", MoneyHandlers::ledgerDetail);
		s.on("便捷POS商户_提现记录", MoneyHandlers::withdrawals);
		s.on("商户_财富值明细", c -> page(c, "wealthLedger", true));
		s.on("财富值开关", c -> setStatus(c, "财富值开关标识"));
		s.on("T2提现开关", c -> setStatus(c, "可自动提现标识"));
		s.on("提取货款", MoneyHandlers::withdrawForm);
		s.alias("接口_提取货款", "提取货款");
		s.on("提现_任务", MoneyHandlers::withdraw);
		s.on("提现任务_自拍照", MoneyHandlers::selfie);
		s.on("提现账户_列表", MoneyHandlers::cards);
		s.on("提现账户_默认", MoneyHandlers::defaultCard);
		s.on("提现账户_删除", MoneyHandlers::deleteCard);
		s.on("提现账户_添加", MoneyHandlers::addCard);
		s.on("任务列表", MoneyHandlers::tasks);
		s.on("任务列表_查询审核", MoneyHandlers::taskAudit);
		// 运营审核提现拍照任务：/stub/task?phone=&state=1|-1&reason=
		s.hook("task", q -> {
			JSONObject user = s.find("users", "phone", q.get("phone"));
			JSONObject task = user == null ? null : task(s, user, "提现拍照");
			if (task == null) {
				return "no task";
			}
			task.put("任务状态", q.get("state")).put("失败原因", q.containsKey("reason") ? q.get("reason") : "")
					.put("修改时间", StubServer.now());
			return "ok";
		});
	}

	// ---------------- 工具 ----------------

	static BigDecimal money(String text) {
		try {
			return new BigDecimal(text.replace(",", "").trim()).setScale(2, RoundingMode.HALF_UP);
		} catch (RuntimeException e) {
			return null;
		}
	}

	static String yuan(BigDecimal v) {
		return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	static BigDecimal balance(JSONObject user, String key) {
		BigDecimal v = money(status(user).optString(key, "0"));
		return v == null ? BigDecimal.ZERO : v;
	}

	static JSONObject status(JSONObject user) {
		JSONObject st = user.optJSONObject("status");
		if (st == null) {
			st = new JSONObject();
			StubServer.put(user, "status", st);
		}
		return st;
	}

	static void setBalance(JSONObject user, String key, BigDecimal v) {
		StubServer.put(status(user), key, yuan(v));
	}

	/** 该用户的行（按加入顺序） */
	static List<JSONObject> own(StubServer s, String collection, String userNo) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		JSONArray a = s.rows(collection);
		for (int i = 0; i < a.length(); i++) {
			JSONObject row = a.optJSONObject(i);
			if (row != null && userNo.equals(row.optString("userNo"))) {
				out.add(row);
			}
		}
		return out;
	}

	/** 第 @页数 页（每页 10 行，最新的在前），@总记录数 为总数 */
	static JSONObject paged(StubServer.Call c, List<JSONObject> rows) throws Exception {
		int page = 1;
		try {
			page = Math.max(1, Integer.parseInt(c.get("@页数").trim()));
		} catch (NumberFormatException e) {
			page = 1;
		}
		JSONArray out = new JSONArray();
		for (int i = rows.size() - 1 - (page - 1) * 10, n = 0; i >= 0 && n < 10; i--, n++) {
			JSONObject row = StubServer.copy(rows.get(i));
			row.remove("userNo");
			out.put(row);
		}
		return reply("0000", "查询成功").put("@总记录数", String.valueOf(rows.size())).put("@@结果集1", out);
	}

	/** 14 / 16：@查看类型 0 全部、1 收入、2 支出 */
	static JSONObject page(StubServer.Call c, String collection, boolean byKind) throws Exception {
		String kind = c.get("@查看类型");
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject row : own(c.server, collection, c.user.getString("userNo"))) {
			if (!byKind || ("1".equals(kind) ? "收入".equals(row.optString("类型"))
					: "2".equals(kind) ? "支出".equals(row.optString("类型")) : true)) {
				rows.add(row);
			}
		}
		return paged(c, rows);
	}

	static String newId(String prefix) {
		return prefix + new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date())
				+ String.format("%03d", AccountHandlers.RANDOM.nextInt(1000));
	}

	static void ledger(StubServer s, JSONObject user, String kind, String type, BigDecimal amount, JSONObject detail)
			throws Exception {
		JSONObject row = detail == null ? new JSONObject() : detail;
		row.put("userNo", user.getString("userNo")).put("Gid", newId("L")).put("插入时间", StubServer.now())
				.put("金额", yuan(amount)).put("操作类型", type).put("类型", kind);
		s.rows("ledger").put(row);
	}

	static JSONObject sale(StubServer.Call c) {
		JSONObject sale = c.server.find("sales", "交易编号", c.get("@订单号"));
		return sale != null && c.user.optString("userNo").equals(sale.optString("userNo")) ? sale : null;
	}

	// ---------------- 已售笔记 ----------------

	/** 9：本商户的销售，按 @开始时间/@结束时间 (yyyyMMdd) 或 @备注1 金额筛选 */
	static JSONObject sales(StubServer.Call c) throws Exception {
		String from = c.get("@开始时间"), to = c.get("@结束时间");
		BigDecimal amount = c.get("@备注1").isEmpty() ? null : money(c.get("@备注1"));
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject row : own(c.server, "sales", c.user.getString("userNo"))) {
			String day = row.optString("交易时间").replaceAll("[^0-9]", "");
			day = day.length() >= 8 ? day.substring(0, 8) : day;
			if (!from.isEmpty() && day.compareTo(from) < 0 || !to.isEmpty() && day.compareTo(to) > 0) {
				continue;
			}
			if (amount != null && !amount.equals(money(row.optString("付款金额")))) {
				continue;
			}
			rows.add(row);
		}
		return paged(c, rows);
	}

	/** 24：显示按钮标识 "1" 的交易撤销，未结算的钱退出待结算货款 */
	static JSONObject cancel(StubServer.Call c) throws Exception {
		JSONObject sale = sale(c);
		if (sale == null || !"1".equals(sale.optString("显示按钮标识"))) {
			return reply("0005", "该笔交易不可撤销");
		}
		BigDecimal pending = money(sale.optString("未结算金额", "0"));
		if (pending != null) {
			setBalance(c.user, "待结算货款", balance(c.user, "待结算货款").subtract(pending).max(BigDecimal.ZERO));
		}
		sale.put("交易状态", "已撤销").put("显示按钮标识", "0").put("可加急结算标识", "0").put("未结算金额", "0.00");
		return reply("0000", "撤销申请已提交");
	}

	/** 25：登录密码须对，退款金额不超过交易金额和可提取货款 */
	static JSONObject refund(StubServer.Call c) throws Exception {
		JSONObject sale = sale(c);
		if (sale == null || !"2".equals(sale.optString("显示按钮标识"))) {
			return reply("0005", "该笔交易不可退款");
		}
		if (!c.user.getString("password").equalsIgnoreCase(c.get("@登录密码"))) {
			return reply("0001", "登录密码错误");
		}
		BigDecimal amount = money(c.get("@退款金额"));
		if (amount == null || amount.signum() <= 0 || amount.compareTo(money(sale.optString("付款金额"))) > 0) {
			return reply("0003", "退款金额有误");
		}
		BigDecimal available = balance(c.user, "可提取货款");
		if (amount.compareTo(available) > 0) {
			return reply("0004", "可提取货款不足，无法退款");
		}
		setBalance(c.user, "可提取货款", available.subtract(amount));
		sale.put("退款状态", "退款处理中").put("退款金额", yuan(amount)).put("显示按钮标识", "0");
		ledger(c.server, c.user, "支出", "退款", amount, new JSONObject().put("交易号", sale.getString("交易编号"))
				.put("金额", yuan(amount)).put("银行卡号", sale.optString("付款卡号")).put("卡别", sale.optString("付款卡别"))
				.put("交易状态", "退款处理中").put("交易手续费", "0.00").put("结算金额", yuan(amount))
				.put("交易时间", StubServer.now()));
		return reply("0000", "退款申请已提交");
	}

	/** 60：可加急的交易马上结算：未结算金额出待结算货款，减去手续费进可提取货款 */
	static JSONObject settleNow(StubServer.Call c) throws Exception {
		JSONObject sale = sale(c);
		if (sale == null || !"1".equals(sale.optString("可加急结算标识"))) {
			return reply("0005", "该笔交易不能加急结算");
		}
		BigDecimal pending = money(sale.optString("未结算金额"));
		BigDecimal fee = money(sale.optString("加急手续费"));
		BigDecimal net = pending.subtract(fee);
		setBalance(c.user, "待结算货款", balance(c.user, "待结算货款").subtract(pending).max(BigDecimal.ZERO));
		setBalance(c.user, "可提取货款", balance(c.user, "可提取货款").add(net));
		sale.put("结算状态", "2").put("结算时间", StubServer.now()).put("未结算金额", "0.00").put("可加急结算标识", "0")
				.put("实际结算金额", yuan(net));
		ledger(c.server, c.user, "收入", "货款代销", net, new JSONObject().put("开始时间", sale.optString("交易时间"))
				.put("结束时间", StubServer.now()).put("交易金额", sale.optString("付款金额")).put("结算金额", yuan(net))
				.put("记录时间", StubServer.now()).put("结算次数", "1"));
		return reply("0000", "加急结算成功").put("@实际结算金额", yuan(net));
	}

	// ---------------- 账户明细 ----------------

	/** 13：当前余额一行在前，其后是存下的每日概览 */
	static JSONObject overview(StubServer.Call c) throws Exception {
		List<JSONObject> rows = own(c.server, "overview", c.user.getString("userNo"));
		BigDecimal pending = balance(c.user, "待结算货款"), available = balance(c.user, "可提取货款");
		BigDecimal frozen = balance(c.user, "冻结货款");
		rows.add(new JSONObject().put("插入时间", StubServer.now()).put("未提取货款", yuan(pending))
				.put("可提取货款", yuan(available)).put("冻结货款", yuan(frozen))
				.put("总额", yuan(pending.add(available).add(frozen))));
		return paged(c, rows);
	}

	/** 36：一条收支的详情 */
	static JSONObject ledgerDetail(StubServer.Call c) throws Exception {
		JSONObject row = c.server.find("ledger", "Gid", c.get("@Gid"));
		if (row == null || !c.user.getString("userNo").equals(row.optString("userNo"))) {
			return reply("0001", "没有该条记录");
		}
		JSONObject out = StubServer.copy(row);
		out.remove("userNo");
		return reply("0000", "查询成功").put("@@结果集1", new JSONArray().put(out));
	}

	/** 15：提现记录，@提现银行卡号 非空时只列这张卡的 */
	static JSONObject withdrawals(StubServer.Call c) throws Exception {
		String card = c.get("@提现银行卡号");
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject row : own(c.server, "withdrawals", c.user.getString("userNo"))) {
			if (card.isEmpty() || card.equals(row.optString("银行卡号"))) {
				rows.add(row);
			}
		}
		return paged(c, rows);
	}

	/** 17 / 59：开关写进用户的状态 */
	static JSONObject setStatus(StubServer.Call c, String flag) throws Exception {
		String on = c.get("@开关标识");
		if (!"0".equals(on) && !"1".equals(on)) {
			return reply("0001", "开关标识有误");
		}
		status(c.user).put(flag, on);
		return reply("0000", "设置成功");
	}

	// ---------------- 提现 ----------------

	/** 11：可提现金额、卡、自动到账开关、是否要拍照 */
	static JSONObject withdrawForm(StubServer.Call c) throws Exception {
		JSONObject conf = c.server.config("withdrawal");
		JSONArray cards = new JSONArray();
		for (JSONObject card : own(c.server, "cashAccounts", c.user.getString("userNo"))) {
			JSONObject row = StubServer.copy(card);
			row.remove("userNo");
			cards.put(row);
		}
		return reply("0000", "查询成功").put("@可提现金额", yuan(balance(c.user, "可提取货款")))
				.put("@是否需要拍照", conf.optString("是否需要拍照", "0"))
				.put("@返回备注4", conf.optString("隐藏自动到账", "0"))
				.put("@返回备注3", status(c.user).optString("可自动提现标识", "0")).put("@@结果集1", cards);
	}

	/** 12：卡须是自己的，金额不超过可提取货款；扣钱，记提现和支出；要拍照时建提现拍照任务 */
	static JSONObject withdraw(StubServer.Call c) throws Exception {
		StubServer s = c.server;
		JSONObject card = s.find("cashAccounts", "Gid", c.get("@提现银行卡Gid"));
		if (card == null || !c.user.getString("userNo").equals(card.optString("userNo"))
				|| !card.optString("银行卡号").equals(c.get("@银行卡号"))) {
			return reply("0001", "提现银行卡有误，请重新选择");
		}
		BigDecimal amount = money(c.get("@提现金额"));
		if (amount == null || amount.signum() <= 0) {
			return reply("0002", "提现金额有误");
		}
		BigDecimal available = balance(c.user, "可提取货款");
		// 新手引导的练习提现（@备注1 "guide"）：不动钱，照提现成功回答
		boolean guide = "guide".equals(c.get("@备注1"));
		if (!guide && amount.compareTo(available) > 0) {
			return reply("0003", "提现金额不能大于可提现金额" + yuan(available) + "元");
		}
		String now = StubServer.now();
		String arrive = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 86400000L))
				+ " 18:00:00";
		JSONObject row = new JSONObject().put("userNo", c.user.getString("userNo")).put("订单号", newId("T"))
				.put("申请时间", now).put("提取金额", yuan(amount)).put("银行卡开户行名称", card.optString("银行卡开户行名称"))
				.put("银行卡类型", card.optString("银行卡类型")).put("银行卡号", card.optString("银行卡号")).put("到账时间", "")
				.put("预计到账时间", arrive).put("提取状态", "0").put("失败原因", "").put("持卡人姓名", card.optString("持卡人姓名"));
		if (!guide) {
			setBalance(c.user, "可提取货款", available.subtract(amount));
			s.rows("withdrawals").put(row);
			ledger(s, c.user, "支出", "提取货款", amount, new JSONObject().put("开户名称", card.optString("持卡人姓名"))
					.put("开户行", card.optString("银行卡开户行名称")).put("提取金额", yuan(amount))
					.put("提取银行账号", card.optString("银行卡号")).put("卡别", "借记卡").put("提取状态", "正在处理")
					.put("提取申请时间", now).put("提取到账时间", ""));
			String photo = s.config("withdrawal").optString("是否需要拍照", "0");
			if ("1".equals(photo) || "2".equals(photo)) {
				JSONObject task = task(s, c.user, "提现拍照");
				if (task == null) {
					task = new JSONObject().put("userNo", c.user.getString("userNo")).put("任务名称", "提现拍照");
					s.rows("tasks").put(task);
				}
				task.put("insertTime", now).put("修改时间", now).put("任务标题", "提现自拍照").put("任务状态", "0")
						.put("备注", "请拍摄本人手持身份证的自拍照").put("已拍照片", "0").put("照片张数", "1").put("照片标题", "自拍照")
						.put("照片类型", "自拍照").put("失败原因", "");
			}
		}
		return reply("0000", "提现申请已提交").put("@订单号", row.getString("订单号")).put("@申请时间", now)
				.put("@订单状态", "0").put("@返回提取金额", yuan(amount)).put("@预计到账时间", arrive)
				.put("@返回银行卡开户行名称", row.getString("银行卡开户行名称")).put("@返回银行卡类型", row.getString("银行卡类型"))
				.put("@返回银行卡号", row.getString("银行卡号")).put("@返回持卡人姓名", row.getString("持卡人姓名"));
	}

	// ---------------- 任务 ----------------

	static JSONObject task(StubServer s, JSONObject user, String name) {
		for (JSONObject t : own(s, "tasks", user.optString("userNo"))) {
			if (name.equals(t.optString("任务名称"))) {
				return t;
			}
		}
		return null;
	}

	/** 首页的 任务个数：未完成（待完成、审核失败）的任务数 */
	static int openTasks(StubServer s, JSONObject user) {
		int n = 0;
		for (JSONObject t : own(s, "tasks", user.optString("userNo"))) {
			String st = t.optString("任务状态");
			n += "0".equals(st) || "-1".equals(st) ? 1 : 0;
		}
		return n;
	}

	/** 3（提现任务_自拍照）：存下自拍照，提现拍照任务进入审核 */
	static JSONObject selfie(StubServer.Call c) throws Exception {
		String photo = c.get("@自拍照片");
		if (photo.isEmpty()) {
			return reply("0001", "请先拍摄真实头像再进行操作");
		}
		JSONObject task = task(c.server, c.user, "提现拍照");
		if (task == null) {
			return reply("0002", "没有需要拍照的任务");
		}
		task.put("自拍照片", photo).put("已拍照片", "1").put("任务状态", "10").put("修改时间", StubServer.now())
				.put("失败原因", "");
		return reply("0000", "照片已提交，请等待审核");
	}

	/** 63：任务列表（不分页），@总数量 */
	static JSONObject tasks(StubServer.Call c) throws Exception {
		JSONArray out = new JSONArray();
		for (JSONObject t : own(c.server, "tasks", c.user.getString("userNo"))) {
			JSONObject row = StubServer.copy(t);
			row.remove("userNo");
			row.remove("自拍照片");
			out.put(row);
		}
		return reply("0000", "查询成功").put("@总数量", String.valueOf(out.length())).put("@@结果集1", out);
	}

	/** 61：一个任务的审核状态 */
	static JSONObject taskAudit(StubServer.Call c) throws Exception {
		JSONObject t = task(c.server, c.user, c.get("@任务名称"));
		if (t == null) {
			return reply("0001", "没有该任务");
		}
		return reply("0000", "查询成功").put("@@结果集1", new JSONArray().put(new JSONObject()
				.put("插入时间", t.optString("insertTime")).put("修改时间", t.optString("修改时间"))
				.put("任务状态", t.optString("任务状态")).put("失败原因", t.optString("失败原因"))));
	}

	// ---------------- 提现账户 ----------------

	static JSONObject ownCard(StubServer.Call c) {
		for (JSONObject card : own(c.server, "cashAccounts", c.user.optString("userNo"))) {
			if (card.optString("银行卡号").equals(c.get("@银行卡号"))) {
				return card;
			}
		}
		return null;
	}

	/** 6：卡列表，@返回备注1 = 持卡人（用户）姓名 */
	static JSONObject cards(StubServer.Call c) throws Exception {
		JSONObject r = withdrawForm(c);
		return reply("0000", "查询成功").put("@返回备注1", c.user.optString("name")).put("@@结果集1", r.get("@@结果集1"));
	}

	static JSONObject defaultCard(StubServer.Call c) throws Exception {
		JSONObject card = ownCard(c);
		if (card == null) {
			return reply("0001", "没有该银行卡");
		}
		for (JSONObject other : own(c.server, "cashAccounts", c.user.getString("userNo"))) {
			other.put("优先级", other == card ? "0" : "1");
		}
		return reply("0000", "设置成功");
	}

	static JSONObject deleteCard(StubServer.Call c) throws Exception {
		JSONObject card = ownCard(c);
		if (card == null) {
			return reply("0001", "没有该银行卡");
		}
		JSONArray all = c.server.rows("cashAccounts");
		for (int i = 0; i < all.length(); i++) {
			if (all.optJSONObject(i) == card) {
				all.remove(i);
				break;
			}
		}
		List<JSONObject> rest = own(c.server, "cashAccounts", c.user.getString("userNo"));
		if ("0".equals(card.optString("优先级")) && !rest.isEmpty()) {
			rest.get(0).put("优先级", "0");
		}
		return reply("0000", "删除成功");
	}

	static final String[][] BINS = { { "622202", "中国工商银行" }, { "621700", "中国建设银行" }, { "622848", "中国农业银行" },
			{ "621661", "中国银行" }, { "622588", "招商银行" }, { "622260", "交通银行" }, { "621799", "邮政储蓄银行" } };

	/** 8（提现账户_添加）：16–19 位卡号，开户行按卡号前六位，持卡人为用户本人；第一张卡为默认卡 */
	static JSONObject addCard(StubServer.Call c) throws Exception {
		String no = c.get("@银行卡号").replace(" ", "");
		if (!no.matches("\\d{16,19}")) {
			return reply("0001", "银行卡号格式有误");
		}
		if (ownCard(c) != null || c.server.find("cashAccounts", "银行卡号", no) != null) {
			return reply("0002", "该银行卡已添加");
		}
		String bank = "银联卡";
		for (String[] bin : BINS) {
			bank = no.startsWith(bin[0]) ? bin[1] : bank;
		}
		boolean first = own(c.server, "cashAccounts", c.user.getString("userNo")).isEmpty();
		JSONObject card = new JSONObject().put("userNo", c.user.getString("userNo")).put("Gid", newId("C"))
				.put("银行卡号", no).put("银行卡开户行名称", bank).put("银行卡类型", "1").put("持卡人姓名", c.user.optString("name"))
				.put("优先级", first ? "0" : "1").put("银行卡业务标识", "1");
		c.server.rows("cashAccounts").put(card);
		return reply("0000", "添加成功").put("@返回银行卡号", no).put("@返回银行卡类型", "1").put("@返回银行卡开户行名", bank)
				.put("@返回银行卡用户名", card.getString("持卡人姓名")).put("@返回优先级", card.getString("优先级"));
	}
}
