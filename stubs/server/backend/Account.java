// Stand-in backend handlers: account, profile, addresses, body data, consultants, contacts and friends.
package backend;

import static backend.StubServer.num;
import static backend.StubServer.pick;
import static backend.StubServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import backend.StubServer.Call;
import backend.StubServer.Refused;

class Account {
	private static final String[] ADDRESS = { "addressId", "nickName", "phoneNumber", "province", "city", "region", "detailAddress", "postcode", "status" };
	private static final List<String> BODY_TYPES = Arrays.asList("WEIGHT", "HEIGHT", "LENGTH", "SLEEP");
	private static final long CODE_LIFE = 5 * 60 * 1000L;
	private final StubServer s;

	Account(StubServer s) {
		this.s = s;
		s.routes.put("/v1/custom/version", c -> s.ok(s.data.get("version")));
		s.routes.put("/v1/custom/validatecode", this::validateCode);
		s.routes.put("/v1/custom/login", this::login);
		s.routes.put("/v1/custom/resetpwd", this::resetPassword);
		s.routes.put("/v1/custom/info", c -> s.ok(pick(s.user(c), "nickName", "imageUrl", "idCard", "idCardfaceUrl", "idCardbackUrl", "idName", "sex", "birthday",
				"phoneNumber", "stage", "edd")));
		s.routes.put("/v1/custom/profile", this::profile);
		s.routes.put("/v1/custom/headimg/upload", this::headImage);
		s.routes.put("/v1/custom/idcard/upload", this::idCardImage);
		s.routes.put("/v1/custom/pushid", this::pushId);
		s.routes.put("/v1/order/address/list", this::addressList);
		s.routes.put("/v1/order/address", this::address);
		s.routes.put("/v1/order/address/default", this::setDefault);
		s.routes.put("/v1/user/data/upload", this::uploadBody);
		s.routes.put("/v1/user/data/query", this::queryBody);
		s.routes.put("/v1/answer/consultant", this::consultants);
		s.routes.put("/v1/counselor/comment", this::rate);
		s.routes.put("/v1/answer/chat", this::linkman);
		s.routes.put("/v1/custom/friends", this::searchFriends);
		s.routes.put("/v1/custom/addfriends", this::addFriend);
	}

	private JsonObject validateCode(Call c) {
		String phone = c.p("phoneNumber");
		if (!phone.matches("1\\d{10}"))
			throw new Refused("请输入正确的手机号");
		String code = String.format("%04d", s.random.nextInt(10000));
		s.codes.put(phone, code + "@" + (System.currentTimeMillis() + CODE_LIFE));
		s.sms(phone, code);
		return s.ok("1");
	}

	/** Password login, or code login that registers an unknown phone. */
	private JsonObject login(Call c) {
		String phone = c.p("phoneNumber"), password = c.p("password");
		JsonObject u = s.userByPhone(phone);
		boolean created = false;
		if (c.p("validateType").equals("VALIDATECODE")) {
			String[] sent = s.codes.getOrDefault(phone, "@0").split("@");
			if (!sent[0].equals(c.p("validateCode")) || System.currentTimeMillis() > Long.parseLong(sent[1]))
				throw new Refused("010020", "验证码错误或已过期");
			s.codes.remove(phone);
			if (u == null) {
				u = s.newUser(phone, password.isEmpty() ? StubServer.md5("123456") : password, c.p("referrer"));
				created = true;
			}
		} else if (u == null) {
			throw new Refused("010010", "该手机号尚未注册");
		} else if (!str(u, "password").equalsIgnoreCase(password)) {
			throw new Refused("010030", "用户名或密码错误");
		}
		if (str(u, "token").isEmpty()) {
			u.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
			s.tokens.put(str(u, "token"), u);
		}
		JsonObject r = pick(u, "userId", "sex", "stage", "edd", "referrer", "password");
		r.addProperty("status", "NORMAL");
		r.addProperty("accessToken", str(u, "token"));
		r.addProperty("stateME", created ? "NEW" : "EXIST");
		return s.ok(r);
	}

	private JsonObject resetPassword(Call c) {
		JsonObject u = s.user(c);
		if (c.p("password").isEmpty())
			throw new Refused("请输入密码");
		u.addProperty("password", c.p("password"));
		if (c.p("isnew").equals("true") && !c.p("referrer").isEmpty())
			u.addProperty("referrer", c.p("referrer"));
		return s.ok();
	}

	/** Partial update: only the keys sent with a value change. */
	private JsonObject profile(Call c) {
		JsonObject u = s.user(c);
		String stage = c.p("stage"), sex = c.p("sex");
		if (!stage.isEmpty() && !stage.equals("PREGNANCY") && !stage.equals("BORN"))
			throw new Refused("阶段不正确");
		if (!sex.isEmpty() && !sex.equals("MALE") && !sex.equals("FEMALE") && !sex.equals("NONE"))
			throw new Refused("性别不正确");
		for (String k : new String[] { "edd", "birthday" })
			if (!c.p(k).isEmpty())
				try {
					SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
					f.setLenient(false);
					f.parse(c.p(k));
				} catch (ParseException e) {
					throw new Refused("日期格式不正确");
				}
		for (String k : new String[] { "nickName", "sex", "imageUrl", "stage", "edd", "birthday", "idName", "idCard", "idCardfaceUrl", "idCardbackUrl" })
			if (!c.p(k).isEmpty())
				u.addProperty(k, c.p(k));
		return s.ok();
	}

