/*
 * Registers handlers on the ApiServer for app config, heartbeat, captcha and SMS codes, sign-up,
 * login, third-party binding, profile and password changes, file upload and download, and a few
 * HTML pages, all backed by the Store's in-memory tables. Handlers read parameters from Req, build
 * answers with the ok/obj/put helpers, and report errors by throwing ApiServer.Fail with one of
 * the numeric codes. Captcha, SMS and reset codes are kept in the Store and checked by the
 * register, edit and password-reset handlers. configAndUsers also inserts the appconfig and
 * packages rows that the config, package and heartbeat handlers read.
 */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.imageio.ImageIO;

/**
 * Part of the API stand-in (ApiServer): shared helpers, and the handlers of the app config,
 * users, sessions, files and utilities. Every answer is {"code":0,"message":...} plus the fields
 * the app reads; errors keep that shape with another code (4 = not logged in).
 */
class Routes {
	/** Marks an answer that opens (value = user id) or ends the request's session. */
	static final String NEW_SESSION = "__new_session";
	static final String END_SESSION = "__end_session";

	static final int NOT_LOGGED_IN = 4;
	static final int MISSING = 1;
	static final int NOT_FOUND = 2;
	static final int DENIED = 3;
	static final int BAD_CAPTCHA = 10;
	static final int WRONG_PASSWORD = 1001;
	static final int USER_EXISTS = 1002;
	static final int BOUND_USER_LOGIN = 1300;
	static final int NO_COINS = 1400;

	final ApiServer s;
	final Store db;
	private final Random random = new Random();

	Routes(ApiServer s) {
		this.s = s;
		this.db = s.db;
	}

	static void register(ApiServer s) {
		Routes r = new Routes(s);
		r.configAndUsers();
		new SocialRoutes(s).register();
		s.mall = new MallRoutes(s);
		s.mall.register();
	}

	// ---- helpers shared by all handlers ----

	static JsonObject error(int code, String message) {
		JsonObject o = new JsonObject();
		o.addProperty("code", code);
		o.addProperty("message", message);
		return o;
	}

	/** {"code":0,"message":"ok"} plus the given key/value pairs. */
	static JsonObject ok(Object... kv) {
		JsonObject o = error(0, "ok");
		for (int i = 0; i + 1 < kv.length; i += 2) {
			put(o, (String) kv[i], kv[i + 1]);
		}
		return o;
	}

	static void put(JsonObject o, String key, Object v) {
		if (v instanceof JsonElement) {
			o.add(key, (JsonElement) v);
		} else if (v instanceof List) {
			JsonArray a = new JsonArray();
			for (Object x : (List<?>) v) {
				if (x instanceof JsonElement) {
					a.add((JsonElement) x);
				} else {
					a.add(String.valueOf(x));
				}
			}
			o.add(key, a);
		} else if (v instanceof Number) {
			o.addProperty(key, (Number) v);
		} else if (v instanceof Boolean) {
			o.addProperty(key, (Boolean) v);
		} else if (v != null) {
			o.addProperty(key, String.valueOf(v));
		}
	}

	static JsonObject obj(Object... kv) {
		JsonObject o = new JsonObject();
		for (int i = 0; i + 1 < kv.length; i += 2) {
			put(o, (String) kv[i], kv[i + 1]);
		}
		return o;
	}

	/** The session's user, or a not-logged-in error (the app then opens its login screen). */
	static JsonObject me(ApiServer.Req r) {
		if (r.user == null) {
			throw new ApiServer.Fail(NOT_LOGGED_IN, "请先登录");
		}
		return r.user;
	}

	static String need(ApiServer.Req r, String name) {
		String v = r.s(name);
		if (v == null || v.trim().isEmpty()) {
			throw new ApiServer.Fail(MISSING, name + " 不能为空");
		}
		return v;
	}

	JsonObject found(String table, String id) {
		JsonObject o = db.byId(table, id);
		if (o == null) {
			throw new ApiServer.Fail(NOT_FOUND, table + " " + id + " 不存在");
		}
		return o;
	}

