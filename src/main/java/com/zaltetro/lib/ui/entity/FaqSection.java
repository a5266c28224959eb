package com.zaltetro.lib.ui.entity;

/**
 * A FAQ detail row: the question title and its answer.
 */
public class FaqSection {
	private String title;
	private String answer;

	public FaqSection(String title, String answer) {
		this.title = title;
		this.answer = answer;
	}

	public String getTitle() {
		return title;
	}

	public String getAnswer() {
		return answer;
	}
}
