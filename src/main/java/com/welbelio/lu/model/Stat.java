/*
 * Serializable pair of counts kept as strings, with value-based equals, hashCode and toString over
 * both fields.
 */
package com.welbelio.lu.model;

import java.io.Serializable;

public class Stat implements Serializable {
	private static final long serialVersionUID = 1L;

	public String topic_count;
	public String member_count;

	public Stat() {
		topic_count = "";
		member_count = "";
	}

	/**
	 * Stores the arguments as given, nulls included, unlike the no-argument constructor, which
	 * uses empty strings.
	 */
	public Stat(String topic_count, String member_count) {
		super();
		this.topic_count = topic_count;
		this.member_count = member_count;
	}

	public String getTopic_count() {
		return topic_count;
	}

	public void setTopic_count(String topic_count) {
		this.topic_count = topic_count;
	}

	public String getMember_count() {
		return member_count;
	}

	public void setMember_count(String member_count) {
		this.member_count = member_count;
	}

	@Override
	public int hashCode() {
		// The hash starts at 1, giving 31*(31 + h(member_count)) + h(topic_count), with null
		// counted as 0, over the same fields equals compares.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((member_count == null) ? 0 : member_count.hashCode());
		result = prime * result + ((topic_count == null) ? 0 : topic_count.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Requires the exact same class, so a subclass instance never equals a Stat; a null field
		// is equal only to null.
		if (getClass() != obj.getClass())
			return false;
		Stat other = (Stat) obj;
		if (member_count == null) {
			if (other.member_count != null)
				return false;
		} else if (!member_count.equals(other.member_count))
			return false;
		if (topic_count == null) {
			if (other.topic_count != null)
				return false;
		} else if (!topic_count.equals(other.topic_count))
			return false;
		return true;
	}

	@Override
	public String toString() {
		return "Stat [topic_count=" + topic_count + ", member_count=" + member_count + "]";
	}

}
