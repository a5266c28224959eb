/*
 * Holds an account profile. User extends AdObject, so it also carries a poster. It has the login
 * and contact fields, gender, intro, status, coin and point totals, an avatar and a home
 * background image, and a grade. It also has notification settings, activity counts, and the
 * following and shielding flags. The nested Grade, Settings and Stat classes group these and start
 * non-null, while topic_liked starts null. urlSet, isLoginOut and position are further fields kept
 * with the profile.
 */
package com.selrivio.model.user;

import com.selrivio.model.image.Image;
import com.selrivio.model.topic.AdObject;

import java.io.Serializable;
import java.util.ArrayList;

public class User extends AdObject implements Serializable {
	private static final long serialVersionUID = 1L;

	public String id = "";
	public String username = "";
	public String password = "";
	public String nick = "";
	public String email = "";
	public String email_verified = "";
	public String mobile = "";
	public String gender = "";
	public String intro = "";
	public String status = "";
	public int coins;
	public int points;
	public Image avatar = new Image();
	public Image home_bg_image = new Image();
	public Grade grade = new Grade();
	public Settings settings = new Settings();
	public Stat stat = new Stat();
	public boolean is_following;
	public boolean is_shielding;
	/**
	 * topic_liked starts null, unlike grade, settings and stat.
	 */
	public TopicLiked topic_liked;

	public String urlSet = "";
	public boolean isLoginOut;
	public int position;

	public String getId() {
		return id;
	}

	public String getNick() {
		return nick;
	}

	/** The nick, or the username when no nick is set. */
	public String getName() {
		// A nick of length 0 falls back to username: with nick "" and username "u1" the result is
		// "u1". A nick holding only a space still counts as set and is returned.
		return nick.length() > 0 ? nick : username;
	}

	public String getIntro() {
		return intro;
	}

	public Image getAvatar() {
		return avatar;
	}

	public static class Grade implements Serializable {
		private static final long serialVersionUID = 1L;

		public int level;
		public String name = "";
		public ArrayList<Integer> points_range = new ArrayList<Integer>();
	}

	public static class Settings implements Serializable {
		private static final long serialVersionUID = 1L;

		public boolean notify_new_message;
		public boolean notify_new_topic;
	}

	public static class Stat implements Serializable {
		private static final long serialVersionUID = 1L;

		public int user_post_count;
		public int created_topic_count;
		public int following_count;
		public int follower_count;
		public int joined_group_count;
		public int wanted_work_count;
		public int watched_work_count;
	}

	/** When the user liked the topic being listed. */
	public static class TopicLiked implements Serializable {
		private static final long serialVersionUID = 1L;

		public String create_time = "";
	}
}
