package com.zaltetro.lib.xmpp.iq;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A question the robot offers: its id and text. Written to a Parcel as id, then question.
 */
public class QuestionItem implements Parcelable {
	public static final Parcelable.Creator<QuestionItem> CREATOR = new QuestionItemCreator();

	private String id;
	private String question;

	public QuestionItem() {
	}

	QuestionItem(Parcel source) {
		id = source.readString();
		question = source.readString();
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(question);
	}
}
