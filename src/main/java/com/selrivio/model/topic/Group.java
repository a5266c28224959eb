/*
 * Holds one group. Group extends AdObject, so it also carries a poster. It has an id, title,
 * intro, creator id, a text is_joined value, a logo, the linked star, and a Stat with topic and
 * member counts. The nested objects start non-null, so the getters return usable objects unless a
 * field is overwritten. isSelected and isShow are plain flags.
 */
package com.selrivio.model.topic;

import com.selrivio.model.image.Image;
import com.selrivio.model.star.Star;

import java.io.Serializable;

public class Group extends AdObject implements Serializable {
	private static final long serialVersionUID = 1L;

	public String id = "";
	public String title = "";
	public String intro = "";
	public String creator_id = "";
	/**
	 * is_joined is a String, not a boolean, so callers compare its text.
	 */
	public String is_joined = "";
	public Image logo = new Image();
	public Star star = new Star();
	public Stat stat = new Stat();

	public boolean isSelected;
	public boolean isShow;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getIntro() {
		return intro;
	}

	public Image getLogo() {
		return logo;
	}

	public Star getStar() {
		return star;
	}

	public Stat getStat() {
		return stat;
	}

	public static class Stat implements Serializable {
		private static final long serialVersionUID = 1L;

		public int topic_count;
		public int member_count;

		public int getTopic_count() {
			return topic_count;
		}
	}
}