	/** Multipart upload of the part "headImage"; answers the new avatar URL. */
	private JsonObject headImage(Call c) {
		JsonObject u = s.user(c);
		byte[] image = part(c, "headImage");
		if (image == null || image.length == 0)
			throw new Refused("头像上传失败");
		String path = "/img/head/" + num(u, "userId") + "-" + s.id() + ".jpg";
		s.avatars.put(path, image);
		u.addProperty("imageUrl", s.url(path));
		return s.ok(str(u, "imageUrl"));
	}

	/** Multipart upload of the card's photo, part "face" or "back"; answers its URL. */
	private JsonObject idCardImage(Call c) {
		JsonObject u = s.user(c);
		String side = part(c, "face") != null ? "face" : "back";
		byte[] image = part(c, side);
		if (image == null || image.length == 0)
			throw new Refused("照片上传失败");
		String path = "/img/idcard/" + num(u, "userId") + "-" + side + "-" + s.id() + ".jpg";
		s.avatars.put(path, image);
		u.addProperty(side.equals("face") ? "idCardfaceUrl" : "idCardbackUrl", s.url(path));
		return s.ok(s.url(path));
	}

	private static byte[] part(Call c, String name) {
		int b = c.type.indexOf("boundary=");
		if (b < 0)
			return null;
		String boundary = "--" + c.type.substring(b + 9).split(";")[0].replace("\"", "").trim();
		String all = new String(c.raw, StandardCharsets.ISO_8859_1);
		int at = all.indexOf("name=\"" + name + "\"");
		int start = at < 0 ? -1 : all.indexOf("\r\n\r\n", at);
		int end = start < 0 ? -1 : all.indexOf("\r\n" + boundary, start + 4);
		return end < 0 ? null : all.substring(start + 4, end).getBytes(StandardCharsets.ISO_8859_1);
	}

	private JsonObject pushId(Call c) {
		JsonObject u = s.user(c);
		for (String k : new String[] { "pushId", "deviceCode", "pushChannel", "clientType" })
			u.addProperty(k, c.p(k));
		return s.ok();
	}

	// addresses

