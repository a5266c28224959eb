package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Part of the API stand-in (ApiServer): the in-memory data. Each table is a list of JSON records
 * whose keys are the fields the app reads; insert gives a record its id, sort number and
 * create_time.
 */
class Store {
	/** Path prefix under which uploaded files are served (the static domain). */
	static final String FILES = "/files/";
	/** File URLs are stored with this host mark; each answer puts the host the app asked in. */
	static final String HOST_MARK = "http://{host}";

	final Map<String, List<JsonObject>> tables = new HashMap<String, List<JsonObject>>();
	final Map<String, Integer> seq = new HashMap<String, Integer>();
	final Map<String, JsonObject> sessions = new HashMap<String, JsonObject>();
	final Map<String, ApiServer.Part> fileData = new HashMap<String, ApiServer.Part>();
	/** Codes handed out by /security/captcha and /util/sms_code (phone -> code), not yet used. */
	final List<String> captchas = new ArrayList<String>();
	final Map<String, String> smsCodes = new HashMap<String, String>();
	private long lastTime;

	List<JsonObject> all(String table) {
		List<JsonObject> t = tables.get(table);
		if (t == null) {
			t = new ArrayList<JsonObject>();
			tables.put(table, t);
		}
		return t;
	}

	/** Stores the record, newest first, with a new id, sort and create_time. */
	JsonObject insert(String table, JsonObject o) {
		int n = seq.getOrDefault(table, 0) + 1;
		seq.put(table, n);
		o.addProperty("id", String.valueOf(n));
		o.addProperty("sort", n);
		o.addProperty("create_time", now());
		o.addProperty("update_time", o.get("create_time").getAsString());
		all(table).add(0, o);
		return o;
	}

	/** A unique, increasing time stamp in the app's "yyyy-MM-dd HH:mm:ss.SSS" form. */
	String now() {
		long t = Math.max(System.currentTimeMillis(), lastTime + 1);
		lastTime = t;
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date(t));
	}

	JsonObject byId(String table, String id) {
		if (id == null) {
			return null;
		}
		for (JsonObject o : all(table)) {
			if (id.equals(str(o, "id"))) {
				return o;
			}
		}
		return null;
	}

	List<JsonObject> where(String table, Predicate<JsonObject> p) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonObject o : all(table)) {
			if (p.test(o)) {
				out.add(o);
			}
		}
		return out;
	}

	JsonObject first(String table, Predicate<JsonObject> p) {
		List<JsonObject> l = where(table, p);
		return l.isEmpty() ? null : l.get(0);
	}

	int removeWhere(String table, Predicate<JsonObject> p) {
		int before = all(table).size();
		all(table).removeIf(p);
		return before - all(table).size();
	}

	static String str(JsonObject o, String key) {
		JsonElement e = o == null ? null : o.get(key);
		return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	static JsonArray array(List<JsonObject> items) {
		JsonArray a = new JsonArray();
		for (JsonObject o : items) {
			a.add(o);
		}
		return a;
	}
}
