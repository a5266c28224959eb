/*
 * Keeps a process-wide map from request URL to a poster list and a count, reached only through
 * static methods. Every read first drops the whole map once it holds more than 200 entries, and
 * each store copies the given list before saving it.
 */
package com.selrivio.cache;

import com.selrivio.model.topic.Poster;

import java.util.ArrayList;
import java.util.HashMap;

public class PosterCache {
	private static HashMap<String, CacheEntry> entries = new HashMap<String, CacheEntry>();

	public static ArrayList<Poster> getPosters(String requestUrl) {
		if (requestUrl == null) {
			return null;
		}
		// The map is cleared only at 201 or more entries; with 201 stored, the next read empties
		// the map and returns null.
		if (entries.size() > 200) {
			entries.clear();
		}
		CacheEntry cacheEntry = entries.get(requestUrl);
		// Returns the stored list itself, so callers that clear it, such as the reward result
		// handlers, empty the cached entry in place while its count stays unchanged.
		return cacheEntry == null ? null : cacheEntry.posters;
	}

	public static int getCount(String requestUrl) {
		if (requestUrl == null) {
			return 0;
		}
		if (entries.size() > 200) {
			entries.clear();
		}
		CacheEntry cacheEntry = entries.get(requestUrl);
		return cacheEntry == null ? 0 : cacheEntry.count;
	}

	public static int getTotalCount(String requestUrl) {
		if (requestUrl == null) {
			return 0;
		}
		if (entries.size() > 200) {
			entries.clear();
		}
		CacheEntry cacheEntry = entries.get(requestUrl);
		// Gives the same stored count as getCount, with 0 for a null URL or a missing entry.
		return cacheEntry == null ? 0 : cacheEntry.count;
	}

	public static void putPosters(String requestUrl,
			ArrayList<Poster> topics, int count) {
		// Copying means later changes to the caller's list do not reach the cache; a null list
		// throws in addAll.
		ArrayList<Poster> cacheArray = new ArrayList<Poster>();
		cacheArray.addAll(topics);

		CacheEntry cacheEntry = new CacheEntry(cacheArray, count);
		// A second store for the same URL replaces the earlier entry.
		entries.put(requestUrl, cacheEntry);
	}
}
