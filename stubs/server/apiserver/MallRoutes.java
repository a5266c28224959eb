package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

/**
 * Part of the API stand-in (ApiServer): the mall (goods, cart, orders, addresses, coupons,
 * favourites, comments) and cloud-buy rounds. No payment reaches here from the app: orders and
 * cloud buys stay unpaid (status 0) until cancelled, or until the payment channel or the back
 * office (ApiServer's test-only calls) pays or ships them.
 */
class MallRoutes extends SocialRoutes {

	static final int UNPAID = 0;
	/** Paid and waiting to be shipped (a cloud-buy prize needs no payment). */
	static final int PAID = 10;
	static final int SHIPPED = 30;
	static final int RECEIVED = 40;
	static final int RETURN_ASKED = 45;
	static final int DONE = 50;
	static final int CANCELLED = 60;
	/** A cloud round on sale; the app reads 2 as drawing (cloud_reward.remain_seconds), 3 as announced. */
	static final int RUNNING = 1;
	static final int DRAWING = 2;
	static final int ANNOUNCED = 3;
	/** Seconds from a round's draw to its announcement. */
	static final int DRAW_SECONDS = 180;
	/** The first cloud-buy code of each round; each paid copy gets the next one. */
	static final int FIRST_CODE = 10000001;
	/**
	 * A user_cloud (booked shares): UNPAID, then paid; the paid shares holding the winning code
	 * are won (the "won goods" tab asks status=2), and once their prize is received they are
	 * exchanged for it (the "exchange history" tab asks status=5).
	 */
	static final int SHARES_PAID = 1;
	static final int SHARES_WON = 2;
	static final int SHARES_EXCHANGED = 5;
	/** cloud_reward.status: the app offers receiving at 1, shows received at 2, shipped beyond. */
	static final int PRIZE_TO_RECEIVE = 1;
	static final int PRIZE_RECEIVED = 2;
	static final int PRIZE_SHIPPED = 3;
	/** Coins one yuan of coupon value costs. */
	static final int COINS_PER_YUAN = 10;

	MallRoutes(ApiServer s) {
		super(s);
	}

	private static String id(JsonObject o) {
		return Store.str(o, "id");
	}

	JsonObject goodOut(JsonObject g, ApiServer.Req r) {
		JsonObject o = g.deepCopy();
		String gid = id(g);
		List<JsonObject> comments = db.where("good_comments", c -> is(c, "good_id", gid));
		double sum = 0;
		for (JsonObject c : comments) {
			sum += c.get("score").getAsDouble();
		}
		o.addProperty("favor_count", db.where("good_favors", f -> is(f, "good_id", gid)).size());
		o.addProperty("comment_count", comments.size());
		o.addProperty("score_count", comments.size());
		o.addProperty("avg_score", comments.isEmpty() ? 0 : sum / comments.size());
		o.addProperty("topic_count", db.where("topics", t -> is(t, "good_id", gid) && !hidden(t)).size());
		o.add("stat", obj("favor_count", o.get("favor_count"), "comment_count", o.get("comment_count"),
				"topic_count", o.get("topic_count"), "score_count", o.get("score_count"), "avg_score", o.get("avg_score")));
		o.addProperty("is_favored", r.user != null
				&& db.first("good_favors", f -> is(f, "good_id", gid) && is(f, "user_id", id(r.user))) != null);
		o.addProperty("is_bought", r.user != null && boughtBy(gid, id(r.user)));
		return o;
	}

	private boolean boughtBy(String goodId, String userId) {
		for (JsonObject order : db.where("orders", o -> is(o, "user_id", userId))) {
			int st = order.get("status").getAsInt();
			if (st != UNPAID && st != CANCELLED) {
				for (JsonElement d : order.getAsJsonArray("details")) {
					if (is(d.getAsJsonObject(), "good_id", goodId)) {
						return true;
					}
				}
			}
		}
		return false;
	}

