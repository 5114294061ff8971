// 替身服务器的支付插件区（QDNet 的接口）：查询余额。银行卡见 seed.json 的 bankCards。
package stubs.server;

import static stubs.server.StubServer.reply;

import org.json.JSONObject;

public class PluginHandlers {

	public static void register(final StubServer s) {
		s.on("LPOS_查询余额", PluginHandlers::balance);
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
}
