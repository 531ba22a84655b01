// Stand-in backend handlers: home page, search, knowledge, stories, videos, foods, milestones, shop catalogue, comments and favourites.
package backend;

import static backend.StubServer.distance;
import static backend.StubServer.num;
import static backend.StubServer.page;
import static backend.StubServer.pick;
import static backend.StubServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.StubServer.Call;
import backend.StubServer.Refused;

/**
 * Serves the catalogue side of the app from the seed data held by the StubServer: home page,
 * search, knowledge, stories, videos, foods, milestones, shop lists, item and store details,
 * comments and favourites. The constructor first flattens the three-level category tree into a map
 * from leaf id to its own, parent and top names, which itemList later uses to match goods to a
 * category name. It then registers every handler in s.routes. Each handler reads records through
 * s.list or s.find and adds page URLs under s.base and the caller's favourite flags from s.fav. It
 * wraps the result with s.ok, paging lists through page. Favourite toggles check that the target
 * exists, throwing Refused if not, before calling s.setFav.
 */
class Catalog {
	private static final String[] ANSWER_KINDS = { "KNOWLEDGE", "STORY", "VIDEO" };
	private final StubServer s;
	/** Leaf category id to the names of it and its ancestors. */
	private final Map<Integer, List<String>> categoryNames = new HashMap<>();

	Catalog(StubServer s) {
		this.s = s;
		for (JsonObject top : s.list("categories"))
			for (JsonObject mid : StubServer.each(top.getAsJsonArray("children")))
				for (JsonObject leaf : StubServer.each(mid.getAsJsonArray("children"))) {
					List<String> names = new ArrayList<>();
					names.add(str(leaf, "name"));
					names.add(str(mid, "name"));
					names.add(str(top, "name"));
					categoryNames.put(num(leaf, "categoryId"), names);
				}
		s.routes.put("/v1/homepage/info", this::home);
		s.routes.put("/v1/homepage/search", this::search);
		s.routes.put("/v1/answer/knowledge/axis", this::axis);
		s.routes.put("/v1/answer/tools/type", this::storyTypes);
		s.routes.put("/v1/answer/tools/story/list", c -> stories(c, "stories", "storyId", "STORY"));
		s.routes.put("/v1/answer/tools/video/list", c -> stories(c, "videos", "videoId", "VIDEO"));
		s.routes.put("/v1/answer/tools/food", this::foods);
		s.routes.put("/v1/answer/favorite", this::favoriteAnswer);
		s.routes.put("/v1/answer/tools/milestone/type", c -> s.ok(s.data.get("milestoneTypes")));
		s.routes.put("/v1/answer/tools/milestone", this::milestones);
		s.routes.put("/v1/city/custom/favorite/answer", this::favoriteAnswers);
		s.routes.put("/v1/city/index", this::cityIndex);
		s.routes.put("/v1/city/promotion", this::seckill);
		s.routes.put("/v1/city/proprietary/category", this::categories);
		s.routes.put("/v1/city/proprietary/brand/commodity/list", this::itemList);
		s.routes.put("/v1/city/commodity/detail", this::detail);
		s.routes.put("/v1/city/located/store/detail", this::storeDetail);
		s.routes.put("/v1/app/collectmy", c -> s.ok(storeBean(c, s.user(c), storeOf(c.i("storeId", 0)))));
		s.routes.put("/v1/comment/list", this::commentList);
		s.routes.put("/v1/city/proprietary/favorite", this::favoriteItem);
		s.routes.put("/v1/city/located/favorite", this::favoriteStore);
		s.routes.put("/v1/city/custom/favorite/commodity", this::favoriteItems);
		s.routes.put("/v1/city/custom/favorite/store", this::favoriteStores);
	}

	// knowledge and tools

