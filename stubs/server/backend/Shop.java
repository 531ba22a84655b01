// Stand-in backend handlers: checkout, pickup points, orders and their statuses, coupons, comments, consumption codes and consignments.
package backend;

import static backend.StubServer.num;
import static backend.StubServer.page;
import static backend.StubServer.pick;
import static backend.StubServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import backend.StubServer.Call;
import backend.StubServer.Refused;

/**
 * Runs the order flow on shared StubServer state. preorder prices and checks the requested lines
 * with lines() and keeps them in s.preorders, where pickupPoints reads them. create builds a
 * NONPAYMENT order, takes its stock with moveStock and appends it to s.orders. The coupon routes
 * fill the order's coupons map, which cash() subtracts from the goods total. commit then moves the
 * order on, marks its coupons USED, adds sold counts and creates consumption codes and consignment
 * records. confirm, refund, comment and the merchant consume route change later statuses. orders()
 * closes unpaid orders past overdueTime and gives their stock back whenever a caller's orders are
 * read.
 */
class Shop {
	private static final long DAY = 24 * 3600 * 1000L;
	private static final List<String> NORECEIVE = Arrays.asList("WAITDELIVER", "DOORTODOOR", "WAITRECEIVE");
	private static final List<String> REFUND = Arrays.asList("REFUNDING", "REFUSED", "REFUNDEND");
	private static final List<String> REFUNDABLE = Arrays.asList("WAITDELIVER", "WAITCONSUME", "DOORTODOOR", "WAITRECEIVE");
	private final StubServer s;

	Shop(StubServer s) {
		this.s = s;
		s.routes.put("/v1/commodity/order/insertorder", this::preorder);
		s.routes.put("/v1/commodity/order/doortodoor/placelist", this::pickupPoints);
		s.routes.put("/v1/commodity/order", this::create);
		s.routes.put("/v1/coupon/list", this::couponList);
		s.routes.put("/v1/coupon/initusecoupon", this::couponInit);
		s.routes.put("/v1/coupon/couponcheck", this::couponCheck);
		s.routes.put("/v1/coupon/couponcancel", this::couponCancel);
		s.routes.put("/v1/pay/order", this::pay);
		s.routes.put("/v1/order/commit", this::commit);
		s.routes.put("/v1/custom/order/purse", this::purse);
		s.routes.put("/v1/city/custom/order", this::orderList);
		s.routes.put("/v1/city/custom/order/confirm", this::confirm);
		s.routes.put("/v1/commodity/order/refund", this::refund);
		s.routes.put("/v1/comment", this::comment);
		s.routes.put("/v1/city/custom/consumption", this::consumption);
		s.routes.put("/v1/app/querycouponInfor", this::offeredCoupons);
		s.routes.put("/v1/app/receivecoupon", this::receiveCoupon);
		s.routes.put("/v1/consign/record", c -> s.ok(mine(s.consigns, s.user(c))));
		s.routes.put("/v1/consign/picking/record", c -> s.ok(mine(s.picks, s.user(c))));
		s.routes.put("/v1/consign/picking", this::picking);
		s.routes.put("/merchant/consume", this::consume);
	}

	private static JsonArray mine(List<JsonObject> all, JsonObject u) {
		JsonArray out = new JsonArray();
		for (JsonObject o : all)
			if (num(o, "customId") == num(u, "userId"))
				out.add(o);
		return out;
	}

	// checkout

