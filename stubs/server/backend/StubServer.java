// Stand-in for the app's backend: a small JDK HttpServer on 127.0.0.1 answering the endpoints the app calls (http/NetWorking.java) from data/catalog.json and in-memory state.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

import javax.imageio.ImageIO;

public class StubServer {
	/** Last validate code sent to each phone, for tests only. */
	private static final Map<String, String> LAST_CODES = new ConcurrentHashMap<>();

	final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
	final Map<String, Function<Call, JsonObject>> routes = new HashMap<>();
	final Random random = new Random();
	final long startedAt = System.currentTimeMillis();
	private HttpServer http;
	String base;
	JsonObject data;
	private int seq = 1000;

	// state kept in memory
	final List<JsonObject> users = new ArrayList<>();
	final Map<String, JsonObject> tokens = new HashMap<>();
	final Map<String, String> codes = new HashMap<>();
	final List<JsonObject> addresses = new ArrayList<>();
	/** Favourites: "userId:KIND:id" to the time it was added, in the order added. */
	final Map<String, String> favs = new LinkedHashMap<>();
	final List<String> friends = new ArrayList<>();
	final Map<String, Map<String, JsonObject>> body = new HashMap<>();
	final Map<Integer, List<Integer>> ratings = new HashMap<>();
	final Map<String, JsonArray> preorders = new HashMap<>();
	final List<JsonObject> orders = new ArrayList<>();
	final List<JsonObject> coupons = new ArrayList<>();
	final List<JsonObject> comments = new ArrayList<>();
	final List<JsonObject> consigns = new ArrayList<>();
	final List<JsonObject> picks = new ArrayList<>();
	final Map<Integer, Integer> stock = new HashMap<>();
	final Map<Integer, Integer> flashLeft = new HashMap<>();
	final Map<Integer, Integer> sold = new HashMap<>();
	final Map<String, byte[]> avatars = new HashMap<>();

	public static StubServer start(int port) {
		try {
			StubServer s = new StubServer();
			s.http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
			s.base = "http://127.0.0.1:" + s.http.getAddress().getPort();
			s.load();
			new Account(s);
			new Catalog(s);
			new Shop(s);
			s.http.createContext("/", s::handle);
			s.http.start();
			return s;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public static void main(String[] args) {
		StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 21110);
		System.out.println("Stand-in backend on " + s.base);
	}

	/** The validate code last sent to this phone, or null. */
	public static String lastCode(String phone) {
		return LAST_CODES.get(phone);
	}

	void sms(String phone, String code) {
		LAST_CODES.put(phone, code);
		System.out.println("[SMS " + phone + "] 您的验证码是 " + code + "，5分钟内有效。");
	}

	private void load() throws IOException {
		String file = System.getProperty("stub.data", "stubs/server/data/catalog.json");
		data = absolute(JsonParser.parseString(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8))).getAsJsonObject();
		for (String kind : new String[] { "goods", "services" })
			for (JsonObject it : list(kind))
				for (JsonObject d : each(it.getAsJsonArray("commodityDetails")))
					stock.put(num(d, "detailId"), num(d, "leftCount"));
		for (JsonObject t : list("seckill"))
			for (JsonObject p : each(t.getAsJsonArray("promotions")))
				flashLeft.put(num(p, "promotionId"), num(p, "productCount"));
		for (JsonObject u : list("users"))
			newUser(str(u, "phoneNumber"), str(u, "password"), "").entrySet().forEach(e -> {
				if (u.has(e.getKey()))
					e.setValue(u.get(e.getKey()));
			});
		for (JsonObject c : list("comments")) {
			JsonObject k = c.deepCopy();
			k.addProperty("commentId", id());
			k.addProperty("role", "CUSTOM");
			k.addProperty("imageUrl", url("/img/head/" + str(c, "nickname").hashCode() + ".png"));
			comments.add(k);
		}
	}

