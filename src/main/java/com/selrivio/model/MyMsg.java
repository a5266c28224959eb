/*
 * Holds a push message's subtype, red-dot type and display texts, plus a nested Context naming a
 * topic id. Each string starts empty and context starts non-null.
 */
package com.selrivio.model;

import java.io.Serializable;

/** A push message's custom body. */
public class MyMsg implements Serializable {
	private static final long serialVersionUID = 1L;

	public int subtype;
	public String red_dot_type = "";
	public String ticker = "";
	public String title = "";
	public String text = "";
	public Context context = new Context();

	public static class Context implements Serializable {
		private static final long serialVersionUID = 1L;

		public String topic_id = "";
	}
}
