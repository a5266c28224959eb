/*
 * Serves the social part of an imitated API: register installs handlers on the ApiServer for
 * groups, topics and floors, follows, stars and their works, face search, private letters,
 * notices, horns and ranking pages, and each handler reads request fields and reads or changes
 * tables in the shared db. The output helpers copy a stored row with deepCopy and add counts found
 * by scanning related tables with db.where, plus flags for the asking user that are false when no
 * user is logged in. Handlers that like, reply or reward call notice, which files a message for
 * the row's owner unless that owner is null or is the acting user. seedAudio runs inside pages, so
 * calling register also inserts the audio column and its WAV file into the store.
 */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the API stand-in (ApiServer): groups, topics, posts, favours, likes, follows, stars and
 * their works and photos, face search, horns, private letters, notices and rewards.
 */
class SocialRoutes extends Routes {

	SocialRoutes(ApiServer s) {
		super(s);
	}

	private static String id(JsonObject o) {
		return Store.str(o, "id");
	}

	private static String uid(ApiServer.Req r) {
		return r.user == null ? null : id(r.user);
	}

	JsonObject groupOut(JsonObject g, ApiServer.Req r) {
		JsonObject o = g.deepCopy();
		String gid = id(g);
		o.add("stat", obj("topic_count", db.where("topics", t -> is(t, "group_id", gid) && !hidden(t)).size(),
				"member_count", db.where("joins", j -> is(j, "group_id", gid)).size()));
		o.add("creator", pub(db.byId("users", Store.str(g, "creator_id")), r));
		o.addProperty("is_joined", r.user != null
				&& db.first("joins", j -> is(j, "group_id", gid) && is(j, "user_id", uid(r))) != null);
		return o;
	}

	static boolean hidden(JsonObject t) {
		return t.has("is_hidden") && t.get("is_hidden").getAsBoolean();
	}

	JsonObject topicOut(JsonObject t, ApiServer.Req r) {
		JsonObject o = t.deepCopy();
		String tid = id(t);
		o.add("creator", pub(db.byId("users", Store.str(t, "creator_id")), r));
		JsonObject g = db.byId("groups", Store.str(t, "group_id"));
		if (g != null) {
			o.add("group", g.deepCopy());
		}
		JsonObject good = db.byId("goods", Store.str(t, "good_id"));
		if (good != null) {
			o.add("good", good.deepCopy());
		}
		JsonArray images = new JsonArray();
		for (com.google.gson.JsonElement img : t.getAsJsonArray("image_ids")) {
			JsonObject f = image(img.getAsString());
			if (f != null) {
				images.add(f);
			}
		}
		o.add("images", images);
		o.add("stat", obj("view_count", t.get("view_count").getAsInt(),
				"like_count", db.where("likes", l -> is(l, "topic_id", tid)).size(),
				"favor_count", db.where("topic_favors", f -> is(f, "topic_id", tid)).size(),
				"post_count", db.where("posts", p -> is(p, "topic_id", tid) && isReply(p)).size()));
		String me = uid(r);
		o.addProperty("is_liked", me != null && db.first("likes", l -> is(l, "topic_id", tid) && is(l, "user_id", me)) != null);
		o.addProperty("is_favored", me != null
				&& db.first("topic_favors", f -> is(f, "topic_id", tid) && is(f, "user_id", me)) != null);
		return o;
	}