	/** Order lines from the request's orderDetails, priced from the catalogue and checked against stock. */
	private JsonArray lines(JsonObject body) {
		JsonArray out = new JsonArray();
		for (JsonObject d : StubServer.each(body.getAsJsonArray("orderDetails"))) {
			JsonObject it = s.item(num(d, "commodityId"));
			int count = num(d, "count");
			if (it == null)
				throw new Refused("商品不存在或已下架");
			if (count <= 0)
				throw new Refused("购买数量不正确");
			JsonObject detail = null;
			for (JsonObject x : StubServer.each(it.getAsJsonArray("commodityDetails")))
				if (detail == null || num(x, "detailId") == num(d, "dtlId"))
					detail = x;
			if (s.stock.getOrDefault(num(detail, "detailId"), 0) < count)
				throw new Refused(str(it, "name") + " 库存不足");
			JsonObject f = s.flash(num(it, "commodityId"));
			if (f != null && s.flashLeft.get(num(f, "promotionId")) < count)
				throw new Refused(str(it, "name") + " 秒杀库存不足");
			JsonObject l = pick(it, "commodityId", "name", "desc", "icon", "type", "storeId");
			l.addProperty("productId", num(it, "commodityId"));
			l.addProperty("price", StubServer.regular(it));
			l.addProperty("count", count);
			l.addProperty("buyingCount", f == null ? 0 : count);
			l.addProperty("buyingPrice", num(f, "buyingPrice"));
			l.addProperty("promotionId", num(f, "promotionId"));
			for (String k : new String[] { "promsaleId", "presentId", "presentCommId", "presentCommCount" })
				l.addProperty(k, 0);
			l.addProperty("presentCommName", "");
			l.addProperty("color", str(d, "color").isEmpty() ? str(detail, "color") : str(d, "color"));
			l.addProperty("size", str(d, "size").isEmpty() ? str(detail, "size") : str(d, "size"));
			l.addProperty("dtlId", num(detail, "detailId"));
			boolean consign = it.has("consign") && it.get("consign").getAsBoolean();
			l.addProperty("consignCount", consign ? Math.max(0, Math.min(count, num(d, "consignCount"))) : 0);
			out.add(l);
		}
		if (out.size() == 0)
			throw new Refused("请选择商品");
		return out;
	}

	private static int lineTotal(JsonObject l) {
		return num(l, num(l, "buyingCount") > 0 ? "buyingPrice" : "price") * num(l, "count");
	}

	/** The pre-check: remembers the lines under an id that the pickup-point list reads. */
	private JsonObject preorder(Call c) {
		s.user(c);
		JsonArray lines = lines(c.body());
		String id = "md" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + s.id();
		s.preorders.put(id, lines);
		return s.ok(id);
	}

	/** Pickup points in the caller's city with their stock of each commodity of the pre-order; none for cross-border goods. */
	private JsonObject pickupPoints(Call c) {
		s.user(c);
		JsonArray lines = s.preorders.getOrDefault(c.p("mdorder"), new JsonArray());
		boolean cross = false;
		for (JsonObject l : StubServer.each(lines))
			cross |= str(l, "type").equals("DHL");
		List<JsonObject> points = new ArrayList<>();
		for (JsonObject p : s.list("pickupPoints"))
			if (str(p, "city").equals(c.p("city")))
				points.add(p);
		if (points.isEmpty())
			points = s.list("pickupPoints");
		JsonArray out = new JsonArray();
		for (JsonObject p : cross ? new ArrayList<JsonObject>() : points) {
			JsonObject o = pick(p, "placepointid", "placepointname", "province", "city", "region", "phone_number");
			o.addProperty("space_km", StubServer.km(c, p));
			JsonArray counts = new JsonArray();
			for (JsonObject l : StubServer.each(lines)) {
				JsonObject g = new JsonObject();
				g.addProperty("goodsid", num(l, "commodityId"));
				g.addProperty("goodsqty", Math.min(num(p, "stock"), s.left(s.item(num(l, "commodityId")))));
				counts.add(g);
			}
			o.add("goodsidCounts", counts);
			out.add(o);
		}
		return s.ok(out);
	}

