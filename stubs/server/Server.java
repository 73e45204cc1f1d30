// 替身: 门户网站的HTTP服务器(各地区域名、广告域名与 api.example 下的 /gateway/...)、图片服务器和卡支付网关。
// 数据来自 seed.json, 在内存中查询、分页、增改; 图片按路径当场生成纯色PNG; 支付网关一律答复未支付。
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.welsatix.constdata.C;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.imageio.ImageIO;

public class Server {

	private final HttpServer http;
	/** 内存中的数据, 每个key一张表(JSON数组) */
	final JSONObject db;

	private Server(HttpServer http, JSONObject db) {
		this.http = http;
		this.db = db;
	}

	/** 在端口port(0为任意空闲端口)启动, 数据从 seed.json 读入 */
	public static Server start(int port) {
		try {
			byte[] seed = Files.readAllBytes(new File("stubs/server/seed.json").toPath());
			Server s = new Server(HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0), JSON.parseObject(new String(seed, StandardCharsets.UTF_8)));
			s.http.createContext("/", s::handle);
			s.http.start();
			return s;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public int port() {
		return http.getAddress().getPort();
	}

	/** App一侧: 所有 http:// 请求经代理 127.0.0.1:port 到达本服务器, 代码里的主机名保持原样 */
	public static void useProxy(int port) {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + port);
		System.setProperty("http.nonProxyHosts", "");
	}

	public static void main(String[] args) {
		Server s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("server stand-in on 127.0.0.1:" + s.port());
	}

	private void handle(HttpExchange ex) {
		try {
			URI uri = ex.getRequestURI();
			String host = uri.getHost() != null ? uri.getHost() : ex.getRequestHeaders().getFirst("Host");
			String path = uri.getPath();
			byte[] out;
			String type = "application/json;charset=UTF-8";
			if (path.matches(".*\\.(png|jpg|jpeg|gif)$")) {
				// 图片与支付网关的银行图标(SDK只收这个类型)
				out = png(path);
				type = "image/png;charset=UTF-8";
			} else if (host != null && host.startsWith("pay.example")) {
				// 卡支付网关(计费服务, SdkClient.SERVER_URL)的替身, 从不支付: 见 PayGateway
				out = PayGateway.serve(this, params(ex, uri));
			} else if (path.startsWith("/gateway/")) {
				Map<String, String> p = params(ex, uri);
				p.put("_host", host.replaceAll(":\\d+$", ""));
				Object res;
				synchronized (db) {
					res = route(path.substring(8), p);
				}
				out = JSON.toJSONString(res, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8);
			} else {
				ex.sendResponseHeaders(404, -1);
				return;
			}
			ex.getResponseHeaders().set("Content-Type", type);
			ex.sendResponseHeaders(200, out.length);
			ex.getResponseBody().write(out);
		} catch (Exception e) {
			e.printStackTrace();
			try {
				ex.sendResponseHeaders(500, -1);
			} catch (Exception ignored) {
			}
		} finally {
			ex.close();
		}
	}

	private Object route(String path, Map<String, String> p) {
		Object res = AppApi.serve(this, path, p);
		if (res == null) res = ContentApi.serve(this, path, p);
		if (res == null) res = ShopApi.serve(this, path, p);
		return res != null ? res : fail("接口不存在");
	}

	/************************ 应答 ************************/

	static JSONObject ok(Object data) {
		JSONObject o = new JSONObject(true);
		o.put("status", C.STATE_SUCCESS);
		o.put("data", data);
		return o;
	}

	static JSONObject fail(String desc) {
		JSONObject o = new JSONObject(true);
		o.put("status", C.STATE_FAIL);
		o.put("error_desc", desc);
		return o;
	}

	/** {"status":"1","data":{"result":"1"|"0", ...more}} */
	static JSONObject result(boolean ok, Object... more) {
		JSONObject data = obj("result", ok ? "1" : "0");
		data.putAll(obj(more));
		return ok(data);
	}

	static JSONObject obj(Object... kv) {
		JSONObject o = new JSONObject(true);
		for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
		return o;
	}

	/************************ 数据 ************************/

	public JSONArray table(String name) {
		JSONArray t = db.getJSONArray(name);
		if (t == null) db.put(name, t = new JSONArray());
		return t;
	}

	/** 表中字段field的文本等于value的行; value为空则全部 */
	List<JSONObject> where(String name, String field, String value) {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (int i = 0; i < table(name).size(); i++) {
			JSONObject r = table(name).getJSONObject(i);
			if (empty(value) || value.equals(r.getString(field))) rows.add(r);
		}
		return rows;
	}

	static JSONObject row(Map<String, String> p) {
		JSONObject o = new JSONObject(true);
		o.putAll(p);
		return o;
	}

	JSONObject find(String name, String field, String value) {
		List<JSONObject> rows = empty(value) ? new ArrayList<JSONObject>() : where(name, field, value);
		return rows.isEmpty() ? null : rows.get(0);
	}

	/** 分类: 同level的; pid非空时只要它的下级 */
	List<JSONObject> categories(String table, Map<String, String> p) {
		String pid = p.get("pid");
		return where(table, "level", p.get("level")).stream().filter(c -> empty(pid) || pid.equals(c.getString("pid"))).toList();
	}