	private List<JsonObject> goodsOut(List<JsonObject> goods, ApiServer.Req r) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonObject g : goods) {
			out.add(goodOut(g, r));
		}
		return out;
	}

	private JsonObject style(JsonObject good, int index) {
		for (JsonElement e : good.getAsJsonArray("styles")) {
			if (e.getAsJsonObject().get("style_index").getAsInt() == index) {
				return e.getAsJsonObject();
			}
		}
		throw new ApiServer.Fail(Routes.NOT_FOUND, "款式不存在");
	}

	private List<JsonObject> cart(String userId) {
		return db.where("cart", c -> is(c, "user_id", userId));
	}

	private JsonObject cartLine(String userId, String goodId, int styleIndex) {
		return db.first("cart", c -> is(c, "user_id", userId) && is(c, "good_id", goodId)
				&& c.get("style_index").getAsInt() == styleIndex);
	}

	private JsonObject cartOut(ApiServer.Req r) {
		JsonArray out = new JsonArray();
		float total = 0;
		for (JsonObject c : cart(id(r.user))) {
			JsonObject x = c.deepCopy();
			JsonObject g = db.byId("goods", Store.str(c, "good_id"));
			x.add("good", goodOut(g, r));
			float price = style(g, c.get("style_index").getAsInt()).get("price").getAsFloat();
			x.addProperty("style_price", price);
			total += price * c.get("num").getAsInt();
			out.add(x);
		}
		return ok("shoppingcart", out, "total_price", total);
	}

	private JsonObject address(ApiServer.Req r, String id) {
		JsonObject a = id == null ? db.first("addresses", x -> is(x, "user_id", id(r.user)) && x.get("is_default").getAsBoolean())
				: db.byId("addresses", id);
		if (a != null && !is(a, "user_id", id(r.user))) {
			throw new ApiServer.Fail(Routes.NOT_FOUND, "地址不存在");
		}
		return a;
	}

	/** The order a cart selection would make: lines, prices, coupons and delivery. */
	private JsonObject priceOrder(ApiServer.Req r) {
		JsonObject me = me(r);
		JsonArray lines = JsonParser.parseString(need(r, "shoppingcart")).getAsJsonArray();
		JsonArray details = new JsonArray();
		float total = 0;
		for (JsonElement e : lines) {
			JsonObject l = e.getAsJsonObject();
			JsonObject g = found("goods", l.get("good_id").getAsString());
			int index = l.has("style_index") ? l.get("style_index").getAsInt() : 0;
			int num = l.get("num").getAsInt();
			JsonObject st = style(g, index);
			if (num <= 0 || num > st.get("num").getAsInt()) {
				throw new ApiServer.Fail(Routes.DENIED, Store.str(g, "name") + " 库存不足");
			}
			float price = st.get("price").getAsFloat();
			total += price * num;
			details.add(obj("good_id", id(g), "extern_good_id", id(g), "style_index", index, "num", num,
					"price", price, "good", g.deepCopy()));
		}
		float couponsDiscount = 0;
		for (String cid : ids(r.s("coupon_ids"))) {
			JsonObject c = found("coupons", cid);
			if (!is(c, "user_id", id(me)) || c.get("is_used").getAsBoolean() || expired(c)) {
				throw new ApiServer.Fail(Routes.DENIED, "优惠券不可用");
			}
			couponsDiscount += c.get("value").getAsFloat();
		}
		couponsDiscount = Math.min(couponsDiscount, total);
		JsonObject cfg = db.first("mall_config", c -> true);
		int type = r.i("deliver_type", 1);
		float deliver = 0;
		for (JsonElement d : cfg.getAsJsonArray("deliver_types")) {
			if (d.getAsJsonObject().get("type").getAsInt() == type) {
				deliver = d.getAsJsonObject().get("price").getAsFloat();
			}
		}
		if (total >= cfg.get("deliver_free_total_price").getAsInt()) {
			deliver = 0;
		}
		JsonObject order = obj("user_id", id(me), "platform", "inner", "status", UNPAID, "status_message", "待付款",
				"is_deleted", false, "deliver_type", String.valueOf(type), "message", r.s("message", ""),
				"coupon_ids", r.s("coupon_ids", ""), "details", details,
				"address", address(r, r.s("address_id")),
				"settlement_detail", obj("total_price", total, "discount", couponsDiscount,
						"coupons_discount", couponsDiscount, "max_discount", total, "deliver_price", deliver,
						"pay_amount", total - couponsDiscount + deliver));
		return order;
	}

	static boolean expired(JsonObject coupon) {
		return Store.str(coupon, "valid_end_time").compareTo(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
				.format(new java.util.Date())) < 0;
	}

	private JsonObject ownOrder(ApiServer.Req r) {
		JsonObject o = found("orders", need(r, "id"));
		if (!is(o, "user_id", id(me(r)))) {
			throw new ApiServer.Fail(Routes.NOT_FOUND, "订单不存在");
		}
		return o;
	}

	private JsonObject setStatus(JsonObject order, int from, int to, String message) {
		if (order.get("status").getAsInt() != from) {
			throw new ApiServer.Fail(Routes.DENIED, "订单状态不允许此操作");
		}
		order.addProperty("status", to);
		order.addProperty("status_message", message);
		return ok("order", order);
	}

	private float refund(JsonObject order, String goodIdIndexes) {
		float sum = 0;
		for (JsonElement e : JsonParser.parseString(goodIdIndexes).getAsJsonArray()) {
			String[] gi = e.getAsString().split(",");
			for (JsonElement d : order.getAsJsonArray("details")) {
				JsonObject det = d.getAsJsonObject();
				if (is(det, "good_id", gi[0]) && det.get("style_index").getAsString().equals(gi[1])) {
					sum += det.get("price").getAsFloat() * det.get("num").getAsInt();
				}
			}
		}
		float total = order.getAsJsonObject("settlement_detail").get("total_price").getAsFloat();
		float paid = order.getAsJsonObject("settlement_detail").get("pay_amount").getAsFloat();
		return total == 0 ? 0 : Math.round(sum * paid / total * 100) / 100f;
	}

	@Override
	void register() {
		goods();
		search();
		cartAndOrders();
		addressesAndCoupons();
		clouds();
		seed();
	}

	private void goods() {
		s.on("/mall/good_info", r -> ok("good", goodOut(found("goods", need(r, "id")), r)));
		s.on("/mall/goods", r -> {
			String nav = need(r, "navigation_id");
			JsonObject n = found("navigations", nav);
			String cat = r.s("category_id");
			List<JsonObject> goods = sorted(goodsOut(db.where("goods", g -> is(g, "navigation_id", nav)
					&& (cat == null || is(g, "category_id", cat))), r), r.s("sort", ""));
			JsonObject navOut = n.deepCopy();
			JsonObject banner = db.first("goods", g -> is(g, "navigation_id", nav));
			if (banner != null) {
				navOut.add("banner_good", goodOut(banner, r));
			}
			JsonObject out = ok("goods", Store.array(page(r, goods)), "total", goods.size(), "navigation", navOut);
			if (r.flag("contain_categories")) {
				out.add("categories", n.get("categories"));
			}
			return out;
		});
		s.on("/apppage/mall", r -> {
			List<JsonObject> ads = new ArrayList<JsonObject>();
			for (JsonObject g : goodsOut(db.all("goods"), r)) {
				if (ads.size() < 4) {
					JsonObject rec = obj("id", "good-" + id(g), "object_type", "good", "object_id", id(g), "object", g,
							"show_words", Store.str(g, "name"), "rank", ads.size() + 1);
					ads.add(rec);
				}
			}
			List<JsonObject> topicRecs = new ArrayList<JsonObject>();
			for (JsonObject t : db.where("topics", t -> t.has("good_id") && !hidden(t))) {
				if (topicRecs.size() < 3) {
					topicRecs.add(obj("id", "topic-" + id(t), "object_type", "topic", "object_id", id(t),
							"object", topicOut(t, r), "rank", topicRecs.size() + 1));
				}
			}
			JsonArray navDetails = new JsonArray();
			List<JsonObject> navs = new ArrayList<JsonObject>(db.all("navigations"));
			navs.sort(java.util.Comparator.comparingInt(n -> n.get("position").getAsInt()));
			for (JsonObject n : navs) {
				JsonArray recs = new JsonArray();
				for (JsonObject g : goodsOut(db.where("goods", g -> is(g, "navigation_id", id(n))), r)) {
					recs.add(obj("object_type", "good", "object_id", id(g), "object", g, "show_words", Store.str(g, "name")));
				}
				navDetails.add(obj("navigation", n, "navigation_id", id(n), "good_recommends", recs));
			}
			JsonObject out = ok("ad_recommends", Store.array(ads), "good_topic_recommends", Store.array(topicRecs),
					"navigation_details", navDetails);
			JsonObject act = db.first("activities", a -> Store.str(a, "end_time").compareTo(db.now()) > 0);
			if (act != null) {
				out.add("activity", activityOut(act, r));
			}
			return out;
		});
		s.on("/mall/recent_activities", r -> {
			List<JsonObject> out = new ArrayList<JsonObject>();
			for (JsonObject a : db.all("activities")) {
				out.add(activityOut(a, r));
			}
			return list(r, "activities", out);
		});
		s.on("/mall/secbuy_book", r -> {
			String me = id(me(r));
			JsonObject a = found("activities", r.s("id", r.s("activity_id")));
			if (db.first("secbuy_books", b -> is(b, "user_id", me) && is(b, "activity_id", id(a))) == null) {
				db.insert("secbuy_books", obj("user_id", me, "activity_id", id(a)));
			}
			return ok("activity", activityOut(a, r));
		});
		s.on("/mall/rock_good", r -> {
			// Shake for a good: a random one of the goods on sale.
			List<JsonObject> goods = db.all("goods");
			if (goods.isEmpty()) {
				throw new ApiServer.Fail(Routes.NOT_FOUND, "暂无商品");
			}
			return ok("good", goodOut(goods.get(new java.util.Random().nextInt(goods.size())), r));
		});
		s.on("/mall/favor_good", r -> {
			String me = id(me(r));
			String gid = id(found("goods", need(r, "good_id")));
			if (db.first("good_favors", f -> is(f, "good_id", gid) && is(f, "user_id", me)) == null) {
				db.insert("good_favors", obj("good_id", gid, "user_id", me));
			}
			return ok();
		});
		s.on("/mall/unfavor_goods", r -> {
			String me = id(me(r));
			List<String> gids = ids(r.s("good_ids", r.s("good_id")));
			return ok("count", db.removeWhere("good_favors", f -> is(f, "user_id", me) && gids.contains(Store.str(f, "good_id"))));
		});
		s.on("/mall/favored_goods", r -> {
			String me = id(me(r));
			List<JsonObject> favors = db.where("good_favors", f -> is(f, "user_id", me));
			List<JsonObject> out = new ArrayList<JsonObject>();
			for (JsonObject f : page(r, favors)) {
				JsonObject c = f.deepCopy();
				c.add("good", goodOut(db.byId("goods", Store.str(f, "good_id")), r));
				out.add(c);
			}
			return ok("favors", Store.array(out), "total", favors.size());
		});
		s.on("/mall/comment_good", r -> {
			String me = id(me(r));
			String gid = id(found("goods", need(r, "good_id")));
			int score = r.i("score", 0);
			if (score < 1 || score > 5) {
				throw new ApiServer.Fail(Routes.MISSING, "score 须为 1 到 5");
			}
			JsonObject c = db.insert("good_comments", obj("good_id", gid, "publisher_id", me,
					"content", need(r, "content"), "score", score));
			return ok("comment", c);
		});
		s.on("/mall/good_comments", r -> {
			String gid = need(r, "good_id");
			List<JsonObject> out = new ArrayList<JsonObject>();
			for (JsonObject c : db.where("good_comments", c -> is(c, "good_id", gid))) {
				JsonObject x = c.deepCopy();
				x.add("publisher", pub(db.byId("users", Store.str(c, "publisher_id")), r));
				out.add(x);
			}
			return list(r, "comments", out);
		});
		s.on("/mall/good_topics", r -> {
			String gid = need(r, "good_id");
			boolean cloud = r.flag("is_cloud");
			JsonObject out = topicList(r, db.where("topics", t -> is(t, "good_id", gid) && !hidden(t)
					&& (!cloud || t.has("cloud_num"))));
			out.addProperty("goods_id", gid);
			return out;
		});
	}

	private static boolean has(JsonObject o, String key, String word) {
		String v = Store.str(o, key);
		return v != null && v.contains(word);
	}

	/** Goods in the order a sort parameter asks (price_asc, month_sales_desc ...); as stored when none. */
	private static List<JsonObject> sorted(List<JsonObject> found, String sort) {
		if (sort.startsWith("price")) {
			found.sort(java.util.Comparator.comparingDouble(g -> g.get("price").getAsDouble()));
		} else if (sort.startsWith("month_sales")) {
			found.sort(java.util.Comparator.comparingInt(g -> Integer.parseInt(Store.str(g, "month_sales"))));
		}
		if (sort.endsWith("desc")) {
			java.util.Collections.reverse(found);
		}
		return found;
	}

	private void search() {
		s.on("/search", r -> {
			String k = need(r, "keyword");
			String type = r.s("type", "topic");
			List<JsonObject> found = new ArrayList<JsonObject>();
			if (type.equals("group")) {
				for (JsonObject g : db.where("groups", g -> has(g, "title", k) || has(g, "intro", k))) {
					found.add(groupOut(g, r));
				}
			} else if (type.equals("user")) {
				for (JsonObject u : db.where("users", u -> has(u, "nick", k) || has(u, "username", k))) {
					found.add(pub(u, r));
				}
			} else if (type.equals("good")) {
				db.insert("searches", obj("keyword", k, "object_type", "good_keyword"));
				found = sorted(goodsOut(db.where("goods", g -> has(g, "name", k) || has(g, "intro", k)), r), r.s("sort", ""));
			} else {
				found = topicsOut(db.where("topics", t -> !hidden(t) && (has(t, "title", k) || has(t, "content", k))), r);
			}
			List<JsonObject> hits = new ArrayList<JsonObject>();
			for (JsonObject o : page(r, found)) {
				hits.add(obj("type", type, "object_type", type, "object", o));
			}
			return ok("hits", Store.array(hits), "total", found.size());
		});
		s.on("/mall/guess_like_goods", r -> {
			// The goods most favoured and carted first.
			List<JsonObject> goods = goodsOut(db.all("goods"), r);
			goods.sort(java.util.Comparator.comparingInt(g -> -(g.get("favor_count").getAsInt()
					+ db.where("cart", c -> is(c, "good_id", Store.str(g, "id"))).size())));
			return list(r, "goods", goods);
		});
	}

	private JsonObject activityOut(JsonObject a, ApiServer.Req r) {
		JsonObject o = a.deepCopy();
		List<JsonObject> goods = new ArrayList<JsonObject>();
		for (String gid : ids(Store.str(a, "good_ids"))) {
			goods.add(goodOut(db.byId("goods", gid), r));
		}
		o.add("goods", Store.array(goods));
		// Who bought the activity's goods in its time: each line of a paid order made then.
		List<JsonObject> buyers = new ArrayList<JsonObject>();
		for (JsonObject order : db.all("orders")) {
			int st = order.get("status").getAsInt();
			String made = Store.str(order, "create_time").substring(0, 19);
			if (st != UNPAID && st != CANCELLED && made.compareTo(Store.str(a, "start_time")) >= 0
					&& made.compareTo(Store.str(a, "end_time")) < 0) {
				for (JsonElement e : order.getAsJsonArray("details")) {
					JsonObject d = e.getAsJsonObject();
					if (ids(Store.str(a, "good_ids")).contains(Store.str(d, "good_id"))) {
						JsonObject g = db.byId("goods", Store.str(d, "good_id"));
						buyers.add(obj("nick", Store.str(db.byId("users", Store.str(order, "user_id")), "nick"),
								"good_name", Store.str(g, "name"), "style_name",
								Store.str(style(g, d.get("style_index").getAsInt()), "name"),
								"num", d.get("num").getAsInt(), "create_time", made));
					}
				}
			}
		}
		o.add("user_secbuy_infos", Store.array(buyers));
		return o;
	}

	private void cartAndOrders() {
		s.on("/mall/shoppingcart_info", r -> {
			me(r);
			return cartOut(r);
		});
		s.on("/mall/shoppingcart_add_good", r -> {
			String me = id(me(r));
			JsonObject g = found("goods", need(r, "good_id"));
			int index = r.i("style_index", 0);
			int num = r.i("num", 1);
			style(g, index);
			JsonObject line = cartLine(me, id(g), index);
			if (line == null) {
				db.insert("cart", obj("user_id", me, "good_id", id(g), "style_index", index, "num", num));
			} else {
				line.addProperty("num", line.get("num").getAsInt() + num);
			}
			return cartOut(r);
		});
		s.on("/mall/shoppingcart_edit", r -> {
			String me = id(me(r));
			JsonObject line = cartLine(me, need(r, "good_id"), r.i("style_index", 0));
			if (line == null) {
				throw new ApiServer.Fail(Routes.NOT_FOUND, "购物车中没有该商品");
			}
			int num = r.i("num", 1);
			if (num <= 0) {
				db.all("cart").remove(line);
			} else {
				line.addProperty("num", num);
			}
			return cartOut(r);
		});
		s.on("/mall/shoppingcart_delete", r -> {
			String me = id(me(r));
			List<String> keys = new ArrayList<String>();
			if (r.s("good_id_indexes") != null) {
				for (JsonElement e : JsonParser.parseString(r.s("good_id_indexes")).getAsJsonArray()) {
					keys.add(e.getAsString());
				}
			} else {
				keys.add(need(r, "good_id") + "," + r.i("style_index", 0));
			}
			db.removeWhere("cart", c -> is(c, "user_id", me)
					&& keys.contains(Store.str(c, "good_id") + "," + c.get("style_index").getAsInt()));
			return cartOut(r);
		});
		s.on("/mall/pre_innner_order", r -> {
			JsonObject cfg = db.first("mall_config", c -> true);
			JsonObject order = priceOrder(r);
			return ok("order", order, "deliver_types", cfg.get("deliver_types"),
					"deliver_free_total_price", cfg.get("deliver_free_total_price"),
					"default_address", address(r, null));
		});
		s.on("/mall/inner_order_create", r -> {
			JsonObject order = priceOrder(r);
			if (!order.has("address")) {
				throw new ApiServer.Fail(Routes.MISSING, "address_id 不能为空");
			}
			db.insert("orders", order);
			order.addProperty("order_id", id(order));
			order.addProperty("extern_order_id", "inner-" + id(order));
			for (JsonElement d : order.getAsJsonArray("details")) {
				JsonObject det = d.getAsJsonObject();
				JsonObject st = style(db.byId("goods", Store.str(det, "good_id")), det.get("style_index").getAsInt());
				st.addProperty("num", st.get("num").getAsInt() - det.get("num").getAsInt());
				if (r.flag("is_from_shoppingcart")) {
					db.removeWhere("cart", c -> is(c, "user_id", id(r.user)) && is(c, "good_id", Store.str(det, "good_id"))
							&& c.get("style_index").getAsInt() == det.get("style_index").getAsInt());
				}
			}
			for (String cid : ids(r.s("coupon_ids"))) {
				db.byId("coupons", cid).addProperty("is_used", true);
			}
			return ok("order", order);
		});
		s.on("/mall/inner_order_edit", r -> {
			JsonObject old = ownOrder(r);
			if (old.get("status").getAsInt() != UNPAID) {
				throw new ApiServer.Fail(Routes.DENIED, "订单状态不允许此操作");
			}
			JsonObject order = priceOrder(r);
			for (String k : new String[] {"address", "message", "deliver_type", "settlement_detail", "details", "coupon_ids"}) {
				old.add(k, order.get(k));
			}
			return ok("order", old);
		});
		s.on("/mall/order_list", r -> {
			String me = id(me(r));
			List<JsonObject> out = new ArrayList<JsonObject>();
			for (JsonObject o : db.where("orders", o -> is(o, "user_id", me) && !o.get("is_deleted").getAsBoolean())) {
				JsonObject x = o.deepCopy();
				for (JsonElement d : x.getAsJsonArray("details")) {
					JsonObject det = d.getAsJsonObject();
					det.getAsJsonObject("good").addProperty("is_score", db.first("good_comments",
							c -> is(c, "good_id", Store.str(det, "good_id")) && is(c, "publisher_id", me)) != null);
				}
				out.add(x);
			}
			return list(r, "orders", out);
		});
		s.on("/mall/order_create", r -> {
			// An order made on an outside shop, recorded by its number.
			String me = id(me(r));
			String ext = need(r, "extern_order_id");
			if (db.first("orders", o -> is(o, "extern_order_id", ext)) != null) {
				throw new ApiServer.Fail(Routes.USER_EXISTS, "订单已存在");
			}
			JsonObject o = db.insert("orders", obj("user_id", me, "platform", "extern", "extern_order_id", ext,
					"status", UNPAID, "status_message", "待付款", "is_deleted", false, "details", new JsonArray(),
					"settlement_detail", obj("total_price", 0, "discount", 0, "deliver_price", 0, "pay_amount", 0)));
			o.addProperty("order_id", id(o));
			return ok("order", o);
		});
		for (String path : new String[] {"/mall/inner_order_cancel", "/mall/innner_order_cancel"}) {
			s.on(path, r -> {
				JsonObject o = ownOrder(r);
				JsonObject out = setStatus(o, UNPAID, CANCELLED, "已取消");
				for (String cid : ids(Store.str(o, "coupon_ids"))) {
					db.byId("coupons", cid).addProperty("is_used", false);
				}
				for (JsonElement d : o.getAsJsonArray("details")) {
					JsonObject det = d.getAsJsonObject();
					JsonObject st = style(db.byId("goods", Store.str(det, "good_id")), det.get("style_index").getAsInt());
					st.addProperty("num", st.get("num").getAsInt() + det.get("num").getAsInt());
				}
				return out;
			});
		}
		for (String path : new String[] {"/mall/inner_order_delete", "/mall/innner_order_delete"}) {
			s.on(path, r -> {
				JsonObject o = ownOrder(r);
				int st = o.get("status").getAsInt();
				if (st != DONE && st != CANCELLED && st != 70) {
					throw new ApiServer.Fail(Routes.DENIED, "订单状态不允许此操作");
				}
				o.addProperty("is_deleted", true);
				return ok();
			});
		}
		s.on("/mall/inner_order_finish", r -> setStatus(ownOrder(r), SHIPPED, RECEIVED, "已收货"));
		s.on("/mall/order_refund_amount", r -> {
			JsonObject o = ownOrder(r);
			return ok("refund_amount", refund(o, need(r, "good_id_indexes")));
		});
		s.on("/mall/inner_order_ask_reject_good", r -> {
			JsonObject o = ownOrder(r);
			float amount = refund(o, need(r, "good_id_indexes"));
			JsonObject out = setStatus(o, RECEIVED, RETURN_ASKED, "退货申请中");
			o.add("reject", obj("good_id_indexes", r.s("good_id_indexes"), "image_ids", r.s("image_ids", ""),
					"reason", r.s("reason", r.s("message", "")), "refund_amount", amount));
			return out;
		});
		s.on("/mall/inner_order_ask_refund", r -> {
			JsonObject o = ownOrder(r);
			int st = o.get("status").getAsInt();
			if (st == UNPAID || st == CANCELLED) {
				throw new ApiServer.Fail(Routes.DENIED, "订单未付款");
			}
			o.addProperty("status", RETURN_ASKED);
			o.addProperty("status_message", "退款申请中");
			o.addProperty("refund_reason", r.s("reason", r.s("message", "")));
			return ok("order", o);
		});
	}

	private void addressesAndCoupons() {
		s.on("/mall/address_list", r -> {
			String me = id(me(r));
			return list(r, "addresses", db.where("addresses", a -> is(a, "user_id", me)));
		});
		s.on("/mall/default_address", r -> {
			me(r);
			return ok("default_address", address(r, null));
		});
		s.on("/mall/address_create", r -> {
			String me = id(me(r));
			boolean first = db.first("addresses", a -> is(a, "user_id", me)) == null;
			JsonObject a = db.insert("addresses", obj("user_id", me, "consignee", need(r, "consignee"),
					"mobile", need(r, "mobile"), "city_code", r.s("city_code", ""),
					"detailed_address", need(r, "detailed_address"), "is_default", false,
					"city_codes", cityCodes(r.s("city_code", ""))));
			setDefault(a, first || r.flag("is_default"));
			return ok("address", a);
		});
		s.on("/mall/address_edit", r -> {
			JsonObject a = address(r, need(r, "id"));
			if (a == null) {
				throw new ApiServer.Fail(Routes.NOT_FOUND, "地址不存在");
			}
			for (String k : new String[] {"consignee", "mobile", "city_code", "detailed_address"}) {
				if (r.s(k) != null) {
					a.addProperty(k, r.s(k));
				}
			}
			a.add("city_codes", cityCodes(Store.str(a, "city_code")));
			// The app has no way to unset a default: its edit form sends is_default=false for any
			// address, which leaves the default where it is.
			if (r.flag("is_default")) {
				setDefault(a, true);
			}
			return ok("address", a);
		});
		s.on("/mall/address_delete", r -> {
			JsonObject a = address(r, need(r, "id"));
			if (a == null) {
				throw new ApiServer.Fail(Routes.NOT_FOUND, "地址不存在");
			}
			db.all("addresses").remove(a);
			return ok();
		});
		s.on("/mall/coupon_list", r -> {
			String me = id(me(r));
			String used = r.s("is_used");
			String exp = r.s("is_expired");
			boolean usable = r.flag("is_usable");
			return list(r, "coupons", db.where("coupons", c -> is(c, "user_id", me)
					&& (used == null || c.get("is_used").getAsBoolean() == r.flag("is_used"))
					&& (exp == null || expired(c) == r.flag("is_expired"))
					&& (!usable || (!c.get("is_used").getAsBoolean() && !expired(c)))));
		});
		s.on("/coin/exchange_coupon", r -> {
			JsonObject u = me(r);
			int value = r.i("value", 0);
			int number = r.i("number", 1);
			if (value <= 0 || number <= 0) {
				throw new ApiServer.Fail(Routes.MISSING, "value 不能为空");
			}
			int cost = value * number * COINS_PER_YUAN;
			if (u.get("coins").getAsInt() < cost) {
				throw new ApiServer.Fail(Routes.NO_COINS, "金币不足");
			}
			u.addProperty("coins", u.get("coins").getAsInt() - cost);
			JsonArray made = new JsonArray();
			String begin = db.now().substring(0, 19);
			String end = (Integer.parseInt(begin.substring(0, 4)) + 1) + begin.substring(4);
			for (int i = 0; i < number; i++) {
				made.add(db.insert("coupons", obj("user_id", id(u), "name", value + "元优惠券", "type", "cash",
						"value", value, "data", obj("value", value), "valid_begin_time", begin, "valid_end_time", end, "is_used", false)));
			}
			return ok("coupons", made, "coins", u.get("coins").getAsInt());
		});
	}

	/** Province, city and district codes of a six-digit district code (110105: 110000, 110100, 110105). */
	private static JsonArray cityCodes(String district) {
		JsonArray codes = new JsonArray();
		if (district.length() == 6) {
			codes.add(district.substring(0, 2) + "0000");
			codes.add(district.substring(0, 4) + "00");
			codes.add(district);
		}
		return codes;
	}

	private void setDefault(JsonObject a, boolean isDefault) {
		if (isDefault) {
			for (JsonObject o : db.where("addresses", x -> is(x, "user_id", Store.str(a, "user_id")))) {
				o.addProperty("is_default", false);
			}
		}
		a.addProperty("is_default", isDefault);
	}

	// ---- cloud buy: each good runs numbered rounds; a round closes when its copies are sold ----

	private JsonObject round(String goodId, int cloudNum) {
		return db.first("clouds", c -> is(c, "good_id", goodId) && (cloudNum == 0
				? c.get("status").getAsInt() == RUNNING : c.get("cloud_num").getAsInt() == cloudNum));
	}

	/** Paid shares, won or not. */
	private static boolean paid(JsonObject u) {
		int st = u.get("status").getAsInt();
		return st == SHARES_PAID || st == SHARES_WON || st == SHARES_EXCHANGED;
	}

	private int sold(JsonObject c) {
		int sold = 0;
		for (JsonObject u : db.where("user_clouds", u -> is(u, "cloud_id", id(c)) && paid(u))) {
			sold += u.get("buy_copies").getAsInt();
		}
		return sold;
	}

	private static long millis(String time) {
		try {
			return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").parse(time).getTime();
		} catch (java.text.ParseException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Seconds until a drawn round is announced; a drawing round whose time has come is announced. */
	private long remainSeconds(JsonObject c) {
		JsonObject w = c.getAsJsonObject("cloud_reward");
		long remain = w == null ? 0 : Math.max(0, millis(Store.str(w, "announce_time")) - System.currentTimeMillis()) / 1000;
		if (w != null && remain == 0 && c.get("status").getAsInt() == DRAWING) {
			c.addProperty("status", ANNOUNCED);
		}
		return remain;
	}

	private JsonObject cloudOut(JsonObject c, ApiServer.Req r) {
		JsonObject w = c.getAsJsonObject("cloud_reward");
		long remain = remainSeconds(c);
		JsonObject o = c.deepCopy();
		if (w != null) {
			JsonObject wo = o.getAsJsonObject("cloud_reward");
			wo.addProperty("remain_seconds", remain);
			wo.addProperty("remain_time", String.format("%02d:%02d", remain / 60, remain % 60));
			wo.add("user", pub(db.byId("users", Store.str(w, "user_id")), r));
		}
		int sold = sold(c);
		int booked = 0;
		for (JsonObject u : db.where("user_clouds", u -> is(u, "cloud_id", id(c)) && u.get("status").getAsInt() == UNPAID)) {
			booked += u.get("buy_copies").getAsInt();
		}
		o.addProperty("id", Store.str(c, "good_id"));
		o.addProperty("remain_copies", c.get("max_copies").getAsInt() - sold);
		o.addProperty("book_remain_copies", c.get("max_copies").getAsInt() - sold - booked);
		JsonObject g = db.byId("goods", Store.str(c, "good_id"));
		o.addProperty("name", Store.str(g, "name"));
		o.add("image", g.getAsJsonArray("images").get(0));
		o.add("good", goodOut(g, r));
		JsonArray mine = new JsonArray();
		for (JsonObject u : db.where("user_clouds", u -> is(u, "cloud_id", id(c)) && paid(u)
				&& r.user != null && is(u, "user_id", id(r.user)))) {
			mine.add(u.deepCopy());
		}
		o.add("user_clouds", mine);
		return o;
	}

	private JsonObject userCloudOut(JsonObject u, ApiServer.Req r) {
		JsonObject o = u.deepCopy();
		JsonObject c = db.byId("clouds", Store.str(u, "cloud_id"));
		JsonObject co = cloudOut(c, r);
		o.add("cloud", co);
		o.add("name", co.get("name"));
		o.add("image", co.get("image"));
		o.add("max_copies", co.get("max_copies"));
		o.add("user", pub(db.byId("users", Store.str(u, "user_id")), r));
		int total = 0;
		for (JsonObject x : db.where("user_clouds", x -> is(x, "cloud_id", id(c)) && is(x, "user_id", Store.str(u, "user_id"))
				&& paid(x))) {
			total += x.get("buy_copies").getAsInt();
		}
		o.addProperty("total_copies", String.valueOf(total));
		return o;
	}

	private List<JsonObject> userCloudsOut(List<JsonObject> l, ApiServer.Req r) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonObject u : l) {
			out.add(userCloudOut(u, r));
		}
		return out;
	}

	static ApiServer.Raw htmlPage(String title, StringBuilder body) {
		return new ApiServer.Raw("text/html; charset=utf-8", ("<html><head><meta charset=\"utf-8\"><title>" + title
				+ "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>").getBytes(java.nio.charset.StandardCharsets.UTF_8));
	}

	private void clouds() {
		s.on("/webapp/mall/cloud_intro.html", r -> htmlPage("了解云购", new StringBuilder(
				"<p>每件商品按份数分成一云，每份一元；一云的份数售完后开奖，从购买的云购码中抽出幸运云购码，得主领取商品。</p>")));
		s.on("/compute_details", r -> {
			JsonObject c = round(need(r, "good_id"), r.i("cloud_num", 0));
			if (c == null) {
				throw new ApiServer.Fail(Routes.NOT_FOUND, "云购不存在");
			}
			StringBuilder b = new StringBuilder("<p>第" + c.get("cloud_num").getAsInt() + "云</p><ul>");
			for (JsonObject u : db.where("user_clouds", u -> is(u, "cloud_id", id(c)) && paid(u))) {
				b.append("<li>").append(Store.str(u, "buy_time")).append(" ").append(u.get("buy_copies").getAsInt()).append("份</li>");
			}
			b.append("</ul><p>幸运云购码：").append(c.has("cloud_reward") ? Store.str(c.getAsJsonObject("cloud_reward"), "code") : "未开奖")
					.append("</p>");
			return htmlPage("计算详情", b);
		});
		s.on("/mall/clouds", r -> {
			List<JsonObject> open = new ArrayList<JsonObject>();
			for (JsonObject c : db.where("clouds", c -> c.get("status").getAsInt() == RUNNING)) {
				open.add(cloudOut(c, r));
			}
			// Each good keeps its place when its next round starts.
			open.sort(java.util.Comparator.comparingInt(c -> Integer.parseInt(Store.str(c, "id"))));
			return list(r, "clouds", open);
		});
		s.on("/mall/cloud_reward_list", r -> {
			// Newest draw first; the app pages by the show_time of the last one it holds.
			String last = r.p.remove("last_sort");
			List<JsonObject> done = new ArrayList<JsonObject>();
			for (JsonObject c : db.where("clouds", c -> c.has("cloud_reward") && (last == null
					|| Store.str(c.getAsJsonObject("cloud_reward"), "show_time").compareTo(last) < 0))) {
				done.add(cloudOut(c, r));
			}
			done.sort(java.util.Comparator.comparing(c -> Store.str(c.getAsJsonObject("cloud_reward"), "show_time")));
			java.util.Collections.reverse(done);
			return list(r, "clouds", done);
		});
		s.on("/mall/choose_clouds", r -> {
			String gid = need(r, "good_id");
			List<JsonObject> out = new ArrayList<JsonObject>();
			for (JsonObject c : db.where("clouds", c -> is(c, "good_id", gid))) {
				out.add(cloudOut(c, r));
			}
			return list(r, "clouds", out);
		});
		s.on("/mall/cloud_info", r -> {
			String gid = need(r, "good_id");
			JsonObject c = round(gid, r.i("cloud_num", 0));
			if (c == null) {
				throw new ApiServer.Fail(Routes.NOT_FOUND, "云购不存在");
			}
			JsonObject last = db.first("clouds", x -> is(x, "good_id", gid) && x.has("cloud_reward"));
			JsonObject out = ok("cloud", cloudOut(c, r), "user_cloud_count",
					db.where("user_clouds", u -> is(u, "cloud_id", id(c)) && paid(u)).size(),
					"cloud_topic_count", db.where("topics", t -> is(t, "good_id", gid) && t.has("cloud_num")).size());
			if (last != null) {
				out.add("last_cloud", cloudOut(last, r));
			}
			return out;
		});
		s.on("/mall/user_cloud_create", r -> {
			String me = id(me(r));
			JsonObject c = round(need(r, "good_id"), 0);
			if (c == null) {
				throw new ApiServer.Fail(Routes.NOT_FOUND, "云购不存在");
			}
			int copies = r.i("buy_copies", 0);
			JsonObject co = cloudOut(c, r);
			if (copies <= 0 || copies > co.get("book_remain_copies").getAsInt()) {
				throw new ApiServer.Fail(Routes.DENIED, "剩余份数不足");
			}
			// The per-person limit counts the user's paid copies of the round.
			int limit = c.get("user_limit_copies").getAsInt();
			int mine = 0;
			for (JsonElement e : co.getAsJsonArray("user_clouds")) {
				mine += e.getAsJsonObject().get("buy_copies").getAsInt();
			}
			if (limit > 0 && copies + mine > limit) {
				throw new ApiServer.Fail(Routes.DENIED, "每人限购" + limit + "份");
			}
			JsonObject u = db.insert("user_clouds", obj("user_id", me, "cloud_id", id(c), "good_id", Store.str(c, "good_id"),
					"cloud_num", c.get("cloud_num").getAsInt(), "buy_copies", copies, "status", UNPAID,
					"buy_time", db.now()));
			u.addProperty("extern_order_id", "cloud-" + id(u));
			return ok("user_cloud", userCloudOut(u, r));
		});
		s.on("/mall/order_cancel", r -> {
			String me = id(me(r));
			String ext = r.s("extern_order_id");
			JsonObject u = ext != null ? db.first("user_clouds", x -> is(x, "extern_order_id", ext) && is(x, "user_id", me))
					: db.first("user_clouds", x -> is(x, "user_id", me) && is(x, "good_id", need(r, "good_id"))
							&& x.get("status").getAsInt() == UNPAID && x.get("buy_copies").getAsInt() == r.i("buy_copies", 0));
			if (u == null || u.get("status").getAsInt() != UNPAID) {
				throw new ApiServer.Fail(Routes.NOT_FOUND, "订单不存在或不可取消");
			}
			u.addProperty("status", CANCELLED);
			return ok("user_cloud", userCloudOut(u, r));
		});
		s.on("/mall/my_clouds", r -> {
			String me = id(me(r));
			String status = r.s("status");
			return list(r, "user_clouds", userCloudsOut(db.where("user_clouds", u -> is(u, "user_id", me)
					&& (status == null ? paid(u) : is(u, "status", status))), r));
		});
		s.on("/mall/my_cloud_info", r -> {
			String me = id(me(r));
			JsonObject c = round(need(r, "good_id"), r.i("cloud_num", 0));
			if (c == null) {
				throw new ApiServer.Fail(Routes.NOT_FOUND, "云购不存在");
			}
			List<JsonObject> mine = db.where("user_clouds", u -> is(u, "cloud_id", id(c)) && is(u, "user_id", me));
			JsonArray codes = new JsonArray();
			for (JsonObject u : mine) {
				if (u.has("codes")) {
					codes.addAll(u.getAsJsonArray("codes"));
				}
			}
			return ok("cloud", cloudOut(c, r), "user_clouds", Store.array(userCloudsOut(mine, r)), "codes", codes,
					"cloud_num", c.get("cloud_num").getAsInt(), "id", Store.str(c, "good_id"));
		});
		s.on("/mall/user_clouds", r -> {
			JsonObject c = round(need(r, "good_id"), r.i("cloud_num", 0));
			if (c == null) {
				throw new ApiServer.Fail(Routes.NOT_FOUND, "云购不存在");
			}
			return list(r, "user_clouds", userCloudsOut(db.where("user_clouds", u -> is(u, "cloud_id", id(c))
					&& paid(u)), r));
		});
		s.on("/mall/cloud_reward_receive", r -> {
			JsonObject me = me(r);
			JsonObject c = round(need(r, "good_id"), r.i("cloud_num", 0));
			if (c == null || !c.has("cloud_reward")
					|| !is(c.getAsJsonObject("cloud_reward"), "user_id", id(me))) {
				throw new ApiServer.Fail(Routes.DENIED, "你没有中奖");
			}
			JsonObject w = c.getAsJsonObject("cloud_reward");
			remainSeconds(c);
			if (c.get("status").getAsInt() != ANNOUNCED || w.get("status").getAsInt() != PRIZE_TO_RECEIVE) {
				throw new ApiServer.Fail(Routes.DENIED, c.get("status").getAsInt() != ANNOUNCED ? "尚未揭晓" : "奖品已领取");
			}
			JsonObject a = address(r, need(r, "address_id"));
			if (a == null) {
				throw new ApiServer.Fail(Routes.NOT_FOUND, "地址不存在");
			}
			w.add("address", a);
			w.addProperty("message", r.s("message", ""));
			w.addProperty("status", PRIZE_RECEIVED);
			for (JsonObject u : db.where("user_clouds", u -> is(u, "cloud_id", id(c)) && u.get("status").getAsInt() == SHARES_WON)) {
				u.addProperty("status", SHARES_EXCHANGED);
			}
			// The prize goes out as an order of its own, which the back office ships.
			JsonObject g = db.byId("goods", Store.str(c, "good_id"));
			JsonArray details = new JsonArray();
			details.add(obj("good_id", id(g), "extern_good_id", id(g), "style_index", 0, "num", 1, "price", 0, "good", g.deepCopy()));
			JsonObject order = db.insert("orders", obj("user_id", id(me), "platform", "cloud", "status", PAID,
					"status_message", "待发货", "is_deleted", false, "deliver_type", "1", "message", r.s("message", ""),
					"coupon_ids", "", "details", details, "address", a, "cloud_num", c.get("cloud_num").getAsInt(),
					"settlement_detail", obj("total_price", 0, "discount", 0, "coupons_discount", 0, "max_discount", 0,
							"deliver_price", 0, "pay_amount", 0)));
			order.addProperty("order_id", id(order));
			order.addProperty("extern_order_id", "prize-" + id(order));
			w.addProperty("order_id", id(order));
			return ok("order", order);
		});
	}

	// ---- what the payment channel and the shop's back office do (ApiServer's test-only calls) ----

	/** An order paid outside the app (or a prize) is shipped: status SHIPPED with a delivery id. */
	void ship(String orderId) {
		JsonObject o = found("orders", orderId);
		int st = o.get("status").getAsInt();
		if (st != UNPAID && st != PAID) {
			throw new ApiServer.Fail(Routes.DENIED, "订单状态不允许此操作");
		}
		o.addProperty("status", SHIPPED);
		o.addProperty("status_message", "已发货");
		o.addProperty("deliver_id", "YT" + (880000000L + Integer.parseInt(orderId)));
		JsonObject c = db.first("clouds", x -> x.has("cloud_reward") && is(x.getAsJsonObject("cloud_reward"), "order_id", orderId));
		if (c != null) {
			c.getAsJsonObject("cloud_reward").addProperty("status", PRIZE_SHIPPED);
		}
	}

	/** The payment channel reports a cloud buy paid: its shares get their codes; a sold-out round is drawn. */
	void payCloud(String externOrderId) {
		JsonObject u = db.first("user_clouds", x -> is(x, "extern_order_id", externOrderId));
		if (u == null || u.get("status").getAsInt() != UNPAID) {
			throw new ApiServer.Fail(Routes.NOT_FOUND, "订单不存在或不可支付");
		}
		JsonObject c = db.byId("clouds", Store.str(u, "cloud_id"));
		int sold = sold(c);
		JsonArray codes = new JsonArray();
		for (int i = 0; i < u.get("buy_copies").getAsInt(); i++) {
			codes.add(String.valueOf(FIRST_CODE + sold + i));
		}
		u.add("codes", codes);
		u.addProperty("status", SHARES_PAID);
		if (sold(c) == c.get("max_copies").getAsInt()) {
			draw(c);
		}
	}

	/**
	 * The winning code: the sum of the paid buys' times of day (HHmmssSSS) modulo the copies,
	 * counted from the first code. The round then waits DRAW_SECONDS to be announced, and the
	 * good's next round starts.
	 */
	private void draw(JsonObject c) {
		List<JsonObject> shares = db.where("user_clouds", u -> is(u, "cloud_id", id(c)) && paid(u));
		long sum = 0;
		for (JsonObject u : shares) {
			sum += Long.parseLong(Store.str(u, "buy_time").substring(11).replaceAll("\\D", ""));
		}
		String code = String.valueOf(FIRST_CODE + sum % c.get("max_copies").getAsInt());
		JsonObject win = null;
		for (JsonObject u : shares) {
			if (u.getAsJsonArray("codes").contains(new com.google.gson.JsonPrimitive(code))) {
				win = u;
			}
		}
		win.addProperty("status", SHARES_WON);
		String winner = Store.str(win, "user_id");
		int total = 0;
		for (JsonObject u : shares) {
			total += is(u, "user_id", winner) ? u.get("buy_copies").getAsInt() : 0;
		}
		String now = db.now();
		c.add("cloud_reward", obj("status", PRIZE_TO_RECEIVE, "code", code, "user_id", winner, "buy_time", Store.str(win, "buy_time"),
				"user_total_copies", String.valueOf(total), "create_time", now, "show_time", now, "announce_time",
				new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new java.util.Date(millis(now) + DRAW_SECONDS * 1000L))));
		c.addProperty("status", DRAWING);
		db.insert("clouds", obj("good_id", Store.str(c, "good_id"), "cloud_num", c.get("cloud_num").getAsInt() + 1,
				"max_copies", c.get("max_copies").getAsInt(), "user_limit_copies", c.get("user_limit_copies").getAsInt(),
				"status", RUNNING, "start_time", now, "closing_time", Store.str(c, "closing_time")));
	}

	/** The drawing time of a round is over: it is announced now. */
	void announce(String goodId, int cloudNum) {
		JsonObject c = round(goodId, cloudNum);
		if (c == null || c.get("status").getAsInt() != DRAWING) {
			throw new ApiServer.Fail(Routes.DENIED, "云购未在开奖");
		}
		c.getAsJsonObject("cloud_reward").addProperty("announce_time", db.now());
		remainSeconds(c);
	}

	// ---- the catalog the store starts with ----

	private JsonObject seedImage(Color color) throws Exception {
		BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		java.awt.Graphics2D g = img.createGraphics();
		g.setColor(color);
		g.fillRect(0, 0, 64, 64);
		g.dispose();
		ApiServer.Part part = new ApiServer.Part();
		part.filename = "seed.png";
		part.type = "image/png";
		part.data = ((ApiServer.Raw) png(img)).body;
		JsonObject f = db.insert("files", obj("name", part.filename, "mime", part.type, "size", part.data.length,
				"width", 64, "height", 64, "pixel_size", JsonParser.parseString("[64,64]")));
		f.addProperty("url", Store.HOST_MARK + Store.FILES + id(f) + "/" + part.filename);
		db.fileData.put(id(f), part);
		return f;
	}

	private void seed() {
		try {
			String[][] navs = {{"男士", "上衣", "裤装"}, {"女士", "裙装", "鞋包"}, {"生活", "家居", "个护"}, {"周边", "礼品", "配件"}};
			Color[] colors = {Color.RED, Color.BLUE, Color.GREEN};
			for (int n = 0; n < navs.length; n++) {
				JsonObject nav = db.insert("navigations", obj("name", navs[n][0], "status", "1", "position", n));
				JsonArray cats = new JsonArray();
				for (int c = 1; c < navs[n].length; c++) {
					cats.add(db.insert("categories", obj("name", navs[n][c], "navigation_id", id(nav), "status", "1", "position", c)));
				}
				nav.add("categories", cats);
				nav.add("banner_categories", new JsonArray());
				for (int g = 0; g < 3; g++) {
					JsonObject img = seedImage(colors[(n + g) % 3]);
					float price = 20 * (n + 1) + 10 * g;
					JsonArray styles = new JsonArray();
					for (int st = 0; st < 2; st++) {
						styles.add(obj("style_index", st, "name", st == 0 ? "M" : "L", "price", price + st * 5, "num", 50,
								"status", 1, "is_secbuy", false, "image_ids", JsonParser.parseString("[\"" + id(img) + "\"]"),
								"images", JsonParser.parseString("[" + img + "]")));
					}
					// The mall's own goods are platform "2" ("1" is a goods page elsewhere, at its details_url).
					db.insert("goods", obj("name", navs[n][0] + "商品" + (g + 1), "platform", "2",
							"hscode", String.format("%03d%03d", n + 1, g + 1), "price", price,
							"market_price", price * 1.5f, "navigation_id", id(nav),
							"category_id", id(cats.get(g % cats.size()).getAsJsonObject()), "status", "1",
							"intro", navs[n][0] + "精选", "merchant", "自营", "month_sales", String.valueOf(10 * (2 - g)), "deliver_price", "10",
							"small_poster", img,
							"image_ids", JsonParser.parseString("[\"" + id(img) + "\"]"),
							"images", JsonParser.parseString("[" + img + "]"), "styles", styles));
				}
			}
			db.insert("mall_config", obj("deliver_free_total_price", 99, "deliver_types",
					JsonParser.parseString("[{\"name\":\"快递\",\"price\":10,\"type\":1},{\"name\":\"EMS\",\"price\":20,\"type\":2}]")));
			JsonObject good = db.all("goods").get(db.all("goods").size() - 1);
			// A flash sale of the first good, running from now for a day.
			java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			long start = System.currentTimeMillis();
			// The one before it (ended yesterday) and the next (from the day after tomorrow); stored
			// first, so the running one stays the newest.
			JsonObject last = db.all("goods").get(db.all("goods").size() - 3);
			db.insert("activities", obj("title", "限时抢购", "good_ids", id(last), "banner", last.getAsJsonArray("images").get(0),
					"start_time", day.format(new java.util.Date(start - 2 * 86400000L)),
					"end_time", day.format(new java.util.Date(start - 86400000L))));
			JsonObject next = db.all("goods").get(db.all("goods").size() - 4);
			db.insert("activities", obj("title", "限时抢购", "good_ids", id(next), "banner", next.getAsJsonArray("images").get(0),
					"start_time", day.format(new java.util.Date(start + 2 * 86400000L)),
					"end_time", day.format(new java.util.Date(start + 3 * 86400000L))));
			db.insert("activities", obj("title", "限时抢购", "good_ids", id(good), "banner", good.getAsJsonArray("images").get(0),
					"start_time", day.format(new java.util.Date(start)), "end_time", day.format(new java.util.Date(start + 86400000L))));
			JsonObject small = db.all("goods").get(db.all("goods").size() - 2);
			db.insert("clouds", obj("good_id", id(small), "cloud_num", 1, "max_copies", 5,
					"user_limit_copies", 5, "status", RUNNING, "start_time", db.now(), "closing_time",
					(Integer.parseInt(db.now().substring(0, 4)) + 1) + db.now().substring(4)));
			db.insert("clouds", obj("good_id", id(good), "cloud_num", 1, "max_copies", 100,
					"user_limit_copies", 10, "status", RUNNING, "start_time", db.now(), "closing_time",
					(Integer.parseInt(db.now().substring(0, 4)) + 1) + db.now().substring(4)));
			JsonObject groupLogo = seedImage(Color.ORANGE);
			JsonObject group = db.insert("groups", obj("title", "新手小组", "intro", "欢迎来到社区", "logo_id", id(groupLogo),
					"logo", groupLogo));
			JsonObject starImg = seedImage(Color.PINK);
			JsonObject star = db.insert("stars", obj("name", "示例明星", "names", "示例明星", "nicks", "", "intro", "",
					"status", "1", "tags", JsonParser.parseString("[\"famous\",\"actor\"]"),
					"avatar", starImg, "poster", starImg, "group_id", id(group)));
			group.addProperty("star_id", id(star));
			db.insert("photos", obj("star_id", id(star), "image_id", id(starImg), "image", starImg, "index", 0));
			JsonObject album = db.insert("albums", obj("title", "示例专辑", "star_id", id(star), "cover", starImg));
			db.insert("works", obj("title", "示例作品", "issue_no", "EP01", "album_id", id(album), "star_id", id(star),
					"cover", starImg, "stars", JsonParser.parseString("[" + star + "]"), "stat", obj("avg_score", "0", "score_count", "0")));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