	private List<JsonObject> addresses(JsonObject u) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject a : s.addresses)
			if (num(a, "userId") == num(u, "userId"))
				out.add(a);
		return out;
	}

	private JsonObject addressList(Call c) {
		JsonArray out = new JsonArray();
		for (JsonObject a : addresses(s.user(c)))
			out.add(pick(a, ADDRESS));
		return s.ok(out);
	}

	/** GET the default address, PUT to add (addressId 0) or update, DELETE to remove. */
	private JsonObject address(Call c) {
		JsonObject u = s.user(c);
		List<JsonObject> mine = addresses(u);
		if (c.method.equals("GET")) {
			for (JsonObject a : mine)
				if (str(a, "status").equals("DEFAULT"))
					return s.ok(pick(a, ADDRESS));
			throw new Refused("请添加收货地址");
		}
		if (c.method.equals("DELETE")) {
			JsonObject a = s.address(u, c.i("addressId", 0));
			s.addresses.remove(a);
			mine.remove(a);
			if (str(a, "status").equals("DEFAULT") && !mine.isEmpty())
				mine.get(0).addProperty("status", "DEFAULT");
			return s.ok();
		}
		int id = c.i("addressId", 0);
		JsonObject a;
		if (id <= 0) {
			if (c.p("nickName").isEmpty() || c.p("phoneNumber").isEmpty() || c.p("detailAddress").isEmpty())
				throw new Refused("请填写完整的收货信息");
			a = new JsonObject();
			a.addProperty("addressId", s.id());
			a.addProperty("userId", num(u, "userId"));
			a.addProperty("status", mine.isEmpty() ? "DEFAULT" : "NORMAL");
			s.addresses.add(a);
		} else {
			a = s.address(u, id);
		}
		for (String k : new String[] { "nickName", "phoneNumber", "province", "city", "region", "detailAddress", "postcode" })
			if (!c.p(k).isEmpty() || !a.has(k))
				a.addProperty(k, c.p(k));
		return s.ok(str(a, "addressId"));
	}

	private JsonObject setDefault(Call c) {
		JsonObject u = s.user(c);
		JsonObject chosen = s.address(u, c.i("addressId", 0));
		for (JsonObject a : addresses(u))
			a.addProperty("status", a == chosen ? "DEFAULT" : "NORMAL");
		return s.ok();
	}

	// body data

	private Map<String, JsonObject> records(JsonObject u, String type, String stage) {
		if (!BODY_TYPES.contains(type) || !(stage.equals("BORN") || stage.equals("PREG")))
			throw new Refused("数据类型不正确");
		return s.body.computeIfAbsent(num(u, "userId") + ":" + type + ":" + stage, k -> new TreeMap<>());
	}

	/** Upserts each record by its date. */
	private JsonObject uploadBody(Call c) {
		JsonObject b = c.body();
		Map<String, JsonObject> r = records(s.user(c), str(b, "type"), str(b, "stage"));
		for (JsonObject d : StubServer.each(b.getAsJsonArray("data")))
			if (!str(d, "time").isEmpty())
				r.put(str(d, "time"), d.deepCopy());
		return s.ok();
	}

	private JsonObject queryBody(Call c) {
		JsonObject o = new JsonObject();
		o.addProperty("type", c.p("type"));
		o.addProperty("stage", c.p("stage"));
		JsonArray a = new JsonArray();
		for (JsonObject d : records(s.user(c), c.p("type"), c.p("stage")).values())
			a.add(d);
		o.add("data", a);
		return s.ok(o);
	}

	// consultants, contacts and friends

	private JsonObject registration(JsonObject consultant) {
		JsonObject r = new JsonObject();
		r.addProperty("activated", true);
		r.addProperty("nickname", str(consultant, "nickName"));
		r.addProperty("username", str(consultant, "hxId"));
		r.addProperty("uuid", UUID.nameUUIDFromBytes(str(consultant, "hxId").getBytes(StandardCharsets.UTF_8)).toString());
		return r;
	}

	/** Consultants with their rating averaged over the users' ratings. */
	private JsonObject consultants(Call c) {
		List<JsonObject> all = new ArrayList<>();
		for (JsonObject k : s.list("consultants")) {
			JsonObject o = k.deepCopy();
			List<Integer> given = s.ratings.getOrDefault(num(k, "merchantId"), new ArrayList<>());
			int sum = num(k, "prize");
			for (int g : given)
				sum += g;
			o.addProperty("prize", Math.round(sum / (float) (given.size() + 1)));
			o.addProperty("onlineStatus", true);
			// The app opens hotReply as the page of the hot reply.
			o.addProperty("hotReply", s.base + "/page/reply.html?id=" + num(k, "merchantId"));
			o.add("userRegistration", registration(k));
			all.add(o);
		}
		return s.ok(StubServer.page(all, c, 20));
	}

	private JsonObject rate(Call c) {
		s.user(c);
		int prize = c.i("prize", -1);
		if (prize < 0 || prize > 10)
			throw new Refused("评分不正确");
		if (s.find("consultants", "merchantId", c.i("merchantId", 0)) == null)
			throw new Refused("顾问不存在");
		s.ratings.computeIfAbsent(c.i("merchantId", 0), k -> new ArrayList<>()).add(prize);
		return s.ok();
	}

	private JsonObject linkman(Call c) {
		JsonObject u = s.user(c);
		JsonObject o = new JsonObject();
		JsonArray fr = new JsonArray();
		for (String edge : s.friends)
			if (edge.startsWith(str(u, "phoneNumber") + ":")) {
				JsonObject f = s.userByPhone(edge.substring(edge.indexOf(':') + 1));
				JsonObject x = new JsonObject();
				x.addProperty("friend_username", str(f, "phoneNumber"));
				x.addProperty("friend_nickname", str(f, "nickName"));
				x.addProperty("friend_url", str(f, "imageUrl"));
				fr.add(x);
			}
		JsonArray merchants = new JsonArray();
		for (JsonObject k : s.list("consultants")) {
			JsonObject m = pick(k, "merchantId", "nickName", "imageUrl");
			m.addProperty("introduction", str(k, "desc"));
			m.addProperty("status", "NORMAL");
			m.add("userRegistration", registration(k));
			merchants.add(m);
		}
		o.add("friends", fr);
		o.add("merchant", merchants);
		return s.ok(o);
	}

	/** Registered users other than the caller whose phone or nickname contains the text. */
	private JsonObject searchFriends(Call c) {
		JsonObject u = s.user(c);
		String name = c.p("name");
		JsonArray out = new JsonArray();
		for (JsonObject o : s.users)
			if (o != u && !name.isEmpty() && (str(o, "phoneNumber").contains(name) || str(o, "nickName").contains(name))) {
				JsonObject h = new JsonObject();
				h.addProperty("user_name", str(o, "phoneNumber"));
				h.addProperty("nick_name", str(o, "nickName"));
				h.addProperty("image_url", str(o, "imageUrl"));
				out.add(h);
			}
		return s.ok(out);
	}

	private JsonObject addFriend(Call c) {
		JsonObject u = s.user(c);
		JsonObject f = s.userByPhone(c.p("friendname"));
		if (f == null)
			throw new Refused("该用户不存在");
		if (f == u)
			throw new Refused("不能添加自己为好友");
		String me = str(u, "phoneNumber"), other = str(f, "phoneNumber");
		if (s.friends.contains(me + ":" + other))
			throw new Refused("已经是好友");
		s.friends.add(me + ":" + other);
		s.friends.add(other + ":" + me);
		return s.ok();
	}
}
