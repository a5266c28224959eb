/*
 * Pairs a cached list of posters with an integer count for PosterCache entries.
 */
package com.selrivio.cache;

import com.selrivio.model.topic.Poster;

import java.util.ArrayList;

 class CacheEntry {
	ArrayList<Poster> posters;
	int count;

	public CacheEntry(ArrayList<Poster> posters, int count) {
		this.posters = posters;
		this.count = count;
	}

}