	/** 行的分类rowCid等于所选cid, 或是它的下级; cid为空或0时都算 */
	boolean inCategory(String table, String rowCid, String cid) {
		if (empty(cid) || "0".equals(cid) || cid.equals(rowCid)) return true;
		JSONObject c = find(table, "cid", rowCid);
		return c != null && cid.equals(c.getString("pid"));
	}

	/** 新增一行, key字段取表中最大值+1 */
	JSONObject insert(String name, String key, JSONObject row) {
		int max = 0;
		for (int i = 0; i < table(name).size(); i++) max = Math.max(max, table(name).getJSONObject(i).getIntValue(key));
		row.put(key, max + 1);
		table(name).add(row);
		return row;
	}

	/**
	 * 分页: 按key倒序(新的在前); start_id>0 时取 key 小于它的行(客户端传上一页最后一行的key);
	 * 每页 number 行(缺省10)
	 */
	static JSONArray page(List<JSONObject> rows, String key, Map<String, String> p) {
		rows = new ArrayList<JSONObject>(rows);
		rows.sort((a, b) -> b.getIntValue(key) - a.getIntValue(key));
		int start = num(p.get("start_id"), 0), number = num(p.get("number"), 10);
		JSONArray out = new JSONArray();
		for (JSONObject r : rows) {
			if (start > 0 && r.getIntValue(key) >= start) continue;
			if (out.size() >= number) break;
			out.add(r);
		}
		return out;
	}

	static boolean empty(String s) {
		return s == null || s.isEmpty() || s.equals("null");
	}

	static int num(String s, int def) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return def;
		}
	}

	static double dbl(String v) {
		try {
			return Double.parseDouble(v);
		} catch (Exception e) {
			return 0;
		}
	}

	/** 时间戳(秒), 客户端用 TimeConversion.timeStampToTime 显示 */
	static String now() {
		return "" + System.currentTimeMillis() / 1000;
	}

	/************************ 登录校验 ************************/

	/** verify_code 是 C.getDesStr(text, C.DES_KEY) 的结果: 解密回 text, 按 # 拆开 */
	static String[] decode(String verify_code) {
		try {
			byte[] b = new byte[verify_code.length() / 2];
			for (int i = 0; i < b.length; i++) b[i] = (byte) Integer.parseInt(verify_code.substring(2 * i, 2 * i + 2), 16);
			Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(C.DES_KEY.getBytes())),
					new IvParameterSpec(new byte[] { 0x12, 0x34, 0x56, 0x78, (byte) 0x90, (byte) 0xAB, (byte) 0xCD, (byte) 0xEF }));
			return new String(cipher.doFinal(b), StandardCharsets.UTF_8).split("#", -1);
		} catch (Exception e) {
			return new String[0];
		}
	}

	/** verify_code 为 "uid#username" 的已注册用户, 否则null */
	JSONObject user(Map<String, String> p) {
		String[] s = decode(p.get("verify_code"));
		JSONObject u = s.length == 2 ? find("users", "uid", s[0]) : null;
		return u != null && s[1].equals(u.getString("username")) ? u : null;
	}

	/************************ 请求 ************************/

	/** 查询串与请求体(表单或multipart)的参数; 上传的文件记为生成图片的URL */
	private Map<String, String> params(HttpExchange ex, URI uri) throws Exception {
		Map<String, String> p = new HashMap<String, String>();
		form(uri.getRawQuery(), p);
		byte[] body = ex.getRequestBody().readAllBytes();
		String ct = ex.getRequestHeaders().getFirst("Content-Type");
		if (ct != null && ct.startsWith("multipart/")) {
			String text = new String(body, StandardCharsets.ISO_8859_1);
			String boundary = "--" + ct.substring(ct.indexOf("boundary=") + 9).replace("\"", "");
			for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
				int head = part.indexOf("\r\n\r\n");
				int n = part.indexOf("name=\"");
				if (head < 0 || n < 0 || n > head) continue;
				String name = part.substring(n + 6, part.indexOf('"', n + 6));
				String value = part.substring(head + 4, Math.max(head + 4, part.length() - 2));
				if (part.substring(0, head).contains("filename=")) {
					value = "http://img.village-portal.example/upload/" + System.nanoTime() + ".png";
				}
				p.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
			}
		} else {
			form(new String(body, StandardCharsets.UTF_8), p);
		}
		return p;
	}

	private static void form(String s, Map<String, String> p) throws Exception {
		if (s == null || s.isEmpty()) return;
		for (String kv : s.split("&")) {
			int i = kv.indexOf('=');
			if (i > 0) p.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
		}
	}

	/** 按路径生成一张纯色PNG */
	private static byte[] png(String path) throws Exception {
		BufferedImage img = new BufferedImage(240, 160, BufferedImage.TYPE_INT_RGB);
		Color c = Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.45f, 0.9f);
		for (int y = 0; y < img.getHeight(); y++)
			for (int x = 0; x < img.getWidth(); x++) img.setRGB(x, y, c.getRGB());
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}
}