	/**
	 * One page of a newest-first list: skip/limit, or last_sort, which the app sends either as
	 * the count it already holds or as the create_time of its last item.
	 */
	static List<JsonObject> page(ApiServer.Req r, List<JsonObject> items) {
		int limit = r.i("limit", 20);
		int from = r.i("skip", 0);
		String last = r.s("last_sort", "");
		if (!last.isEmpty() && !last.equals("0")) {
			if (last.matches("\\d+")) {
				from = Integer.parseInt(last);
			} else {
				from = 0;
				while (from < items.size() && Store.str(items.get(from), "create_time").compareTo(last) >= 0) {
					from++;
				}
			}
		}
		from = Math.min(from, items.size());
		return new ArrayList<JsonObject>(items.subList(from, Math.min(items.size(), from + Math.max(limit, 0))));
	}

	/** ok with the page under key, and the full count as total. */
	static JsonObject list(ApiServer.Req r, String key, List<JsonObject> items) {
		return ok(key, Store.array(page(r, items)), "total", items.size());
	}

	static List<String> ids(String csv) {
		List<String> out = new ArrayList<String>();
		if (csv != null) {
			for (String id : csv.split("[,;]")) {
				if (!id.trim().isEmpty()) {
					out.add(id.trim());
				}
			}
		}
		return out;
	}

	static boolean is(JsonObject o, String key, String value) {
		return value != null && value.equals(Store.str(o, key));
	}

	/** A post that answers a topic: every floor but the first, which is the topic's own post. */
	static boolean isReply(JsonObject post) {
		return !is(post, "floor", "1");
	}

	/** A user as others see it: no password, counts from the stored data. */
	JsonObject pub(JsonObject user, ApiServer.Req r) {
		if (user == null) {
			return null;
		}
		JsonObject o = user.deepCopy();
		o.remove("password");
		String id = Store.str(user, "id");
		int topics = db.where("topics", t -> is(t, "creator_id", id)).size();
		int posts = db.where("posts", t -> is(t, "publisher_id", id) && isReply(t)).size();
		o.add("stat", obj("topic_count", topics, "created_topic_count", topics, "post_count", posts,
				"user_post_count", posts,
				"follower_count", db.where("follows", f -> is(f, "following_user_id", id)).size(),
				"following_count", db.where("follows", f -> is(f, "user_id", id)).size(),
				"joined_group_count", db.where("joins", j -> is(j, "user_id", id)).size(),
				"wanted_work_count", db.where("work_comments", c -> is(c, "publisher_id", id) && is(c, "type", "want")).size(),
				"watched_work_count", db.where("work_comments", c -> is(c, "publisher_id", id) && is(c, "type", "watched")).size()));
		if (r != null && r.user != null) {
			String me = Store.str(r.user, "id");
			o.addProperty("is_following", db.first("follows",
					f -> is(f, "user_id", me) && is(f, "following_user_id", id)) != null);
			o.addProperty("is_shielding", db.first("shields",
					f -> is(f, "user_id", me) && is(f, "following_user_id", id)) != null);
		}
		return o;
	}

	/** The logged-in user's own record, password included (the app keeps it to log in again). */
	JsonObject self(JsonObject user) {
		JsonObject o = pub(user, null);
		o.addProperty("password", Store.str(user, "password"));
		return o;
	}

	JsonObject image(String id) {
		JsonObject f = db.byId("files", id);
		return f == null ? null : f.deepCopy();
	}