	/** Turns every "/img/…" or "/page/…" string of the data (also ";"-separated lists) into a URL on this server. */
	private JsonElement absolute(JsonElement e) {
		if (e.isJsonObject()) {
			for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet())
				m.setValue(absolute(m.getValue()));
		} else if (e.isJsonArray()) {
			JsonArray a = e.getAsJsonArray();
			for (int i = 0; i < a.size(); i++)
				a.set(i, absolute(a.get(i)));
		} else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
			String v = e.getAsString();
			if (v.startsWith("/img/") || v.startsWith("/page/"))
				return new JsonPrimitive(url(v));
		}
		return e;
	}

	String url(String paths) {
		StringBuilder b = new StringBuilder();
		for (String p : paths.split(";"))
			b.append(b.length() > 0 ? ";" : "").append(p.startsWith("/") ? base + p : p);
		return b.toString();
	}

	private synchronized void handle(HttpExchange ex) throws IOException {
		try {
			Call c = new Call(ex);
			if (c.path.startsWith("/img/")) {
				byte[] b = avatars.get(c.path);
				send(ex, b != null ? "image/jpeg" : "image/png", b != null ? b : placeholder(c.path));
				return;
			}
			if (c.path.startsWith("/page/")) {
				send(ex, "text/html; charset=UTF-8", page(c).getBytes(StandardCharsets.UTF_8));
				return;
			}
			Function<Call, JsonObject> route = routes.get(c.path);
			JsonObject out;
			try {
				out = route == null ? fail("404", "接口不存在") : route.apply(c);
			} catch (Refused r) {
				out = fail(r.code, r.getMessage());
			} catch (RuntimeException e) {
				e.printStackTrace();
				out = fail("500", "服务器繁忙，请稍后再试");
			}
			send(ex, "application/json; charset=UTF-8", gson.toJson(out).getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	private void send(HttpExchange ex, String type, byte[] b) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, b.length);
		try (OutputStream o = ex.getResponseBody()) {
			o.write(b);
		}
	}

	/** A solid square whose colour follows the path, so that different pictures look different. */
	private byte[] placeholder(String path) throws IOException {
		int[] px = new int[96 * 96];
		Arrays.fill(px, Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.45f, 0.85f));
		BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
		img.setRGB(0, 0, 96, 96, px, 0, 96);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	/** A plain HTML page about the knowledge, story, video, food or goods the link names. */
	private String page(Call c) {
		String kind = c.path.substring(6).replace(".html", "");
		String id = c.p("id").isEmpty() ? c.p("videoId") : c.p("id");
		JsonObject it = null;
		if (kind.equals("knowledge"))
			it = find("knowledge", "knowledgeId", id);
		else if (kind.equals("story"))
			it = find("stories", "storyId", id);
		else if (kind.equals("video"))
			it = find("videos", "videoId", id);
		else if (kind.equals("food"))
			it = find("foods", "eatId", id);
		else if (kind.equals("detail"))
			it = item(c.i("id", 0));
		else if (kind.equals("reply"))
			it = find("consultants", "merchantId", id);
		String title = it == null ? "云宝母婴" : str(it, it.has("title") ? "title" : it.has("hotReply") ? "hotReply" : "name");
		String text = it == null ? "" : str(it, "desc") + "<br>" + str(it, it.has("content") ? "content" : it.has("hotReplyContent") ? "hotReplyContent" : "goodsmeal");
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title
				+ "</h3><p>" + text + "</p></body></html>";
	}

	// envelope

	JsonObject ok(Object result) {
		JsonObject o = new JsonObject();
		o.addProperty("resultStatus", true);
		o.addProperty("errorCode", "");
		o.addProperty("errorMessage", "");
		if (result != null)
			o.add("resultData", gson.toJsonTree(result));
		return o;
	}

	JsonObject ok() {
		return ok(null);
	}

	JsonObject fail(String code, String message) {
		JsonObject o = new JsonObject();
		o.addProperty("resultStatus", false);
		o.addProperty("errorCode", code);
		o.addProperty("errorMessage", message);
		return o;
	}

	/** The coupon-check envelope: rcode "1" is success, rmomey is in yuan. */
	JsonObject check(String rcode, String rtext, int fen) {
		JsonObject o = ok();
		o.addProperty("rcode", rcode);
		o.addProperty("rtext", rtext);
		o.addProperty("rmomey", yuan(fen));
		return o;
	}

	/** Thrown by a handler to answer resultStatus false with this message. */
	static class Refused extends RuntimeException {
		private static final long serialVersionUID = 1L;
		final String code;

		Refused(String message) {
			this("000001", message);
		}

		Refused(String code, String message) {
			super(message);
			this.code = code;
		}
	}

	/** One request: its parameters from the query, a JSON body or a form body, merged in that order. */
	static class Call {
		final String method, path, token, type;
		final Map<String, String> params = new HashMap<>();
		byte[] raw;
		JsonElement json;

		Call(HttpExchange ex) throws IOException {
			method = ex.getRequestMethod();
			path = ex.getRequestURI().getPath();
			String t = ex.getRequestHeaders().getFirst("accessToken");
			token = t == null ? "" : t.trim();
			String ct = ex.getRequestHeaders().getFirst("Content-Type");
			type = ct == null ? "" : ct;
			form(ex.getRequestURI().getRawQuery());
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			try (InputStream in = ex.getRequestBody()) {
				byte[] buf = new byte[8192];
				for (int n; (n = in.read(buf)) > 0;)
					b.write(buf, 0, n);
			}
			raw = b.toByteArray();
			if (type.startsWith("multipart/"))
				return;
			String text = new String(raw, StandardCharsets.UTF_8).trim();
			if (text.startsWith("{") || text.startsWith("[")) {
				try {
					json = JsonParser.parseString(text);
				} catch (RuntimeException e) {
					json = null;
				}
				if (json != null && json.isJsonObject())
					for (Map.Entry<String, JsonElement> m : json.getAsJsonObject().entrySet())
						if (m.getValue().isJsonPrimitive())
							params.putIfAbsent(m.getKey(), m.getValue().getAsString());
			} else if (text.contains("=")) {
				form(text);
			}
		}

		private void form(String s) {
			if (s == null)
				return;
			for (String kv : s.split("&")) {
				int eq = kv.indexOf('=');
				if (eq > 0)
					params.putIfAbsent(decode(kv.substring(0, eq)), decode(kv.substring(eq + 1)));
			}
		}

		private static String decode(String s) {
			try {
				return URLDecoder.decode(s, "UTF-8");
			} catch (Exception e) {
				return s;
			}
		}

		/** A parameter, "" when missing, null or the text "null". */
		String p(String key) {
			String v = params.get(key);
			return v == null || v.equals("null") ? "" : v.trim();
		}

		int i(String key, int def) {
			try {
				return (int) Double.parseDouble(p(key));
			} catch (NumberFormatException e) {
				return def;
			}
		}

		JsonObject body() {
			return json != null && json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
		}
	}

	// users

	JsonObject newUser(String phone, String password, String referrer) {
		JsonObject u = new JsonObject();
		u.addProperty("userId", id());
		u.addProperty("phoneNumber", phone);
		u.addProperty("password", password);
		u.addProperty("nickName", "宝妈" + phone.substring(Math.max(0, phone.length() - 4)));
		for (String k : new String[] { "imageUrl", "sex", "birthday", "stage", "edd", "idCard", "idName", "idCardfaceUrl", "idCardbackUrl", "token", "pushId" })
			u.addProperty(k, "");
		u.addProperty("referrer", referrer);
		users.add(u);
		return u;
	}

	JsonObject userByPhone(String phone) {
		for (JsonObject u : users)
			if (str(u, "phoneNumber").equals(phone))
				return u;
		return null;
	}

	/** The caller, or null when the token is missing or unknown. */
	JsonObject me(Call c) {
		return tokens.get(c.token);
	}

	/** The caller; a call without a valid token is refused. */
	JsonObject user(Call c) {
		JsonObject u = me(c);
		if (u == null)
			throw new Refused("010040", "请先登录");
		return u;
	}

	boolean fav(JsonObject u, String kind, Object id) {
		return u != null && favs.containsKey(num(u, "userId") + ":" + kind + ":" + id);
	}

	void setFav(JsonObject u, String kind, Object id, boolean on) {
		String key = num(u, "userId") + ":" + kind + ":" + id;
		favs.remove(key);
		if (on)
			favs.put(key, now());
	}

	/** The caller's favourites of these kinds as {kind, id, time}, newest first. */
	List<String[]> favList(JsonObject u, String... kinds) {
		List<String[]> out = new ArrayList<>();
		for (Map.Entry<String, String> e : favs.entrySet()) {
			String[] k = e.getKey().split(":");
			if (k[0].equals(str(u, "userId")) && Arrays.asList(kinds).contains(k[1]))
				out.add(0, new String[] { k[1], k[2], e.getValue() });
		}
		return out;
	}

	/** The caller's address with this id; refused when there is none. */
	JsonObject address(JsonObject u, int id) {
		for (JsonObject a : addresses)
			if (num(a, "userId") == num(u, "userId") && num(a, "addressId") == id)
				return a;
		throw new Refused("地址不存在");
	}

	// catalogue

	List<JsonObject> list(String key) {
		return each(data.getAsJsonArray(key));
	}

	static List<JsonObject> each(JsonArray a) {
		List<JsonObject> out = new ArrayList<>();
		if (a != null)
			for (JsonElement e : a)
				out.add(e.getAsJsonObject());
		return out;
	}

	JsonObject find(String key, String idField, Object id) {
		for (JsonObject o : list(key))
			if (str(o, idField).equals(String.valueOf(id)))
				return o;
		return null;
	}

	/** A commodity or a service: their ids do not collide. */
	JsonObject item(int id) {
		JsonObject it = find("goods", "commodityId", id);
		return it != null ? it : find("services", "commodityId", id);
	}

	JsonObject store(int id) {
		return find("stores", "storeId", id);
	}

	int left(JsonObject item) {
		int n = 0;
		for (JsonObject d : each(item.getAsJsonArray("commodityDetails")))
			n += stock.getOrDefault(num(d, "detailId"), 0);
		return n;
	}

	int soldCount(JsonObject item) {
		return num(item, "soldCount") + sold.getOrDefault(num(item, "commodityId"), 0);
	}

	/** Start of a flash-sale session in ms: its offset from the hour the server started. */
	long sessionStart(JsonObject t) {
		return startedAt / 3600000L * 3600000L + num(t, "startOffsetMinutes") * 60000L;
	}

	String sessionStatus(JsonObject t) {
		long now = System.currentTimeMillis(), start = sessionStart(t);
		return now < start ? "FUTURE" : now < start + num(t, "durationTime") * 60000L ? "PROCESSING" : "OVERDUE";
	}

	/** The promotion (with "session" added) under which this commodity sells right now, or null. */
	JsonObject flash(int commodityId) {
		for (JsonObject t : list("seckill"))
			if (sessionStatus(t).equals("PROCESSING"))
				for (JsonObject p : each(t.getAsJsonArray("promotions")))
					if (num(p, "productId") == commodityId) {
						JsonObject f = p.deepCopy();
						f.add("session", t);
						return f;
					}
		return null;
	}

	/** Unit price without a flash sale: discount, else promotion price, else price. */
	static int regular(JsonObject item) {
		if (item.has("discountStatus") && item.get("discountStatus").getAsBoolean())
			return num(item, "discount");
		return num(item, "popprice") != -100 ? num(item, "popprice") : num(item, "price");
	}

	/** The distance of distance() in km with one decimal, e.g. "1.5"; "" when unknown. */
	static String km(Call c, JsonObject o) {
		String m = distance(c, o);
		return m.isEmpty() ? "" : String.format(java.util.Locale.ROOT, "%.1f", Long.parseLong(m) / 1000.0);
	}

	/** Metres from the caller's latitude/longitude to the object's, as a string; "" when unknown. */
	static String distance(Call c, JsonObject o) {
		double la, lo;
		try {
			la = Double.parseDouble(c.p("latitude"));
			lo = Double.parseDouble(c.p("longitude"));
		} catch (NumberFormatException e) {
			return "";
		}
		if (o == null || !o.has("latitude"))
			return "";
		double p1 = Math.toRadians(la), p2 = Math.toRadians(dbl(o, "latitude"));
		double dp = p2 - p1, dl = Math.toRadians(dbl(o, "longitude") - lo);
		double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
		return String.valueOf(Math.round(6371000 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h))));
	}

	/** One page of a list, by pageNo (from 1) and pageSize (or the client's "pagSize"). */
	static JsonArray page(List<? extends JsonElement> all, Call c, int size) {
		int no = Math.max(1, c.i("pageNo", 1));
		size = c.i("pageSize", c.i("pagSize", size));
		JsonArray a = new JsonArray();
		for (int i = (no - 1) * size; i >= 0 && i < all.size() && i < no * size; i++)
			a.add(all.get(i));
		return a;
	}

	// small helpers

	int id() {
		return ++seq;
	}

	static String str(JsonObject o, String k) {
		JsonElement e = o == null ? null : o.get(k);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	static int num(JsonObject o, String k) {
		JsonElement e = o == null ? null : o.get(k);
		try {
			return e == null || e.isJsonNull() ? 0 : (int) e.getAsDouble();
		} catch (RuntimeException x) {
			return 0;
		}
	}

	static double dbl(JsonObject o, String k) {
		JsonElement e = o.get(k);
		return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
	}

	/** A new object with these fields of the source. */
	static JsonObject pick(JsonObject src, String... keys) {
		JsonObject o = new JsonObject();
		for (String k : keys)
			if (src.has(k))
				o.add(k, src.get(k).deepCopy());
		return o;
	}

	static String now() {
		return time(System.currentTimeMillis());
	}

	static String time(long ms) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
	}

	static String day(long ms) {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(ms));
	}

	static String yuan(int fen) {
		return String.format("%d.%02d", fen / 100, Math.abs(fen % 100));
	}

	static String md5(String s) {
		try {
			StringBuilder b = new StringBuilder();
			for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)))
				b.append(String.format("%02x", x));
			return b.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
