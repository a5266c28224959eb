/*
 * Holds one notification: its id, a numeric subtype, its creation time, the sender and a Context.
 * The Context fields name whatever the notification is about: a topic, post, comment and its
 * parent, star, work, feedback, grade or goods. It also has a list of users with a count, a title,
 * content, and day and amount numbers. Only the fields that fit a given notification are expected
 * to be set.
 */
package com.selrivio.model.message;

import com.selrivio.model.Goods;
import com.selrivio.model.Work;
import com.selrivio.model.star.Star;
import com.selrivio.model.topic.Comment;
import com.selrivio.model.topic.Poster;
import com.selrivio.model.topic.Topic;
import com.selrivio.model.user.User;

import java.io.Serializable;
import java.util.ArrayList;

/** A notification; context holds what it is about. */
public class Message implements Serializable {
	private static final long serialVersionUID = 1L;

	public String id = "";
	public int subtype;
	public String create_time = "";
	public User sender;
	public Context context;

	public static class Context implements Serializable {
		private static final long serialVersionUID = 1L;

		public Topic topic;
		public Poster post;
		public Comment post_comment;
		public Comment parent_post_comment;
		public Star star;
		public Work work;
		public FeedBack feedback;
		public User.Grade grade;
		public Goods good;
		/**
		 * The users list starts empty rather than null, while the object fields above start null.
		 */
		public ArrayList<User> users = new ArrayList<User>();
		public int user_count;
		public String title = "";
		public String content = "";
		public int days;
		public int amount;
	}
}
