/*
 * Parcelable.Creator for QuestionItem. createFromParcel rebuilds an item through its Parcel
 * constructor and newArray allocates an array of the given size, each by delegating to a public
 * helper.
 */
package com.zaltetro.lib.xmpp.iq;

import android.os.Parcel;
import android.os.Parcelable;

class QuestionItemCreator implements Parcelable.Creator<QuestionItem> {

	@Override
	public QuestionItem createFromParcel(Parcel source) {
		return createQuestionItem(source);
	}

	@Override
	public QuestionItem[] newArray(int size) {
		return newQuestionItemArray(size);
	}

	public QuestionItem createQuestionItem(Parcel source) {
		return new QuestionItem(source);
	}

	public QuestionItem[] newQuestionItemArray(int size) {
		return new QuestionItem[size];
	}
}
