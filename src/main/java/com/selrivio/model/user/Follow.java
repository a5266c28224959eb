/*
 * Holds both user ids and both User objects, each non-null by default, plus the
 * is_reverse_following and isFollowed flags.
 */
package com.selrivio.model.user;

import java.io.Serializable;

/** user follows following_user. */
public class Follow implements Serializable {
	private static final long serialVersionUID = 1L;

	public String user_id = "";
	public String following_user_id = "";
	public User user = new User();
	public User following_user = new User();
	public boolean is_reverse_following;

	public boolean isFollowed;
}