	/** Creates the order in NONPAYMENT, for goods (DEL or DOOR) and services alike, and takes the stock. */
	private JsonObject create(Call c) {
		JsonObject u = s.user(c), b = c.body();
		JsonArray lines = lines(b);
		JsonObject first = lines.get(0).getAsJsonObject();
		boolean service = str(b, "orderType").equals("SERVER") || str(first, "type").equals("SERVER");
		String consume = service ? "CON" : str(b, "consumeType");
		if (consume.isEmpty() && !str(b, "expressId").isEmpty())
			consume = "DEL";
		int total = 0;
		String type = service ? "SERVER" : "COMM";
		for (JsonObject l : StubServer.each(lines)) {
			total += lineTotal(l);
			if (str(l, "type").equals("DHL"))
				type = "DHL";
			if (str(l, "type").equals("SERVER") != service)
				throw new Refused("商品和服务请分开下单");
		}
		JsonObject store = s.store(num(first, "storeId"));
		JsonObject o = new JsonObject();
		int id = s.id();
		long now = System.currentTimeMillis();
		o.addProperty("orderId", id);
		o.addProperty("outTradeNo", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(now)) + id);
		o.addProperty("customId", num(u, "userId"));
		o.addProperty("orderType", type);
		o.addProperty("consumeType", consume);
		o.addProperty("status", "NONPAYMENT");
		o.addProperty("createTime", StubServer.time(now));
		o.addProperty("updateTime", StubServer.time(now));
		o.addProperty("overdueTime", StubServer.time(now + 30 * 60 * 1000L));
		o.addProperty("storeId", num(store, "storeId"));
		o.addProperty("storeName", str(store, "storeName"));
		o.addProperty("storePhone", str(store, "phone_number"));
		o.addProperty("storeAddr", service ? str(store, "address") : "");
		o.addProperty("city", str(store, "city"));
		o.addProperty("latitude", str(store, "latitude"));
		o.addProperty("longitude", str(store, "longitude"));
		for (String k : new String[] { "deliverAddr", "customName", "customPhone", "expressId", "wareHouseId", "warehouseName", "warehouseAddr",
				"warehousePhone", "expId", "expName", "expNumber", "expPhoneNumber", "qrcode", "checkcode", "payType" })
			o.addProperty(k, "");
		for (String k : new String[] { "invoiceTitle", "invoiceContent", "leaveMsg" })
			o.addProperty(k, str(b, k));
		int postage = 0;
		if (consume.equals("DEL")) {
			JsonObject a = s.address(u, num(b, "expressId"));
			JsonObject fee = s.data.getAsJsonObject("postage");
			postage = total >= num(fee, "freeAbove") ? 0 : num(fee, "fee");
			o.addProperty("expressId", str(a, "addressId"));
			o.addProperty("deliverAddr", str(a, "province") + str(a, "city") + str(a, "region") + str(a, "detailAddress"));
			o.addProperty("customName", str(a, "nickName"));
			o.addProperty("customPhone", str(a, "phoneNumber"));
		} else if (consume.equals("DOOR")) {
			JsonObject p = s.find("pickupPoints", "placepointid", str(b, "wareHouseId"));
			if (p == null)
				throw new Refused("请选择自提门店");
			for (JsonObject l : StubServer.each(lines))
				if (str(l, "type").equals("DHL") || num(l, "count") > num(p, "stock"))
					throw new Refused(str(l, "name") + " 该门店不能自提");
			String addr = str(p, "province") + str(p, "city") + str(p, "region") + str(p, "address");
			o.addProperty("wareHouseId", str(p, "placepointid"));
			o.addProperty("warehouseName", str(p, "placepointname"));
			o.addProperty("warehouseAddr", addr);
			o.addProperty("warehousePhone", str(p, "phone_number"));
			o.addProperty("storeName", str(p, "placepointname"));
			o.addProperty("storeAddr", addr);
			o.addProperty("storePhone", str(p, "phone_number"));
			o.addProperty("city", str(p, "city"));
			o.addProperty("latitude", str(p, "latitude"));
			o.addProperty("longitude", str(p, "longitude"));
			o.addProperty("customName", str(u, "nickName"));
			o.addProperty("customPhone", str(u, "phoneNumber"));
		} else if (!service) {
			throw new Refused("请选择配送方式");
		}
		for (JsonObject l : StubServer.each(lines))
			l.addProperty("orderId", id);
		moveStock(lines, -1);
		o.addProperty("productTotalFee", total);
		o.addProperty("postage", postage);
		o.addProperty("totalFee", total + postage);
		o.add("orderDetails", lines);
		o.add("coupons", new JsonObject());
		o.add("codes", new JsonArray());
		s.orders.add(o);
		return s.ok(pick(o, "orderId", "outTradeNo", "orderType", "productTotalFee", "postage", "totalFee", "orderDetails"));
	}

	/** Takes the lines' counts from the stock (sign -1) or gives them back (sign 1), flash-sale stock included. */
	private void moveStock(JsonArray lines, int sign) {
		for (JsonObject l : StubServer.each(lines)) {
			s.stock.merge(num(l, "dtlId"), sign * num(l, "count"), Integer::sum);
			if (num(l, "buyingCount") > 0)
				s.flashLeft.merge(num(l, "promotionId"), sign * num(l, "count"), Integer::sum);
		}
	}

	/** The caller's orders, oldest first; an unpaid order past its time closes and gives its stock back. */
	private List<JsonObject> orders(JsonObject u) {
		List<JsonObject> out = new ArrayList<>();
		String now = StubServer.now();
		for (JsonObject o : s.orders) {
			if (num(o, "customId") != num(u, "userId"))
				continue;
			if (str(o, "status").equals("NONPAYMENT") && now.compareTo(str(o, "overdueTime")) > 0) {
				o.addProperty("status", "OVERDUE");
				moveStock(o.getAsJsonArray("orderDetails"), 1);
			}
			out.add(o);
		}
		return out;
	}

	private JsonObject order(JsonObject u, String outTradeNo) {
		for (JsonObject o : orders(u))
			if (str(o, "outTradeNo").equals(outTradeNo) || str(o, "orderId").equals(outTradeNo))
				return o;
		throw new Refused("订单不存在");
	}

	private JsonObject unpaid(JsonObject u, String outTradeNo) {
		JsonObject o = order(u, outTradeNo);
		if (!str(o, "status").equals("NONPAYMENT"))
			throw new Refused("订单已支付或已关闭");
		return o;
	}

	/** Cash still to pay in fen: goods minus the coupons applied to the order, plus postage. */
	private static int cash(JsonObject o) {
		int off = 0;
		for (Map.Entry<String, JsonElement> e : o.getAsJsonObject("coupons").entrySet())
			off += e.getValue().getAsInt();
		return Math.max(0, num(o, "productTotalFee") - off) + num(o, "postage");
	}

	// coupons

	private List<JsonObject> coupons(JsonObject u) {
		List<JsonObject> out = new ArrayList<>();
		String today = StubServer.day(System.currentTimeMillis());
		for (JsonObject k : s.coupons)
			if (num(k, "userId") == num(u, "userId")) {
				if (str(k, "status").equals("UNUSED") && str(k, "expiryDate").compareTo(today) < 0)
					k.addProperty("status", "OVERDUE");
				out.add(k);
			}
		return out;
	}

	private JsonObject couponList(Call c) {
		JsonArray out = new JsonArray();
		for (JsonObject k : coupons(s.user(c)))
			out.add(pick(k, "couponmanagId", "number", "name", "desc", "price", "miniConsume", "expiryDate", "status"));
		return s.ok(out);
	}

	private JsonObject offeredCoupons(Call c) {
		JsonObject u = s.me(c);
		JsonArray out = new JsonArray();
		long now = System.currentTimeMillis();
		for (JsonObject t : s.list("couponTemplates"))
			if (u == null || claimed(u, num(t, "apprangeid")) == null) {
				JsonObject o = t.deepCopy();
				o.addProperty("credate", StubServer.day(now));
				o.addProperty("expiry_date", StubServer.day(now + num(t, "validdays") * DAY));
				o.addProperty("status", 0);
				out.add(o);
			}
		return s.ok(out);
	}

	private JsonObject claimed(JsonObject u, int templateId) {
		for (JsonObject k : coupons(u))
			if (num(k, "apprangeid") == templateId)
				return k;
		return null;
	}

	/** Claims a coupon: "1" newly claimed, "-1" claimed before. */
	private JsonObject receiveCoupon(Call c) {
		JsonObject u = s.user(c);
		JsonObject t = s.find("couponTemplates", "apprangeid", c.i("couponid", 0));
		if (t == null)
			throw new Refused("优惠券不存在");
		if (claimed(u, num(t, "apprangeid")) != null)
			return s.ok("-1");
		int id = s.id();
		JsonObject k = new JsonObject();
		k.addProperty("couponmanagId", id);
		k.addProperty("number", String.format("C%07d", id));
		k.addProperty("name", str(t, "apprangename"));
		k.addProperty("desc", str(t, "desc"));
		k.addProperty("price", num(t, "facevalue"));
		k.addProperty("miniConsume", num(t, "minamount"));
		k.addProperty("expiryDate", StubServer.day(System.currentTimeMillis() + c.i("days", num(t, "validdays")) * DAY));
		k.addProperty("status", "UNUSED");
		k.addProperty("userId", num(u, "userId"));
		k.addProperty("apprangeid", num(t, "apprangeid"));
		s.coupons.add(k);
		return s.ok("1");
	}

	private JsonObject couponInit(Call c) {
		JsonObject o = unpaid(s.user(c), str(c.body(), "orderid"));
		o.add("coupons", new JsonObject());
		return s.check("1", "", 0);
	}

	/** Applies a coupon to the order tentatively: it takes off at most what is left of the goods total. */
	private JsonObject couponCheck(Call c) {
		JsonObject u = s.user(c);
		JsonObject o = unpaid(u, str(c.body(), "orderid"));
		String id = str(c.body(), "couponmanagid");
		JsonObject k = null;
		for (JsonObject x : coupons(u))
			if (str(x, "couponmanagId").equals(id))
				k = x;
		if (k == null || !str(k, "status").equals("UNUSED"))
			return s.check("0", "该优惠券不可用", 0);
		for (JsonObject other : orders(u))
			if (other != o && str(other, "status").equals("NONPAYMENT") && other.getAsJsonObject("coupons").has(id))
				return s.check("0", "该优惠券已用于其他订单", 0);
		JsonObject applied = o.getAsJsonObject("coupons");
		applied.remove(id);
		int left = cash(o) - num(o, "postage");
		if (left < num(k, "miniConsume"))
			return s.check("1", "订单满" + StubServer.yuan(num(k, "miniConsume")) + "元才能使用该券", 0);
		if (left <= 0)
			return s.check("1", "订单金额已抵扣完", 0);
		int off = Math.min(num(k, "price"), left);
		applied.addProperty(id, off);
		return s.check("1", "", off);
	}

	private JsonObject couponCancel(Call c) {
		JsonObject o = unpaid(s.user(c), str(c.body(), "orderid"));
		JsonElement off = o.getAsJsonObject("coupons").remove(str(c.body(), "couponmanagid"));
		return s.check("1", "已取消使用", off == null ? 0 : off.getAsInt());
	}

	// payment

	/** The sign data for Alipay (ALI) or WeChat (TEN); the order stays unpaid. */
	private JsonObject pay(Call c) {
		JsonObject o = unpaid(s.user(c), str(c.body(), "outTradeNo"));
		String paytype = str(c.body(), "paytype"), fee = StubServer.yuan(cash(o)), no = str(o, "outTradeNo");
		JsonObject first = o.getAsJsonArray("orderDetails").get(0).getAsJsonObject();
		String subject = str(first, "name") + (o.getAsJsonArray("orderDetails").size() > 1 ? "等" : "");
		JsonObject r = new JsonObject();
		if (paytype.equals("ALI")) {
			String notify = s.base + "/page/notify.html";
			String param = "partner=\"stub-partner\"&seller_id=\"stub-seller\"&out_trade_no=\"" + no + "\"&subject=\"" + subject + "\"&body=\""
					+ subject + "\"&total_fee=\"" + fee + "\"&notify_url=\"" + notify
					+ "\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"";
			r.addProperty("signParam", param);
			// The sign is StubServer.md5 of the parameter string, although signType says RSA;
			// Alipay's mobile payment expects an RSA signature made with the merchant's private
			// key over these parameters, so a real Alipay client would not accept it.
			r.addProperty("sign", StubServer.md5(param));
			r.addProperty("signType", "RSA");
			r.addProperty("partner", "stub-partner");
			r.addProperty("sellerId", "stub-seller");
			r.addProperty("inputCharset", "utf-8");
			r.addProperty("service", "mobile.securitypay.pay");
			r.addProperty("paymentType", "1");
			r.addProperty("notifyUrl", notify);
			r.addProperty("outTradeNo", no);
			r.addProperty("subject", subject);
			r.addProperty("body", subject);
			r.addProperty("totalFee", fee);
		} else if (paytype.equals("TEN")) {
			String stamp = String.valueOf(System.currentTimeMillis() / 1000);
			r.addProperty("appId", "YOUR_WECHAT_APP_ID");
			r.addProperty("partnerId", "stub-partner");
			// The prepay id is built here from the trade number, whereas WeChat Pay issues it from
			// its unified order call; likewise paySign below is StubServer.md5 over a plain
			// concatenation, not WeChat's signature over the sorted key=value parameters with the
			// merchant key.
			r.addProperty("prepayId", "wx" + no);
			r.addProperty("packageStr", "Sign=WXPay");
			r.addProperty("nonceStr", StubServer.md5(no + stamp).substring(0, 16));
			r.addProperty("timestamp", stamp);
			r.addProperty("paySign", StubServer.md5("wx" + no + stamp + fee));
		} else {
			throw new Refused("请选择支付方式");
		}
		return s.ok(r);
	}

	/** The order is paid (or covered by coupons): NONPAYMENT to WAITCONSUME, DOORTODOOR or WAITDELIVER. */
	private JsonObject commit(Call c) {
		JsonObject u = s.user(c);
		JsonObject o = order(u, str(c.body(), "outTradeNo"));
		String status = str(o, "status");
		if (status.equals("OVERDUE"))
			throw new Refused("订单已过期");
		if (!status.equals("NONPAYMENT"))
			return s.ok();
		String paytype = str(c.body(), "paytype");
		if ((paytype.isEmpty() || paytype.equals("-1")) && cash(o) > 0)
			throw new Refused("还需支付" + StubServer.yuan(cash(o)) + "元");
		for (JsonObject k : coupons(u))
			if (o.getAsJsonObject("coupons").has(str(k, "couponmanagId")))
				k.addProperty("status", "USED");
		long now = System.currentTimeMillis();
		o.addProperty("payType", paytype.isEmpty() || paytype.equals("-1") ? "COUPON" : paytype);
		o.addProperty("updateTime", StubServer.time(now));
		String consume = str(o, "consumeType");
		if (consume.equals("CON") || consume.equals("DOOR")) {
			String check = String.format("%06d", s.random.nextInt(1000000));
			o.addProperty("checkcode", check);
			o.addProperty("qrcode", s.base + "/img/qr/" + check + ".png");
		}
		o.addProperty("status", consume.equals("CON") ? "WAITCONSUME" : consume.equals("DOOR") ? "DOORTODOOR" : "WAITDELIVER");
		for (JsonObject l : StubServer.each(o.getAsJsonArray("orderDetails"))) {
			s.sold.merge(num(l, "productId"), num(l, "count"), Integer::sum);
			if (consume.equals("CON")) {
				String number = String.format("%09d", s.random.nextInt(1000000000));
				JsonObject code = pick(l, "name", "desc", "icon", "count", "orderId", "price");
				code.addProperty("status", "UNUSED");
				code.addProperty("number", number);
				code.addProperty("qrcode", s.base + "/img/qr/" + number + ".png");
				code.addProperty("expiryDate", StubServer.day(now + 90 * DAY));
				code.addProperty("serveId", num(l, "productId"));
				code.addProperty("detailId", s.id());
				o.getAsJsonArray("codes").add(code);
			}
			if (num(l, "consignCount") > 0) {
				JsonObject st = s.store(num(l, "storeId"));
				JsonObject r = new JsonObject();
				r.addProperty("fetchId", s.id());
				r.addProperty("dtlId", num(l, "dtlId"));
				r.addProperty("orderId", num(o, "orderId"));
				r.addProperty("orderDetailId", num(l, "dtlId"));
				r.addProperty("commodityId", num(l, "productId"));
				r.addProperty("commodityName", str(l, "name"));
				r.addProperty("commodityPrice", num(l, "price"));
				r.addProperty("storeId", num(st, "storeId"));
				r.addProperty("storeName", str(st, "storeName"));
				r.addProperty("address", str(st, "address"));
				r.addProperty("phoneNumber", str(st, "phone_number"));
				r.addProperty("nickname", str(u, "nickName"));
				r.addProperty("customId", num(u, "userId"));
				r.addProperty("consignCount", num(l, "consignCount"));
				r.addProperty("unFetchCount", num(l, "consignCount"));
				r.addProperty("fetchCount", 0);
				r.addProperty("fetchPrice", 0);
				r.addProperty("consignDate", now);
				r.addProperty("fetchDate", 0);
				r.addProperty("usestatus", "UNUSED");
				s.consigns.add(r);
			}
		}
		return s.ok();
	}

	// order centre

	private JsonObject purse(Call c) {
		JsonObject u = s.user(c);
		int[] n = new int[6];
		for (JsonObject o : orders(u)) {
			String st = str(o, "status");
			n[0] += st.equals("NONPAYMENT") ? 1 : 0;
			n[1] += NORECEIVE.contains(st) ? 1 : 0;
			n[2] += st.equals("WAITCOMMENT") ? 1 : 0;
			n[3] += REFUND.contains(st) ? 1 : 0;
			if (st.equals("WAITCONSUME"))
				for (JsonObject k : StubServer.each(o.getAsJsonArray("codes")))
					n[5] += str(k, "status").equals("USED") ? 0 : 1;
		}
		for (JsonObject k : coupons(u))
			n[4] += str(k, "status").equals("UNUSED") ? 1 : 0;
		JsonObject order = new JsonObject(), purse = new JsonObject(), r = new JsonObject();
		order.addProperty("nopayment", n[0]);
		order.addProperty("noreceive", n[1]);
		order.addProperty("nocomment", n[2]);
		order.addProperty("refund", n[3]);
		purse.addProperty("coupons", n[4]);
		purse.addProperty("consumerCode", n[5]);
		r.add("order", order);
		r.add("purse", purse);
		return s.ok(r);
	}

	/** Orders in any of the ";"-separated statuses (all when empty), newest first. */
	private JsonObject orderList(Call c) {
		List<String> wanted = Arrays.asList(c.p("status").split(";"));
		List<JsonObject> all = new ArrayList<>();
		for (JsonObject o : orders(s.user(c)))
			if (c.p("status").isEmpty() || wanted.contains(str(o, "status")))
				all.add(0, o);
		return s.ok(page(all, c, 1000));
	}

	/** Receipt confirmed: WAITDELIVER (no shipping step here), WAITRECEIVE or DOORTODOOR to WAITCOMMENT. */
	private JsonObject confirm(Call c) {
		JsonObject o = order(s.user(c), c.p("outTradeNo"));
		if (!NORECEIVE.contains(str(o, "status")))
			throw new Refused("该订单不能确认收货");
		o.addProperty("status", "WAITCOMMENT");
		o.addProperty("updateTime", StubServer.now());
		return s.ok();
	}

	/** status true applies for a refund (REFUNDING), false withdraws it (back to the status before). */
	private JsonObject refund(Call c) {
		JsonObject o = order(s.user(c), c.p("outTradeNo"));
		String st = str(o, "status");
		if (c.p("status").equals("false")) {
			if (!st.equals("REFUNDING"))
				throw new Refused("该订单没有退款申请");
			o.addProperty("status", str(o, "statusBeforeRefund"));
		} else {
			if (!REFUNDABLE.contains(st))
				throw new Refused("该订单不能申请退款");
			o.addProperty("statusBeforeRefund", st);
			o.addProperty("refundReason", c.p("reason"));
			o.addProperty("status", "REFUNDING");
		}
		o.addProperty("updateTime", StubServer.now());
		return s.ok();
	}

	/** A comment on one item of an order awaiting comments; the order finishes when every item has one. */
	private JsonObject comment(Call c) {
		JsonObject u = s.user(c);
		JsonObject o = order(u, c.p("orderId"));
		if (!str(o, "status").equals("WAITCOMMENT"))
			throw new Refused("该订单暂不能评价");
		JsonObject line = null;
		for (JsonObject l : StubServer.each(o.getAsJsonArray("orderDetails")))
			if (num(l, "productId") == c.i("subjectId", 0))
				line = l;
		if (line == null)
			throw new Refused("评价的商品不在该订单中");
		if (line.has("commented"))
			throw new Refused("已经评价过了");
		if (c.p("content").isEmpty())
			throw new Refused("请填写评价内容");
		JsonObject k = new JsonObject();
		k.addProperty("commentId", s.id());
		k.addProperty("orderId", num(o, "orderId"));
		k.addProperty("subjectId", num(line, "productId"));
		k.addProperty("subjectName", str(line, "name"));
		k.addProperty("subjectIcon", str(line, "icon"));
		k.addProperty("type", str(line, "type").equals("SERVER") ? "SERVER" : "COMM");
		k.addProperty("userId", num(u, "userId"));
		k.addProperty("nickname", str(u, "nickName"));
		k.addProperty("imageUrl", str(u, "imageUrl"));
		k.addProperty("role", "CUSTOM");
		k.addProperty("grade", Math.max(0, Math.min(10, c.i("grade", 10))));
		k.addProperty("content", c.p("content"));
		k.addProperty("parent", "");
		k.addProperty("createTime", StubServer.now());
		s.comments.add(k);
		line.addProperty("commented", true);
		boolean all = true;
		for (JsonObject l : StubServer.each(o.getAsJsonArray("orderDetails")))
			all &= l.has("commented");
		if (all)
			o.addProperty("status", "FINISH");
		return s.ok();
	}

	/** Paid service orders with their consumption codes, oldest first (the client reverses each page). */
	private JsonObject consumption(Call c) {
		List<JsonObject> all = new ArrayList<>();
		for (JsonObject o : orders(s.user(c)))
			if (o.getAsJsonArray("codes").size() > 0) {
				JsonObject v = pick(o, "orderId", "outTradeNo", "orderType", "status", "customId", "storeId", "storeName", "storePhone", "storeAddr",
						"productTotalFee", "totalFee", "payType", "createTime", "updateTime");
				v.addProperty("merchantId", num(o, "storeId"));
				v.add("orderDetails", o.get("codes"));
				all.add(v);
			}
		return s.ok(page(all, c, 20));
	}

	/** The merchant's side, which the app has not: a shop checks a consumption code in, by its number. */
	private JsonObject consume(Call c) {
		for (JsonObject o : s.orders)
			for (JsonObject k : StubServer.each(o.getAsJsonArray("codes")))
				if (str(k, "number").equals(c.p("number")) && !str(k, "status").equals("USED")) {
					k.addProperty("status", "USED");
					boolean all = true;
					for (JsonObject other : StubServer.each(o.getAsJsonArray("codes")))
						all &= str(other, "status").equals("USED");
					if (all)
						o.addProperty("status", "WAITCOMMENT");
					return s.ok();
				}
		throw new Refused("消费码无效或已使用");
	}

	// consignment

	/** Takes some of a consigned item out: delivered to an address (store 1825) or fetched at the store. */
	private JsonObject picking(Call c) {
		JsonObject u = s.user(c);
		JsonObject r = null;
		for (JsonObject x : s.consigns)
			if (num(x, "customId") == num(u, "userId") && num(x, "fetchId") == c.i("fetchId", 0))
				r = x;
		if (r == null)
			throw new Refused("寄存记录不存在");
		int n = c.i("fetchCount", 0);
		if (n <= 0 || n > num(r, "unFetchCount"))
			throw new Refused("提货数量不正确");
		JsonObject p = r.deepCopy();
		if (num(r, "storeId") == 1825) {
			JsonObject a = s.address(u, c.i("addressId", 0));
			p.addProperty("address", str(a, "province") + str(a, "city") + str(a, "region") + str(a, "detailAddress"));
			p.addProperty("usestatus", "配送中");
		} else {
			p.addProperty("usestatus", "已提货");
		}
		long now = System.currentTimeMillis();
		r.addProperty("unFetchCount", num(r, "unFetchCount") - n);
		r.addProperty("fetchCount", num(r, "fetchCount") + n);
		r.addProperty("fetchDate", now);
		r.addProperty("usestatus", num(r, "unFetchCount") == 0 ? "USED" : "UNUSED");
		p.addProperty("fetchCount", n);
		p.addProperty("unFetchCount", num(r, "unFetchCount"));
		p.addProperty("fetchDate", now);
		s.picks.add(p);
		return s.check("1", "提货成功，共" + n + "件", 0);
	}
}
