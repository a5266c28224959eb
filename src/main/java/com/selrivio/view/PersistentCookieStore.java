/*
 * Stores each cookie as one preferences entry keyed by name@domain+path, with its fields joined by
 * newlines: name, value, domain, path, expiry in millis or -1, and secure. addCookie writes the
 * entry, or removes it when the cookie has expired. getCookies parses every entry back, and
 * clearExpired reuses getCookies and deletes by the same key. Every edit is committed at once.
 */
package com.selrivio.view;

import android.content.Context;
import android.content.SharedPreferences;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.BasicClientCookie;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Cookie store kept in SharedPreferences, so the session cookie outlives the process. Every
 * instance reads and writes the same preferences, so they all see the same cookies.
 */
public class PersistentCookieStore implements CookieStore {

	private static final String PREFS_NAME = "CookiePrefsFile";

	private final SharedPreferences prefs;

	public PersistentCookieStore(Context context) {
		prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	@Override
	public synchronized void addCookie(Cookie cookie) {
		// The same key is built in clearExpired, so a cookie with equal name, domain and path
		// replaces the stored one.
		String key = cookie.getName() + "@" + cookie.getDomain() + cookie.getPath();
		if (cookie.isExpired(new Date())) {
			prefs.edit().remove(key).commit();
		} else {
			Date expiry = cookie.getExpiryDate();
			prefs.edit().putString(key, cookie.getName() + "\n" + cookie.getValue() + "\n"
					+ cookie.getDomain() + "\n" + cookie.getPath() + "\n"
					+ (expiry != null ? expiry.getTime() : -1) + "\n" + cookie.isSecure()).commit();
		}
	}

	@Override
	public synchronized List<Cookie> getCookies() {
		List<Cookie> cookies = new ArrayList<Cookie>();
		for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
			// Limit -1 keeps trailing empty fields, so an empty path still yields six parts;
			// entries with fewer parts are skipped.
			String[] f = String.valueOf(entry.getValue()).split("\n", -1);
			if (f.length < 6) {
				continue;
			}
			BasicClientCookie cookie = new BasicClientCookie(f[0], f[1]);
			cookie.setDomain(f[2]);
			cookie.setPath(f[3]);
			// -1 was written for a cookie without an expiry date, and such a cookie is read back
			// without one.
			long expiry = Long.parseLong(f[4]);
			if (expiry >= 0) {
				cookie.setExpiryDate(new Date(expiry));
			}
			cookie.setSecure(Boolean.parseBoolean(f[5]));
			cookies.add(cookie);
		}
		return cookies;
	}

	@Override
	public synchronized boolean clearExpired(Date date) {
		boolean removed = false;
		for (Cookie cookie : getCookies()) {
			if (cookie.isExpired(date)) {
				prefs.edit().remove(cookie.getName() + "@" + cookie.getDomain() + cookie.getPath()).commit();
				removed = true;
			}
		}
		return removed;
	}

	@Override
	public synchronized void clear() {
		prefs.edit().clear().commit();
	}
}