	static ApiServer.Raw png(BufferedImage img) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return new ApiServer.Raw("image/png", out.toByteArray());
	}

	// ---- app config, users, sessions, files, utilities ----

	private JsonObject newUser(String username, String password, String mobile) {
		JsonObject u = obj("username", username, "password", password, "nick", username,
				"mobile", mobile == null ? "" : mobile, "email", "", "email_verified", false,
				"gender", "", "intro", "", "points", 0, "coins", 100, "status", "1",
				"grade", obj("level", 1, "name", "Lv1", "points_range", JsonParser.parseString("[0,100]")),
				"settings", obj("notify_new_message", true, "notify_new_topic", true, "notify_im_message", true));
		return db.insert("users", u);
	}

	private JsonObject loggedIn(JsonObject user, Object... more) {
		JsonObject o = ok(more);
		o.add("user", self(user));
		o.addProperty(NEW_SESSION, Store.str(user, "id"));
		return o;
	}

	private void configAndUsers() {
		s.on("/appconfig/newest", r -> {
			JsonObject domain = obj("api", r.host, "upload", r.host, "face", r.host,
					"static_domain", r.host, "www", r.host, "im", r.host);
			JsonObject cfg = db.first("appconfig", c -> true);
			JsonObject data = cfg.getAsJsonObject("data").deepCopy();
			data.add("domain", domain);
			JsonObject out = cfg.deepCopy();
			out.add("data", data);
			return ok("config", out);
		});
		s.on("/apppkg/newest", r -> ok("package", db.first("packages", p -> true)));
		s.on("/heartbeat", r -> ok("new_message_count", r.user == null ? 0
				: db.where("messages", m -> is(m, "user_id", Store.str(r.user, "id")) && !m.get("is_read").getAsBoolean()).size(),
				"newest_config_version", db.first("appconfig", c -> true).get("version").getAsInt()));
		s.on("/notify/valid", r -> ok("notifies", Store.array(db.all("notifies"))));

		s.on("/security/captcha", r -> {
			String code = String.valueOf(1000 + random.nextInt(9000));
			db.captchas.add(code);
			BufferedImage img = new BufferedImage(80, 30, BufferedImage.TYPE_INT_RGB);
			Graphics2D g = img.createGraphics();
			g.setColor(Color.WHITE);
			g.fillRect(0, 0, 80, 30);
			g.setColor(Color.BLACK);
			g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 20));
			g.drawString(code, 12, 22);
			g.dispose();
			return png(img);
		});
		s.on("/util/sms_code", r -> {
			String phone = need(r, "phone");
			String code = String.valueOf(100000 + random.nextInt(900000));
			db.smsCodes.put(phone, code);
			System.out.println("[api stand-in] sms to " + phone + ": " + code);
			return ok();
		});
		s.on("/util/qrcode", r -> {
			// A bit grid of the text's bytes (8 bits a row), as a plain stand-in for a QR image.
			byte[] b = need(r, "text").getBytes(StandardCharsets.UTF_8);
			int cell = 4;
			BufferedImage img = new BufferedImage(8 * cell + 8, b.length * cell + 8, BufferedImage.TYPE_INT_RGB);
			Graphics2D g = img.createGraphics();
			g.setColor(Color.WHITE);
			g.fillRect(0, 0, img.getWidth(), img.getHeight());
			g.setColor(Color.BLACK);
			for (int y = 0; y < b.length; y++) {
				for (int x = 0; x < 8; x++) {
					if ((b[y] >> (7 - x) & 1) == 1) {
						g.fillRect(4 + x * cell, 4 + y * cell, cell, cell);
					}
				}
			}
			g.dispose();
			return png(img);
		});

		s.on("/user/register", r -> {
			String password = need(r, "password");
			String mobile = r.s("mobile");
			String username;
			if (mobile != null) {
				String code = need(r, "sms_code");
				if (!code.equals(db.smsCodes.get(mobile))) {
					throw new ApiServer.Fail(BAD_CAPTCHA, "短信验证码错误");
				}
				db.smsCodes.remove(mobile);
				username = mobile;
			} else {
				username = need(r, "username");
				if (!db.captchas.remove(need(r, "captcha"))) {
					throw new ApiServer.Fail(BAD_CAPTCHA, "验证码错误");
				}
			}
			String name = username;
			if (db.first("users", u -> is(u, "username", name) || is(u, "mobile", name)) != null) {
				throw new ApiServer.Fail(USER_EXISTS, "用户名已存在");
			}
			return loggedIn(newUser(username, password, mobile));
		});
		s.on("/user/login", r -> {
			String name = need(r, "username");
			String password = need(r, "password");
			JsonObject u = db.first("users", x -> is(x, "username", name) || is(x, "mobile", name)
					|| is(x, "email", name));
			if (u == null || !is(u, "password", password)) {
				throw new ApiServer.Fail(WRONG_PASSWORD, "用户名或密码错误");
			}
			return loggedIn(u);
		});
		s.on("/user/logined_user", r -> ok("user", self(me(r))));
		s.on("/user/logout", r -> {
			me(r);
			return ok(END_SESSION, true);
		});
		s.on("/user/bind", r -> {
			// Third-party sign-in: the identity is the platform's user id (openid/uid).
			String platform = need(r, "third_party");
			String openid = r.s("openid", r.s("uid", r.s("access_token")));
			if (openid == null) {
				throw new ApiServer.Fail(MISSING, "openid 不能为空");
			}
			JsonObject bind = db.first("binds", b -> is(b, "third_party", platform) && is(b, "openid", openid));
			boolean known = bind != null;
			if (!known) {
				String pw = Long.toHexString(random.nextLong());
				JsonObject u = newUser(platform + "_" + openid, pw, null);
				if (r.s("nick") != null) {
					u.addProperty("nick", r.s("nick"));
				}
				bind = db.insert("binds", obj("third_party", platform, "openid", openid,
						"user_id", Store.str(u, "id")));
			}
			JsonObject u = db.byId("users", Store.str(bind, "user_id"));
			JsonObject b = bind.deepCopy();
			b.add("binded_user", self(u));
			JsonObject out = loggedIn(u, "bind", b);
			out.remove("user");
			if (known) {
				out.addProperty("code", BOUND_USER_LOGIN);
			}
			return out;
		});
		s.on("/user/unbind", r -> {
			String id = Store.str(me(r), "id");
			return ok("count", db.removeWhere("binds", b -> is(b, "user_id", id)
					&& is(b, "third_party", r.s("third_party"))));
		});
		s.on("/user/info", r -> {
			String id = r.s("id", r.user == null ? null : Store.str(r.user, "id"));
			JsonObject u = found("users", id);
			return ok("user", r.user != null && is(r.user, "id", id) ? self(u) : pub(u, r));
		});
		s.on("/user/edit", r -> {
			JsonObject u = me(r);
			for (String k : new String[] {"nick", "gender", "intro", "email"}) {
				if (r.s(k) != null) {
					u.addProperty(k, r.s(k));
				}
			}
			if (r.s("email") != null) {
				u.addProperty("email_verified", false);
			}
			if (r.s("mobile") != null) {
				if (!need(r, "sms_code").equals(db.smsCodes.remove(r.s("mobile")))) {
					throw new ApiServer.Fail(BAD_CAPTCHA, "短信验证码错误");
				}
				u.addProperty("mobile", r.s("mobile"));
			}
			for (String k : new String[] {"avatar", "home_bg_image"}) {
				String img = r.s(k + "_id");
				if (img != null) {
					u.add(k, image(img));
				}
			}
			for (String k : r.p.keySet()) {
				if (k.startsWith("settings_")) {
					u.getAsJsonObject("settings").addProperty(k.substring(9), r.flag(k));
				}
			}
			u.addProperty("update_time", db.now());
			return ok("user", self(u));
		});
		s.on("/user/change_password", r -> {
			JsonObject u = me(r);
			if (!is(u, "password", need(r, "old_password"))) {
				throw new ApiServer.Fail(WRONG_PASSWORD, "原密码错误");
			}
			u.addProperty("password", need(r, "password"));
			return ok("user", self(u));
		});
		s.on("/user/activate_binded_user", r -> {
			// A user made by a third-party sign-in takes its own username and password.
			JsonObject u = me(r);
			String name = need(r, "username");
			if (db.first("users", x -> is(x, "username", name) && x != u) != null) {
				throw new ApiServer.Fail(USER_EXISTS, "用户名已存在");
			}
			u.addProperty("username", name);
			u.addProperty("password", need(r, "password"));
			return ok("user", self(u));
		});
		s.on("/user/get_back_password_token", r -> {
			String who = need(r, "who");
			JsonObject u = db.first("users", x -> is(x, "username", who) || is(x, "mobile", who) || is(x, "email", who));
			if (u == null) {
				throw new ApiServer.Fail(NOT_FOUND, "用户不存在");
			}
			boolean byEmail = who.contains("@");
			String token = String.valueOf(100000 + random.nextInt(900000));
			db.insert("reset_tokens", obj("token", token, "user_id", Store.str(u, "id")));
			System.out.println("[api stand-in] reset code to " + who + ": " + token);
			if (!byEmail && u.has("mobile") && !u.get("mobile").isJsonNull()) {
				db.smsCodes.put(Store.str(u, "mobile"), token);
			}
			return ok("by", byEmail ? "email" : "mobile");
		});
		s.on("/user/get_back_password", r -> {
			String token = need(r, "token");
			JsonObject t = db.first("reset_tokens", x -> is(x, "token", token));
			if (t == null) {
				throw new ApiServer.Fail(BAD_CAPTCHA, "验证码错误");
			}
			db.all("reset_tokens").remove(t);
			db.byId("users", Store.str(t, "user_id")).addProperty("password", need(r, "password"));
			return ok();
		});
		s.on("/user/send_reset_password_email", r -> {
			String email = need(r, "email");
			JsonObject u = db.first("users", x -> is(x, "email", email));
			if (u == null) {
				throw new ApiServer.Fail(NOT_FOUND, "邮箱未绑定");
			}
			String token = String.valueOf(100000 + random.nextInt(900000));
			db.insert("reset_tokens", obj("token", token, "user_id", Store.str(u, "id")));
			System.out.println("[api stand-in] reset code to " + email + ": " + token);
			return ok("by", "email");
		});

		s.on("/storage/upload", r -> {
			if (r.files.isEmpty()) {
				throw new ApiServer.Fail(MISSING, "file 不能为空");
			}
			JsonArray out = new JsonArray();
			for (ApiServer.Part part : r.files) {
				JsonObject f = db.insert("files", obj("name", part.filename, "mime", part.type,
						"size", part.data.length, "user_id", r.user == null ? null : Store.str(r.user, "id")));
				String id = Store.str(f, "id");
				f.addProperty("url", Store.HOST_MARK + Store.FILES + id + "/" + part.filename);
				try {
					BufferedImage img = ImageIO.read(new java.io.ByteArrayInputStream(part.data));
					if (img != null) {
						f.addProperty("width", img.getWidth());
						f.addProperty("height", img.getHeight());
						f.add("pixel_size", JsonParser.parseString("[" + img.getWidth() + "," + img.getHeight() + "]"));
						f.add("thumbs", JsonParser.parseString("[" + obj("url", Store.str(f, "url"),
								"pixel_size", img.getWidth() + "x" + img.getHeight()) + "]"));
					}
				} catch (Exception e) {
					// not an image: stored as a plain file
				}
				db.fileData.put(id, part);
				out.add(f);
			}
			return ok("files", out);
		});
		s.on(Store.FILES, r -> {
			String rest = r.path.substring(Store.FILES.length());
			ApiServer.Part part = db.fileData.get(rest.split("/")[0]);
			if (part == null) {
				throw new ApiServer.Fail(NOT_FOUND, "文件不存在");
			}
			return new ApiServer.Raw(part.type, part.data);
		});

		// Web pages the app opens in its WebViews.
		s.on("/faq.html", r -> MallRoutes.htmlPage("常见问题", new StringBuilder("<p>有问题可在“设置-意见反馈”中提交，或在订单里联系客服。</p>")));
		s.on("/mall/secbuy_book.html", r -> MallRoutes.htmlPage("限时活动说明", new StringBuilder(
				"<p>限时活动开始前可以预约；活动期间按活动价购买，售完或到时结束。</p>")));
		s.on("/deliver_info", r -> {
			JsonObject order = db.first("orders", o -> is(o, "deliver_id", r.s("deliver_id", "")));
			return MallRoutes.htmlPage("物流信息", new StringBuilder(order == null ? "<p>暂无物流信息</p>"
					: "<p>订单 " + Store.str(order, "extern_order_id") + "</p><p>" + Store.str(order, "status_message") + "</p>"));
		});
		s.on("/register", r -> {
			JsonObject inviter = db.byId("users", r.s("invited_by_user_id", ""));
			return MallRoutes.htmlPage("注册", new StringBuilder("<p>" + (inviter == null ? "" : Store.str(inviter, "nick") + " ")
					+ "邀请你加入，下载应用后用手机号注册。</p>"));
		});
		s.on("/feedback/submit", r -> ok("feedback", db.insert("feedbacks", obj("content", need(r, "content"),
				"email", r.s("email"), "user_id", r.user == null ? null : Store.str(r.user, "id")))));
		s.on("/report/report", r -> {
			JsonObject o = new JsonObject();
			for (String k : r.p.keySet()) {
				o.addProperty(k, r.s(k));
			}
			o.addProperty("user_id", Store.str(me(r), "id"));
			return ok("report", db.insert("reports", o));
		});
		s.on("/datamining/metric_stat", r -> ok("metric", db.insert("metrics",
				obj("name", need(r, "name"), "items", r.s("items"), "values", r.s("values")))));

		db.insert("appconfig", obj("version", 1, "data", obj(
				"weikefu", obj("groupid", "1"), "good_report_group_id", "1", "min_app_version", "1.0",
				"im", obj("horn_newest_seconds", "30", "horn_list_seconds", "10", "p2p_seconds", "5"))));
		db.insert("packages", obj("version", "1.0", "changelog", "", "file", obj("url", "")));
	}
}