	List<JsonObject> topicsOut(List<JsonObject> ts, ApiServer.Req r) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonObject t : ts) {
			out.add(topicOut(t, r));
		}
		return out;
	}

	JsonObject topicList(ApiServer.Req r, List<JsonObject> ts) {
		return ok("topics", Store.array(topicsOut(page(r, ts), r)), "total", ts.size());
	}

	JsonObject starOut(JsonObject st, ApiServer.Req r) {
		JsonObject o = st.deepCopy();
		String sid = id(st);
		o.addProperty("is_favored", r.user != null
				&& db.first("star_favors", f -> is(f, "star_id", sid) && is(f, "user_id", uid(r))) != null);
		o.add("stat", obj("favor_count", db.where("star_favors", f -> is(f, "star_id", sid)).size(),
				"topic_count", db.where("topics", t -> is(t, "star_id", sid)).size()));
		return o;
	}

	List<JsonObject> starsOut(List<JsonObject> stars, ApiServer.Req r) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonObject st : stars) {
			out.add(starOut(st, r));
		}
		return out;
	}

	private JsonObject withUsers(JsonObject o, ApiServer.Req r, String... keys) {
		JsonObject c = o.deepCopy();
		for (String k : keys) {
			c.add(k.replace("_id", ""), pub(db.byId("users", Store.str(o, k)), r));
		}
		return c;
	}

	/** A floor as the post list shows it: its publisher, photos, likes and the floor it answers. */
	JsonObject postOut(JsonObject p, ApiServer.Req r) {
		JsonObject o = withUsers(p, r, "publisher_id");
		JsonArray images = new JsonArray();
		for (com.google.gson.JsonElement img : p.getAsJsonArray("image_ids")) {
			JsonObject f = image(img.getAsString());
			if (f != null) {
				images.add(f);
			}
		}
		o.add("images", images);
		String pid = id(p);
		o.add("stat", obj("like_count", db.where("post_likes", l -> is(l, "post_id", pid)).size()));
		// who rewarded this floor, and the bananas in all
		List<JsonObject> rewards = db.where("rewards", x -> is(x, "post_id", pid));
		int amount = 0;
		for (JsonObject x : rewards) {
			amount += x.get("amount").getAsInt();
		}
		o.add("rewards", obj("total", rewards.size(), "amount", amount, "rewards", Store.array(withUsers(rewards, r, "user_id"))));
		o.addProperty("is_liked", uid(r) != null
				&& db.first("post_likes", l -> is(l, "post_id", pid) && is(l, "user_id", uid(r))) != null);
		int replied = p.has("replied_floor") ? p.get("replied_floor").getAsInt() : 0;
		JsonObject repliedPost = replied < 2 ? null : db.first("posts",
				x -> is(x, "topic_id", Store.str(p, "topic_id")) && is(x, "floor", String.valueOf(replied)));
		if (repliedPost != null) {
			o.add("replied_post", withUsers(repliedPost, r, "publisher_id"));
		}
		return o;
	}

	private List<JsonObject> withUsers(List<JsonObject> l, ApiServer.Req r, String... keys) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonObject o : l) {
			out.add(withUsers(o, r, keys));
		}
		return out;
	}

	/** Message subtypes the app shows (its MessageAdapter's TYPE_ values). */
	static final int TOPIC_REPLY = 10;
	static final int POST_REPLY = 11;
	static final int TOPIC_LIKE = 40;
	static final int TOPIC_REWARD = 80;
	static final int POST_REWARD = 81;

	/** A notice in the user's message list; context names the topic or post it is about and a reward's amount. */
	void notice(String userId, String senderId, int subtype, String topicId, String postId, int amount) {
		if (userId != null && !userId.equals(senderId)) {
			db.insert("messages", obj("user_id", userId, "sender_id", senderId, "subtype", subtype,
					"topic_id", topicId, "post_id", postId, "amount", amount, "is_official", false, "is_read", false));
		}
	}

	JsonObject messageOut(JsonObject m, ApiServer.Req r) {
		JsonObject o = withUsers(m, r, "sender_id");
		JsonObject context = new JsonObject();
		JsonObject topic = db.byId("topics", Store.str(m, "topic_id"));
		if (topic != null) {
			context.add("topic", topicOut(topic, r));
			context.addProperty("topic_id", id(topic));
		}
		JsonObject post = db.byId("posts", Store.str(m, "post_id"));
		if (post != null) {
			context.add("post", withUsers(post, r, "publisher_id"));
		}
		context.add("amount", m.get("amount"));
		o.add("context", context);
		return o;
	}

	void register() {
		groups();
		topics();
		users();
		stars();
		letters();
		pages();
	}

	private void groups() {
		s.on("/group/info", r -> ok("group", groupOut(found("groups", need(r, "id")), r)));
		s.on("/group/check_title", r -> {
			String title = need(r, "title");
			if (db.first("groups", g -> is(g, "title", title)) != null) {
				throw new ApiServer.Fail(Routes.USER_EXISTS, "小组名已存在");
			}
			return ok();
		});
		s.on("/group/create", r -> {
			String me = id(me(r));
			String title = need(r, "title");
			if (db.first("groups", g -> is(g, "title", title)) != null) {
				throw new ApiServer.Fail(Routes.USER_EXISTS, "小组名已存在");
			}
			JsonObject g = db.insert("groups", obj("title", title, "intro", r.s("intro", ""),
					"logo_id", r.s("logo_id"), "logo", image(r.s("logo_id")), "star_id", r.s("star_id"),
					"creator_id", me));
			db.insert("joins", obj("user_id", me, "group_id", id(g)));
			return ok("group", groupOut(g, r));
		});
		s.on("/group/edit", r -> {
			JsonObject g = found("groups", need(r, "id"));
			if (!is(g, "creator_id", id(me(r)))) {
				throw new ApiServer.Fail(Routes.DENIED, "只有组长可以修改");
			}
			if (r.s("intro") != null) {
				g.addProperty("intro", r.s("intro"));
			}
			if (r.s("title") != null) {
				g.addProperty("title", r.s("title"));
			}
			if (r.s("logo_id") != null) {
				g.addProperty("logo_id", r.s("logo_id"));
				g.add("logo", image(r.s("logo_id")));
			}
			return ok("group", groupOut(g, r));
		});
		s.on("/group/join", r -> {
			String me = id(me(r));
			String gid = id(found("groups", need(r, "group_id")));
			if (db.first("joins", j -> is(j, "group_id", gid) && is(j, "user_id", me)) == null) {
				db.insert("joins", obj("user_id", me, "group_id", gid));
			}
			return ok();
		});
		s.on("/group/unjoin", r -> {
			String me = id(me(r));
			String gid = need(r, "group_id");
			if (db.removeWhere("joins", j -> is(j, "group_id", gid) && is(j, "user_id", me)) == 0) {
				throw new ApiServer.Fail(Routes.NOT_FOUND, "未加入该小组");
			}
			return ok();
		});
		s.on("/group/joined", r -> {
			String user = r.s("user_id", id(me(r)));
			List<JsonObject> joins = db.where("joins", j -> is(j, "user_id", user));
			if (r.flag("ignore_empty")) {
				joins.removeIf(j -> db.first("topics", t -> is(t, "group_id", Store.str(j, "group_id"))) == null);
			}
			List<JsonObject> out = new ArrayList<JsonObject>();
			for (JsonObject j : page(r, joins)) {
				JsonObject c = j.deepCopy();
				c.add("group", groupOut(db.byId("groups", Store.str(j, "group_id")), r));
				out.add(c);
			}
			return ok("joins", Store.array(out), "total", joins.size());
		});
		s.on("/group/home_recommend_group", r -> {
			String me = id(me(r));
			List<JsonObject> groups = new ArrayList<JsonObject>();
			// Recommended for the home page: the hot groups the user has not joined yet.
			for (JsonObject g : hotGroups(r)) {
				if (db.first("joins", j -> is(j, "user_id", me) && is(j, "group_id", id(g))) == null) {
					groups.add(g);
				}
			}
			return ok("groups", Store.array(groups));
		});
		s.on("/group/update_home_show_groups", r -> {
			String me = id(me(r));
			List<String> show = ids(r.s("group_ids"));
			for (JsonObject j : db.where("joins", j -> is(j, "user_id", me))) {
				j.addProperty("home_show", show.contains(Store.str(j, "group_id")));
			}
			return ok();
		});
		s.on("/group/topics", r -> {
			String gid = need(r, "group_id");
			List<JsonObject> all = db.where("topics", t -> is(t, "group_id", gid) && !hidden(t));
			List<JsonObject> top = new ArrayList<JsonObject>();
			all.removeIf(t -> t.has("is_top") && t.get("is_top").getAsBoolean() && top.add(t));
			JsonObject out = topicList(r, all);
			out.add("top_topics", Store.array(r.i("skip", 0) == 0 ? topicsOut(top, r) : new ArrayList<JsonObject>()));
			return out;
		});
	}

	private JsonObject ownTopicOrGroupLeader(ApiServer.Req r, String idParam) {
		JsonObject t = found("topics", need(r, idParam));
		JsonObject g = db.byId("groups", Store.str(t, "group_id"));
		String me = id(me(r));
		if (!is(t, "creator_id", me) && (g == null || !is(g, "creator_id", me))) {
			throw new ApiServer.Fail(Routes.DENIED, "没有权限");
		}
		return t;
	}

	private void topics() {
		s.on("/topic/create", r -> {
			String me = id(me(r));
			// A report on a good goes to the app config's good report group.
			String gid = r.s("good_id") != null && r.s("group_id") == null
					? db.first("appconfig", c -> true).getAsJsonObject("data").get("good_report_group_id").getAsString()
					: need(r, "group_id");
			found("groups", gid);
			JsonObject t = db.insert("topics", obj("group_id", gid, "title", need(r, "title"),
					"content", need(r, "content"), "image_ids", ids(r.s("image_ids")), "creator_id", me,
					"good_id", r.s("good_id"), "order_id", r.s("order_id"), "star_id", r.s("star_id"),
					"is_top", false, "is_hidden", false, "view_count", 0));
			t.addProperty("latest_post_time", Store.str(t, "create_time"));
			db.insert("posts", obj("topic_id", id(t), "content", Store.str(t, "content"), "publisher_id", me,
					"floor", "1", "image_ids", t.get("image_ids"), "replied_floor", 0));
			// A report on a cloud-buy prize's order is a winner's report of that round.
			JsonObject order = db.byId("orders", r.s("order_id"));
			if (order != null && order.has("cloud_num") && is(order, "user_id", me)) {
				t.add("cloud_num", order.get("cloud_num"));
			}
			return ok("topic", topicOut(t, r));
		});
		s.on("/topic/created", r -> {
			String user = r.s("user_id", id(me(r)));
			return topicList(r, db.where("topics", t -> is(t, "creator_id", user) && !hidden(t)));
		});
		s.on("/topic/gcedit", r -> {
			JsonObject t = ownTopicOrGroupLeader(r, "id");
			t.addProperty("is_top", r.flag("is_top"));
			return ok("topic", topicOut(t, r));
		});
		s.on("/topic/hidden", r -> {
			JsonObject t = ownTopicOrGroupLeader(r, "id");
			t.addProperty("is_hidden", true);
			return ok();
		});
		s.on("/topic/favor", r -> {
			String me = id(me(r));
			List<String> tids = ids(r.s("topic_ids", r.s("topic_id")));
			if (tids.isEmpty()) {
				throw new ApiServer.Fail(Routes.MISSING, "topic_id 不能为空");
			}
			for (String tid : tids) {
				found("topics", tid);
				if (db.first("topic_favors", f -> is(f, "topic_id", tid) && is(f, "user_id", me)) == null) {
					db.insert("topic_favors", obj("topic_id", tid, "user_id", me, "floor", r.i("floor", 0)));
				}
			}
			return ok();
		});
		s.on("/topic/unfavor", r -> {
			String me = id(me(r));
			List<String> tids = ids(r.s("topic_ids", r.s("topic_id")));
			return ok("count", db.removeWhere("topic_favors", f -> is(f, "user_id", me) && tids.contains(Store.str(f, "topic_id"))));
		});
		s.on("/topic/favored", r -> {
			String me = id(me(r));
			List<JsonObject> favors = db.where("topic_favors", f -> is(f, "user_id", me));
			List<JsonObject> out = new ArrayList<JsonObject>();
			for (JsonObject f : page(r, favors)) {
				JsonObject c = f.deepCopy();
				c.add("topic", topicOut(db.byId("topics", Store.str(f, "topic_id")), r));
				out.add(c);
			}
			return ok("favors", Store.array(out), "total", favors.size());
		});
		s.on("/topic/info", r -> {
			JsonObject t = found("topics", need(r, "id"));
			t.addProperty("view_count", t.get("view_count").getAsInt() + 1);
			return ok("topic", topicOut(t, r));
		});
		s.on("/topic/like", r -> {
			String me = id(me(r));
			JsonObject t = found("topics", need(r, "topic_id"));
			if (db.first("likes", l -> is(l, "topic_id", id(t)) && is(l, "user_id", me)) == null) {
				db.insert("likes", obj("topic_id", id(t), "user_id", me));
				notice(Store.str(t, "creator_id"), me, TOPIC_LIKE, id(t), null, 0);
			}
			return ok("topic", topicOut(t, r));
		});
		s.on("/topic/unlike", r -> {
			String me = id(me(r));
			String tid = need(r, "topic_id");
			db.removeWhere("likes", l -> is(l, "topic_id", tid) && is(l, "user_id", me));
			return ok("topic", topicOut(found("topics", tid), r));
		});
		s.on("/topic/edit_favor_floor", r -> {
			String me = id(me(r));
			String tid = need(r, "topic_id");
			JsonObject f = db.first("topic_favors", x -> is(x, "topic_id", tid) && is(x, "user_id", me));
			if (f == null) {
				throw new ApiServer.Fail(Routes.NOT_FOUND, "未收藏该话题");
			}
			f.addProperty("floor", r.i("floor", 0));
			return ok();
		});
		s.on("/topic/delete", r -> {
			JsonObject t = ownTopicOrGroupLeader(r, "id");
			db.removeWhere("posts", p -> is(p, "topic_id", id(t)));
			db.removeWhere("topics", x -> is(x, "id", id(t)));
			return ok();
		});
		// The floors of a topic: floor 1 is the topic's own post, the replies follow in order.
		s.on("/apppage/topic_posts", r -> {
			String tid = id(found("topics", need(r, "topic_id")));
			List<JsonObject> floors = db.where("posts", p -> is(p, "topic_id", tid));
			floors.sort(Comparator.comparingInt(p -> Integer.parseInt(Store.str(p, "floor"))));
			int begin = r.i("floor", 1);
			floors.removeIf(p -> Integer.parseInt(Store.str(p, "floor")) < begin);
			List<JsonObject> out = new ArrayList<JsonObject>();
			for (JsonObject p : page(r, floors)) {
				out.add(postOut(p, r));
			}
			return ok("posts", Store.array(out), "total", floors.size());
		});
		s.on("/post/reply", r -> {
			String me = id(me(r));
			JsonObject t = found("topics", need(r, "topic_id"));
			String tid = id(t);
			int floor = 2;
			for (JsonObject p : db.where("posts", p -> is(p, "topic_id", tid))) {
				floor = Math.max(floor, Integer.parseInt(Store.str(p, "floor")) + 1);
			}
			JsonObject p = db.insert("posts", obj("topic_id", tid, "content", need(r, "content"),
					"publisher_id", me, "floor", String.valueOf(floor), "image_ids", ids(r.s("image_ids")),
					"replied_floor", r.i("replied_floor", 0)));
			t.addProperty("latest_post_time", Store.str(p, "create_time"));
			// A reply to a floor is the floor writer's notice, any other the topic writer's.
			JsonObject answered = db.first("posts", x -> is(x, "topic_id", tid) && isReply(x)
					&& is(x, "floor", String.valueOf(r.i("replied_floor", 0))));
			if (answered != null) {
				notice(Store.str(answered, "publisher_id"), me, POST_REPLY, tid, id(p), 0);
			} else {
				notice(Store.str(t, "creator_id"), me, TOPIC_REPLY, tid, id(p), 0);
			}
			return ok("post", postOut(p, r));
		});
		s.on("/post/like_post", r -> {
			String me = id(me(r));
			JsonObject p = found("posts", need(r, "post_id"));
			if (db.first("post_likes", l -> is(l, "post_id", id(p)) && is(l, "user_id", me)) == null) {
				db.insert("post_likes", obj("post_id", id(p), "user_id", me));
			}
			return ok("post", postOut(p, r));
		});
		s.on("/post/unlike_post", r -> {
			String me = id(me(r));
			String pid = need(r, "post_id");
			db.removeWhere("post_likes", l -> is(l, "post_id", pid) && is(l, "user_id", me));
			return ok("post", postOut(found("posts", pid), r));
		});
		s.on("/post/delete", r -> {
			String me = id(me(r));
			JsonObject p = found("posts", need(r, "id"));
			if (!is(p, "publisher_id", me)) {
				throw new ApiServer.Fail(Routes.DENIED, "没有权限");
			}
			db.removeWhere("posts", x -> is(x, "id", id(p)));
			return ok();
		});
		s.on("/topic/liked_users", r -> {
			String tid = need(r, "topic_id");
			List<JsonObject> users = new ArrayList<JsonObject>();
			for (JsonObject l : db.where("likes", l -> is(l, "topic_id", tid))) {
				users.add(pub(db.byId("users", Store.str(l, "user_id")), r));
			}
			return ok("users", Store.array(page(r, users)), "total", users.size());
		});
		s.on("/post/replied", r -> {
			String user = r.s("user_id", id(me(r)));
			List<JsonObject> posts = db.where("posts", p -> is(p, "publisher_id", user) && isReply(p));
			List<JsonObject> out = new ArrayList<JsonObject>();
			for (JsonObject p : page(r, posts)) {
				JsonObject c = withUsers(p, r, "publisher_id");
				c.add("topic", topicOut(db.byId("topics", Store.str(p, "topic_id")), r));
				out.add(c);
			}
			return ok("posts", Store.array(out), "total", posts.size());
		});
		s.on("/coin/reward_post", r -> {
			JsonObject u = me(r);
			JsonObject post = found("posts", need(r, "post_id"));
			int amount = r.i("amount", 0);
			if (amount <= 0) {
				throw new ApiServer.Fail(Routes.MISSING, "amount 不能为空");
			}
			if (u.get("coins").getAsInt() < amount) {
				throw new ApiServer.Fail(Routes.NO_COINS, "金币不足");
			}
			JsonObject to = db.byId("users", Store.str(post, "publisher_id"));
			u.addProperty("coins", u.get("coins").getAsInt() - amount);
			to.addProperty("coins", to.get("coins").getAsInt() + amount);
			JsonObject reward = db.insert("rewards", obj("post_id", id(post), "user_id", id(u), "amount", amount));
			notice(id(to), id(u), isReply(post) ? POST_REWARD : TOPIC_REWARD, Store.str(post, "topic_id"), id(post), amount);
			return ok("reward", withUsers(reward, r, "user_id"), "coins", u.get("coins").getAsInt());
		});
		s.on("/coin/post_rewards", r -> {
			String pid = need(r, "post_id");
			List<JsonObject> rewards = db.where("rewards", x -> is(x, "post_id", pid));
			return ok("rewards", Store.array(withUsers(page(r, rewards), r, "user_id")), "total", rewards.size());
		});
	}

	private List<JsonObject> follows(ApiServer.Req r, String matchKey, String id) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonObject f : db.where("follows", f -> is(f, matchKey, id))) {
			JsonObject c = withUsers(f, r, "user_id", "following_user_id");
			String a = Store.str(f, "user_id");
			String b = Store.str(f, "following_user_id");
			c.addProperty("is_reverse_following", db.first("follows",
					x -> is(x, "user_id", b) && is(x, "following_user_id", a)) != null);
			out.add(c);
		}
		return out;
	}

	private void users() {
		s.on("/user/follow", r -> {
			String me = id(me(r));
			String other = id(found("users", need(r, "following_user_id")));
			if (other.equals(me)) {
				throw new ApiServer.Fail(Routes.DENIED, "不能关注自己");
			}
			if (db.first("follows", f -> is(f, "user_id", me) && is(f, "following_user_id", other)) == null) {
				db.insert("follows", obj("user_id", me, "following_user_id", other));
			}
			return ok();
		});
		s.on("/user/unfollow", r -> {
			String me = id(me(r));
			String other = need(r, "following_user_id");
			db.removeWhere("follows", f -> is(f, "user_id", me) && is(f, "following_user_id", other));
			return ok();
		});
		s.on("/user/followers", r -> {
			List<JsonObject> l = follows(r, "following_user_id", r.s("following_user_id", r.s("user_id", id(me(r)))));
			return list(r, "follows", l);
		});
		s.on("/user/followings", r -> {
			List<JsonObject> l = follows(r, "user_id", r.s("user_id", id(me(r))));
			return list(r, "follows", l);
		});
	}

	private void stars() {
		s.on("/star/info", r -> ok("star", starOut(found("stars", need(r, "id")), r)));
		s.on("/star/photos", r -> {
			String sid = need(r, "star_id");
			List<JsonObject> l = db.where("photos", p -> is(p, "star_id", sid));
			l.sort(Comparator.comparingInt(p -> p.get("index").getAsInt()));
			return list(r, "photos", l);
		});
		s.on("/star/works", r -> {
			String sid = need(r, "star_id");
			List<JsonObject> l = db.where("works", w -> is(w, "star_id", sid));
			if (r.s("sort", "").endsWith("asc")) {
				l.sort(Comparator.comparingInt(w -> w.get("sort").getAsInt()));
			}
			return list(r, "works", l);
		});
		s.on("/star/topics", r -> {
			String sid = need(r, "star_id");
			JsonObject star = found("stars", sid);
			return topicList(r, db.where("topics", t -> !hidden(t) && (is(t, "star_id", sid)
					|| is(t, "group_id", Store.str(star, "group_id")))));
		});
		s.on("/star/favor", r -> {
			String me = id(me(r));
			for (String sid : ids(r.s("star_ids", r.s("star_id", r.s("id"))))) {
				found("stars", sid);
				if (db.first("star_favors", f -> is(f, "star_id", sid) && is(f, "user_id", me)) == null) {
					db.insert("star_favors", obj("star_id", sid, "user_id", me));
				}
			}
			return ok();
		});
		s.on("/star/unfavor", r -> {
			String me = id(me(r));
			List<String> sids = ids(r.s("star_ids", r.s("star_id", r.s("id"))));
			return ok("count", db.removeWhere("star_favors", f -> is(f, "user_id", me) && sids.contains(Store.str(f, "star_id"))));
		});
		s.on("/star/favored", r -> {
			String me = id(me(r));
			List<JsonObject> favors = db.where("star_favors", f -> is(f, "user_id", me));
			List<JsonObject> out = new ArrayList<JsonObject>();
			for (JsonObject f : page(r, favors)) {
				JsonObject c = f.deepCopy();
				c.add("star", starOut(db.byId("stars", Store.str(f, "star_id")), r));
				out.add(c);
			}
			return ok("favors", Store.array(out), "total", favors.size());
		});
		s.on("/star/famous", r -> {
			List<JsonObject> l = new ArrayList<JsonObject>(db.all("stars"));
			l.sort(Comparator.comparingInt(st -> -db.where("star_favors", f -> is(f, "star_id", id(st))).size()));
			return ok("stars", Store.array(starsOut(page(r, l), r)), "total", l.size());
		});
		s.on("/star/new", r -> ok("stars", Store.array(starsOut(page(r, db.all("stars")), r)), "total", db.all("stars").size()));
		s.on("/star/search", r -> {
			String k = r.s("keyword", "");
			List<JsonObject> l = db.where("stars", st -> Store.str(st, "names").contains(k) || Store.str(st, "nicks").contains(k));
			return ok("stars", Store.array(starsOut(page(r, l), r)), "total", l.size());
		});
		s.on("/star/search_work", r -> {
			String k = r.s("keyword", "");
			return list(r, "works", db.where("works", w -> Store.str(w, "title").contains(k)));
		});
		s.on("/star/tagged", r -> {
			String tag = need(r, "tag");
			List<JsonObject> l = db.where("stars", st -> st.getAsJsonArray("tags").contains(new com.google.gson.JsonPrimitive(tag)));
			List<JsonObject> out = starsOut(page(r, l), r);
			for (JsonObject st : out) {
				// The waterfall shows each star by its first photo.
				st.add("photo", db.first("photos", p -> is(p, "star_id", id(st))));
			}
			return ok("stars", Store.array(out), "total", l.size());
		});
		s.on("/star/work_info", r -> {
			// The work with its score from the ratings ("3", watched) and the asking user's marks.
			JsonObject w = found("works", need(r, "id")).deepCopy();
			List<JsonObject> rated = db.where("work_comments", c -> is(c, "work_id", id(w)) && is(c, "type", "3"));
			double sum = 0;
			for (JsonObject c : rated) {
				sum += c.get("score").getAsInt();
			}
			w.add("stat", obj("avg_score", rated.isEmpty() ? "0" : String.format("%.1f", sum / rated.size()),
					"score_count", String.valueOf(rated.size())));
			String me = uid(r);
			JsonObject watched = db.first("work_comments", c -> is(c, "work_id", id(w)) && is(c, "publisher_id", me) && is(c, "type", "3"));
			w.addProperty("is_wanted", db.first("work_comments", c -> is(c, "work_id", id(w)) && is(c, "publisher_id", me) && is(c, "type", "2")) != null);
			w.addProperty("is_watched", watched != null);
			if (watched != null) {
				w.add("watched", watched);
			}
			return ok("work", w);
		});
		s.on("/star/album_works", r -> {
			String album = need(r, "album_id");
			return list(r, "works", db.where("works", w -> is(w, "album_id", album)));
		});
		s.on("/star/comment_work", r -> {
			String me = id(me(r));
			String wid = id(found("works", need(r, "work_id")));
			// The app's type codes: "1" a comment, "2" a want mark, "3" a watched rating.
			String type = r.s("type", "1");
			if (type.equals("2") || type.equals("3")) {
				db.removeWhere("work_comments", c -> is(c, "work_id", wid) && is(c, "publisher_id", me) && is(c, "type", type));
			}
			JsonObject c = db.insert("work_comments", obj("work_id", wid, "publisher_id", me, "type", type,
					"content", r.s("content", ""), "score", r.i("score", 0)));
			return ok("comment", withUsers(c, r, "publisher_id"));
		});
		s.on("/star/edit_work_comment", r -> {
			JsonObject c = found("work_comments", need(r, "id"));
			if (!is(c, "publisher_id", id(me(r)))) {
				throw new ApiServer.Fail(Routes.DENIED, "没有权限");
			}
			for (String k : new String[] {"content", "type"}) {
				if (r.s(k) != null) {
					c.addProperty(k, r.s(k));
				}
			}
			if (r.s("score") != null) {
				c.addProperty("score", r.i("score", 0));
			}
			return ok("comment", withUsers(c, r, "publisher_id"));
		});
		s.on("/star/delete_work_comment", r -> {
			String me = id(me(r));
			String cid = need(r, "id");
			if (db.removeWhere("work_comments", c -> is(c, "id", cid) && is(c, "publisher_id", me)) == 0) {
				throw new ApiServer.Fail(Routes.NOT_FOUND, "评论不存在");
			}
			return ok();
		});
		s.on("/star/work_comments", r -> {
			String wid = need(r, "work_id");
			String type = r.s("type");
			return ok("comments", Store.array(withUsers(page(r, db.where("work_comments", c -> is(c, "work_id", wid)
					&& (type == null || is(c, "type", type)))), r, "publisher_id")));
		});
		for (String type : new String[] {"wanted", "watched"}) {
			String t = type.equals("wanted") ? "2" : "3";
			s.on("/star/" + type + "_works", r -> {
				String user = r.s("publisher_id", id(me(r)));
				List<JsonObject> out = new ArrayList<JsonObject>();
				for (JsonObject c : db.where("work_comments", c -> is(c, "publisher_id", user) && is(c, "type", t))) {
					JsonObject x = c.deepCopy();
					x.add("work", db.byId("works", Store.str(c, "work_id")).deepCopy());
					out.add(x);
				}
				return list(r, "comments", out);
			});
		}
		s.on("/face/recognize_star", r -> {
			// Stand-in for the face service: ranks the stars by how close their photos' image
			// sizes and bytes are to the uploaded image's.
			String img = need(r, "image_id");
			ApiServer.Part part = db.fileData.get(img);
			if (part == null) {
				throw new ApiServer.Fail(Routes.NOT_FOUND, "图片不存在");
			}
			JsonObject search = db.insert("face_searches", obj("image_id", img, "user_id", uid(r)));
			List<JsonObject> results = new ArrayList<JsonObject>();
			for (JsonObject st : db.all("stars")) {
				double best = 0;
				for (JsonObject p : db.where("photos", p -> is(p, "star_id", id(st)))) {
					ApiServer.Part other = db.fileData.get(Store.str(p, "image_id"));
					if (other != null) {
						best = Math.max(best, likeness(part.data, other.data));
					}
				}
				results.add(obj("star", starOut(st, r), "similarity", Math.round(best * 100), "score",
						Math.round(best * 100)));
			}
			results.sort(Comparator.comparingLong(x -> -x.get("similarity").getAsLong()));
			search.add("results", Store.array(results));
			return ok("id", id(search), "results", Store.array(results));
		});
		s.on("/face/score_star_recognize", r -> {
			JsonObject search = found("face_searches", need(r, "id"));
			search.addProperty("user_score", r.i("score", 0));
			return ok();
		});
	}

	/** 0..1: share of equal bytes over the shorter of two files (a plain stand-in metric). */
	static double likeness(byte[] a, byte[] b) {
		int n = Math.min(a.length, b.length);
		if (n == 0) {
			return 0;
		}
		int same = 0;
		for (int i = 0; i < n; i++) {
			if (a[i] == b[i]) {
				same++;
			}
		}
		return (double) same / Math.max(a.length, b.length);
	}

	private void letters() {
		s.on("/im/p2p_send", r -> {
			JsonObject u = me(r);
			String to = id(found("users", need(r, "receiver_id")));
			if (db.first("shields", x -> is(x, "user_id", to) && is(x, "following_user_id", id(u))) != null) {
				throw new ApiServer.Fail(Routes.DENIED, "对方已屏蔽你");
			}
			int coins = r.i("coin_amount", 0);
			if (coins > 0) {
				if (u.get("coins").getAsInt() < coins) {
					throw new ApiServer.Fail(Routes.NO_COINS, "金币不足");
				}
				u.addProperty("coins", u.get("coins").getAsInt() - coins);
				JsonObject t = db.byId("users", to);
				t.addProperty("coins", t.get("coins").getAsInt() + coins);
			}
			JsonObject m = db.insert("imp2ps", obj("sender_id", id(u), "receiver_id", to, "text", r.s("text", ""),
					"msg_type", r.s("msg_type", "text"), "image_id", r.s("image_id"), "image", image(r.s("image_id")),
					"coin_amount", coins));
			// the chat list reads a letter's content under msg
			m.add("msg", obj("text", Store.str(m, "text"), "image_id", r.s("image_id"), "image", image(r.s("image_id")),
					"coin_amount", coins));
			return ok("imp2p", withUsers(m, r, "sender_id", "receiver_id"));
		});
		s.on("/im/p2p_receive", r -> {
			String me = id(me(r));
			String other = need(r, "other_id");
			List<JsonObject> l = db.where("imp2ps", m -> (is(m, "sender_id", me) && is(m, "receiver_id", other))
					|| (is(m, "sender_id", other) && is(m, "receiver_id", me)));
			return ok("imp2ps", Store.array(withUsers(page(r, l), r, "sender_id", "receiver_id")));
		});
		s.on("/im/p2p_recent_receive", r -> {
			// Letters newer than last_sort (the create_time of the newest one the app holds).
			String me = id(me(r));
			String other = need(r, "other_id");
			String after = r.s("last_sort", "");
			List<JsonObject> l = db.where("imp2ps", m -> ((is(m, "sender_id", me) && is(m, "receiver_id", other))
					|| (is(m, "sender_id", other) && is(m, "receiver_id", me)))
					&& Store.str(m, "create_time").compareTo(after) > 0);
			return ok("imp2ps", Store.array(withUsers(l, r, "sender_id", "receiver_id")));
		});
		s.on("/im/receive_tips", r -> {
			// One tip per other user: the newest letter exchanged, unless cleared after it.
			String me = id(me(r));
			Map<String, JsonObject> last = new LinkedHashMap<String, JsonObject>();
			for (JsonObject m : db.where("imp2ps", m -> is(m, "sender_id", me) || is(m, "receiver_id", me))) {
				String other = is(m, "sender_id", me) ? Store.str(m, "receiver_id") : Store.str(m, "sender_id");
				JsonObject cleared = db.first("imtips_cleared", c -> is(c, "user_id", me) && is(c, "other_id", other));
				if (!last.containsKey(other) && (cleared == null
						|| Store.str(m, "create_time").compareTo(Store.str(cleared, "create_time")) > 0)) {
					last.put(other, m);
				}
			}
			List<JsonObject> tips = new ArrayList<JsonObject>();
			for (Map.Entry<String, JsonObject> e : last.entrySet()) {
				JsonObject m = e.getValue();
				// The tip names only the other user: as sender when they wrote last, else as receiver.
				boolean fromOther = is(m, "sender_id", e.getKey());
				tips.add(obj("id", Store.str(m, "id"), fromOther ? "sender" : "receiver", pub(db.byId("users", e.getKey()), r),
						"msg", withUsers(m, r, "sender_id", "receiver_id"), "create_time", Store.str(m, "create_time"),
						"unread_count", db.where("imp2ps", x -> is(x, "sender_id", e.getKey()) && is(x, "receiver_id", me)
								&& !x.has("is_read")).size()));
			}
			return list(r, "imtips", tips);
		});
		s.on("/im/imtips_clear", r -> {
			String me = id(me(r));
			List<String> others = ids(r.s("other_id", r.s("ids")));
			if (others.isEmpty()) {
				for (JsonObject m : db.where("imp2ps", m -> is(m, "receiver_id", me) || is(m, "sender_id", me))) {
					String o = is(m, "sender_id", me) ? Store.str(m, "receiver_id") : Store.str(m, "sender_id");
					if (!others.contains(o)) {
						others.add(o);
					}
				}
			}
			for (String o : others) {
				db.removeWhere("imtips_cleared", c -> is(c, "user_id", me) && is(c, "other_id", o));
				db.insert("imtips_cleared", obj("user_id", me, "other_id", o));
			}
			return ok();
		});
		for (String op : new String[] {"create", "delete"}) {
			s.on("/im/imshield_" + op, r -> {
				String me = id(me(r));
				// the shielded user is the one whose letters stop: the app sends them as sender_id
				String other = id(found("users", need(r, "sender_id")));
				db.removeWhere("shields", x -> is(x, "user_id", me) && is(x, "following_user_id", other));
				if (op.equals("create")) {
					db.insert("shields", obj("user_id", me, "following_user_id", other));
				}
				return ok();
			});
		}
		s.on("/message/list", r -> {
			String me = id(me(r));
			String official = r.s("is_official");
			List<JsonObject> l = db.where("messages", m -> is(m, "user_id", me)
					&& (official == null || m.get("is_official").getAsBoolean() == r.flag("is_official")));
			List<JsonObject> out = new ArrayList<JsonObject>();
			for (JsonObject m : page(r, l)) {
				out.add(messageOut(m, r));
			}
			for (JsonObject m : l) {
				m.addProperty("is_read", true);
			}
			return ok("messages", Store.array(out), "total", l.size());
		});
		s.on("/message/delete", r -> {
			String me = id(me(r));
			List<String> ids = ids(r.s("ids", r.s("id")));
			String other = r.s("other_id");
			if (other != null) {
				// a conversation: its letters leave this user's tips
				db.removeWhere("imtips_cleared", c -> is(c, "user_id", me) && is(c, "other_id", other));
				db.insert("imtips_cleared", obj("user_id", me, "other_id", other));
				return ok();
			}
			return ok("count", db.removeWhere("messages", m -> is(m, "user_id", me) && ids.contains(Store.str(m, "id"))));
		});
		s.on("/message/clear", r -> {
			String me = id(me(r));
			List<String> ids = ids(r.s("ids"));
			String type = r.s("display_type");
			return ok("count", db.removeWhere("messages", m -> is(m, "user_id", me)
					&& (ids.isEmpty() ? type == null || is(m, "subtype", type) : ids.contains(Store.str(m, "id")))));
		});
		s.on("/horn/horn_create", r -> {
			JsonObject u = me(r);
			String msg = need(r, "msg");
			int price = 10;
			if (u.get("coins").getAsInt() < price) {
				throw new ApiServer.Fail(Routes.NO_COINS, "金币不足");
			}
			u.addProperty("coins", u.get("coins").getAsInt() - price);
			JsonObject h = db.insert("horns", obj("user_id", id(u), "msg", msg));
			return ok("horn", withUsers(h, r, "user_id"), "coins", price);
		});
		s.on("/horn/horn_list", r -> list(r, "horns", withUsers(db.all("horns"), r, "user_id")));
		s.on("/horn/horn_newest", r -> {
			List<JsonObject> l = withUsers(db.all("horns"), r, "user_id");
			return ok("horns", Store.array(l.isEmpty() ? l : l.subList(0, 1)), "horn", l.isEmpty() ? null : l.get(0));
		});
		s.on("/horn/horn_recent_receive", r -> {
			String after = r.s("last_sort", "");
			// oldest first: the app puts each one in front of the list it shows
			List<JsonObject> l = withUsers(db.where("horns", h -> Store.str(h, "create_time").compareTo(after) > 0), r, "user_id");
			java.util.Collections.reverse(l);
			return ok("horns", Store.array(l));
		});
	}

	private JsonObject recommend(String type, JsonObject object, int rank) {
		return obj("id", type + "-" + id(object), "object_type", type, "object_id", id(object), "object", object,
				"type", type, "rank", rank, "title", Store.str(object, type.equals("good") ? "name" : "title"),
				"show_words", Store.str(object, type.equals("good") ? "name" : "title"));
	}

	private List<JsonObject> hotGroups(ApiServer.Req r) {
		List<JsonObject> groups = new ArrayList<JsonObject>();
		for (JsonObject g : db.all("groups")) {
			groups.add(groupOut(g, r));
		}
		groups.sort(Comparator.comparingInt(g -> -g.getAsJsonObject("stat").get("member_count").getAsInt()));
		return groups;
	}

	private List<JsonObject> hotTopics(ApiServer.Req r) {
		List<JsonObject> l = topicsOut(db.where("topics", t -> !hidden(t)), r);
		l.sort(Comparator.comparingInt(t -> -(t.getAsJsonObject("stat").get("like_count").getAsInt()
				+ t.getAsJsonObject("stat").get("post_count").getAsInt())));
		return l;
	}

	/** The audio column the store starts with: one episode, a second of silence as a WAV file. */
	private void seedAudio() {
		int rate = 8000;
		java.nio.ByteBuffer wav = java.nio.ByteBuffer.allocate(44 + rate).order(java.nio.ByteOrder.LITTLE_ENDIAN);
		wav.put("RIFF".getBytes()).putInt(36 + rate).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
				.putShort((short) 1).putInt(rate).putInt(rate).putShort((short) 1).putShort((short) 8)
				.put("data".getBytes()).putInt(rate);
		while (wav.hasRemaining()) {
			wav.put((byte) 128);
		}
		ApiServer.Part part = new ApiServer.Part();
		part.filename = "episode1.wav";
		part.type = "audio/wav";
		part.data = wav.array();
		JsonObject f = db.insert("files", obj("name", part.filename, "mime", part.type, "size", part.data.length));
		f.addProperty("url", Store.HOST_MARK + Store.FILES + id(f) + "/" + part.filename);
		db.fileData.put(id(f), part);
		db.insert("audio_columns", obj("title", "社区电台", "stage_no", 1, "audio_id", id(f), "audio", f, "topic_id", ""));
	}

	private void pages() {
		s.on("/recommend/list", r -> {
			String type = r.s("type", "hot_group");
			List<JsonObject> recs = new ArrayList<JsonObject>();
			if (type.contains("group")) {
				for (JsonObject g : hotGroups(r)) {
					recs.add(recommend("group", g, recs.size() + 1));
				}
			} else if (type.contains("star")) {
				for (JsonObject st : starsOut(db.all("stars"), r)) {
					recs.add(recommend("star", st, recs.size() + 1));
				}
			} else if (type.contains("user")) {
				// hot users: the most followed first
				List<JsonObject> users = new ArrayList<JsonObject>();
				for (JsonObject u : db.all("users")) {
					users.add(pub(u, r));
				}
				users.sort(Comparator.comparingInt(u -> -u.getAsJsonObject("stat").get("follower_count").getAsInt()));
				for (JsonObject u : users) {
					recs.add(recommend("user", u, recs.size() + 1));
				}
			} else {
				for (JsonObject t : hotTopics(r)) {
					recs.add(recommend("topic", t, recs.size() + 1));
				}
			}
			return list(r, "recommends", recs);
		});
		s.on("/apppage/tribe_hot", r -> {
			List<JsonObject> topics = hotTopics(r);
			JsonObject out = ok("topics", Store.array(page(r, topics)), "total", topics.size());
			if (r.flag("is_contain_banner_topics")) {
				List<JsonObject> banners = new ArrayList<JsonObject>();
				for (JsonObject t : topics) {
					if (banners.size() < 4 && t.getAsJsonArray("images").size() > 0) {
						banners.add(recommend("topic", t, banners.size() + 1));
					}
				}
				out.add("banner_recommends", Store.array(banners));
			}
			return out;
		});
		seedAudio();
		s.on("/audio/columns", r -> {
			// Plays are those the app reported (/datamining/metric_stat, name = audio id).
			List<JsonObject> out = new ArrayList<JsonObject>();
			for (JsonObject c : db.all("audio_columns")) {
				JsonObject o = c.deepCopy();
				int plays = 0;
				for (JsonObject m : db.where("metrics", m -> is(m, "name", Store.str(c, "audio_id")) && is(m, "items", "play_count"))) {
					plays += Integer.parseInt(Store.str(m, "values"));
				}
				String tid = Store.str(c, "topic_id");
				o.add("metric_stat", obj("play_count", plays));
				o.add("topic_stat", obj("post_count", db.where("posts", x -> is(x, "topic_id", tid) && isReply(x)).size(),
						"like_count", db.where("likes", x -> is(x, "topic_id", tid)).size()));
				out.add(o);
			}
			return list(r, "audio_columns", out);
		});
		s.on("/datamining/ranking", r -> {
			String type = r.s("type", "topic");
			String kind = type.startsWith("group") ? "group" : type.startsWith("star") ? "star" : type.startsWith("user") ? "user" : "topic";
			List<JsonObject> items = new ArrayList<JsonObject>();
			List<JsonObject> objs = kind.equals("group") ? hotGroups(r) : kind.equals("star")
					? starsOut(db.all("stars"), r) : kind.equals("user") ? new ArrayList<JsonObject>() : hotTopics(r);
			if (kind.equals("user")) {
				for (JsonObject u : db.all("users")) {
					objs.add(pub(u, r));
				}
				String by = type.equals("user_post") ? "post_count" : "topic_count";
				objs.sort(Comparator.comparingInt(u -> -u.getAsJsonObject("stat").get(by).getAsInt()));
			} else if (type.endsWith("_new")) {
				objs.sort(Comparator.comparing((JsonObject o) -> Store.str(o, "create_time")).reversed());
			}
			for (JsonObject o : objs) {
				items.add(obj("type", type, "object_type", kind, "object_id", id(o), "rank", items.size() + 1,
						"old_rank", items.size() + 1, "object", o));
			}
			return list(r, "items", items);
		});
		s.on("/datamining/stat", r -> {
			// The most searched words, from the searches the mall has answered.
			Map<String, Integer> counts = new LinkedHashMap<String, Integer>();
			String type = r.s("object_type", "good_keyword");
			for (JsonObject q : db.where("searches", q -> is(q, "object_type", type))) {
				counts.merge(Store.str(q, "keyword"), 1, Integer::sum);
			}
			List<JsonObject> items = new ArrayList<JsonObject>();
			counts.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue()).forEach(
					e -> items.add(obj("object_id", e.getKey(), "score", e.getValue())));
			return list(r, "items", items);
		});
		s.on("/datamining/recommend_albums", r -> {
			// Each album with its works, as the works page recommends them.
			List<JsonObject> out = new ArrayList<JsonObject>();
			for (JsonObject album : db.all("albums")) {
				JsonObject o = album.deepCopy();
				o.add("works", Store.array(db.where("works", w -> is(w, "album_id", id(album)))));
				out.add(o);
			}
			return list(r, "albums", out);
		});
		s.on("/datamining/recommend_album_info", r -> {
			JsonObject album = found("albums", need(r, "album"));
			JsonObject out = album.deepCopy();
			out.add("works", Store.array(db.where("works", w -> is(w, "album_id", id(album)))));
			return ok("album", out);
		});
	}
}
