/*
 * Holds one work with its cover, stars, score stats, and the user's wanted and watched marks.
 * WorkComment ties a scored comment and its publisher to a Work. The getters return the field
 * objects themselves, so changes to a returned cover reach this Work.
 */
package com.selrivio.model;

import com.selrivio.model.image.Image;
import com.selrivio.model.star.Star;
import com.selrivio.model.user.User;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Work implements Serializable {
	private static final long serialVersionUID = 1L;

	public String id = "";
	public String title = "";
	public String issue_no = "";
	public Image cover = new Image();
	public List<Star> stars = new ArrayList<Star>();
	public Stat stat = new Stat();
	public boolean is_wanted;
	public boolean is_watched;
	/**
	 * watched starts null while is_watched starts false. Nothing in this class keeps the two in
	 * step.
	 */
	public Watched watched;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getIssue_no() {
		return issue_no;
	}

	public Image getCover() {
		return cover;
	}

	public static class Stat implements Serializable {
		private static final long serialVersionUID = 1L;

		/**
		 * Both values are strings, so they need parsing before any arithmetic.
		 */
		public String avg_score = "";
		public String score_count = "";
	}

	/** The user's watched mark on this work. */
	public static class Watched implements Serializable {
		private static final long serialVersionUID = 1L;

		public String id = "";
		public String create_time = "";
	}

	public static class WorkComment implements Serializable {
		private static final long serialVersionUID = 1L;

		public String id = "";
		public String content = "";
		public String score = "";
		public String create_time = "";
		public String publisher_id = "";
		public User publisher = new User();
		/**
		 * work starts null, unlike publisher, so building a WorkComment does not build a Work.
		 */
		public Work work;
	}
}
