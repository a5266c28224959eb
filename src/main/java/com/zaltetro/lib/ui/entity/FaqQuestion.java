package com.zaltetro.lib.ui.entity;

/**
 * A FAQ entry shown in the question list: its id and its text.
 */
public class FaqQuestion {
	private String id;
	private String content;

	public FaqQuestion(String id, String content) {
		this.id = id;
		this.content = content;
	}

	public String getId() {
		return id;
	}

	public String getContent() {
		return content;
	}
}
