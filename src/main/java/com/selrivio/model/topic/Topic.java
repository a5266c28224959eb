/*
 * Holds one discussion topic. Topic extends AdObject, so it also carries a poster. It has the
 * text, the creation and latest-post times, the creator, its group and goods, images, and view,
 * post, comment and like counts in Stat. It also has the is_favored, is_liked, is_following_user
 * and is_top flags.
 */
package com.selrivio.model.topic;

import com.selrivio.model.Goods;
import com.selrivio.model.image.Image;
import com.selrivio.model.user.User;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Topic extends AdObject implements Serializable {
	private static final long serialVersionUID = 1L;

	public String id = "";
	public String title = "";
	public String content = "";
	public String create_time = "";
	public String latest_post_time = "";
	public String creator_id = "";
	public User creator = new User();
	public String group_id = "";
	/**
	 * group and good start null, unlike creator, images and stat, which start as empty objects.
	 */
	public Group group;
	public Goods good;
	public List<Image> images = new ArrayList<Image>();
	public Stat stat = new Stat();
	public boolean is_favored;
	public boolean is_liked;
	public boolean is_following_user;
	public boolean is_top;

	public String favor_floor = "";
	public boolean isFirst;

	public static class Stat implements Serializable {
		private static final long serialVersionUID = 1L;

		public int view_count;
		public int post_count;
		public int comment_count;
		public int like_count;
	}
}