	private JsonObject knowledge(JsonObject k, JsonObject u) {
		JsonObject o = k.deepCopy();
		o.addProperty("url", s.base + "/page/knowledge.html?id=" + num(k, "knowledgeId"));
		o.addProperty("favorite", s.fav(u, "KNOWLEDGE", num(k, "knowledgeId")));
		o.addProperty("day", num(k, "begin"));
		o.addProperty("date", num(k, "begin"));
		o.addProperty("daySwitch", true);
		o.addProperty("showForm", "0");
		return o;
	}

	private List<JsonObject> knowledgeOf(String stage, String tag) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject k : s.list("knowledge"))
			if (str(k, "stage").equals(stage) && (tag == null || str(k, "type").equals(tag)))
				out.add(k);
		out.sort(Comparator.comparingInt(k -> num(k, "begin")));
		return out;
	}

	/** Day on the stage's timeline for today + deviation: days since birth, or since edd - 280 in pregnancy. */
	private static int dayIndex(String stage, String edd, int deviation) {
		LocalDate target = LocalDate.now().plusDays(deviation);
		try {
			LocalDate from = LocalDate.parse(edd);
			return (int) ChronoUnit.DAYS.between(stage.equals("PREGNANCY") ? from.minusDays(280) : from, target);
		} catch (DateTimeParseException e) {
			return Math.max(0, deviation);
		}
	}

	/** Reminders and knowledge groups for the day the user looks at: the items nearest to that day. */
	private JsonObject home(Call c) {
		JsonObject u = s.me(c);
		String stage = c.p("status").equals("PREGNANCY") ? "PREGNANCY" : "BORN";
		int day = dayIndex(stage, c.p("edd"), c.i("deviation", 0));
		Comparator<JsonObject> nearest = Comparator.comparingInt(k -> Math.abs(num(k, "begin") - day));
		List<JsonObject> all = knowledgeOf(stage, null);
		List<JsonObject> today = new ArrayList<>();
		for (JsonObject k : all)
			if (num(k, "begin") <= day && day <= num(k, "end"))
				today.add(k);
		if (today.isEmpty() && !all.isEmpty())
			today.add(all.stream().min(nearest).get());
		JsonArray remind = new JsonArray();
		for (JsonObject k : today) {
			JsonObject r = pick(knowledge(k, u), "title", "url", "createTime");
			r.addProperty("remindId", num(k, "knowledgeId"));
			remind.add(r);
		}
		JsonObject reminds = new JsonObject();
		reminds.add("knowledge", remind);
		reminds.add("examination", new JsonArray());
		JsonArray groups = new JsonArray();
		int order = 0;
		for (JsonObject g : StubServer.each(s.data.getAsJsonObject("homeGroups").getAsJsonArray(stage))) {
			JsonObject o = g.deepCopy();
			List<JsonObject> near = knowledgeOf(stage, str(g, "tag"));
			near.sort(nearest);
			near = new ArrayList<>(near.subList(0, Math.min(3, near.size())));
			near.sort(Comparator.comparingInt(k -> num(k, "begin")));
			JsonArray ks = new JsonArray();
			for (JsonObject k : near) {
				JsonObject v = knowledge(k, u);
				v.addProperty("topic", str(g, "title"));
				ks.add(v);
			}
			o.addProperty("stage", stage);
			o.addProperty("showForm", "1");
			o.addProperty("daySwitch", false);
			o.addProperty("order", ++order);
			o.add("knowledges", ks);
			groups.add(o);
		}
		JsonObject r = new JsonObject();
		r.addProperty("sysTime", System.currentTimeMillis());
		r.add("adList", s.data.getAsJsonObject("ads").get("home"));
		r.add("remindList", reminds);
		r.add("knowledgeList", groups);
		return s.ok(r);
	}

	private JsonObject axis(Call c) {
		JsonObject u = s.me(c);
		JsonArray out = new JsonArray();
		for (JsonObject k : knowledgeOf(c.p("stage").equals("PREGNANCY") ? "PREGNANCY" : "BORN", c.p("tag")))
			out.add(knowledge(k, u));
		return s.ok(out);
	}

	private JsonObject storyTypes(Call c) {
		JsonArray out = new JsonArray();
		for (JsonObject t : s.list("storyTypes"))
			if (str(t, "stage").equals(c.p("stage")) && str(t, "type").equals(c.p("type")))
				out.add(pick(t, "typeId", "type", "title"));
		return s.ok(out);
	}

	/** A story or video with its page URL and the caller's favourite flag. */
	private JsonObject story(JsonObject it, String idField, String kind, JsonObject u) {
		JsonObject o = it.deepCopy();
		o.addProperty("url", s.base + "/page/" + kind.toLowerCase() + ".html?id=" + num(it, idField));
		o.addProperty("video", "");
		o.addProperty("favorite", s.fav(u, kind, num(it, idField)));
		return o;
	}

	private JsonObject stories(Call c, String key, String idField, String kind) {
		List<JsonObject> all = new ArrayList<>();
		for (JsonObject it : s.list(key))
			if (num(it, "typeId") == c.i("typeId", 0))
				all.add(story(it, idField, kind, s.me(c)));
		JsonObject o = new JsonObject();
		o.addProperty("totalCount", all.size());
		o.add("storyData", kind.equals("STORY") ? page(all, c, 20) : new JsonArray());
		o.add("videoData", kind.equals("VIDEO") ? page(all, c, 20) : new JsonArray());
		return s.ok(o);
	}

	private JsonObject food(JsonObject f) {
		JsonObject o = pick(f, "eatId", "title", "desc", "icon", "createTime");
		o.addProperty("url", s.base + "/page/food.html?id=" + num(f, "eatId"));
		o.addProperty("favorite", false);
		JsonArray details = new JsonArray();
		for (Map.Entry<String, com.google.gson.JsonElement> e : f.getAsJsonObject("levels").entrySet()) {
			JsonObject d = pick(f, "eatId", "category");
			d.addProperty("stage", e.getKey());
			d.addProperty("level", e.getValue().getAsJsonArray().get(0).getAsString());
			d.addProperty("content", e.getValue().getAsJsonArray().get(1).getAsString());
			details.add(d);
		}
		o.add("eatDetails", details);
		return o;
	}

	private JsonObject foods(Call c) {
		List<JsonObject> all = new ArrayList<>();
		for (JsonObject f : s.list("foods"))
			if (c.p("category").isEmpty() || str(f, "category").equals(c.p("category")))
				all.add(food(f));
		return s.ok(page(all, c, 27));
	}

	private JsonObject milestones(Call c) {
		JsonArray out = new JsonArray();
		for (JsonObject m : s.list("milestones"))
			if (num(m, "typeId") == c.i("typeId", -1))
				out.add(m);
		return s.ok(out);
	}

	/** The knowledge, story or video an answer favourite names, or null. */
	private JsonObject answer(String kind, String id) {
		return kind.equals("STORY") ? s.find("stories", "storyId", id)
				: kind.equals("VIDEO") ? s.find("videos", "videoId", id) : s.find("knowledge", "knowledgeId", id);
	}

	private JsonObject favoriteAnswer(Call c) {
		JsonObject u = s.user(c);
		String kind = c.p("type").isEmpty() ? "KNOWLEDGE" : c.p("type");
		if (!Arrays.asList(ANSWER_KINDS).contains(kind) || answer(kind, c.p("answerId")) == null)
			throw new Refused("内容不存在");
		s.setFav(u, kind, c.i("answerId", 0), c.p("status").equals("true"));
		return s.ok();
	}

	private JsonObject favoriteAnswers(Call c) {
		JsonObject u = s.user(c);
		List<JsonObject> all = new ArrayList<>();
		for (String[] f : s.favList(u, ANSWER_KINDS)) {
			JsonObject it = answer(f[0], f[1]);
			JsonObject v = f[0].equals("KNOWLEDGE") ? knowledge(it, u) : story(it, f[0].equals("STORY") ? "storyId" : "videoId", f[0], u);
			JsonObject o = pick(v, "title", "desc", "icon", "url");
			o.addProperty("answerId", Integer.parseInt(f[1]));
			o.addProperty("type", f[0]);
			o.addProperty("status", true);
			all.add(o);
		}
		return s.ok(page(all, c, 20));
	}

	// search

	private static boolean matches(JsonObject o, String kw, String... fields) {
		for (String f : fields)
			if (str(o, f).contains(kw))
				return true;
		return false;
	}

	private JsonObject search(Call c) {
		JsonObject u = s.me(c);
		String kw = c.p("keyword");
		List<JsonObject> foods = new ArrayList<>(), knowledge = new ArrayList<>(), videos = new ArrayList<>(), stories = new ArrayList<>(),
				city = new ArrayList<>(), linkman = new ArrayList<>();
		if (!kw.isEmpty()) {
			for (JsonObject f : s.list("foods"))
				if (matches(f, kw, "title", "desc", "category"))
					foods.add(food(f));
			for (JsonObject k : s.list("knowledge"))
				if (matches(k, kw, "title", "desc", "content"))
					knowledge.add(knowledge(k, u));
			for (JsonObject v : s.list("videos"))
				if (matches(v, kw, "title", "desc"))
					videos.add(story(v, "videoId", "VIDEO", u));
			for (JsonObject t : s.list("stories"))
				if (matches(t, kw, "title", "desc", "author"))
					stories.add(story(t, "storyId", "STORY", u));
			for (JsonObject it : items())
				if (matches(it, kw, "name", "desc", "tag"))
					city.add(row(c, it));
			for (JsonObject k : s.list("consultants"))
				if (matches(k, kw, "nickName", "desc")) {
					JsonObject l = pick(k, "nickName", "imageUrl");
					l.addProperty("merchantId", str(k, "merchantId"));
					linkman.add(l);
				}
		}
		JsonObject o = new JsonObject();
		o.add("toolsEat", page(foods, c, 30));
		o.add("knowledge", page(knowledge, c, 30));
		o.add("videos", page(videos, c, 30));
		o.add("stories", page(stories, c, 30));
		o.add("city", page(city, c, 30));
		o.add("linkman", page(linkman, c, 30));
		return s.ok(o);
	}

	// shop catalogue

	private List<JsonObject> items() {
		List<JsonObject> all = s.list("goods");
		all.addAll(s.list("services"));
		return all;
	}

	private static boolean isService(JsonObject it) {
		return str(it, "type").equals("SERVER");
	}

	/** A goods or service row of the shop lists. */
	private JsonObject row(Call c, JsonObject it) {
		JsonObject st = s.store(num(it, "storeId"));
		JsonObject o = pick(it, "storeId", "commodityId", "name", "icon", "desc", "price", "popprice", "retailprice", "type");
		o.addProperty("soldCount", s.soldCount(it));
		o.addProperty("storeName", str(st, "storeName"));
		o.addProperty("distance", isService(it) ? distance(c, st) : "");
		return o;
	}

	/** A service row inside a store (RspCityShopServiceBean.Server / ShopInfo.commodities). */
	private JsonObject server(JsonObject it) {
		JsonObject o = pick(it, "commodityId", "name", "icon", "price", "popprice", "retailprice");
		o.addProperty("salecount", s.soldCount(it));
		return o;
	}

	private JsonObject cityIndex(Call c) {
		List<JsonObject> all = items();
		all.sort((a, b) -> s.soldCount(b) - s.soldCount(a));
		JsonArray rec = new JsonArray();
		for (JsonObject it : all.subList(0, Math.min(6, all.size())))
			rec.add(row(c, it));
		JsonObject ads = s.data.getAsJsonObject("ads");
		JsonObject o = new JsonObject();
		o.add("mainAd", ads.get("cityMain"));
		o.add("viceAd", ads.get("cityVice"));
		o.add("recommended", rec);
		return s.ok(o);
	}

	/** Flash-sale sessions, their times relative to the hour the server started. */
	private JsonObject seckill(Call c) {
		JsonArray out = new JsonArray();
		for (JsonObject t : s.list("seckill")) {
			JsonObject o = new JsonObject();
			o.addProperty("promotionTableId", num(t, "promotionTableId"));
			o.addProperty("sysTime", System.currentTimeMillis());
			o.addProperty("startTime", StubServer.time(s.sessionStart(t)));
			o.addProperty("durationTime", str(t, "durationTime"));
			o.addProperty("status", s.sessionStatus(t));
			JsonArray ps = new JsonArray();
			for (JsonObject p : StubServer.each(t.getAsJsonArray("promotions"))) {
				JsonObject it = s.item(num(p, "productId"));
				JsonObject v = pick(p, "promotionId", "productId", "buyingPrice");
				v.addProperty("promotionTableId", num(t, "promotionTableId"));
				v.addProperty("productName", str(it, "name"));
				v.addProperty("productDesc", str(it, "desc"));
				v.addProperty("productIcon", str(it, "icon"));
				v.addProperty("productPrice", StubServer.regular(it));
				v.addProperty("productCount", s.flashLeft.get(num(p, "promotionId")));
				v.addProperty("type", str(it, "type"));
				ps.add(v);
			}
			o.add("promotions", ps);
			out.add(o);
		}
		return s.ok(out);
	}

	private JsonObject categories(Call c) {
		JsonObject top = s.find("categories", "name", c.p("type"));
		if (top == null)
			throw new Refused("暂无该分类");
		JsonArray cats = new JsonArray();
		for (JsonObject mid : StubServer.each(top.getAsJsonArray("children"))) {
			JsonObject o = pick(mid, "categoryId", "name", "icon");
			o.addProperty("parentId", num(top, "categoryId"));
			JsonArray subs = new JsonArray();
			for (JsonObject leaf : StubServer.each(mid.getAsJsonArray("children"))) {
				JsonObject l = pick(leaf, "categoryId", "name", "icon");
				l.addProperty("categorys", "");
				l.addProperty("parentId", num(mid, "categoryId"));
				subs.add(l);
			}
			o.add("categorys", subs);
			JsonArray ads = new JsonArray();
			for (JsonObject ad : StubServer.each(mid.getAsJsonArray("ads"))) {
				JsonObject a = ad.deepCopy();
				a.addProperty("categoryId", num(mid, "categoryId"));
				ads.add(a);
			}
			o.add("ads", ads);
			cats.add(o);
		}
		JsonObject o = new JsonObject();
		o.add("categories", cats);
		o.add("ads", new JsonArray());
		return s.ok(o);
	}

	/** Goods of a category (parent 0 or 1), or service stores of a style (parent 2 and up). */
	private JsonObject itemList(Call c) {
		String sort = c.p("orderType");
		List<JsonObject> all = new ArrayList<>();
		if (c.i("parent", 0) >= 2) {
			for (JsonObject st : s.list("stores"))
				if (str(st, "style").equals(c.p("type"))) {
					JsonObject o = pick(st, "storeId", "storeName", "city", "grades", "style", "address", "regional", "type", "pricture", "imagerurl",
							"phone_number", "longitude", "latitude");
					o.addProperty("distance", distance(c, st));
					JsonArray server = new JsonArray();
					int sales = 0;
					for (JsonObject it : s.list("services"))
						if (num(it, "storeId") == num(st, "storeId")) {
							server.add(server(it));
							sales += s.soldCount(it);
						}
					o.add("server", server);
					o.addProperty("sales", sales);
					all.add(o);
				}
			if (sort.equals("DISTANCE"))
				all.sort(Comparator.comparingLong(o -> str(o, "distance").isEmpty() ? Long.MAX_VALUE : Long.parseLong(str(o, "distance"))));
			else if (sort.equals("SALECOUNT"))
				all.sort((a, b) -> num(b, "sales") - num(a, "sales"));
			else
				all.sort((a, b) -> Double.compare(StubServer.dbl(b, "grades"), StubServer.dbl(a, "grades")));
		} else {
			for (JsonObject it : s.list("goods"))
				if (categoryNames.getOrDefault(num(it, "categoryId"), new ArrayList<>()).contains(c.p("type")))
					all.add(it);
			if (sort.equals("SALECOUNT"))
				all.sort((a, b) -> s.soldCount(b) - s.soldCount(a));
			else if (sort.equals("PRICE"))
				all.sort(Comparator.comparingInt(StubServer::regular));
			List<JsonObject> rows = new ArrayList<>();
			for (JsonObject it : all)
				rows.add(row(c, it));
			all = rows;
		}
		return s.ok(page(all, c, 100));
	}

	private JsonObject detail(Call c) {
		JsonObject it = s.item(c.i("commodityId", 0));
		if (it == null)
			throw new Refused("商品不存在或已下架");
		JsonObject u = s.me(c), st = s.store(num(it, "storeId"));
		int id = num(it, "commodityId");
		JsonObject o = it.deepCopy();
		for (JsonObject d : StubServer.each(o.getAsJsonArray("commodityDetails"))) {
			d.addProperty("commodityId", id);
			d.addProperty("leftCount", s.stock.getOrDefault(num(d, "detailId"), 0));
		}
		o.addProperty("leftCount", s.left(it));
		o.addProperty("monthSale", s.soldCount(it));
		o.addProperty("favorite", s.fav(u, "ITEM", id));
		o.addProperty("sysTime", System.currentTimeMillis());
		o.addProperty("detailUrl", s.base + "/page/detail.html?id=" + id);
		o.addProperty("colorClassified", "");
		o.addProperty("sizeClassified", "");
		o.addProperty("promSaleTag", "");
		JsonObject f = s.flash(id);
		o.addProperty("buyingStatus", f != null);
		o.addProperty("buyingPrice", num(f, "buyingPrice"));
		o.addProperty("productCount", f == null ? 0 : s.flashLeft.get(num(f, "promotionId")));
		o.addProperty("startTime", f == null ? "" : StubServer.time(s.sessionStart(f.getAsJsonObject("session"))));
		o.addProperty("durationTime", f == null ? 0 : num(f.getAsJsonObject("session"), "durationTime"));
		o.addProperty("hxId", str(st, "hxId"));
		o.addProperty("image_url", str(st, "imagerurl"));
		o.addProperty("nick_name", isService(it) ? str(st, "storeName") : str(st, "kfName"));
		o.addProperty("address", isService(it) ? str(st, "address") : "");
		o.addProperty("phone_number", isService(it) ? str(st, "phone_number") : "");
		o.addProperty("city", str(st, "city"));
		o.addProperty("region", str(st, "regional"));
		o.add("latitude", st.get("latitude"));
		o.add("longitude", st.get("longitude"));
		List<JsonObject> cs = comments(id, isService(it));
		JsonObject calc = new JsonObject();
		int sum = 0;
		JsonArray list = new JsonArray();
		for (JsonObject k : cs) {
			sum += num(k, "grade");
			if (list.size() < 5)
				list.add(k);
		}
		calc.addProperty("count", cs.size());
		calc.addProperty("avgGrade", cs.isEmpty() ? 0 : Math.round(sum / (float) cs.size()));
		calc.add("comment", list);
		o.add("commentCalcu", calc);
		return s.ok(o);
	}

	/** Comments on a commodity or service, newest first. */
	private List<JsonObject> comments(int subjectId, boolean service) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject k : s.comments)
			if (num(k, "subjectId") == subjectId && str(k, "type").equals("SERVER") == service)
				out.add(0, k);
		return out;
	}

	private JsonObject commentList(Call c) {
		List<JsonObject> all = new ArrayList<>();
		for (JsonObject k : comments(c.i("subjectId", 0), c.p("type").equals("SERVER"))) {
			JsonObject o = pick(k, "nickname", "content", "parent", "type", "createTime", "subjectId");
			o.addProperty("headImage", str(k, "imageUrl"));
			all.add(o);
		}
		return s.ok(page(all, c, 30));
	}

	private JsonObject storeOf(int storeId) {
		JsonObject st = s.store(storeId);
		if (st == null)
			throw new Refused("门店不存在");
		return st;
	}

	private JsonObject storeDetail(Call c) {
		JsonObject st = storeOf(c.i("storeId", 0));
		JsonObject o = pick(st, "storeId", "address", "city", "grades", "latitude", "longitude");
		o.addProperty("name", str(st, "storeName"));
		o.addProperty("picture", str(st, "pricture"));
		o.addProperty("phoneNumber", str(st, "phone_number"));
		o.addProperty("distance", distance(c, st));
		o.addProperty("favorite", s.fav(s.me(c), "STORE", num(st, "storeId")));
		JsonArray list = new JsonArray();
		for (JsonObject it : items())
			if (num(it, "storeId") == num(st, "storeId"))
				list.add(server(it));
		o.add("commodities", list);
		return s.ok(o);
	}

	/** A store as StoreBean: coordinates as strings, farway in km. */
	private JsonObject storeBean(Call c, JsonObject u, JsonObject st) {
		JsonObject o = pick(st, "storeId", "desc", "address", "city");
		o.addProperty("name", str(st, "storeName"));
		o.addProperty("picture", str(st, "pricture"));
		o.addProperty("icon_url", str(st, "imagerurl"));
		o.addProperty("distance", distance(c, st));
		o.addProperty("farway", StubServer.km(c, st));
		o.addProperty("latitude", str(st, "latitude"));
		o.addProperty("longitude", str(st, "longitude"));
		o.addProperty("favorite", s.fav(u, "STORE", num(st, "storeId")));
		return o;
	}

	// favourites

	private JsonObject favoriteItem(Call c) {
		JsonObject u = s.user(c);
		if (s.item(c.i("commodityId", 0)) == null)
			throw new Refused("商品不存在或已下架");
		s.setFav(u, "ITEM", c.i("commodityId", 0), c.p("status").equals("true"));
		return s.ok();
	}

	private JsonObject favoriteStore(Call c) {
		JsonObject u = s.user(c);
		storeOf(c.i("storeId", 0));
		s.setFav(u, "STORE", c.i("storeId", 0), c.p("status").equals("true"));
		return s.ok();
	}

	private JsonObject favoriteItems(Call c) {
		JsonObject u = s.user(c);
		List<JsonObject> all = new ArrayList<>();
		for (String[] f : s.favList(u, "ITEM")) {
			JsonObject it = s.item(Integer.parseInt(f[1]));
			JsonObject o = row(c, it);
			o.remove("commodityId");
			o.addProperty("productId", num(it, "commodityId"));
			o.addProperty("picture", str(it, "picture"));
			o.addProperty("detailUrl", s.base + "/page/detail.html?id=" + f[1]);
			o.addProperty("favorite", true);
			o.addProperty("favoriteTime", f[2]);
			o.addProperty("customId", num(u, "userId"));
			all.add(o);
		}
		return s.ok(page(all, c, 30));
	}

	private JsonObject favoriteStores(Call c) {
		JsonObject u = s.user(c);
		List<JsonObject> all = new ArrayList<>();
		for (String[] f : s.favList(u, "STORE"))
			all.add(storeBean(c, u, s.store(Integer.parseInt(f[1]))));
		return s.ok(page(all, c, 30));
	}
}
