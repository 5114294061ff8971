// 替身：拿不到的后台服务器（各网关的 /entry.php）的小型可用替代品，在 127.0.0.1 上运行。
// 读应用的 multipart 表单（宽松：每段前多一行边界、name= 不带引号）和 QDNet 的 urlencoded 表单，
// 按 queryType（无处理器时按 JSON 的 type）经别名表分派到各区的处理器，校验 encryptData，
// 检查会话，回一行 UTF-8 JSON。数据从 stubs/server/seed.json 读入内存（org.json 对象）。
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {

	/** 一个接口的处理：读写 db 中的行，返回答复字段（盖在请求的 "?" 键上；没给响应码时为 "0000"） */
	public interface Handler {
		JSONObject handle(Call call) throws Exception;
	}

	/** GET /stub/… 测试钩子（代表外部世界：手机收到的短信、付款人付款、运营审核……） */
	public interface Hook {
		String answer(Map<String, String> query) throws Exception;
	}

	/** 一次请求 */
	public static class Call {
		public StubServer server;
		public Map<String, String> form = new HashMap<String, String>();
		public Map<String, byte[]> files = new HashMap<String, byte[]>();
		public JSONObject req = new JSONObject();
		public String queryType;
		/** 请求带 @用户编号 时，会话检查通过的用户行 */
		public JSONObject user;

		public String get(String key) {
			return req.optString(key, "");
		}
	}

	/** 种子 init 里各网页（/web/<名>.html）的标题与几行正文，GET 时答一张简单的 HTML 页 */
	static final Map<String, String[]> PAGES = Map.of(
			"/web/question.html", new String[] { "常见问题", "问：刷卡收款后多久到账？答：工作日次日结算到您的结算卡，节假日顺延。",
					"问：忘记登录密码怎么办？答：在登录页点“忘记密码”，凭短信验证码重新设置。", "问：刷卡器没有反应怎么办？答：请把刷卡器插紧耳机孔，并把媒体音量调到最大。" },
			"/web/merchant_agreement.html", new String[] { "商户签字协议", "一、商户应如实提供营业执照、法人身份证件和结算账户信息。",
					"二、商户对以本账户发生的每笔交易负责，不得套现或为他人收款。", "三、收款按约定费率扣除手续费后结算到商户的结算卡。", "四、商户在本页签名即表示已阅读并同意本协议。" },
			"/web/personal_agreement.html", new String[] { "个人签字协议", "一、用户应如实提供本人身份证件和结算银行卡信息。",
					"二、用户对以本账户发生的每笔交易负责，不得套现或为他人收款。", "三、收款按约定费率扣除手续费后结算到用户本人的结算卡。", "四、用户在本页签名即表示已阅读并同意本协议。" },
			"/web/upgrade_code.html", new String[] { "升级码介绍", "升级码用来提高您的储蓄卡和信用卡单月代销限额。",
					"在“输入升级码”页输入升级码并提交，额度即时提到升级码上的额度。", "每个升级码只能使用一次，可向您的服务商索取。" });

	static final Pattern NAME = Pattern.compile("(?:^|[;\\s])name=\"?([^\";\\r\\n]+)\"?");
	static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)");

	/** 全部状态：config 对象和各集合（users、smsCodes……），见 seed.json */
	public final JSONObject db;
	private final Map<String, Handler> handlers = new HashMap<String, Handler>();
	private final Map<String, String> aliases = new HashMap<String, String>();
	private final Map<String, Hook> hooks = new HashMap<String, Hook>();
	private final Set<String> unsigned = new HashSet<String>();
	private HttpServer http;

	public StubServer() throws IOException {
		this(new File("stubs/server/seed.json"));
	}

	public StubServer(File seed) throws IOException {
		try {
			db = new JSONObject(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8));
		} catch (JSONException e) {
			throw new IOException(seed + ": " + e.getMessage());
		}
		Areas.register(this);
		PAGES.forEach((path, lines) -> hooks.put(path, q -> "<html><head><meta charset=\"utf-8\"><title>" + lines[0] + "</title></head><body><h3>"
				+ lines[0] + "</h3><p>" + String.join("</p><p>", Arrays.copyOfRange(lines, 1, lines.length)) + "</p></body></html>"));
	}

	/** 注册 queryType 的处理器 */
	public void on(String queryType, Handler handler) {
		handlers.put(queryType, handler);
	}

	/** queryType 已登记的处理器，没有为 null */
	public Handler handler(String queryType) {
		return handlers.get(queryType);
	}

	/** 另一个名字（queryType 或 JSON type）指向同一处理器 */
	public void alias(String label, String queryType) {
		aliases.put(label, queryType);
	}

	/** GET /stub/<name>?… 的钩子 */
	public void hook(String name, Hook hook) {
		hooks.put("/stub/" + name, hook);
	}

	/** 客户端不带有效 encryptData 的 queryType */
	public void unsigned(String queryType) {
		unsigned.add(queryType);
	}

	public synchronized StubServer start(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::exchange);
		http.start();
		return this;
	}

	public synchronized void stop() {
		if (http != null) {
			http.stop(0);
			http = null;
		}
	}

	/** 例如 http://127.0.0.1:18080，作为 server.origin 的值 */
	public String url() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	// ---------------- 状态工具 ----------------

	/** 集合（没有就建一个空的） */
	public synchronized JSONArray rows(String collection) {
		JSONArray a = db.optJSONArray(collection);
		if (a == null) {
			a = new JSONArray();
			put(db, collection, a);
		}
		return a;
	}

	/** 集合中 key 等于 value 的第一行，没有为 null */
	public synchronized JSONObject find(String collection, String key, String value) {
		JSONArray a = rows(collection);
		for (int i = 0; i < a.length(); i++) {
			JSONObject row = a.optJSONObject(i);
			if (row != null && value != null && value.equals(row.optString(key, null))) {
				return row;
			}
		}
		return null;
	}

	/** config 中的一项（对象），没有为空对象 */
	public synchronized JSONObject config(String name) {
		JSONObject c = db.optJSONObject("config");
		JSONObject o = c == null ? null : c.optJSONObject(name);
		return o == null ? new JSONObject() : o;
	}

	public static JSONObject reply(String code, String desc) {
		JSONObject o = new JSONObject();
		put(o, "@请求响应码", code);
		put(o, "@请求响应描述", desc);
		return o;
	}

	/** 不会抛出的 put（键非空） */
	public static JSONObject put(JSONObject o, String key, Object value) {
		try {
			return o.put(key, value);
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}

	public static JSONObject copy(JSONObject o) {
		try {
			return new JSONObject(o.toString());
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}

	public static String md5(String s) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : d) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	public static String newToken() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	// ---------------- HTTP ----------------

	private void exchange(HttpExchange ex) throws IOException {
		String text;
		try {
			String path = ex.getRequestURI().getPath();
			if ("HEAD".equals(ex.getRequestMethod())) {
				// QDNet 的连通探测：只有状态行，没有正文（有正文会留在长连接上，打乱下一个答复）
				ex.sendResponseHeaders(200, -1);
				ex.close();
				return;
			}
			if ("GET".equals(ex.getRequestMethod())) {
				Hook hook = hooks.get(path);
				if (hook == null) {
					send(ex, 404, "no hook " + path);
					return;
				}
				Map<String, String> query = new HashMap<String, String>();
				parseUrlencoded(ex.getRequestURI().getRawQuery(), query);
				synchronized (this) {
					text = hook.answer(query);
				}
			} else {
				Call call = new Call();
				byte[] body = readAll(ex.getRequestBody());
				String type = ex.getRequestHeaders().getFirst("Content-Type");
				Matcher m = type == null ? null : BOUNDARY.matcher(type);
				if (m != null && type.toLowerCase().startsWith("multipart/") && m.find()) {
					parseMultipart(body, m.group(1).trim(), call.form, call.files);
				} else {
					parseUrlencoded(new String(body, StandardCharsets.ISO_8859_1), call.form);
				}
				text = answer(call).toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
			text = reply("0096", "服务器内部错误：" + e).toString();
		}
		send(ex, 200, text + "\n");
	}

	private static void send(HttpExchange ex, int status, String text) throws IOException {
		byte[] out = text.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", (text.startsWith("<html>") ? "text/html" : "text/plain") + "; charset=UTF-8");
		ex.sendResponseHeaders(status, out.length);
		OutputStream os = ex.getResponseBody();
		os.write(out);
		os.close();
	}

	/** 验签、会话检查、分派、拼答复 */
	synchronized JSONObject answer(Call call) throws Exception {
		call.server = this;
		String reqText = call.form.get("req");
		if (reqText != null && reqText.trim().length() > 0) {
			JSONObject raw = new JSONObject(reqText);
			for (Iterator<String> it = raw.keys(); it.hasNext();) {
				String k = it.next();
				call.req.put(k.trim(), raw.get(k));
			}
		}
		call.queryType = call.form.get("queryType");
		String type = call.req.optString("type", "");
		String label = call.queryType != null && call.queryType.length() > 0 ? call.queryType : type;
		String key = aliases.containsKey(label) ? aliases.get(label) : label;
		Handler handler = handlers.get(key);
		if (handler == null && type.length() > 0) {
			key = aliases.containsKey(type) ? aliases.get(type) : type;
			handler = handlers.get(key);
		}

		JSONObject result;
		if (!unsigned.contains(key) && !signed(reqText, call.form.get("encryptData"))) {
			result = reply("0098", "数据签名校验失败");
		} else if (call.req.has("@用户编号") && (call.user = sessionUser(call.req)) == null) {
			result = reply("0019", "登录已失效，请重新登录");
		} else if (handler == null) {
			result = reply("0099", "不支持的接口类型：" + label);
		} else {
			result = handler.handle(call);
		}

		JSONObject out = new JSONObject();
		for (Iterator<String> it = call.req.keys(); it.hasNext();) {
			String k = it.next();
			if ("?".equals(call.req.opt(k))) {
				out.put(k, k.startsWith("@@") ? new JSONArray() : "");
			}
		}
		out.put("@返回接口类型", type.length() > 0 ? type : label);
		out.put("@请求响应码", "0000");
		out.put("@请求响应描述", "成功");
		for (Iterator<String> it = result.keys(); it.hasNext();) {
			String k = it.next();
			out.put(k, result.get(k));
		}
		return out;
	}

	private boolean signed(String reqText, String encryptData) {
		JSONArray keys = db.optJSONObject("config") == null ? null : db.optJSONObject("config").optJSONArray("md5pass");
		if (reqText == null || encryptData == null || keys == null) {
			return false;
		}
		for (int i = 0; i < keys.length(); i++) {
			if (md5(reqText + keys.optString(i)).equalsIgnoreCase(encryptData.trim())) {
				return true;
			}
		}
		return false;
	}

	private JSONObject sessionUser(JSONObject req) {
		JSONObject user = find("users", "userNo", req.optString("@用户编号"));
		String token = req.optString("@访问凭证", "");
		if (user == null || token.length() == 0 || !token.equals(user.optString("token"))) {
			return null;
		}
		return user;
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	/** 宽松的 multipart：按边界切开，跳过没有空行的块；文本段去掉结尾的 CR/LF，文件段只去掉一个 CRLF */
	static void parseMultipart(byte[] body, String boundary, Map<String, String> form, Map<String, byte[]> files) {
		String s = new String(body, StandardCharsets.ISO_8859_1);
		for (String chunk : s.split(Pattern.quote("--" + boundary))) {
			int h = chunk.indexOf("\r\n\r\n");
			if (h < 0) {
				continue;
			}
			String head = chunk.substring(0, h);
			Matcher m = NAME.matcher(head);
			if (!m.find()) {
				continue;
			}
			String data = chunk.substring(h + 4);
			if (head.contains("filename=")) {
				if (data.endsWith("\r\n")) {
					data = data.substring(0, data.length() - 2);
				}
				files.put(m.group(1), data.getBytes(StandardCharsets.ISO_8859_1));
			} else {
				int end = data.length();
				while (end > 0 && (data.charAt(end - 1) == '\r' || data.charAt(end - 1) == '\n')) {
					end--;
				}
				form.put(m.group(1), new String(data.substring(0, end).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
			}
		}
	}

	static void parseUrlencoded(String text, Map<String, String> form) throws IOException {
		if (text == null) {
			return;
		}
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
	}

	/** 单独运行：java … stubs.server.StubServer [端口，默认 18080] */
	public static void main(String[] args) throws IOException {
		StubServer server = new StubServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
		System.out.println("stub server at " + server.url() + "/entry.php");
	}
}
