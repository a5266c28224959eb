/*
 * Holds one post in a topic: its text, its floor (as text), its time and its publisher with
 * images. It records the floor and the post it replies to, the reward totals with each user's
 * reward, a like count, and whether the viewer liked it. The post may also carry its Topic and
 * Group. The nested Stat, Rewards and PostReward classes hold these counts.
 */
package com.selrivio.model.topic;

import com.selrivio.model.image.Image;
import com.selrivio.model.user.User;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A post (floor) in a topic. */
public class Poster implements Serializable {
	private static final long serialVersionUID = 1L;

	public String id = "";
	public String topic_id = "";
	public String content = "";
	public String floor = "";
	public String create_time = "";
	public String publisher_id = "";
	public User publisher = new User();
	public List<Image> images = new ArrayList<Image>();
	/**
	 * replied_floor is an int, while floor is a String, so comparing the two needs a conversion.
	 */
	public int replied_floor;
	/**
	 * replied_post, rewards, topic and group start null, unlike publisher, images and stat, so
	 * they need a null check.
	 */
	public Poster replied_post;
	public Rewards rewards;
	public Stat stat = new Stat();
	public boolean is_liked;
	public Topic topic;
	public Group group;

	public boolean isTagNormal;

	public String getContent() {
		return content;
	}

	public String getCreate_time() {
		return create_time;
	}

	public String getFloor() {
		return floor;
	}

	public List<Image> getImages() {
		return images;
	}

	public User getPublisher() {
		return publisher;
	}

	public Topic getTopic() {
		return topic;
	}

	public static class Stat implements Serializable {
		private static final long serialVersionUID = 1L;

		public int like_count;
	}

	public static class Rewards implements Serializable {
		private static final long serialVersionUID = 1L;

		public int total;
		public int amount;
		public List<PostReward> rewards = new ArrayList<PostReward>();
	}

	public static class PostReward implements Serializable {
		private static final long serialVersionUID = 1L;

		public User user = new User();
		public int amount;
	}
}
